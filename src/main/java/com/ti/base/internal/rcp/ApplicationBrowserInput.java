/*
 * Identifies a web app opened in a browser editor by its name and URL. The workbench compares
 * inputs with equals when it opens an editor, so asking to open the same app again finds the
 * editor that is already open rather than adding a second one.
 */
package com.ti.base.internal.rcp;

import java.util.Objects;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input of the ApplicationBrowserEditor: the web app's name and URL, and
 * whether the web app initializer starts a web server for it.
 */
public class ApplicationBrowserInput implements IEditorInput {

    final String appName;
    final String url;
    /**
     * startWebServer is left out of equals and hashCode, so two inputs that differ only in this
     * flag count as the same editor.
     */
    final boolean startWebServer;

    public ApplicationBrowserInput(String appName, String url, boolean startWebServer) {
        this.appName = appName;
        this.url = url;
        this.startWebServer = startWebServer;
    }

    public boolean exists() {
        // Returning false, together with the null from getPersistable, keeps this input out of the
        // recently used list and out of the saved workbench state.
        return false;
    }

    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    public String getName() {
        return appName;
    }

    public IPersistableElement getPersistable() {
        return null;
    }

    public String getToolTipText() {
        return url;
    }

    public <T> T getAdapter(Class<T> adapter) {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ApplicationBrowserInput)) {
            return false;
        }
        ApplicationBrowserInput other = (ApplicationBrowserInput) obj;
        return Objects.equals(appName, other.appName) && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appName, url);
    }
}
