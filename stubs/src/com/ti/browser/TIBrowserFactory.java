/*
 * Stand-in for TI's browser plug-in (com.ti.browser): an ITIBrowser over the SWT Browser
 * (WebKitGTK on Linux).
 */
package com.ti.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class TIBrowserFactory {

    public static ITIBrowser createBrowser(Composite parent) {
        final Browser browser = new Browser(parent, SWT.NONE);
        return new ITIBrowser() {
            public void setUrl(String url) {
                browser.setUrl(url);
            }

            public String getUrl() {
                return browser.getUrl();
            }

            public void setFocus() {
                browser.setFocus();
            }

            public void dispose() {
                browser.dispose();
            }

            public Display getDisplay() {
                return browser.getDisplay();
            }

            public void addContextMenu(int index, String text, final ITIBrowserContextMenu listener) {
                Menu menu = browser.getMenu();
                if (menu == null) {
                    menu = new Menu(browser);
                    browser.setMenu(menu);
                }
                MenuItem item = new MenuItem(menu, SWT.PUSH, index);
                item.setText(text);
                item.addListener(SWT.Selection,
                        event -> listener.menuSelected(event.display, browser.getUrl(), event.detail));
            }
        };
    }
}
