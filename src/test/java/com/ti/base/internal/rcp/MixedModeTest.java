/*
 * Exercises mixed mode through the Resource Explorer's list and buttons. The tests cover window
 * setup from system properties, opening and reusing web app editors, stopping their servers, the
 * copy URL menu, tab visibility, the TIREx menu, launching CCS, and a missing GUI Composer.
 * closeWebApps runs after each test, so each test starts with only the Resource Explorer open.
 */
package com.ti.base.internal.rcp;

import static org.junit.Assert.*;

import com.ti.ccstudio.internal.resource.explorer.ResourceExplorerPlugin;
import com.ti.ccstudio.internal.resource.explorer.editors.ResourceExplorerEditorInput;
import com.ti.ccstudio.resource.explorer.ResourceExplorerOpener;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.junit.After;
import org.junit.Test;

/**
 * The program started in mixed mode: the Resource Explorer, and the web apps opened from it.
 */
public class MixedModeTest extends WorkbenchTest {

    /**
     * The entries match the values array of the window test by index: width, height, the no-resize
     * flag, and the view package that is shown in the title.
     */
    private static final String[] WINDOW_PROPS = { "window.width", "window.height", "window.noresize",
            ResourceExplorerPlugin.TIREX_VIEWPACKAGE_PROP };

    /**
     * Closes every browser editor without saving and leaves editors with other IDs open.
     */
    @After
    public void closeWebApps() {
        for (IEditorReference ref : page().getEditorReferences()) {
            if (ref.getId().equals(ApplicationBrowserEditor.ID)) {
                page().closeEditor(ref.getEditor(false), false);
            }
        }
    }

    @Test
    public void startsWithTheResourceExplorerAndTheWindowThatThePropertiesSet() throws Exception {
        assertEquals("TI Resource Explorer", shell().getText());
        assertEquals(new Point(1027, 768), shell().getSize());
        assertEquals(ResourceExplorerOpener.EDITOR_ID, page().getActiveEditor().getSite().getId());
        assertEquals(0, tabFolder().getTabHeight());
        // The window does not publish getWindowConfigurer, so call reaches it by reflection.
        IWorkbenchWindowConfigurer configurer = (IWorkbenchWindowConfigurer) call(window(), "getWindowConfigurer");
        assertFalse(configurer.getShowCoolBar() || configurer.getShowStatusLine());

        // Collects the exceptions that are logged while the advisor reads the properties, because
        // the invalid height is expected in the log rather than thrown.
        ArrayList<Throwable> logged = new ArrayList<>();
        ILogListener listener = (status, plugin) -> logged.add(status.getException());
        Platform.addLogListener(listener);
        // As traced by the asserts: width 800 applies, "tall" fails to parse so the height stays
        // 768, the empty no-resize value still removes the RESIZE bit, and MSP430 is appended to
        // the title.
        String[] values = { "800", "tall", "", "MSP430" };
        for (int i = 0; i < values.length; i++) {
            System.setProperty(WINDOW_PROPS[i], values[i]);
        }
        // A fresh advisor runs preWindowOpen on the live configurer, so the new properties apply
        // to the open shell.
        new ApplicationWorkbenchWindowAdvisor(configurer).preWindowOpen();
        // The listener and the properties are removed before anything is asserted, so a failing
        // assert cannot leave them set for later tests.
        Platform.removeLogListener(listener);
        for (String property : WINDOW_PROPS) {
            System.clearProperty(property);
        }
        assertEquals("TI Resource Explorer - MSP430", shell().getText());
        assertEquals(new Point(800, 768), shell().getSize());
        // The first exception logged is expected to come from parsing "tall".
        assertTrue(logged.get(0) instanceof NumberFormatException);
        assertEquals(0, configurer.getShellStyle() & SWT.RESIZE);
    }

    @Test
    public void opensOneWebAppAtATime() {
        open("hello", "Hello");
        assertEquals("hello", page().getActiveEditor().getTitle());
        open("clock", "Clock");
        IEditorPart clock = page().getActiveEditor();
        assertEquals("clock", clock.getTitle());
        // Two editors means the Resource Explorer and clock, because only one web app stays open
        // at a time.
        assertEquals(2, page().getEditorReferences().length);
        // Pressing Open for an app that is already open activates its editor instead of adding
        // another.
        press("clock", "Open");
        assertSame(clock, page().getActiveEditor());
        assertEquals(2, page().getEditorReferences().length);
    }

    @Test
    public void closingAWebAppStopsItsServer() throws Exception {
        // The port of the server is read from the URL the browser loaded.
        URL url = new URL(open("hello", "Hello").getUrl());
        page().closeEditor(page().getActiveEditor(), false);
        // A refused loopback connection on that port shows that the server process is gone; a
        // successful connection fails the test.
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), url.getPort())) {
            fail("the server still runs");
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void copiesTheUrlOnlyWhenRemoteConnectionsAreAllowed() throws Exception {
        // Without allowRemoteConnections, the browser gets no context menu at all.
        assertNull(open("hello", "Hello").getMenu());
        // Only the presence of the property is checked, so an empty value turns it on. The finally
        // block clears it, so later tests serve on loopback only.
        System.setProperty("allowRemoteConnections", "");
        try {
            Browser browser = open("clock", "Clock");
            MenuItem item = browser.getMenu().getItem(0);
            assertEquals(Messages.COPY_URL_TO_CLIPBOARD, item.getText());
            item.notifyListeners(SWT.Selection, null);
            Clipboard clipboard = new Clipboard(Display.getCurrent());
            // The copied URL has localhost replaced by this host's name, so another machine can
            // reach the server.
            assertEquals(browser.getUrl().replace("localhost", InetAddress.getLocalHost().getHostName()),
                    clipboard.getContents(TextTransfer.getInstance()));
            clipboard.dispose();
        } finally {
            System.clearProperty("allowRemoteConnections");
        }
    }

    @Test
    public void showsTabsOnlyBesideTheResourceExplorer() {
        open("hello", "Hello");
        // The tab height is 20 while a web app is open beside the Resource Explorer and 0 while
        // the Resource Explorer is alone.
        assertEquals(20, tabFolder().getTabHeight());
        page().closeEditor(page().getActiveEditor(), false);
        assertEquals(0, tabFolder().getTabHeight());
        // The test expects the Resource Explorer to reopen after all editors close. Waiting for it
        // also restores the state that the other tests start from.
        page().closeAllEditors(false);
        waitFor(() -> page().findEditor(new ResourceExplorerEditorInput()) != null);
    }

    @Test
    public void showsTheTiRexMenuWhileTheResourceExplorerIsClosed() {
        // While the Resource Explorer is open, the TIREx menu has no item to open it.
        assertNull(tiRexItem());
        open("hello", "Hello");
        IEditorPart explorer = page().findEditor(new ResourceExplorerEditorInput());
        // The explorer is activated before it is closed. The open item should then appear;
        // selecting it reopens the explorer, and the item should go away again.
        page().activate(explorer);
        page().closeEditor(explorer, false);
        waitFor(() -> tiRexItem() != null);
        tiRexItem().notifyListeners(SWT.Selection, null);
        assertNotNull(page().findEditor(new ResourceExplorerEditorInput()));
        waitFor(() -> tiRexItem() == null);
    }

    @Test
    public void opensTheResourceInCcs() throws Exception {
        // The program at ccs.path is expected to write its arguments to the .args file beside it.
        // Deleting that file first means waitFor sees only the output of this run.
        File args = new File(System.getProperty("ccs.path") + ".args");
        args.delete();
        press("hello", "Open in CCS");
        waitFor(() -> args.length() > 0);
        // The Open in CCS live action passes the chosen app to CCS as the startTIRex VM argument.
        assertEquals("-vmargs -DstartTIRex=hello\n", Files.readString(args.toPath()));
    }

    @Test
    public void withoutGuiComposerShowsAnErrorAndOpensNothing() throws Exception {
        // The cached initializer is kept so that the finally block can put it back for later
        // tests.
        Field cache = ExtensionPointUtil.class.getDeclaredField("webAppInitializer");
        cache.setAccessible(true);
        Object initializer = ExtensionPointUtil.getWebAppInitializer();
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        // removeExtension needs the registry's private master token, which is read here by
        // reflection.
        Field key = registry.getClass().getDeclaredField("masterToken");
        key.setAccessible(true);
        for (IExtension extension : registry.getExtensionPoint("com.ti.base.rcp.webAppInitializer").getExtensions()) {
            registry.removeExtension(extension, key.get(registry));
        }
        // Clearing the cache forces the next lookup to run again, and it now finds no initializer
        // because the extensions are gone.
        cache.set(null, null);
        Label[] message = new Label[1];
        // The error dialog blocks inside openApplicationViewer. This runnable requeues itself with
        // asyncExec until the dialog appears, then records the message label and closes the
        // dialog.
        Display.getCurrent().asyncExec(new Runnable() {
            public void run() {
                for (Shell dialog : Display.getCurrent().getShells()) {
                    if (dialog.getText().equals(Messages.DIALOG_TITLE_CRITICAL_ERROR)) {
                        message[0] = find(dialog, Label.class, label -> label.getText().equals(Messages.MESSAGE_NO_GUI_COMPOSER));
                        dialog.close();
                        return;
                    }
                }
                Display.getCurrent().asyncExec(this);
            }
        });
        try {
            // A null part means no editor was opened.
            assertNull(new ResourceExplorerDelegate().openApplicationViewer("hello", "hello/"));
        } finally {
            cache.set(null, initializer);
        }
        assertNotNull(message[0]);
        // The single remaining editor is the Resource Explorer.
        assertEquals(1, page().getEditorReferences().length);
    }
}
