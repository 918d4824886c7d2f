// Stand-in for EMF Transaction's org.eclipse.emf.transaction.NotificationFilter.
package org.eclipse.emf.transaction;

public abstract class NotificationFilter {
}
