/*
 * Stand-in for the IDE's old server-registry API, which no registry serves: a resource a project
 * asks the server for. Called members only.
 */
package org.netbeans.modules.j2ee.deployment.devmodules.spi;

public interface RequestedResource {

    /** The name the project gave the resource. */
    String getResourceName();
}
