/*
 * Stand-in for the IDE's old server-registry plug-in API, which no registry serves: the factory
 * through which the IDE asks a plug-in for managed-object templates and for its driver-jar adder.
 * Called members only.
 */
package org.netbeans.modules.j2ee.deployment.plugins.api;

import javax.management.ObjectName;
import javax.management.j2ee.Management;

public abstract class PluginManagedObjectFactory {

    /** The template for creating objects like the one named, or null when there is none. */
    public abstract PluginManagedObjectTemplate getPluginManagedObjectTemplate(Management mgmt, ObjectName obj);

    public abstract PluginManagedJarAdder getPluginManagedJarAdder(Management mgmt, StartServer ss);
}
