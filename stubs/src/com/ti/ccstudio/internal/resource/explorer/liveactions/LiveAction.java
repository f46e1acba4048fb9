/*
 * Stand-in for the TI Resource Explorer plug-in: an action that the Resource Explorer runs on a
 * resource; contributed to com.ti.ccstudio.resource.explorer.liveActions.
 */
package com.ti.ccstudio.internal.resource.explorer.liveactions;

public abstract class LiveAction {

    /** the action's arguments */
    protected String[] fData;

    protected abstract void doRun();

    protected abstract int getArgCount();

    public void run(String... data) {
        fData = data;
        if (data.length >= getArgCount()) {
            doRun();
        }
    }
}
