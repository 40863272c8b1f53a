package com.sun.enterprise.tools.studio.j2ee;

import com.sun.enterprise.tools.share.SunDeploymentManagerInterface;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import org.netbeans.modules.j2ee.deployment.plugins.api.ManagementMapper;

/**
 * Wrapper used to get the Management object from the deployment manager.
 * It also provides the object name used to locate the J2EE server.
 *
 */
public class ManagementWrapper implements ManagementMapper {
    /**
     * Pattern name: the trailing wildcard matches the J2EE server named "server" whatever other
     * key properties it carries.
     */
    String OBJ_J2EESERVER = 
            "com.sun.appserv:j2eeType=J2EEServer,name=server,*";

    /**
     * Return the Management object for the deployment target.
     *
     * @param deploymentManager the deploymentManager instance that is being configured
     * @return the Management object or null.
     */
    public Management getManagement(DeploymentManager deploymentManager) {
        // Create the management object.
        SunDeploymentManagerInterface sdm = 
            (SunDeploymentManagerInterface)deploymentManager;
        // The cast fails with ClassCastException for any other deployment manager type. The result
        // is returned as provided, possibly null.
        return sdm.getManagement();
    }
    
    
     /**
      * Returns an object name based on the target provided.
      *
      * @param target
      * @return The target resolve ObjectName
      */
     public ObjectName getTargetJ2eeServer(Target target) {
         // The target is not consulted, so every target resolves to the same pattern. The result
         // is null only if the constant fails to parse.
         ObjectName targetResolver = null;
         try {
             targetResolver = new ObjectName(OBJ_J2EESERVER);
         } catch (Exception ex) {
             System.out.println("Unable to create object Name for J2EE server");
         }
         return targetResolver;
     }
}
