/*
 * Stand-in for the IDE's old server-registry plug-in API, which no registry serves: a plug-in's
 * adder of jars, such as JDBC drivers, to the server. Called members only.
 */
package org.netbeans.modules.j2ee.deployment.plugins.api;

import java.io.File;

import javax.management.j2ee.Management;

public abstract class PluginManagedJarAdder {

    private final StartServer startServer;

    protected PluginManagedJarAdder(PluginManagedObjectFactory factory, Management mgmt, StartServer startServer) {
        this.startServer = startServer;
    }

    protected StartServer getStartServer() {
        return startServer;
    }

    /** Adds the jars to the server; returns those that could not be added. */
    public abstract File[] add(File[] jars);
}
