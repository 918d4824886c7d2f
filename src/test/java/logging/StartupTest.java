/*
 * Checks what the plug-in does when the workbench runs its startup classes. That covers loading
 * the saved configuration, reporting a missing one, picking up a Papyrus editor that was already
 * active, and logging executed commands, where only the save command writes the log to the files.
 * Log text is matched by regex because each entry starts with a varying number.
 */
package logging;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

import util.LoggingConfiguration;
import util.LoggingHelper;

class StartupTest extends PluginTest {

	@Test
	void startLoadsTheSavedConfigurationAndRegistersListeners() throws Exception {
		LoggingHelper.config.groupName = "42";
		LoggingHelper.config.groupNameChecked = true;
		// Writes the configuration file that startup should read back.
		LoggingHelper.serializeConfig();
		// A fresh object proves that the values asserted below come from the file.
		LoggingHelper.config = new LoggingConfiguration();

		workbench.startPlugins();

		assertEquals("42", LoggingHelper.config.groupName);
		assertTrue(LoggingHelper.config.groupNameChecked);
		assertTrue(LoggingHelper.logStr.matches("\\d+\t\tLISTENERS REGISTERED \n\n"));
	}

	@Test
	void startWithoutConfigurationReportsItAndKeepsTheCurrentOne() throws Exception {
		LoggingConfiguration current = LoggingHelper.config;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Stdout is captured here and restored in finally, so a failing start does not leave it
		// redirected.
		System.setOut(new PrintStream(printed));
		try {
			workbench.startPlugins();
		} finally {
			System.setOut(out);
		}

		assertTrue(printed.toString().contains("Failed loading!"));
		// The same instance must remain, not be swapped for a fresh default.
		assertSame(current, LoggingHelper.config);
	}

	@Test
	void papyrusEditorActiveBeforeStartIsLoggedAndWatched() throws Exception {
		// The editor opens before any part listener exists, so the Openned line can only come from
		// startup finding the active part.
		openPapyrusEditor();
		workbench.startPlugins();
		EditingDomain domain = modelSet.getTransactionalEditingDomain();
		domain.getCommandStack().execute(new AddCommand(domain, model,
				UMLPackage.Literals.PACKAGE__PACKAGED_ELEMENT, UMLFactory.eINSTANCE.createClass()));

		assertTrue(LoggingHelper.logStr.matches("(?s)\\d+\t\tPart Shop.di Openned\n\n"
				+ "\\d+\t\tLISTENERS REGISTERED \n\n\\d+\t\tADD\t\tClassImpl\t\tnull\t\tShop\n\n"));
	}

	@Test
	void executedCommandIsLoggedWithoutSaving() throws Exception {
		workbench.startPlugins();
		workbench.execute("org.eclipse.ui.edit.copy");

		// The COMMAND entry follows whatever startup logged and ends in a single newline, not the
		// two that other entries end with.
		assertTrue(LoggingHelper.logStr.matches("(?s).*\n\n\\d+\t\tCOMMAND\t\torg.eclipse.ui.edit.copy\n"));
		assertFalse(file("OOTI2016_pp_data").toFile().exists());
	}

	@Test
	void saveCommandAppendsThePendingTextWithItsCommandLineToBothFiles() throws Exception {
		workbench.startPlugins();
		LoggingHelper.logStr = "pending\n";
		workbench.execute("org.eclipse.ui.file.save");

		String saved = read("OOTI2016_pp_data");
		// The pending text comes first and the command line after it, so the command is logged
		// before the log is written out.
		assertTrue(saved.matches("\npending\n\n\\d+\t\tCOMMAND\t\torg.eclipse.ui.file.save\n"), saved);
		assertEquals(saved, read(".ppdata"));
		assertEquals("", LoggingHelper.logStr);
	}
}
