/*
 * Stand-in for TI's browser plug-in (com.ti.browser): a context menu item's listener.
 */
package com.ti.browser;

import org.eclipse.swt.widgets.Display;

public interface ITIBrowserContextMenu {

    void menuSelected(Display display, String url, int detail);
}
