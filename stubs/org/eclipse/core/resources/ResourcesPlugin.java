// Stand-in for Eclipse's org.eclipse.core.resources.ResourcesPlugin.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.Path;

public final class ResourcesPlugin {
	public static IWorkspace getWorkspace() {
		// Unlike Eclipse, the root location here is just osgi.instance.area, or user.dir if that
		// is unset.
		return () -> () -> Path.fromOSString(
				System.getProperty("osgi.instance.area", System.getProperty("user.dir")));
	}
}
