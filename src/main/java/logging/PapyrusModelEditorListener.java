/*
 * Watches workbench parts and reacts only to editor references whose id is the Papyrus editor id.
 * For open, activate, deactivate, visible and close events it appends a timestamped line to
 * LoggingHelper.logStr. Opening such an editor first asks for a numeric identification number
 * unless one was already given. It then attaches a new PapyrusEditorListener to the model set's
 * editing domain so model edits are logged, and stores the config. Closing the editor flushes the
 * log via LoggingHelper.saveLog. setCurrentPage covers an editor that is already active before
 * this listener is added to a page.
 */
package logging;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.papyrus.infra.core.editor.IMultiDiagramEditor;
import org.eclipse.papyrus.infra.core.resource.ModelSet;
import org.eclipse.papyrus.infra.core.services.ServiceException;
import org.eclipse.papyrus.infra.core.services.ServicesRegistry;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PlatformUI;

import util.LoggingHelper;

class PapyrusModelEditorListener implements IPartListener2{

	public PapyrusModelEditorListener() {
	}

	public void partActivated(IWorkbenchPartReference partRef) {
		if(partRef != null && partRef instanceof IEditorReference){
			// Only the Papyrus editor is logged; other editors and all views are ignored.
			if(partRef.getId().equals("org.eclipse.papyrus.infra.core.papyrusEditor"))
			{
				LoggingHelper.logStr += System.currentTimeMillis() + LoggingHelper.separator + "Part "+ partRef.getPartName()+ " Activated"+"\n\n";
			}

		}
	}

	public void partBroughtToTop(IWorkbenchPartReference partRef) {
	}

	public void partClosed(IWorkbenchPartReference partRef) {
		if (partRef != null && partRef instanceof IEditorReference) {
			if (partRef.getId().equals(
					"org.eclipse.papyrus.infra.core.papyrusEditor")) {
				LoggingHelper.logStr += System.currentTimeMillis()
						+ LoggingHelper.separator + "Part " + partRef.getPartName()
						+ " Closed" + "\n\n";
				// Closing the editor is one of two points that persist the buffered log; the other
				// is a successful save command seen in Startup.
				LoggingHelper.saveLog();
			}
		}

	}

	public void partDeactivated(IWorkbenchPartReference partRef) {
		if (partRef != null && partRef instanceof IEditorReference) {
			if (partRef.getId().equals(
					"org.eclipse.papyrus.infra.core.papyrusEditor")) {
				LoggingHelper.logStr += System.currentTimeMillis()
						+ LoggingHelper.separator + "Part " + partRef.getPartName()
						+ " Deactivated" + "\n\n";
			}
		}
	}

	public void partOpened(IWorkbenchPartReference partRef) {
		if (partRef != null && partRef instanceof IEditorReference) {
			if (partRef.getId().equals(
					"org.eclipse.papyrus.infra.core.papyrusEditor")) {
				LoggingHelper.logStr += System.currentTimeMillis()
						+ LoggingHelper.separator + "Part " + partRef.getPartName()
						+ " Openned" + "\n\n";

				// Check if has a Group Number
				if (!LoggingHelper.config.groupNameChecked) {
					// The prompt appears only while groupNameChecked is false. The validator
					// accepts one or more digits, so an empty or non-numeric entry keeps OK
					// disabled.
					InputDialog idg = new InputDialog(PlatformUI
							.getWorkbench().getActiveWorkbenchWindow()
							.getShell(), "Papyrus Analysis",
							"Enter your identification number", "",
							new IInputValidator() {
								@Override
								public String isValid(String newText) {
									if (newText.matches("[0-9]+"))
										return null;
									else
										return "Invalid input. Please re-enter!";
								}
							});

					// Cancelling clears the name and leaves the flag false, so the next opened
					// editor asks again.
					switch (idg.open()) {
					case Window.OK:
						// Storing the value and setting the flag stops the prompt for later
						// editors, and serializeConfig below persists both.
						LoggingHelper.config.groupName = idg.getValue();
						LoggingHelper.config.groupNameChecked = true;
						break;
					case Window.CANCEL:
						LoggingHelper.config.groupName = "";
						LoggingHelper.config.groupNameChecked = false;
						break;
					}
				}
				
				// Each opened Papyrus editor gets its own new PapyrusEditorListener on its editing
				// domain.
				ModelSet set = getCurrentModelSet(partRef.getPart(true));
				
				set.getTransactionalEditingDomain().addResourceSetListener(
						new PapyrusEditorListener());
				LoggingHelper.serializeConfig();
			}
		}
	}

	/**
	 * Looks up the ModelSet service from a Papyrus multi-diagram editor's registry. It returns
	 * null for any other part or when the lookup throws ServiceException.
	 */
	private ModelSet getCurrentModelSet(IWorkbenchPart part) {
		if (part instanceof IMultiDiagramEditor) {
			ServicesRegistry registry = ((IMultiDiagramEditor) part)
					.getServicesRegistry();
			try {
				return (ModelSet) registry.getService(ModelSet.class);
			} catch (ServiceException e) {
				// service not found
				return null;
			}
		}
		return null;
	}

	public void partHidden(IWorkbenchPartReference partRef) {
	}

	public void partVisible(IWorkbenchPartReference partRef) {
		if (partRef != null && partRef instanceof IEditorReference) {
			if (partRef.getId().equals(
					"org.eclipse.papyrus.infra.core.papyrusEditor")) {
				LoggingHelper.logStr += System.currentTimeMillis()
						+ LoggingHelper.separator + "Part " + partRef.getPartName()
						+ " Visible" + "\n\n";
			}
		}
	}

	public void partInputChanged(IWorkbenchPartReference partRef) {
	}

	/**
	 * Handles the page's active part when listening starts: it logs that part as opened and
	 * attaches a PapyrusEditorListener. Unlike partOpened, it neither prompts for the number nor
	 * serializes the config.
	 */
	public void setCurrentPage(IWorkbenchPage currentPage) {
		IWorkbenchPartReference partRef = currentPage.getActivePartReference();
		if (partRef != null && partRef instanceof IEditorReference) {
			if (partRef.getId().equals(
					"org.eclipse.papyrus.infra.core.papyrusEditor")) {
				// Called from earlyStartup, off the UI thread where the other events are appended.
				Display.getDefault().syncExec(() -> LoggingHelper.logStr += System.currentTimeMillis()
						+ LoggingHelper.separator + "Part " + partRef.getPartName()
						+ " Openned" + "\n\n");
				ModelSet set = getCurrentModelSet(currentPage
						.getActivePartReference().getPart(true));
				set.getTransactionalEditingDomain().addResourceSetListener(
						new PapyrusEditorListener());
			}
		}
	}

}
