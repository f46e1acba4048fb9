/*
 * Stand-in for the GUI Composer runtime's web app initializer: serves the web apps of the folder
 * named by the system property WEB_APPS_PROP over HTTP, with a Python http.server for each
 * opened web app, and points the browser at it.
 */
package com.ti.guicomposer.rcp;

import com.ti.base.rcp.IWebAppInitializer;
import com.ti.browser.ITIBrowser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Shell;

public class WebAppInitializer implements IWebAppInitializer {

    public static final String WEB_APPS_PROP = "gc.webApps";

    private final Map<String, Process> servers = new HashMap<>();

    public static Path webApps() {
        return Paths.get(System.getProperty(WEB_APPS_PROP, "webapps")).toAbsolutePath();
    }

    // the browser engine is there when an SWT Browser can be made
    public boolean isXULRunnerAvaliable() {
        Shell shell = new Shell();
        try {
            new Browser(shell, SWT.NONE);
            return true;
        } catch (SWTError e) {
            return false;
        } finally {
            shell.dispose();
        }
    }

    // this stand-in has no Chrome browser plug-in
    public boolean hasChromeBrowserPlugin() {
        return false;
    }

    public String getXULRunnerErrorURI() {
        return "data:text/html,<h1>No browser engine: install WebKitGTK</h1>";
    }

    public void initTiRexWebapp(ITIBrowser tiBrowser, String uri) {
        serve(tiBrowser, uri, webApps());
    }

    // a GC app given by "gc.webApp" is served from its own folder
    public void initStandaloneWebapp(ITIBrowser tiBrowser, String uri) {
        serve(tiBrowser, uri, webApps().resolve(System.getProperty("gc.webApp")));
    }

    public void deinitWebapp(String uri) {
        Process server = servers.remove(uri);
        if (server != null) {
            server.destroy();
            server.onExit().join();
        }
    }

    // a server in a process of its own, which ends with this one: the browser engine's processes
    // would keep a socket of this one open
    private void serve(ITIBrowser tiBrowser, String uri, Path root) {
        String address = System.getProperty("allowRemoteConnections") != null ? "0.0.0.0" : "127.0.0.1";
        try {
            Process server = new ProcessBuilder("setpriv", "--pdeathsig", "TERM", "python3", "-u", "-m", "http.server",
                    "-b", address, "-d", root.toString(), "0").redirectError(Redirect.DISCARD).start();
            // it prints "Serving HTTP on <address> port <port> ..."
            String[] serving = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().split(" ");
            servers.put(uri, server);
            tiBrowser.setUrl("http://localhost:" + serving[5] + "/" + uri);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
