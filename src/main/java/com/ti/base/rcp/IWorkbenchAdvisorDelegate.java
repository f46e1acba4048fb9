/*
 * Declares hooks supplying the window title, resource explorer support, and opening an editor on a
 * page.
 */
package com.ti.base.rcp;

import org.eclipse.ui.IWorkbenchPage;

public interface IWorkbenchAdvisorDelegate {

	public String getWindowTitle();

	public boolean supportsResourceExplorer();

	public void openEditor(IWorkbenchPage page);
}
