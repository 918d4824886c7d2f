// Stand-in for the Eclipse workbench's org.eclipse.ui.IWorkbenchWindow.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IWorkbenchWindow {
	<T> T getService(Class<T> api);

	IWorkbenchPage[] getPages();

	Shell getShell();
}
