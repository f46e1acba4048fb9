/*
 * Checks the window that a contributed delegate configures: its title, the editor the delegate
 * opens, and that no TIREx open item appears after every editor is closed.
 */
package com.ti.base.internal.rcp;

import static org.junit.Assert.*;

import com.ti.base.rcp.IWorkbenchAdvisorDelegate;

import org.eclipse.ui.IWorkbenchPage;
import org.junit.Test;

/**
 * The program started with the delegate that src/test/delegate contributes.
 */
public class DelegateTest extends WorkbenchTest {

    /**
     * The test setup contributes this delegate; its openEditor does not use page and opens the
     * hello web app through ResourceExplorerDelegate.
     */
    public static class Delegate implements IWorkbenchAdvisorDelegate {

        public String getWindowTitle() {
            return "Product";
        }

        public boolean supportsResourceExplorer() {
            return false;
        }

        public void openEditor(IWorkbenchPage page) {
            new ResourceExplorerDelegate().openApplicationViewer("hello", "hello/");
        }
    }

    @Test
    public void delegateTitlesTheWindowAndSwitchesTheResourceExplorerOff() {
        assertEquals("Product", shell().getText());
        assertEquals("hello", page().getActiveEditor().getTitle());
        // The Resource Explorer is switched off, so the test expects nothing to reopen and the
        // page to stay empty.
        page().closeAllEditors(false);
        assertEquals(0, page().getEditorReferences().length);
        assertNull(tiRexItem());
    }
}
