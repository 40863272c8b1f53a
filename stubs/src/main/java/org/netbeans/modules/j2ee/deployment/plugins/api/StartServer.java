/*
 * Stand-in for the IDE's old server-registry plug-in API, which no registry serves: the
 * plug-in's part in starting a server instance, which the IDE holds. Called members only.
 */
package org.netbeans.modules.j2ee.deployment.plugins.api;

public abstract class StartServer {

    /** Whether the server must be restarted before changes made to it take effect. */
    public abstract boolean needsRestart();
}
