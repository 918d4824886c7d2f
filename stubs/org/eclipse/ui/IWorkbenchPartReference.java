// Stand-in for the Eclipse workbench's org.eclipse.ui.IWorkbenchPartReference.
package org.eclipse.ui;

public interface IWorkbenchPartReference {
	String getId();

	String getPartName();

	IWorkbenchPart getPart(boolean restore);
}
