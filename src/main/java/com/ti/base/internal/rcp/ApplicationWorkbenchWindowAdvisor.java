package com.ti.base.internal.rcp;

import com.ti.base.rcp.BasePlugin;
import com.ti.base.rcp.IWorkbenchAdvisorDelegate;
import com.ti.ccstudio.internal.resource.explorer.ResourceExplorerPlugin;
import com.ti.ccstudio.internal.resource.explorer.editors.ResourceExplorerEditorInput;
import com.ti.ccstudio.resource.explorer.ResourceExplorerOpener;

import java.util.Collection;

import org.eclipse.e4.ui.model.application.ui.MElementContainer;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * This class is used to customize the application window when running in
 * GC mode (a GC web app given by "gc.webApp") or mixed mode (TI Resource Explorer).
 * The cool bar and status line are hidden and the window title is set per mode.
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {
	/**
	 * Read once when the class loads; later changes to gc.webApp are not seen.
	 */
	public static String gsWebApp = System.getProperty("gc.webApp");
	/**
	 * Mixed mode applies when gc.webApp is unset or only whitespace.
	 */
	public static boolean gsMixedMode = (gsWebApp == null || gsWebApp.trim().isEmpty());
    /**
     * Null when no extension provides a delegate; the title and editor opening then use the
     * built-in behaviour.
     */
    private IWorkbenchAdvisorDelegate workbenchAdvisorDelegate = ExtensionPointUtil.getWorkbenchAdvisorDelegate();

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new ApplicationActionBarAdvisor(configurer);
	}
        
	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        // Defaults used when window.width or window.height is absent or cannot be parsed.
        int width = 1027;
        int height = 768;

        // allow setting of width via system property
        String widthStr = System.getProperty("window.width");
        if(widthStr != null) {
            try {
                // A value such as "800px" fails to parse, is logged, and leaves the width at 1027.
                // Zero or negative values are not rejected here.
                width = Integer.parseInt(widthStr);
            }catch(Throwable t) {
                BasePlugin.log(t);
            }
        }

        // allow setting of  height via system property
        String heightStr = System.getProperty("window.height");
        if(heightStr != null) {
            try {
                height = Integer.parseInt(heightStr);
            }catch(Throwable t) {
                BasePlugin.log(t);
            }
        }

        // allow disabling of window resizing via system property
        String noWinResize = System.getProperty("window.noresize");
        // Only the presence of window.noresize is checked, so any value, even an empty one,
        // disables resizing.
        if(noWinResize != null) {
        	try {
                int style = configurer.getShellStyle();
                // Clears only the RESIZE bit and keeps every other style bit.
                style = style&~SWT.RESIZE;
                configurer.setShellStyle(style);
            }catch(Throwable t) {
                BasePlugin.log(t);
            }
        }
        
        try {
        	// set the size directly on the window's shell
        	Shell shell = configurer.getWindow().getShell();
        	shell.setSize(width, height);
        	// the workbench gives a new window's shell the initial size after this
        	configurer.setInitialSize(new Point(width, height));
	    }catch(Throwable t) {
	        BasePlugin.log(t);
	    }
        
        configurer.setShowCoolBar(false);
        configurer.setShowStatusLine(false);
        
		// Title precedence: the delegate's title, then the Resource Explorer title in mixed mode,
		// otherwise the gc.webApp value.
		String title = "SAT";
		if (workbenchAdvisorDelegate != null) {
		    title = workbenchAdvisorDelegate.getWindowTitle();
		}
		else if (gsMixedMode) {
			title = "TI Resource Explorer";
			String viewPackage = System.getProperty(ResourceExplorerPlugin.TIREX_VIEWPACKAGE_PROP);
			// E.g. a view package "abc" gives "TI Resource Explorer - abc".
			title = viewPackage != null ? (title + " - " + viewPackage) : title; 
		} 
		else {
			title = gsWebApp;
		}

		configurer.setTitle(title);
	}
        
    /**
     * Closes the Resource Explorer editor before the window shell closes.
     */
    private boolean shuttingDown;
    public boolean preWindowShellClose() {
        // Set first so the partClosed listener does not reopen the Resource Explorer editor closed
        // below.
        shuttingDown = true;
        final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        final IWorkbenchPage page = window.getActivePage();
        final ResourceExplorerEditorInput input = new ResourceExplorerEditorInput();
        // findEditor matches by input equality, so this new input must equal the one the editor
        // was opened with.
        IEditorPart part = page.findEditor(input);
        if (part != null) {
            page.closeEditor(part, false);
        }
        return super.preWindowShellClose();
    }

	public void postWindowOpen() {
	    
	    IWorkbenchWindow window = getWindowConfigurer().getWindow();
            
	    try {
	    	IWorkbenchPage page = window.getActivePage();
            Shell shell = window.getShell();

            try {
            	// Redraw is suspended while the editors open; the finally block turns it back on
            	// even when opening throws.
            	setTabsVisible(false);
            	shell.redraw();
            	shell.setRedraw(false);
            	
            	if (page != null) {
            		if (gsMixedMode) {
            			initMixedMode(page);
            		}
            		else {
            			initGCMode(page);
            		}
     		            	
            	}
            } finally {
            	shell.setRedraw(true);
            	shell.redraw();
            }
            
	    } catch (PartInitException e) {
	        BasePlugin.log(e);
	    }
	}
	
	/**
	 * Open the GC web application full screen in GC-only mode.
	 */
	private void initGCMode(IWorkbenchPage page) {
        final ResourceExplorerDelegate delegate = new ResourceExplorerDelegate();
        // An empty URL is passed with the web app name.
        delegate.openApplicationViewer(gsWebApp, "");
        setTabsVisible(false);
	}
	
	/**
	 * Open the Resource Explorer editor and keep it open when all other editors are closed.
	 * 
	 * @param page
	 */
	private void initMixedMode(IWorkbenchPage page) throws PartInitException {
        // open the TI Resource Explorer editor
        final ResourceExplorerEditorInput input = new ResourceExplorerEditorInput();
        // Added before the editor opens so partOpened and partClosed track every editor from the
        // start.
        page.addPartListener(new IPartListener() {
			
        	public void partOpened(IWorkbenchPart part) {
                IEditorReference[] refs = page.getEditorReferences();
                // Tabs are shown only while more than one editor is open.
                setTabsVisible(refs.length > 1);
            }
        	
        	public void partDeactivated(IWorkbenchPart part) {
        	}
        	
        	public void partClosed(IWorkbenchPart part) {
        		// During window close, editors are closed without reopening the Resource Explorer.
        		if (shuttingDown)
        			return;
        		
        		IEditorReference[] refs = page.getEditorReferences();
        		if (refs.length == 1) {
        			// Tabs are hidden when the only editor left is the Resource Explorer; any
        			// other single editor keeps them visible.
        			boolean tirexOnly = ResourceExplorerOpener.EDITOR_ID.equals(refs[0].getId());
        			setTabsVisible(!tirexOnly);
        		}
                else if (refs.length == 0) {
                    // Re-open if we close the last editor
                    if (workbenchAdvisorDelegate != null) {
                        // A delegate that does not support the Resource Explorer leaves the page
                        // empty.
                        if (!workbenchAdvisorDelegate.supportsResourceExplorer()) {
                            return;
                        }
                    }
                    // once the closing is done: an editor opened while it goes on is not shown
                    Display.getCurrent().asyncExec(() -> {
        		    try {
        		        page.openEditor(input, ResourceExplorerOpener.EDITOR_ID);
        		    }
        		    catch (PartInitException e) {
        		        BasePlugin.log(e);
        		    }
                    });
        		}
        	}
        	
        	public void partBroughtToTop(IWorkbenchPart part) {
        	}
        	
        	public void partActivated(IWorkbenchPart part) {
        	}
        });
        
        // The delegate decides which editor opens first; the part listener above applies either
        // way.
        if (workbenchAdvisorDelegate != null) {
            workbenchAdvisorDelegate.openEditor(page);
        }
        else {
            page.openEditor(input, ResourceExplorerOpener.EDITOR_ID);
        }
        
        // Hide tabs now that the editor is open
    	setTabsVisible(false);
	}
	
	/**
	 * Show/hide the workbench part folder tabs. 
	 */
	private void setTabsVisible(boolean visible) {
		IWorkbenchWindow window = getWindowConfigurer().getWindow();
		EPartService service = window.getService(EPartService.class);
		// Applies to the folder of every part, not only editors; parts without a parent or without
		// a CTabFolder widget are skipped.
		Collection<MPart> parts = service.getParts();
		for (MPart part : parts) {
			MElementContainer<MUIElement> parent = part.getParent();
			
			if (parent != null) {
				Object widget = parent.getWidget();
				if (widget instanceof CTabFolder) {
					CTabFolder tabFolder = (CTabFolder)widget;
					tabFolder.setDragDetect(false);					
                    // A tab height of 0 hides the tabs; dragging is disabled whether they are
                    // shown or hidden.
                    tabFolder.setTabHeight(visible?20:0);
					tabFolder.update();				
				}
			}
		}
	}
}
