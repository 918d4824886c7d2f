// Stand-in for the Eclipse workbench's org.eclipse.ui.IWorkbenchPage.
package org.eclipse.ui;

public interface IWorkbenchPage {
	IWorkbenchPartReference getActivePartReference();

	void addPartListener(IPartListener2 listener);
}
