package com.ti.base.internal.rcp;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * The window's menus come from menu contributions, such as the TIREx menu.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    /**
     * No fill method is overridden, so this adds no actions of its own.
     */
    public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
    }
}
