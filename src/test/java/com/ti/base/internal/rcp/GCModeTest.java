/*
 * Checks GC mode: the window and the editor take the web app's name, its page loads, and neither
 * tabs nor a TIREx open item show.
 */
package com.ti.base.internal.rcp;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The program started in GC mode, with -Dgc.webApp=hello.
 */
public class GCModeTest extends WorkbenchTest {

    @Test
    public void showsTheWebAppAlone() {
        assertEquals("hello", shell().getText());
        assertEquals("hello", page().getActiveEditor().getTitle());
        shows("Hello");
        assertEquals(0, tabFolder().getTabHeight());
        assertNull(tiRexItem());
    }
}
