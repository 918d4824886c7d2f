// Stand-in for the Eclipse workbench's org.eclipse.ui.IEditorReference.
package org.eclipse.ui;

public interface IEditorReference extends IWorkbenchPartReference {
}
