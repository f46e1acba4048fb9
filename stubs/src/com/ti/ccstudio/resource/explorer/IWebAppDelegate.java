/*
 * Stand-in for the TI Resource Explorer plug-in: opens the web apps that a user chooses in the
 * Resource Explorer; contributed to com.ti.ccstudio.resource.explorer.webAppDelegate.
 */
package com.ti.ccstudio.resource.explorer;

import org.eclipse.ui.IWorkbenchPart;

public interface IWebAppDelegate {

    IWorkbenchPart openApplicationViewer(String name, String url);
}
