package com.ti.base.internal.rcp;

import com.ti.base.rcp.BasePlugin;
import com.ti.base.rcp.IWebAppInitializer;
import com.ti.browser.ITIBrowser;
import com.ti.browser.ITIBrowserContextMenu;
import com.ti.browser.TIBrowserFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * Application Browser Editor
 * 
 * This editor displays the contents of the requested URL in an embedded web browser.
 * If the system property "allowRemoteConnections" is set, it also adds a context menu
 * action that copies the browser URL, with "localhost" replaced by the local host name,
 * to the clipboard.
 */
public class ApplicationBrowserEditor extends EditorPart {
    
    /**
     * unique id for the ApplicationBrowserEditor
     * This is used to determine if the editor is already open or not
     */
    public static String ID = "com.ti.base.rcp.editor.applicationBrowser";
    
    /**
     * Stays null when no web app initializer is found or the input is not an
     * ApplicationBrowserInput, so setFocus and dispose check it first.
     */
    private ITIBrowser browser;

    public void doSave(IProgressMonitor monitor) {}

    public void doSaveAs() {}

    /**
     * The part name comes from appName only for an ApplicationBrowserInput; any other input keeps
     * the default part name.
     */
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        setSite(site);
        setInput(input);
        if (input instanceof ApplicationBrowserInput) {
            String appName = ((ApplicationBrowserInput) input).appName;
            setPartName(appName);
        }
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }

    @Override
    public void createPartControl(Composite parent) {
        // Without an initializer no browser is created and the editor stays empty.
        IWebAppInitializer initializer = ExtensionPointUtil.getWebAppInitializer();
        
        // Get Editor Input
        if (initializer != null) {
            IEditorInput editorInput = getEditorInput();
            if (editorInput instanceof ApplicationBrowserInput) {
                ApplicationBrowserInput input = (ApplicationBrowserInput) editorInput;
                browser = TIBrowserFactory.createBrowser(parent);

                // With startWebServer the initializer loads the URL, using the TI Resource
                // Explorer variant in mixed mode; otherwise the URL is loaded directly.
                if (input.startWebServer) {
                    if (ApplicationWorkbenchWindowAdvisor.gsMixedMode) {
                        initializer.initTiRexWebapp(browser, input.url);
                    } else {
                        initializer.initStandaloneWebapp(browser, input.url);
                    }
                } else {
                    browser.setUrl(input.url);
                }
                
                createContextMenu(browser);

            }
        }
    }

    @Override
    public void setFocus() {
        if (browser != null) {
            browser.setFocus();
        }
    }
    
    // called when the editor is closed, deinitializes the web app
    @Override
    public void dispose() {
        // The browser is disposed before the web app is deinitialized.
        if (browser != null) {
            browser.dispose();
        }
        
        // deinitWebapp runs for every ApplicationBrowserInput, including ones opened without a web
        // server or without a browser.
        IEditorInput editorInput = getEditorInput();
        if (editorInput instanceof ApplicationBrowserInput) {
            IWebAppInitializer initializer = ExtensionPointUtil.getWebAppInitializer();
            if (initializer != null) {
                ApplicationBrowserInput input = (ApplicationBrowserInput) editorInput;
                initializer.deinitWebapp(input.url);
            }
        }
        
        super.dispose();
    }

    /**
     * Adds a context menu that allows copying the browser URL to the clipboard
     * 
     * @param browser
     */
    private void createContextMenu(final ITIBrowser browser) {
        // only add the context menu when remote connections are allowed
        if (System.getProperty("allowRemoteConnections") != null) {
            browser.addContextMenu(0, Messages.COPY_URL_TO_CLIPBOARD, new ITIBrowserContextMenu() { 
                @Override
                public void menuSelected(Display display, String url, int detail) {
                    try {
                        // Find out the host name of the local host
                        InetAddress localHost = InetAddress.getLocalHost();
                        String hostName = localHost.getHostName();

                        String myUrl = browser.getUrl().replace("localhost", hostName);
                        // The clipboard holds native resources, so it is disposed right after its
                        // contents are set.
                        Clipboard clipboard = new Clipboard(browser.getDisplay());
                        clipboard.setContents(new Object[] { myUrl }, new Transfer[] { TextTransfer.getInstance() });
                        clipboard.dispose();

                    } catch (UnknownHostException e) {
                        // If the local host name cannot be resolved, nothing is copied and the
                        // error is only logged.
                        BasePlugin.log(e);
                    }
                }
            });
        }
    }


}
