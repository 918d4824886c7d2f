// Stand-in for Papyrus's org.eclipse.papyrus.infra.core.editor.IMultiDiagramEditor.
package org.eclipse.papyrus.infra.core.editor;

import org.eclipse.papyrus.infra.core.services.ServicesRegistry;
import org.eclipse.ui.IWorkbenchPart;

public interface IMultiDiagramEditor extends IWorkbenchPart {
	ServicesRegistry getServicesRegistry();
}
