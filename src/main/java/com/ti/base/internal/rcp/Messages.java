/*
 * The static block fills each public String field with the value of the key of the same name in
 * the messages bundle.
 */
package com.ti.base.internal.rcp;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ti.base.internal.rcp.messages";

    public static String COPY_URL_TO_CLIPBOARD;
    public static String DIALOG_TITLE_CRITICAL_ERROR;
    public static String MESSAGE_NO_GUI_COMPOSER;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
