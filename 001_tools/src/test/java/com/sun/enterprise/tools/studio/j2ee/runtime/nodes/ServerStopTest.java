package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import static org.junit.Assert.*;
import static testsupport.Nodes.*;

import com.sun.enterprise.tools.studio.j2ee.ManagementWrapper;
import com.sun.enterprise.tools.studio.j2ee.runtime.actions.RefreshAction;

import java.util.Arrays;

import javax.enterprise.deploy.spi.DeploymentManager;

import org.junit.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

import testsupport.RecordingDialogDisplayer;
import testsupport.Swing;
import testsupport.TestServer;

public class ServerStopTest {

    @Test
    public void foldersSayTheServerStoppedInsteadOfFailing() throws Exception {
        TestServer server = new TestServer();
        DeploymentManager dm = server.deploymentManager();
        ManagementWrapper mapper = new ManagementWrapper();
        TargetServerNode instance = new TargetServerNode("test", dm, mapper.getManagement(dm),
                mapper.getTargetJ2eeServer(dm.getTargets()[0]), null);
        Node resources = child(child(instance, "JDBC"), "JDBC Resources");
        assertEquals(Arrays.asList("jdbc/Shop"), names(resources));

        server.server.stop();
        RecordingDialogDisplayer.shown.clear();
        Swing.onEdt(() -> SystemAction.get(RefreshAction.class).createContextAwareInstance(Lookups.fixed(resources))
                .actionPerformed(null));
        assertEquals(Arrays.asList("The server is not running"), names(instance));
        assertEquals("The server is not running", instance.getShortDescription());
        assertTrue(RecordingDialogDisplayer.shown.isEmpty());

        server.server.start();
        Swing.onEdt(() -> SystemAction.get(RefreshAction.class).createContextAwareInstance(Lookups.fixed(instance))
                .actionPerformed(null));
        assertEquals(Arrays.asList("jdbc/Shop"), names(child(child(instance, "JDBC"), "JDBC Resources")));
        server.server.stop();
    }
}
