package com.ti.base.rcp;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;

/**
 * The activator of the com.ti.base.rcp bundle.
 */
public class BasePlugin extends Plugin {

    /**
     * Logs an error in the platform log
     * 
     * @param t
     */
    public static void log(Throwable t) {
        // A throwable without a message is logged with the text "null".
        Platform.getLog(BasePlugin.class).error(String.valueOf(t.getMessage()), t);
    }
}
