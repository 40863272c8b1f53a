/*
 * Keeps one restart flag that callers set and needsRestart reports. Nothing here clears it, so it
 * stays true until setNeedsRestart(false) is called.
 */
package com.sun.enterprise.tools.studio.j2ee;

import org.netbeans.modules.j2ee.deployment.plugins.api.StartServer;

/**
 * The plug-in's StartServer: it remembers when a change made to the server, such as a driver jar
 * added to its lib folder, takes effect only after the server restarts.
 */
public class StartSunServer extends StartServer {

    private boolean needsRestart;

    public void setNeedsRestart(boolean needsRestart) {
        this.needsRestart = needsRestart;
    }

    public boolean needsRestart() {
        return needsRestart;
    }
}
