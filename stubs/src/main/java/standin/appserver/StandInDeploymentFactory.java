/*
 * Part of the application server stand-in (the real server cannot be had): its JSR-88 side. It
 * handles the deployer URIs the plug-in builds, deployer:Sun:S1AS::host:port, and gives a
 * deployment manager that reaches the stand-in server over JMX.
 */
package standin.appserver;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;

public class StandInDeploymentFactory implements DeploymentFactory {

    static final String URI_PREFIX = "deployer:Sun:S1AS::";

    public boolean handlesURI(String uri) {
        return uri != null && uri.startsWith(URI_PREFIX) && uri.lastIndexOf(':') > URI_PREFIX.length();
    }

    public DeploymentManager getDeploymentManager(String uri, String user, String password)
            throws DeploymentManagerCreationException {
        if (!handlesURI(uri)) {
            throw new DeploymentManagerCreationException("not a deployer URI of this server: " + uri);
        }
        String hostPort = uri.substring(URI_PREFIX.length());
        int colon = hostPort.lastIndexOf(':');
        try {
            return new StandInDeploymentManager(hostPort.substring(0, colon),
                    Integer.parseInt(hostPort.substring(colon + 1)), user, password);
        } catch (NumberFormatException e) {
            throw new DeploymentManagerCreationException("not a port: " + hostPort.substring(colon + 1));
        }
    }

    /**
     * Unlike the disconnected manager of JSR-88, which offers configuration only, this gives the
     * same full manager with null user and password, and it still tries to log in to the server
     * once its Management object is used.
     */
    public DeploymentManager getDisconnectedDeploymentManager(String uri) throws DeploymentManagerCreationException {
        return getDeploymentManager(uri, null, null);
    }

    public String getDisplayName() {
        return "Application Server";
    }

    public String getProductVersion() {
        return "8.0";
    }
}
