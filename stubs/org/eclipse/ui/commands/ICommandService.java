// Stand-in for the Eclipse workbench's org.eclipse.ui.commands.ICommandService.
package org.eclipse.ui.commands;

import org.eclipse.core.commands.IExecutionListener;

public interface ICommandService {
	void addExecutionListener(IExecutionListener listener);
}
