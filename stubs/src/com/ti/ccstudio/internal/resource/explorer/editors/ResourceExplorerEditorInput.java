/*
 * Stand-in for the TI Resource Explorer plug-in: the input of the Resource Explorer editor, of
 * which there is one.
 */
package com.ti.ccstudio.internal.resource.explorer.editors;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class ResourceExplorerEditorInput implements IEditorInput {

    public boolean exists() {
        return false;
    }

    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    public String getName() {
        return "Resource Explorer";
    }

    public IPersistableElement getPersistable() {
        return null;
    }

    public String getToolTipText() {
        return getName();
    }

    public <T> T getAdapter(Class<T> adapter) {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ResourceExplorerEditorInput;
    }

    @Override
    public int hashCode() {
        return ResourceExplorerEditorInput.class.hashCode();
    }
}
