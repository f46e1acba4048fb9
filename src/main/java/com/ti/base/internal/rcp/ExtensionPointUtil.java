package com.ti.base.internal.rcp;

import com.ti.base.rcp.BasePlugin;
import com.ti.base.rcp.IWebAppInitializer;
import com.ti.base.rcp.IWorkbenchAdvisorDelegate;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

/**
 * Each lookup is cached in a static field once an instance is created; a null result is not
 * cached, so the registry is searched again on the next call.
 */
public final class ExtensionPointUtil
{
    private static IWebAppInitializer webAppInitializer = null;
    
    /**
     * Get the IWebAppInitializer implementation provided by the extension
     * point "com.ti.base.rcp.webAppInitializer"
     * 
     * @return IWebAppInitializer or null if it can't be found or an error occurred
     */
    public static IWebAppInitializer getWebAppInitializer()
    {
        if (webAppInitializer == null)
        {
            IExtensionPoint ep = Platform.getExtensionRegistry().getExtensionPoint(
                    "com.ti.base.rcp.webAppInitializer");
            if (ep != null)
            {
                IExtension[] es = ep.getExtensions();
                // Only the first extension is used; other contributions to this point are ignored.
                if (es.length > 0)
                {
                    IConfigurationElement[] elements = es[0].getConfigurationElements();
                    // Elements are tried in order; a failing one is logged and the next tried, and
                    // the first instance created wins.
                    for (int i = 0; i < elements.length; ++i)
                    {
                        IConfigurationElement delegateElement = elements[i];
                        try
                        {
                            webAppInitializer = (IWebAppInitializer)delegateElement
                                    .createExecutableExtension("class");
                            break;
                        }
                        catch (CoreException e)
                        {
                            BasePlugin.log(e);
                        }
                    }
                }
            }
        }
        return webAppInitializer;
    }
    
    private static IWorkbenchAdvisorDelegate workbenchAdvisorDelegate = null;
    
    /**
     * Get the IWorkbenchAdvisorDelegate implementation provided by the extension
     * point "com.ti.base.rcp.workbenchAdvisorDelegate"
     * 
     * @return IWorkbenchAdvisorDelegate or null if it can't be found or an error occurred
     */
    public static IWorkbenchAdvisorDelegate getWorkbenchAdvisorDelegate() {
        if (workbenchAdvisorDelegate == null) {
            IExtensionPoint ep = Platform.getExtensionRegistry().getExtensionPoint(
                    "com.ti.base.rcp.workbenchAdvisorDelegate");
            
            if (ep != null) {
                IExtension[] es = ep.getExtensions();
                
                // Only the first extension is used; elements are tried in order until one creates
                // an instance.
                if (es.length > 0) {
                    IConfigurationElement[] elements = es[0].getConfigurationElements();
                    
                    for (int i = 0; i < elements.length; ++i) {
                        IConfigurationElement delegateElement = elements[i];
                        
                        try {
                            workbenchAdvisorDelegate = (IWorkbenchAdvisorDelegate) delegateElement.createExecutableExtension("class");
                            break;
                        } catch (CoreException e) {
                            BasePlugin.log(e);
                        }
                    }
                }
            }
        }

        return workbenchAdvisorDelegate;
    }

}
