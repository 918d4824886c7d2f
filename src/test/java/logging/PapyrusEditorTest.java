/*
 * Drives the plug-in through Papyrus editor events: part-event logging, the identification dialog
 * shown on opening a Papyrus editor until a number is accepted, and one log block per model
 * change. Tests that must not see the dialog set groupNameChecked before startup. The others queue
 * an answer with answerDialog first, because that answer only runs from a timer while opening
 * keeps the SWT event loop turning. The find and press helpers act as a user typing and clicking.
 */
package logging;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.papyrus.infra.core.editor.CoreMultiDiagramEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

import util.LoggingHelper;

class PapyrusEditorTest extends PluginTest {

	@Test
	void openingAndClosingAPapyrusEditorLogsItsPartEventsAndWritesBothFiles() throws Exception {
		// Marks identification as done, so opening the editor shows no dialog, which nothing here
		// would answer.
		LoggingHelper.config.groupNameChecked = true;
		workbench.startPlugins();
		// Drops the LISTENERS REGISTERED line that startup logs, so only the part events are
		// compared.
		LoggingHelper.logStr = "";
		workbench.closeEditor(openPapyrusEditor());

		String saved = read("OOTI2016_pp_data");
		// Each event from Openned to Closed must be its own numbered block, and Hidden must not
		// appear even though closeEditor sends it. Both files holding the text and logStr being
		// empty mean the close event saved the log.
		assertTrue(saved.matches("\n\\d+\t\tPart Shop.di Openned\n\n\\d+\t\tPart Shop.di Visible\n\n"
				+ "\\d+\t\tPart Shop.di Activated\n\n\\d+\t\tPart Shop.di Deactivated\n\n"
				+ "\\d+\t\tPart Shop.di Closed\n\n"), saved);
		assertEquals(saved, read(".ppdata"));
		assertEquals("", LoggingHelper.logStr);
	}

	@Test
	void editorWithAnotherIdLogsNothing() throws Exception {
		workbench.startPlugins();
		LoggingHelper.logStr = "";
		// The same kind of part is opened, so only the editor id differs from the Papyrus case.
		workbench.closeEditor(workbench.openEditor("org.eclipse.ui.DefaultTextEditor", "Shop.txt",
				new CoreMultiDiagramEditor(modelSet)));

		assertEquals("", LoggingHelper.logStr);
		assertFalse(file("OOTI2016_pp_data").toFile().exists());
	}

	@Test
	void identificationNumberTakesDigitsOnlyAndIsSaved() throws Exception {
		List<Object> seen = new ArrayList<>();
		answerDialog(dialog -> {
			// The empty Text is the identification field. Letters must leave OK disabled and show
			// the error text.
			find(dialog, Text.class, "").setText("abc");
			seen.add(find(dialog, Button.class, "OK").isEnabled());
			seen.add(find(dialog, Text.class, "Invalid input. Please re-enter!") != null);
			// The field now holds abc, so it is found by that text.
			find(dialog, Text.class, "abc").setText("123");
			press(find(dialog, Button.class, "OK"));
		});
		workbench.startPlugins();
		openPapyrusEditor();

		assertEquals(List.of(false, true), seen);
		assertEquals("123", LoggingHelper.config.groupName);
		assertTrue(LoggingHelper.config.groupNameChecked);
		// Reloading from the config file proves the number reached disk, not just memory.
		assertTrue(LoggingHelper.deserializeConfig());
		assertEquals("123", LoggingHelper.config.groupName);
	}

	@Test
	void cancelledIdentificationNumberIsAskedAgain() throws Exception {
		List<Shell> asked = new ArrayList<>();
		Consumer<Shell> cancel = dialog -> {
			asked.add(dialog);
			press(find(dialog, Button.class, "Cancel"));
		};
		workbench.startPlugins();
		// Each open needs its own queued answer, because answerDialog answers a single dialog.
		answerDialog(cancel);
		openPapyrusEditor();
		// Cancelling leaves the check unset, so the second open asks again.
		assertFalse(LoggingHelper.config.groupNameChecked);
		answerDialog(cancel);
		openPapyrusEditor();

		assertEquals(2, asked.size());
		assertEquals("", LoggingHelper.config.groupName);
	}

	@Test
	void modelChangesAreLoggedOneBlockPerTransaction() throws Exception {
		LoggingHelper.config.groupNameChecked = true;
		workbench.startPlugins();
		openPapyrusEditor();
		LoggingHelper.logStr = "";
		EditingDomain domain = modelSet.getTransactionalEditingDomain();
		org.eclipse.uml2.uml.Class customer = UMLFactory.eINSTANCE.createClass();
		domain.getCommandStack().execute(new AddCommand(domain, model,
				UMLPackage.Literals.PACKAGE__PACKAGED_ELEMENT, customer));
		domain.getCommandStack().execute(new SetCommand(domain, customer,
				UMLPackage.Literals.NAMED_ELEMENT__NAME, "Customer"));
		domain.getCommandStack().execute(new RemoveCommand(domain, model,
				UMLPackage.Literals.PACKAGE__PACKAGED_ELEMENT, customer));
		// Captured before the identity command, which changes nothing, to show that an empty
		// change adds no block.
		String logged = LoggingHelper.logStr;
		domain.getCommandStack().execute(IdentityCommand.INSTANCE);

		// One block per executed command, led by the kind and the class's type name. For example,
		// ADD shows null then Shop, and REMOVE shows Customer then Shop.
		assertTrue(logged.matches("\\d+\t\tADD\t\tClassImpl\t\tnull\t\tShop\n\n"
				+ "\\d+\t\tSET\t\tClassImpl\t\tnull\t\tCustomer\n\n"
				+ "\\d+\t\tREMOVE\t\tClassImpl\t\tCustomer\t\tShop\n\n"), logged);
		assertEquals(logged, LoggingHelper.logStr);
	}

	/** Answers the identification dialog, once it shows, on the UI thread. */
	private static void answerDialog(Consumer<Shell> answer) {
		// Must be called on the UI thread, since getCurrent returns null on any other thread.
		Display display = Display.getCurrent();
		display.timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					// Matches the dialog by its title among the top-level shells, skipping shells
					// that are not yet visible.
					if (shell.isVisible() && "Papyrus Analysis".equals(shell.getText())) {
						answer.accept(shell);
						return;
					}
				}
				// Not shown yet, so the timer is re-armed to look again after 50 ms, with no limit
				// on retries.
				display.timerExec(50, this);
			}
		});
	}

	/**
	 * Depth-first search for the first control of the given type whose text equals the given text,
	 * or null. Only Text and Button controls are handled.
	 */
	private static <T extends Control> T find(Composite parent, Class<T> type, String text) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && text.equals(child instanceof Text
					? ((Text) child).getText() : ((Button) child).getText())) {
				return type.cast(child);
			}
			T found = child instanceof Composite ? find((Composite) child, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void press(Button button) {
		// Fires the button's Selection listeners, as a click would.
		button.notifyListeners(SWT.Selection, new Event());
	}
}
