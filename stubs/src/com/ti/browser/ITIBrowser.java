/*
 * Stand-in for TI's browser plug-in (com.ti.browser): an embedded web browser.
 */
package com.ti.browser;

import org.eclipse.swt.widgets.Display;

public interface ITIBrowser {

    void setUrl(String url);

    String getUrl();

    void setFocus();

    void dispose();

    Display getDisplay();

    // an item at index of the context menu, that calls the listener
    void addContextMenu(int index, String text, ITIBrowserContextMenu listener);
}
