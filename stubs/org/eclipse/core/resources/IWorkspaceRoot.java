// Stand-in for Eclipse's org.eclipse.core.resources.IWorkspaceRoot.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IWorkspaceRoot {
	IPath getLocation();
}
