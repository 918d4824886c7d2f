// Stand-in for the Eclipse workbench's org.eclipse.ui.IWorkbenchPart.
package org.eclipse.ui;

public interface IWorkbenchPart {
}
