// Stand-in for Papyrus's org.eclipse.papyrus.infra.core.services.ServiceException.
package org.eclipse.papyrus.infra.core.services;

public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
