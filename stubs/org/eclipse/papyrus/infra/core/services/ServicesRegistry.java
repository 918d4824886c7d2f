// Stand-in for Papyrus's org.eclipse.papyrus.infra.core.services.ServicesRegistry.
package org.eclipse.papyrus.infra.core.services;

import java.util.HashMap;
import java.util.Map;

public class ServicesRegistry {
	private final Map<Class<?>, Object> services = new HashMap<>();

	public void add(Class<?> key, Object service) {
		services.put(key, service);
	}

	public Object getService(Class<?> key) throws ServiceException {
		if (!services.containsKey(key)) {
			throw new ServiceException("No service registered for " + key.getName());
		}
		return services.get(key);
	}
}
