package com.ti.base.internal.rcp;

import com.ti.base.rcp.IWorkbenchAdvisorDelegate;
import com.ti.ccstudio.resource.explorer.ResourceExplorerOpener;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Test if the TIREx menu is relevant to the current flow, and should be enabled.
 *
 */
public class MenuTester extends PropertyTester {

    public MenuTester() {
    }

    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        // Any other property always tests false.
        if ("canShowTiRexMenu".equals(property)) {
            // canShowTiRexMenu is only relevant if no GC web app is given
            if (ApplicationWorkbenchWindowAdvisor.gsWebApp == null)  {
                try {
                    IWorkbenchAdvisorDelegate delegate = ExtensionPointUtil.getWorkbenchAdvisorDelegate();
                    // No delegate counts as Resource Explorer support.
                    if (delegate != null && delegate.supportsResourceExplorer() == false) {
                        return false; // Resource Explorer not supported
                    }

                    // canShowTiRexMenu is not relevant if the TIREx view has been opened already
                    final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                    // Without an active window or page the menu is disabled.
                    if (window == null) {
                        return false;
                    }
                    
                    final IWorkbenchPage page = window.getActivePage();
                    if (page == null) {
                        return false;
                    }
                    
                    IEditorReference[] refs = page.getEditorReferences();
                    for (IEditorReference ref : refs) {
                        if (ResourceExplorerOpener.EDITOR_ID.equals(ref.getId())) {
                            return false; // already open in workbench
                        }
                    }
                    
                    // TIREx is not open yet
                    return true;
                    
                } catch(Exception e) {
                    // Any exception disables the menu instead of propagating out of the expression
                    // evaluation.
                    return false;
                }
            }
        }

        return false;
    }

}
