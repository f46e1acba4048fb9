/*
 * Checks closing: preWindowShellClose must allow the close, and once pending events run, the
 * Resource Explorer editor is gone.
 */
package com.ti.base.internal.rcp;

import static org.junit.Assert.*;

import com.ti.ccstudio.internal.resource.explorer.editors.ResourceExplorerEditorInput;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.junit.Test;

/**
 * Closing the window, after the other tests of the launch.
 */
public class WindowCloseTest extends WorkbenchTest {

    @Test
    public void closesTheResourceExplorerFirst() throws Exception {
        assertTrue(((WorkbenchWindowAdvisor) call(window(), "getWindowAdvisor")).preWindowShellClose());
        // Dispatches events until none are left, so work posted during the close runs before the
        // check.
        while (Display.getCurrent().readAndDispatch()) {
        }
        assertNull(page().findEditor(new ResourceExplorerEditorInput()));
    }
}
