/*
 * Stand-in for the TI Resource Explorer plug-in: the handler of the TIREx menu's command that
 * opens the Resource Explorer editor.
 */
package com.ti.ccstudio.resource.explorer;

import com.ti.ccstudio.internal.resource.explorer.editors.ResourceExplorerEditorInput;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.handlers.HandlerUtil;

public class ResourceExplorerOpener extends AbstractHandler {

    public static final String EDITOR_ID = "com.ti.ccstudio.resource.explorer.editor";

    public Object execute(ExecutionEvent event) throws ExecutionException {
        try {
            HandlerUtil.getActiveWorkbenchWindowChecked(event).getActivePage()
                    .openEditor(new ResourceExplorerEditorInput(), EDITOR_ID);
        } catch (PartInitException e) {
            throw new ExecutionException(e.getMessage(), e);
        }
        return null;
    }
}
