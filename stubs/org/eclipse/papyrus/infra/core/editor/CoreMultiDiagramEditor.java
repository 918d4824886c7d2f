// Stand-in for Papyrus's editor, org.eclipse.papyrus.infra.core.editor.CoreMultiDiagramEditor.
package org.eclipse.papyrus.infra.core.editor;

import org.eclipse.papyrus.infra.core.resource.ModelSet;
import org.eclipse.papyrus.infra.core.services.ServicesRegistry;

public class CoreMultiDiagramEditor implements IMultiDiagramEditor {
	public static final String EDITOR_ID = "org.eclipse.papyrus.infra.core.papyrusEditor";
	private final ServicesRegistry servicesRegistry = new ServicesRegistry();

	/**
	 * Unlike Papyrus, the registry is filled at construction and holds only this ModelSet.
	 */
	public CoreMultiDiagramEditor(ModelSet modelSet) {
		servicesRegistry.add(ModelSet.class, modelSet);
	}

	public ServicesRegistry getServicesRegistry() {
		return servicesRegistry;
	}
}
