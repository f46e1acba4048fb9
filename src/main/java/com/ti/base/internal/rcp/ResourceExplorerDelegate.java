/*
 * Opens a named web app in the application browser editor of the active workbench window's page
 * and returns that editor part, or null when it can't. Without a web app initializer it shows an
 * error dialog and opens nothing. The editor input holds the given URL when a Chrome browser
 * plugin or XULRunner is available, and otherwise the initializer's error URI. Before opening,
 * every application browser editor whose input differs from the new one is closed.
 */
package com.ti.base.internal.rcp;

import com.ti.base.rcp.BasePlugin;
import com.ti.base.rcp.IWebAppInitializer;
import com.ti.ccstudio.resource.explorer.IWebAppDelegate;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Opens web applications in the application browser editor.
 */
public class ResourceExplorerDelegate implements IWebAppDelegate {
    
    public ResourceExplorerDelegate() {
    }

    /* (non-Javadoc)
     * @see com.ti.ccstudio.resource.explorer.IWebAppDelegate#openApplicationViewer(java.lang.String, java.lang.String)
     */
    @Override
    public IWorkbenchPart openApplicationViewer(String name, String url) {
        // Stays null when there is no active page or when anything below throws, so the caller
        // then gets null.
        IWorkbenchPart part = null;

        final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }

        // Check to see if we have gc initializer extension point implemented (included in distribution)
        // If we don't, then just inform the user and return
        IWebAppInitializer initializer = ExtensionPointUtil.getWebAppInitializer();
        if (initializer == null)
        {
            MessageDialog.openError(window.getShell(),
                    Messages.DIALOG_TITLE_CRITICAL_ERROR,
                    Messages.MESSAGE_NO_GUI_COMPOSER);
            return null;
        }

        try {
            final IWorkbenchPage page = window.getActivePage();
            if (page != null) {
                // Painting is held off while editors are closed and opened, and the finally block
                // turns it back on even if opening fails.
                window.getShell().setRedraw(false);
                try {
                    ApplicationBrowserInput input = null;
                    // With neither browser available, the input gets the error URI and a false
                    // flag in place of the caller's URL.
                    if (initializer.hasChromeBrowserPlugin()|| (initializer.isXULRunnerAvaliable()))
                    {
                        input = new ApplicationBrowserInput(name, url, true);
                    }
                    else
                    {
                        input = new ApplicationBrowserInput(name, initializer.getXULRunnerErrorURI(), false);
                    }
                    IEditorReference[] refs = page.getEditorReferences();
                    for (IEditorReference ref : refs) {
                        String id = ref.getId();
                        if (ApplicationBrowserEditor.ID.equals(id)) {
                            ApplicationBrowserInput existingInput = (ApplicationBrowserInput) ref.getEditorInput();
                            // An editor whose input equals the new one is left open, so openEditor
                            // can reuse it rather than open a second copy.
                            if (!input.equals(existingInput)) {
                                IEditorPart existingPart = (IEditorPart) ref.getPart(false);
                                page.closeEditor(existingPart, false);
                            }
                        }
                    }
                    part = page.openEditor(input, ApplicationBrowserEditor.ID);
                } finally {
                    window.getShell().setRedraw(true);
                }
            }
        } catch (Exception e) {
            // Failures are only logged here.
            BasePlugin.log(e);
        }

        return part;
    }

}
