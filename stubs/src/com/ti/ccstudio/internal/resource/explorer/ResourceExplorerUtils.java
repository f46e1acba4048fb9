/*
 * Stand-in for the TI Resource Explorer plug-in: where Code Composer Studio is, set by the
 * system property "ccs.path".
 */
package com.ti.ccstudio.internal.resource.explorer;

import org.eclipse.core.runtime.IPath;

public class ResourceExplorerUtils {

    public static IPath getCCSPath() {
        return IPath.fromOSString(System.getProperty("ccs.path", "ccstudio"));
    }
}
