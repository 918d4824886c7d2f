// Stand-in for the Eclipse workbench's org.eclipse.ui.PlatformUI.
package org.eclipse.ui;

public final class PlatformUI {
	static IWorkbench workbench;

	/**
	 * Returns null until a Workbench is built, whereas Eclipse throws IllegalStateException.
	 */
	public static IWorkbench getWorkbench() {
		return workbench;
	}
}
