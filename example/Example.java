/*
 * Runs the plug-in outside Eclipse with the SWT workbench and prints what it logged. Startup must
 * come before the editor opens, so that the plug-in's listeners see the part events, the model
 * commands and the save.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.papyrus.infra.core.editor.CoreMultiDiagramEditor;
import org.eclipse.papyrus.infra.core.resource.ModelSet;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.Workbench;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;

import util.LoggingHelper;

/**
 * Plays the host: starts the plug-in in the stand-in workbench, edits a UML model named after the
 * first argument in a Papyrus editor, adding one class per further argument, then removes the
 * first class, saves, closes the editor and prints the log file.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Display display = new Display();
		Workbench workbench = new Workbench(new Shell(display));
		// Path.of throws NullPointerException if osgi.instance.area is unset, so the property must
		// be passed with -D.
		Files.createDirectories(Path.of(System.getProperty("osgi.instance.area")));
		workbench.startPlugins();

		ModelSet modelSet = new ModelSet();
		Model model = UMLFactory.eINSTANCE.createModel();
		model.setName(args[0]);
		modelSet.createResource(URI.createFileURI(args[0] + ".uml")).getContents().add(model);
		IEditorReference editor = workbench.openEditor(CoreMultiDiagramEditor.EDITOR_ID,
				args[0] + ".di", new CoreMultiDiagramEditor(modelSet));

		EditingDomain domain = modelSet.getTransactionalEditingDomain();
		// Class names start at args[1]. For example, the arguments Shop Customer Order add two
		// classes, and a lone argument adds none.
		for (String className : Arrays.copyOfRange(args, 1, args.length)) {
			org.eclipse.uml2.uml.Class umlClass = UMLFactory.eINSTANCE.createClass();
			// Going through the command stack lets the editing domain report each change to the
			// plug-in; a direct setter would not.
			domain.getCommandStack().execute(new AddCommand(domain, model,
					UMLPackage.Literals.PACKAGE__PACKAGED_ELEMENT, umlClass));
			domain.getCommandStack().execute(new SetCommand(domain, umlClass,
					UMLPackage.Literals.NAMED_ELEMENT__NAME, className));
		}
		// Removes the first packaged element. With no class arguments, get(0) throws
		// IndexOutOfBoundsException.
		domain.getCommandStack().execute(new RemoveCommand(domain, model,
				UMLPackage.Literals.PACKAGE__PACKAGED_ELEMENT, model.getPackagedElements().get(0)));
		// StartupTest shows that the save command is what writes the pending log to the files.
		workbench.execute("org.eclipse.ui.file.save");
		workbench.closeEditor(editor);

		System.out.println(LoggingHelper.loggingFilePath);
		// If nothing was saved, the file is missing and readString throws NoSuchFileException.
		System.out.println(Files.readString(Path.of(LoggingHelper.loggingFilePath)));
		display.dispose();
	}
}
