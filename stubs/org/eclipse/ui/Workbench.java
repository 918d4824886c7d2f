// Stand-in for the running Eclipse workbench: one window with one page and a command service.
package org.eclipse.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IExecutionListener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.commands.ICommandService;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Workbench implements IWorkbench, IWorkbenchWindow, IWorkbenchPage, ICommandService {
	private final Shell shell;
	private final CommandManager commandManager = new CommandManager();
	private final List<IPartListener2> partListeners = new ArrayList<>();
	private IWorkbenchPartReference activePart;

	private record EditorReference(String getId, String getPartName, IWorkbenchPart part)
			implements IEditorReference {
		public IWorkbenchPart getPart(boolean restore) {
			return part;
		}
	}

	public Workbench(Shell shell) {
		this.shell = shell;
		PlatformUI.workbench = this;
	}

	/**
	 * Eclipse calls earlyStartup on a background thread; this stub runs each startup class listed
	 * in plugin.xml on the calling thread.
	 */
	public void startPlugins() throws Exception {
		NodeList startups = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(getClass().getResourceAsStream("/plugin.xml")).getElementsByTagName("startup");
		for (int i = 0; i < startups.getLength(); i++) {
			String className = ((Element) startups.item(i)).getAttribute("class");
			((IStartup) Class.forName(className).getConstructor().newInstance()).earlyStartup();
		}
	}

	/**
	 * Unlike Eclipse, no editor input or partBroughtToTop is involved, and each listener gets
	 * opened, visible and activated before the next listener does.
	 */
	public IEditorReference openEditor(String id, String name, IWorkbenchPart part) {
		IEditorReference editor = new EditorReference(id, name, part);
		activePart = editor;
		for (IPartListener2 listener : List.copyOf(partListeners)) {
			listener.partOpened(editor);
			listener.partVisible(editor);
			listener.partActivated(editor);
		}
		return editor;
	}

	public void closeEditor(IEditorReference editor) {
		activePart = null;
		for (IPartListener2 listener : List.copyOf(partListeners)) {
			listener.partDeactivated(editor);
			listener.partHidden(editor);
			listener.partClosed(editor);
		}
	}

	public Object execute(String commandId) throws Exception {
		Command command = commandManager.getCommand(commandId);
		// An unknown id would throw NotDefinedException in Eclipse. Here it is defined on first
		// use with a handler that does nothing.
		if (!command.isDefined()) {
			command.define(commandId, null, commandManager.getCategory("workbench"));
			command.setHandler(new AbstractHandler() {
				public Object execute(ExecutionEvent event) {
					return null;
				}
			});
		}
		return command.executeWithChecks(new ExecutionEvent(command, Map.of(), null, null));
	}

	public IWorkbenchWindow[] getWorkbenchWindows() {
		return new IWorkbenchWindow[] { this };
	}

	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return this;
	}

	public <T> T getService(Class<T> api) {
		return api.isInstance(this) ? api.cast(this) : null;
	}

	public IWorkbenchPage[] getPages() {
		return new IWorkbenchPage[] { this };
	}

	public Shell getShell() {
		return shell;
	}

	public IWorkbenchPartReference getActivePartReference() {
		return activePart;
	}

	public void addPartListener(IPartListener2 listener) {
		partListeners.add(listener);
	}

	public void addExecutionListener(IExecutionListener listener) {
		commandManager.addExecutionListener(listener);
	}
}
