/*
 * Stand-in for the TI Resource Explorer plug-in: its system property names.
 */
package com.ti.ccstudio.internal.resource.explorer;

public class ResourceExplorerPlugin {

    /** the view package the Resource Explorer shows */
    public static final String TIREX_VIEWPACKAGE_PROP = "tirex.viewPackage";
}
