// Stand-in for the Eclipse workbench's org.eclipse.ui.IPartListener2.
package org.eclipse.ui;

/**
 * Eclipse's partBroughtToTop and partInputChanged are not declared in this stub.
 */
public interface IPartListener2 {
	void partOpened(IWorkbenchPartReference partRef);

	void partVisible(IWorkbenchPartReference partRef);

	void partActivated(IWorkbenchPartReference partRef);

	void partDeactivated(IWorkbenchPartReference partRef);

	void partHidden(IWorkbenchPartReference partRef);

	void partClosed(IWorkbenchPartReference partRef);
}
