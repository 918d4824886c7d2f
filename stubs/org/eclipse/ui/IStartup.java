// Stand-in for the Eclipse workbench's org.eclipse.ui.IStartup.
package org.eclipse.ui;

public interface IStartup {
	void earlyStartup();
}
