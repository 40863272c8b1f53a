/*
 * Checks the plug-in's services against a running test server and the local file system. It covers
 * the factory's JDBC template, creating and reusing requested JDBC resources, failure against a
 * stopped server, copying driver jars into the install root's lib folder, and the log viewer that
 * tails a file into an output tab. Tests that start a TestServer stop it themselves.
 */
package com.sun.enterprise.tools.studio.j2ee;

import static org.junit.Assert.*;
import static testsupport.Nodes.*;

import com.sun.enterprise.tools.studio.j2ee.runtime.nodes.TargetServerNode;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanAttributeInfo;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import org.junit.Test;
import org.netbeans.modules.j2ee.deployment.devmodules.spi.RequestedJdbcResource;
import org.netbeans.modules.j2ee.deployment.plugins.api.PluginManagedJarAdder;
import org.netbeans.modules.j2ee.deployment.plugins.api.PluginManagedObjectTemplate;

import testsupport.Swing;
import testsupport.TestServer;

import standin.ide.OutputTabs;

public class PluginServicesTest {

    @Test
    public void factoryGivesAJdbcTemplateForJdbcResourcesOnly() throws Exception {
        ManagedObjectFactory factory = new ManagedObjectFactory();
        // A connection pool name gives no template, while a jdbc-resource name and a resources
        // name with j2eeType JDBCResource both do.
        assertNull(factory.getPluginManagedObjectTemplate(null,
                new ObjectName("ias:type=jdbc-connection-pool,category=config,name=p")));
        assertNotNull(factory.getPluginManagedObjectTemplate(null,
                new ObjectName("ias:type=jdbc-resource,category=config,jndi-name=j")));
        PluginManagedObjectTemplate template = factory.getPluginManagedObjectTemplate(null,
                new ObjectName("ias:type=resources,category=config,j2eeType=JDBCResource"));
        assertEquals("JDBCResource", template.getJ2eeType());
        List<String> names = new ArrayList<>();
        for (MBeanAttributeInfo info : template.getAttributes()) {
            names.add(info.getName());
        }
        // The order of the attribute list is part of what is fixed, not only the set of names.
        assertEquals(Arrays.asList("jndi_name", "datasource_classname", "is_connection_validation_required",
                "connection_validation_method", "validation_table_name", "url", "Password", "User"), names);
    }

    private static Map<String, Object> properties(Management mgmt, ObjectName pool) throws Exception {
        Map<String, Object> props = new HashMap<>();
        // getProperties is invoked with no parameters, and its AttributeList is flattened into a
        // name-to-value map so whole property sets can be compared with equals.
        for (Attribute a : ((AttributeList) mgmt.invoke(pool, "getProperties", null, null)).asList()) {
            props.put(a.getName(), a.getValue());
        }
        return props;
    }

    @Test
    public void requestedJdbcResourceIsCreatedOnceAndThenReused() throws Exception {
        TestServer server = new TestServer();
        try {
            DeploymentManager dm = server.deploymentManager();
            ManagementWrapper mapper = new ManagementWrapper();
            Management mgmt = mapper.getManagement(dm);
            TargetServerNode instance = new TargetServerNode("test", dm, mgmt, mapper.getTargetJ2eeServer(dm.getTargets()[0]), null);
            // This same node object is checked again after the creation, so the test shows it
            // follows the server rather than needing to be fetched anew.
            org.openide.nodes.Node resources = child(child(instance, "JDBC"), "JDBC Resources");
            assertEquals(Arrays.asList("jdbc/Shop"), names(resources));

            PluginManagedObjectTemplate template = new ManagedObjectFactory().getPluginManagedObjectTemplate(mgmt,
                    new ObjectName("ias:type=resources,category=config,j2eeType=JDBCResource"));
            RequestedJdbcResource request = new RequestedJdbcResource("jdbc/Orders", "org.h2.Driver",
                    "jdbc:h2:mem:orders", "sa", "secret", "DUAL");
            template.create(request);
            assertEquals("jdbc/Orders", request.getJndiName());

            ObjectName config = new ObjectName("ias:type=resources,category=config");
            ObjectName[] pools = (ObjectName[]) mgmt.invoke(config, "getJdbcConnectionPool", null, null);
            // The count is taken after one creation; the second request with the same settings
            // must leave it unchanged at three.
            assertEquals(3, pools.length);
            // The created resource is looked up under the com.sun.appserv domain, though the
            // template was asked for under ias, and its pool_name attribute leads to the pool.
            ObjectName resource = new ObjectName("com.sun.appserv:type=jdbc-resource,category=config,jndi-name=jdbc/Orders");
            ObjectName pool = new ObjectName("com.sun.appserv:type=jdbc-connection-pool,category=config,name="
                    + mgmt.getAttribute(resource, "pool_name"));
            // The requested driver class does not become the pool's datasource class but goes into
            // its properties as driverClassName. The validation table given in the request goes
            // with the table validation method.
            assertEquals("com.sun.sql.datasource.DriverAdapter", mgmt.getAttribute(pool, "datasource_classname"));
            assertEquals("table", mgmt.getAttribute(pool, "connection_validation_method"));
            Map<String, Object> expected = new HashMap<>();
            expected.put("url", "jdbc:h2:mem:orders");
            expected.put("User", "sa");
            expected.put("Password", "secret");
            expected.put("driverClassName", "org.h2.Driver");
            assertEquals(expected, properties(mgmt, pool));
            assertEquals(Arrays.asList("jdbc/Orders", "jdbc/Shop"), names(resources));

            RequestedJdbcResource again = new RequestedJdbcResource("jdbc/OrdersToo", "org.h2.Driver",
                    "jdbc:h2:mem:orders", "sa", "secret", "DUAL");
            template.create(again);
            // A request with the same driver, URL, user and password gets the existing resource:
            // its JNDI name is replaced by jdbc/Orders, and no pool or resource is added.
            assertEquals("jdbc/Orders", again.getJndiName());
            assertEquals(3, ((ObjectName[]) mgmt.invoke(config, "getJdbcConnectionPool", null, null)).length);
            assertEquals(2, ((ObjectName[]) mgmt.invoke(config, "getJdbcResource", null, null)).length);

            // With a null password, the pool gets no Password property at all rather than an empty
            // one.
            template.create(new RequestedJdbcResource("jdbc/Ledger", "org.h2.Driver", "jdbc:h2:mem:ledger", "sa", null, ""));
            ObjectName ledger = new ObjectName("com.sun.appserv:type=jdbc-resource,category=config,jndi-name=jdbc/Ledger");
            assertFalse(properties(mgmt, new ObjectName("com.sun.appserv:type=jdbc-connection-pool,category=config,name="
                    + mgmt.getAttribute(ledger, "pool_name"))).containsKey("Password"));
        } finally {
            server.server.stop();
        }
    }

    @Test
    public void aResourceTheServerCannotCreateFailsTheRequest() throws Exception {
        TestServer server = new TestServer();
        DeploymentManager dm = server.deploymentManager();
        PluginManagedObjectTemplate template = new ManagedObjectFactory().getPluginManagedObjectTemplate(
                new ManagementWrapper().getManagement(dm), new ObjectName("ias:type=resources,category=config,j2eeType=JDBCResource"));
        // The template is obtained while the server runs, so only create meets the stopped server,
        // and the failure surfaces as RemoteException.
        server.server.stop();
        try {
            template.create(new RequestedJdbcResource("jdbc/Orders", "org.h2.Driver", "jdbc:h2:mem:orders", "sa", "secret", ""));
            fail("created on a stopped server");
        } catch (RemoteException expected) {
        }
    }

    @Test
    public void jarAdderCopiesDriversAndMarksTheServerForRestart() throws Exception {
        File root = Files.createTempDirectory("installRoot").toFile();
        File lib = new File(root, "lib");
        lib.mkdir();
        // The jar adder is given no install root here, so it relies on this property, which stays
        // set for the rest of the JVM run.
        System.setProperty("com.sun.aas.installRoot", root.getPath());
        File jars = Files.createTempDirectory("jars").toFile();
        File driver = new File(jars, "driver.jar");
        File client = new File(jars, "pbclient.jar");
        File present = new File(jars, "present.jar");
        for (File f : new File[] {driver, client, present}) {
            Files.write(f.toPath(), f.getName().getBytes());
        }
        Files.write(new File(lib, "present.jar").toPath(), "old".getBytes());
        File missing = new File(jars, "missing.jar");

        StartSunServer start = new StartSunServer();
        PluginManagedJarAdder adder = new ManagedObjectFactory().getPluginManagedJarAdder(null, start);
        // Of the four files, only the one that does not exist comes back as not added.
        // pbclient.jar counts as handled although it is never copied, and present.jar keeps its
        // old content.
        assertArrayEquals(new File[] {missing}, adder.add(new File[] {driver, client, present, missing}));
        assertArrayEquals("driver.jar".getBytes(), Files.readAllBytes(new File(lib, "driver.jar").toPath()));
        assertFalse(new File(lib, "pbclient.jar").exists());
        assertArrayEquals("old".getBytes(), Files.readAllBytes(new File(lib, "present.jar").toPath()));
        // Copying at least one new jar marks the server for restart; the second run copies nothing
        // and leaves the flag off.
        assertTrue(start.needsRestart());

        StartSunServer unchanged = new StartSunServer();
        assertArrayEquals(new File[0], new ManagedObjectFactory().getPluginManagedJarAdder(null, unchanged)
                .add(new File[] {present, missing}));
        assertFalse(unchanged.needsRestart());
    }

    @Test
    public void logViewerShowsTheLogAndFollowsIt() throws Exception {
        File log = File.createTempFile("server", ".log");
        Files.write(log.toPath(), "Starting\n\nStarted\n".getBytes("UTF-8"));
        new LogViewerSupport(log, "server.log").showLogViewer();
        OutputTabs.Tab tab = OutputTabs.tabs.get(OutputTabs.tabs.size() - 1);
        // The blank line in the log does not appear as a line in the tab.
        awaitLines(tab, Arrays.asList("Starting", "Started"));
        // Appending after the viewer has started checks that it follows the file rather than
        // reading it once.
        try (FileWriter w = new FileWriter(log, true)) {
            w.write("Deployed shop\n");
        }
        awaitLines(tab, Arrays.asList("Starting", "Started", "Deployed shop"));
        Swing.onEdt(() -> OutputTabs.window.close());
        // Polls up to 300 times at 100 ms, about 30 seconds, for the tail to notice the window
        // closed.
        for (int i = 0; i < 300 && !tab.closed; i++) {
            Thread.sleep(100);
        }
        assertTrue("the tail stops once the output window is closed", tab.closed);
    }

    private static void awaitLines(OutputTabs.Tab tab, List<String> expected) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            // tab.lines is locked while it is compared because another thread appends to it; the
            // final assertEquals only reports the difference.
            synchronized (tab.lines) {
                if (tab.lines.equals(expected)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        assertEquals(expected, tab.lines);
    }
}
