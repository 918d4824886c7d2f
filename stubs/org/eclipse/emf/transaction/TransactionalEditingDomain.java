// Stand-in for EMF Transaction's org.eclipse.emf.transaction.TransactionalEditingDomain.
package org.eclipse.emf.transaction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

public class TransactionalEditingDomain extends AdapterFactoryEditingDomain {
	private final List<ResourceSetListener> listeners = new ArrayList<>();
	private final List<Notification> recorded = new ArrayList<>();

	public TransactionalEditingDomain(ResourceSet resourceSet) {
		super(new ReflectiveItemProviderAdapterFactory(), new BasicCommandStack(), resourceSet);
		resourceSet.eAdapters().add(new EContentAdapter() {
			@Override
			public void notifyChanged(Notification notification) {
				super.notifyChanged(notification);
				recorded.add(notification);
			}
		});
		// Unlike EMF Transaction, filters and pre-commit callbacks are ignored. Every
		// command-stack change hands each listener all notifications recorded since the last
		// change.
		getCommandStack().addCommandStackListener(event -> {
			ResourceSetChangeEvent change = new ResourceSetChangeEvent(this, List.copyOf(recorded));
			recorded.clear();
			for (ResourceSetListener listener : List.copyOf(listeners)) {
				listener.resourceSetChanged(change);
			}
		});
	}

	public void addResourceSetListener(ResourceSetListener listener) {
		listeners.add(listener);
	}
}
