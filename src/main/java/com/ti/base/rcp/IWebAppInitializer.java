/*
 * Declares checks for browser runtime support, and setup or teardown of a web app, keyed by its
 * URI.
 */
package com.ti.base.rcp;

import com.ti.browser.ITIBrowser;

public interface IWebAppInitializer {
	
	public boolean isXULRunnerAvaliable();
	public boolean hasChromeBrowserPlugin();
	
	public String getXULRunnerErrorURI();
	
	public void initTiRexWebapp(ITIBrowser tiBrowser,String uri);
	public void initStandaloneWebapp(ITIBrowser tiBrowser,String uri);
	
	public void deinitWebapp(String uri);

}
