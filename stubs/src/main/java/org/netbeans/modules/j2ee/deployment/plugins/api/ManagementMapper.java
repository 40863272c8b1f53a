/*
 * Stand-in for the IDE's old server-registry plug-in API, which no registry serves: through it
 * the IDE asks a plug-in for the JSR-77 Management object of a deployment manager and the object
 * name of a target's J2EE server. Called members only.
 */
package org.netbeans.modules.j2ee.deployment.plugins.api;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

public interface ManagementMapper {

    Management getManagement(DeploymentManager deploymentManager);

    ObjectName getTargetJ2eeServer(Target target);
}
