/*
 * Stand-in for the TI Resource Explorer editor: lists the web apps; "Open" opens the chosen one
 * through the contributed IWebAppDelegate, a button for each contributed LiveAction runs it on it.
 */
package com.ti.ccstudio.internal.resource.explorer.editors;

import com.ti.ccstudio.internal.resource.explorer.liveactions.LiveAction;
import com.ti.ccstudio.resource.explorer.IWebAppDelegate;
import com.ti.guicomposer.rcp.WebAppInitializer;

import java.util.Arrays;
import java.util.function.Consumer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;

public class ResourceExplorerEditor extends EditorPart {

    private List apps;

    public void init(IEditorSite site, IEditorInput input) {
        setSite(site);
        setInput(input);
        setPartName(input.getName());
    }

    public void createPartControl(Composite parent) {
        parent.setLayout(new GridLayout());
        apps = new List(parent, SWT.BORDER | SWT.SINGLE);
        apps.setLayoutData(new GridData(GridData.FILL_BOTH));
        String[] names = WebAppInitializer.webApps().toFile().list();
        if (names != null) {
            Arrays.sort(names);
            apps.setItems(names);
        }
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        try {
            for (IConfigurationElement element : registry
                    .getConfigurationElementsFor("com.ti.ccstudio.resource.explorer.webAppDelegate")) {
                IWebAppDelegate delegate = (IWebAppDelegate) element.createExecutableExtension("class");
                addButton(parent, "Open", app -> delegate.openApplicationViewer(app, app + "/"));
            }
            for (IConfigurationElement element : registry
                    .getConfigurationElementsFor("com.ti.ccstudio.resource.explorer.liveActions")) {
                LiveAction action = (LiveAction) element.createExecutableExtension("class");
                addButton(parent, element.getAttribute("name"), action::run);
            }
        } catch (CoreException e) {
            throw new IllegalStateException(e);
        }
    }

    private void addButton(Composite parent, String text, Consumer<String> onApp) {
        Button button = new Button(parent, SWT.PUSH);
        button.setText(text);
        button.addListener(SWT.Selection, event -> Arrays.stream(apps.getSelection()).forEach(onApp));
    }

    public void setFocus() {
        apps.setFocus();
    }

    public void doSave(IProgressMonitor monitor) {
    }

    public void doSaveAs() {
    }

    public boolean isDirty() {
        return false;
    }

    public boolean isSaveAsAllowed() {
        return false;
    }
}
