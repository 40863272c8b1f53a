/*
 * Starts an AppServer for one test. The constructor picks a free port, writes a copy of the
 * example domain file with its port attribute replaced by that port, and starts the server on the
 * copy. url and deploymentManager then reach that server as the admin user.
 */
package testsupport;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.enterprise.deploy.spi.DeploymentManager;

import standin.appserver.AppServer;
import standin.appserver.StandInDeploymentFactory;

/**
 * Runs the application server stand-in for a test on a free loopback port, filled from the
 * example domain file.
 */
public final class TestServer {

    public final AppServer server;
    public final File domainXml;
    public final int port;

    public TestServer() throws Exception {
        // Port 0 asks the system for a free port; the socket is closed before the server binds to
        // it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The example domain file's path is relative, so it is resolved against the working
        // directory.
        String xml = new String(Files.readAllBytes(Paths.get("examples/appserver/domains/domain1/config/domain.xml")),
                StandardCharsets.UTF_8).replace("port=\"4848\"", "port=\"" + port + "\"");
        domainXml = File.createTempFile("domain", ".xml");
        Files.write(domainXml.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        server = new AppServer(domainXml);
        server.start();
    }

    public String url() {
        return "deployer:Sun:S1AS::localhost:" + port;
    }

    public DeploymentManager deploymentManager() throws Exception {
        return new StandInDeploymentFactory().getDeploymentManager(url(), "admin", "adminadmin");
    }
}
