// Stand-in for Papyrus's org.eclipse.papyrus.infra.core.resource.ModelSet.
package org.eclipse.papyrus.infra.core.resource;

import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.uml2.uml.resource.UMLResource;

public class ModelSet extends ResourceSetImpl {
	private final TransactionalEditingDomain editingDomain;

	public ModelSet() {
		getResourceFactoryRegistry().getExtensionToFactoryMap().put(UMLResource.FILE_EXTENSION,
				UMLResource.Factory.INSTANCE);
		editingDomain = new TransactionalEditingDomain(this);
	}

	public TransactionalEditingDomain getTransactionalEditingDomain() {
		return editingDomain;
	}
}
