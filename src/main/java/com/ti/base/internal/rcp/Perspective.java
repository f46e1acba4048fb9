package com.ti.base.internal.rcp;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The only perspective: the editor area, where the Resource Explorer and the web apps open.
 */
public class Perspective implements IPerspectiveFactory {

    public static final String ID = "com.ti.base.rcp.perspective";

    public void createInitialLayout(IPageLayout layout) {
        // Adds no views, so the editor area fills the page.
        layout.setEditorAreaVisible(true);
    }
}
