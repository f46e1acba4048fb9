/*
 * Runs the Eclipse workbench as the application. start creates the display, runs the workbench
 * with ApplicationWorkbenchAdvisor until it exits, and then disposes the display even if the run
 * throws.
 */
package com.ti.base.internal.rcp;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Starts the workbench, in GC mode when "gc.webApp" names a web app, else in mixed mode.
 */
public class Application implements IApplication {

    public Object start(IApplicationContext context) {
        Display display = PlatformUI.createDisplay();
        try {
            int code = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
            // Any workbench return code other than RETURN_RESTART counts as a normal exit.
            return code == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    public void stop() {
        if (PlatformUI.isWorkbenchRunning()) {
            // stop may be called off the UI thread, so the close runs through syncExec on the
            // workbench display.
            PlatformUI.getWorkbench().getDisplay().syncExec(() -> PlatformUI.getWorkbench().close());
        }
    }
}
