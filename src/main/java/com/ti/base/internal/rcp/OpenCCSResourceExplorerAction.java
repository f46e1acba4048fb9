package com.ti.base.internal.rcp;

import com.ti.ccstudio.internal.resource.explorer.ResourceExplorerUtils;
import com.ti.ccstudio.internal.resource.explorer.liveactions.LiveAction;

import java.io.IOException;

import org.eclipse.core.runtime.IPath;

/**
 * Action to open Code Composer Studio.  This class is invoked as a context menu action in Resource Explorer
 * 
 */
public class OpenCCSResourceExplorerAction extends LiveAction {

    /* (non-Javadoc)
     * @see com.ti.ccstudio.internal.resource.explorer.liveactions.LiveAction#doRun()
     */
    @Override
    protected void doRun() {
        IPath ccsPath = ResourceExplorerUtils.getCCSPath();
        try {
            // fData[0] is passed to the new process as the startTIRex system property;
            // String.valueOf turns a null path into the text "null".
            Runtime.getRuntime().exec(new String[] { String.valueOf(ccsPath), "-vmargs", "-DstartTIRex=" + fData[0] });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see com.ti.ccstudio.internal.resource.explorer.liveactions.LiveAction#getArgCount()
     */
    @Override
    protected int getArgCount() {
        // Matches doRun, which reads only fData[0].
        return 1; // System Option
    }

}
