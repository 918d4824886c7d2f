/*
 * Runs when the workbench starts: it loads the stored configuration, then hooks command execution
 * and editor part events on every open workbench window into the logging. Each command's id is
 * logged before the command runs, and a successful save command writes the log out through
 * LoggingHelper.saveLog.
 */
package logging;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IExecutionListener;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

import util.LoggingHelper;

public class Startup implements IStartup {

	@Override
	public void earlyStartup() {
		System.out.println("Loading Configuration File...");
		// A failed load is only reported; startup continues with whatever config LoggingHelper
		// holds.
		if(!LoggingHelper.deserializeConfig()){
			System.out.println("Failed loading!");
		}
			
		if (PlatformUI.getWorkbench() == null)
			return;
		IWorkbenchWindow[] windows = PlatformUI.getWorkbench()
				.getWorkbenchWindows();
		for (IWorkbenchWindow currentWindow : windows) {

			if (currentWindow == null) {
				continue;
			}

			// ------- Acts for Commands -------
			ICommandService commandService = currentWindow
					.getService(ICommandService.class);
			commandService.addExecutionListener(new IExecutionListener() {

				@Override
				public void notHandled(String commandId,
						NotHandledException exception) {

				}

				@Override
				public void postExecuteFailure(String commandId,
						ExecutionException exception) {

				}

				@Override
				public void postExecuteSuccess(String commandId,
						Object returnValue) {
					// Only the standard save command triggers a flush; every other command is just
					// logged in preExecute.
					if (commandId.equals("org.eclipse.ui.file.save"))
						LoggingHelper.saveLog();
				}

				@Override
				public void preExecute(String commandId, ExecutionEvent event) {
					LoggingHelper.logStr += "\n" + System.currentTimeMillis()
							+ LoggingHelper.separator + "COMMAND"
							+ LoggingHelper.separator + commandId + "\n";
				}

			});

			// One part listener per window is shared by all of that window's pages.
			PapyrusModelEditorListener editorListener = new PapyrusModelEditorListener();
			// -------- Acts for Editors -------
			for (IWorkbenchPage currentPage : currentWindow
					.getPages()) {
				if (currentPage == null) {
					continue;
				}

				// setCurrentPage runs before addPartListener so that an editor that is already
				// active, and will fire no open event, is still logged and watched.
				editorListener.setCurrentPage(currentPage);
				currentPage.addPartListener(editorListener);

				// earlyStartup runs off the UI thread, so the append is made on it, like the listeners' own.
				Display.getDefault().syncExec(() -> LoggingHelper.logStr += System.currentTimeMillis()+ LoggingHelper.separator+ "LISTENERS REGISTERED \n\n");
			}
		}
		
	}
}
