// Stand-in for EMF Transaction's org.eclipse.emf.transaction.ResourceSetChangeEvent.
package org.eclipse.emf.transaction;

import java.util.EventObject;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;

public class ResourceSetChangeEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final List<Notification> notifications;

	/**
	 * Unlike EMF Transaction, no transaction is passed in or kept.
	 */
	public ResourceSetChangeEvent(TransactionalEditingDomain source, List<Notification> notifications) {
		super(source);
		this.notifications = notifications;
	}

	public List<Notification> getNotifications() {
		return notifications;
	}
}
