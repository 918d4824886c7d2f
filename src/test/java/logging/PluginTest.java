/*
 * Each test's setup points every LoggingHelper path and the instance-area property into a folder
 * for that test method, and resets the helper's static state so that no test sees another's log or
 * configuration. Subclasses reach the plug-in's files, which live under an OOTI2016 subfolder,
 * through file and read, and open an editor on the shared Shop model with openPapyrusEditor.
 */
package logging;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.emf.common.util.URI;
import org.eclipse.papyrus.infra.core.editor.CoreMultiDiagramEditor;
import org.eclipse.papyrus.infra.core.resource.ModelSet;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.Workbench;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.TestInfo;

import util.LoggingConfiguration;
import util.LoggingHelper;

/**
 * Gives each test a fresh workspace under target/ and fresh plug-in state, and plays the host
 * with the stand-in workbench.
 */
abstract class PluginTest {
	Path workspace;
	Workbench workbench;
	/**
	 * JUnit Jupiter creates one test instance per test method by default, so every test gets a new
	 * model set and model.
	 */
	ModelSet modelSet = new ModelSet();
	Model model = UMLFactory.eINSTANCE.createModel();

	@BeforeEach
	void freshWorkspace(TestInfo test) throws IOException {
		workspace = Path.of("target", "test-workspaces", getClass().getSimpleName(),
				test.getTestMethod().get().getName()).toAbsolutePath();
		if (Files.exists(workspace)) {
			try (var files = Files.walk(workspace)) {
				// Reverse order deletes the deepest paths first, because a folder can only be
				// removed once it is empty. Failed deletions are ignored.
				files.sorted((a, b) -> b.compareTo(a)).forEach(file -> file.toFile().delete());
			}
		}
		Files.createDirectories(workspace);
		// The workspace root that ResourcesPlugin reports is read from this property.
		System.setProperty("osgi.instance.area", workspace.toString());
		LoggingHelper.configFilePath = file(".config").toString();
		LoggingHelper.loggingFilePath = file("OOTI2016_pp_data").toString();
		LoggingHelper.loggingFilePath_ext = file(".ppdata").toString();
		LoggingHelper.logStr = "";
		LoggingHelper.config = new LoggingConfiguration();
		// A new Workbench replaces the one PlatformUI returns, so listeners from earlier tests are
		// dropped.
		workbench = new Workbench(new Shell(Display.getDefault()));
		model.setName("Shop");
		modelSet.createResource(URI.createFileURI("Shop.uml")).getContents().add(model);
	}

	Path file(String name) {
		return workspace.resolve("OOTI2016").resolve(name);
	}

	String read(String name) throws IOException {
		return Files.readString(file(name));
	}

	IEditorReference openPapyrusEditor() {
		return workbench.openEditor(CoreMultiDiagramEditor.EDITOR_ID, "Shop.di",
				new CoreMultiDiagramEditor(modelSet));
	}
}
