// Stand-in for the Eclipse workbench's org.eclipse.ui.IWorkbench.
package org.eclipse.ui;

public interface IWorkbench {
	IWorkbenchWindow[] getWorkbenchWindows();

	IWorkbenchWindow getActiveWorkbenchWindow();
}
