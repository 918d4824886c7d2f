/*
 * Turns each transaction's model change notifications into text lines and appends them as one
 * batch to the shared LoggingHelper.logStr and to standard output. Registered on an editing
 * domain, it reacts after commit in resourceSetChanged and handles ADD, SET and REMOVE
 * notifications whose notifier is an EObject. Every other event type is ignored. Each line starts
 * with the current millisecond time and the event kind, and its fields are joined by
 * LoggingHelper.separator. A missing name or value is written as the text null.
 */
package logging;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.NotificationFilter;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListener;
import org.eclipse.emf.transaction.RollbackException;
import org.eclipse.uml2.uml.NamedElement;

import util.LoggingHelper;

public class PapyrusEditorListener implements ResourceSetListener {

	@Override
	public NotificationFilter getFilter() {
		return null;
	}

	@Override
	public boolean isAggregatePrecommitListener() {
		return false;
	}

	@Override
	public boolean isPrecommitOnly() {
		return false;
	}

	@Override
	public boolean isPostcommitOnly() {
		return false;
	}

	/**
	 * Returning null adds no trigger command, so the listener never alters or rolls back a
	 * transaction during precommit.
	 */
	@Override
	public Command transactionAboutToCommit(ResourceSetChangeEvent event)
			throws RollbackException {
		return null;
	}

	@Override
	public void resourceSetChanged(ResourceSetChangeEvent event) {
		// Lines from all notifications in one commit collect here so they are written together in
		// a single print and append.
		String log = "";
		for (Notification notif : event.getNotifications()) {
			// --- ADD EVENT ---
			if (notif.getEventType() == Notification.ADD
					&& notif.getNotifier() instanceof EObject) {
				// An added value whose runtime class simple name starts with CSS is skipped, so
				// only other additions are logged.
				if (!notif.getNewValue().getClass().getSimpleName()
						.startsWith("CSS")) {
					EObject notifier = (EObject) notif.getNotifier();

					String subjectToWrite = "";
					if (notif.getNewValue() instanceof NamedElement
							&& ((NamedElement) notif.getNewValue()).getName() != null) {
						// Record for an added element: time, ADD, the added value's class name,
						// its name, then the notifier's name. For example, adding an unnamed
						// element to a package named P yields time, ADD, that class name, null, P.
						subjectToWrite = System.currentTimeMillis()+ LoggingHelper.separator + "ADD"
								+ LoggingHelper.separator
								+ notif.getNewValue().getClass().getSimpleName()+ LoggingHelper.separator
								+ ((NamedElement) notif.getNewValue()).getName();
					} else 
					{
						subjectToWrite = System.currentTimeMillis()+ LoggingHelper.separator+ "ADD"
								+ LoggingHelper.separator
								+ notif.getNewValue().getClass().getSimpleName()+ LoggingHelper.separator
								+ "null";
					}
					
					if (notifier instanceof NamedElement
							&& ((NamedElement) notifier).getName() != null) {
						subjectToWrite += LoggingHelper.separator + ((NamedElement) notifier).getName();
					} else 
					{
						subjectToWrite += LoggingHelper.separator+"null";
					}
					
					if (subjectToWrite != "") {
						log += subjectToWrite + "\n";
					}
				}
			}

			// --- SET EVENT ---
			else if (notif.getEventType() == Notification.SET
					&& notif.getNotifier() instanceof EObject) {
				EObject notifier = (EObject) notif.getNotifier();
				// Here the CSS filter checks the notification's own class and the notifier's
				// class, not the old or new value.
				if (!notif.getClass().getSimpleName().startsWith("CSS")
						&& !notifier.getClass().getSimpleName()
								.startsWith("CSS")) {
					String subjectToWrite = "";
					if (notif.getOldValue() instanceof NamedElement
							&& ((NamedElement) notif.getOldValue()).getName() != null) {
						// The old value is written as its element name when it is a named element
						// with a name, otherwise in its string form, otherwise as null. The new
						// value below follows the same three cases, so a rename from A to B, whose
						// values are plain strings, logs time, SET, notifier class, A, B.
						subjectToWrite = System.currentTimeMillis()+ LoggingHelper.separator+ "SET"
								+ LoggingHelper.separator
								+ notifier.getClass().getSimpleName()+ LoggingHelper.separator
								+((NamedElement) notif.getOldValue()).getName();
					} else if(notif.getOldValue() != null) 
					{
						subjectToWrite = System.currentTimeMillis()+ LoggingHelper.separator
								+ "SET" + LoggingHelper.separator+ notifier.getClass().getSimpleName()+ 
								LoggingHelper.separator + notif.getOldValue();
					} else
					{
						subjectToWrite = System.currentTimeMillis()+ LoggingHelper.separator
								+ "SET" + LoggingHelper.separator+ notifier.getClass().getSimpleName()+ LoggingHelper.separator+ "null";
					}
					//Handle New Value
					if (notif.getNewValue() instanceof NamedElement
							&& ((NamedElement) notif.getNewValue()).getName() != null) {
						subjectToWrite += LoggingHelper.separator + ((NamedElement) notif.getNewValue()).getName();
					} else if(notif.getNewValue() != null) 
					{
						subjectToWrite += LoggingHelper.separator + notif.getNewValue();
					} else
					{
						subjectToWrite += LoggingHelper.separator + "null";
					}
					
					if (subjectToWrite != "") {
						log += subjectToWrite + "\n";
					}
				}
			}

			// --- REMOVE EVENT ---
			if (notif.getEventType() == Notification.REMOVE
					&& notif.getNotifier() instanceof EObject) {
				EObject notifier = (EObject) notif.getNotifier();
				if (!notif.getClass().getSimpleName().startsWith("CSS")
						&& !notifier.getClass().getSimpleName()
								.startsWith("CSS")) {
					String subjectToWrite = "";
					if (notif.getOldValue() instanceof NamedElement
							&& ((NamedElement) notif.getOldValue()).getName() != null) {
						// The removal record mirrors ADD but uses the old value: time, REMOVE, the
						// removed value's class, its name or null, then the notifier's name or
						// null.
						subjectToWrite = System.currentTimeMillis()+ LoggingHelper.separator+ "REMOVE"
								+ LoggingHelper.separator+ notif.getOldValue().getClass().getSimpleName()+ 
								LoggingHelper.separator+ ((NamedElement) notif.getOldValue()).getName();
					} else {
						subjectToWrite = System.currentTimeMillis()+ LoggingHelper.separator
								+ "REMOVE" + LoggingHelper.separator + notif.getOldValue().getClass().getSimpleName()
								+ LoggingHelper.separator+ "null";
					}
					if (notifier instanceof NamedElement
							&& ((NamedElement) notifier).getName() != null) {
						subjectToWrite += LoggingHelper.separator + ((NamedElement) notifier).getName();
					} else
					{
						subjectToWrite += LoggingHelper.separator+"null";
					}
					
					if (subjectToWrite != "") {
						log += subjectToWrite + "\n";
					}
				}
			}
		}
		// A non-empty batch gets a trailing blank line, which separates it from the next commit's
		// batch in the log.
		if(log != "") { log += "\n";	}
		System.out.print(log);
		// This only appends to the shared buffer; writing it out is left to LoggingHelper.saveLog,
		// which the other listeners call on editor close and on save.
		LoggingHelper.logStr += log;
	}
}
