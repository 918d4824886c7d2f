// Stand-in for EMF Transaction's org.eclipse.emf.transaction.RollbackException.
package org.eclipse.emf.transaction;

public class RollbackException extends Exception {
	private static final long serialVersionUID = 1L;
}
