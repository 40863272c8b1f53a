/*
 * Checks that a tree whose server stops, or whose login is refused, shows a message node in place
 * of its folders instead of raising errors. It also checks that the tree loads normally again once
 * the server is back. The test builds its own server rather than sharing one, because it stops and
 * restarts it. Its steps must run in order, since the property and folder are captured while the
 * server is up and used after the stop.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import static org.junit.Assert.*;
import static testsupport.Nodes.*;

import com.sun.enterprise.tools.studio.j2ee.ManagementWrapper;
import com.sun.enterprise.tools.studio.j2ee.runtime.actions.RefreshAction;

import java.beans.PropertyEditor;
import java.util.Arrays;

import javax.enterprise.deploy.spi.DeploymentManager;

import org.junit.Test;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

import testsupport.RecordingDialogDisplayer;
import testsupport.Swing;
import testsupport.TestServer;

import standin.appserver.StandInDeploymentFactory;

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
        // Captured while the server runs and read only after the stop below.
        Node.Property<?> extra = property(child(resources, "jdbc/Shop"), "extraParams");

        // Same server and URL but a wrong password, so the connection is refused.
        DeploymentManager wrong = new StandInDeploymentFactory().getDeploymentManager(server.url(), "admin", "wrongpass");
        TargetServerNode refused = new TargetServerNode("refused", wrong, mapper.getManagement(wrong),
                mapper.getTargetJ2eeServer(wrong.getTargets()[0]), null);
        // The refused node's only child is a message that names the cause.
        assertEquals(Arrays.asList("The server refused the connection: wrong user name or password"), names(refused));

        server.server.stop();
        PropertyEditor editor = extra.getPropertyEditor();
        editor.setValue(extra.getValue());
        assertEquals("an open sheet's properties read after the stop are no pairs", "", editor.getAsText());
        RecordingDialogDisplayer.shown.clear();
        // Refreshing just the JDBC Resources folder turns the whole instance into one message
        // node, sets its short description, and shows no dialog.
        Swing.onEdt(() -> SystemAction.get(RefreshAction.class).createContextAwareInstance(Lookups.fixed(resources))
                .actionPerformed(null));
        assertEquals(Arrays.asList("The server is not running"), names(instance));
        assertEquals("The server is not running", instance.getShortDescription());
        assertTrue(RecordingDialogDisplayer.shown.isEmpty());

        server.server.start();
        // After the restart the instance itself is refreshed, and its folders load again.
        Swing.onEdt(() -> SystemAction.get(RefreshAction.class).createContextAwareInstance(Lookups.fixed(instance))
                .actionPerformed(null));
        assertEquals(Arrays.asList("jdbc/Shop"), names(child(child(instance, "JDBC"), "JDBC Resources")));
        server.server.stop();
    }
}
