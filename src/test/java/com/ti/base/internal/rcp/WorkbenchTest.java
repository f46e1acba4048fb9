/*
 * Helpers that the test classes share. They reach the active window, page and shell, search the
 * shell's widget tree, drive the Resource Explorer's list and buttons, and wait by pumping the
 * event loop. The tests run on the UI thread, so a plain sleep would block the very events they
 * wait for.
 */
package com.ti.base.internal.rcp;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * What the tests share; they run on the workbench's UI thread.
 */
public abstract class WorkbenchTest {

    static IWorkbenchWindow window() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    }

    static IWorkbenchPage page() {
        return window().getActivePage();
    }

    static Shell shell() {
        return window().getShell();
    }

    // a method that the workbench does not publish
    static Object call(Object target, String method) throws ReflectiveOperationException {
        // getDeclaredMethod looks only at the target's own class, not its superclasses, and only
        // for a method that takes no arguments.
        Method declared = target.getClass().getDeclaredMethod(method);
        declared.setAccessible(true);
        return declared.invoke(target);
    }

    static void waitFor(BooleanSupplier condition) {
        // Waiting gives up after 20 seconds and fails the test through assertTrue.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // readAndDispatch handles at most one pending event per pass; when no event is pending
            // it returns at once, so the loop keeps polling.
            Display.getCurrent().readAndDispatch();
        }
    }

    /**
     * Searches depth first, starting with control itself, and returns the first match in child
     * order, or null when nothing matches.
     */
    static <T extends Control> T find(Control control, Class<T> type, Predicate<T> matches) {
        if (type.isInstance(control) && matches.test(type.cast(control))) {
            return type.cast(control);
        }
        // A control that is not a Composite has no children, so the search ends there.
        for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
            T found = find(child, type, matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static CTabFolder tabFolder() {
        return find(shell(), CTabFolder.class, folder -> true);
    }

    // chooses the web app in the Resource Explorer and presses the button
    static void press(String app, String button) {
        // Waits until the list exists, because the Resource Explorer may not have created its
        // controls yet.
        waitFor(() -> find(shell(), List.class, list -> true) != null);
        // A name that is not in the list leaves nothing selected, so the press then does nothing.
        find(shell(), List.class, list -> true).setSelection(new String[] { app });
        // notifyListeners fires the Selection listeners directly, without a real click; if no
        // button has that text, find returns null and this line throws.
        find(shell(), Button.class, b -> b.getText().equals(button)).notifyListeners(SWT.Selection, null);
    }

    // the web app's browser, once it shows the page
    static Browser open(String app, String title) {
        press(app, "Open");
        return shows(title);
    }

    static Browser shows(String title) {
        // The first Browser found in tree order is the one returned.
        Browser browser = find(shell(), Browser.class, b -> true);
        // Polls the page title through JavaScript until it equals the expected title.
        waitFor(() -> title.equals(browser.evaluate("return document.title")));
        return browser;
    }

    // the TIREx menu's item that opens the Resource Explorer, while it is shown
    static MenuItem tiRexItem() {
        for (MenuItem menu : shell().getMenuBar().getItems()) {
            // A Show event is sent to each menu first, so items that are added when the menu shows
            // exist before the items are read.
            menu.getMenu().notifyListeners(SWT.Show, null);
            for (MenuItem item : menu.getMenu().getItems()) {
                // The label is matched by prefix, so any text after "Open Resource Explorer" still
                // matches.
                if (item.getText().startsWith("Open Resource Explorer")) {
                    return item;
                }
            }
        }
        return null;
    }
}
