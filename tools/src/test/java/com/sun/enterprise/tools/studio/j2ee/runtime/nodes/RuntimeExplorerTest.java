/*
 * Drives the runtime explorer's node tree against one running AppServer and checks each node
 * against what the server's management interface reports. One server, one management connection
 * and one TargetServerNode are built in startServer and shared by every test. Whatever a test
 * changes on the server, such as a disabled module or a deleted pool, stays for the tests that run
 * after it. Tests walk the tree by display names through folder and child, which wait for
 * background loading. They then compare sorted child names, or run node actions and read the
 * result back through mgmt. Dialogs go to RecordingDialogDisplayer, whose record and answer are
 * reset before each test.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import static org.junit.Assert.*;
import static testsupport.Nodes.*;

import com.sun.enterprise.tools.share.NameValuePair;
import com.sun.enterprise.tools.studio.j2ee.ManagementWrapper;
import com.sun.enterprise.tools.studio.j2ee.runtime.actions.RefreshAction;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.ServerException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.management.j2ee.Management;
import javax.swing.Action;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.modules.j2ee.deployment.plugins.api.NodeTemplate;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

import testsupport.RecordingDialogDisplayer;
import testsupport.Swing;
import testsupport.TestServer;

import standin.ide.IdeMain;

public class RuntimeExplorerTest {

    private static TestServer server;
    private static DeploymentManager dm;
    private static Management mgmt;
    private static ObjectName target;
    private static TargetServerNode instance;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestServer();
        Swing.onEdt(() -> IdeMain.createMainWindow()); // the IDE's property editors
        dm = server.deploymentManager();
        ManagementWrapper mapper = new ManagementWrapper();
        // The management connection and the server's J2EEServer name both come from the same
        // deployment manager, through its first target.
        mgmt = mapper.getManagement(dm);
        target = mapper.getTargetJ2eeServer(dm.getTargets()[0]);
        // The template folder has no object name of its own, and its two children select objects
        // by j2eeType; templateFoldersListTheirObjects checks what the folder then lists.
        instance = new TargetServerNode("test", dm, mgmt, target,
                new NodeTemplate[] {template("Managed Objects", null,
                    template("Data Sources", "j2eeType=JDBCResource"), template("Web", "j2eeType=WebModule"))});
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.server.stop();
    }

    @Before
    public void clearDialogs() {
        // shown and answer are static in RecordingDialogDisplayer, so without this reset a test
        // would see dialogs recorded by an earlier test and get the answer an earlier test chose.
        RecordingDialogDisplayer.shown.clear();
        RecordingDialogDisplayer.answer = NotifyDescriptor.OK_OPTION;
    }

    private static Node folder(String... path) throws Exception {
        return folder(instance, path);
    }

    /**
     * Walks down one display name per step. Each step goes through child, which waits for the
     * folder to finish loading and fails with the folder's current names when a step is missing.
     * With no names it returns node itself.
     */
    private static Node folder(Node node, String... path) throws Exception {
        for (String name : path) {
            node = child(node, name);
        }
        return node;
    }

    private static Object attribute(String name, String attribute) throws Exception {
        return mgmt.getAttribute(new ObjectName(name), attribute);
    }

    /**
     * Finds a context action by its Action.NAME. The null check skips separator entries in the
     * action array, and the result is null when no action matches, which tests use to assert that
     * an action is not offered.
     */
    private static Action action(Node node, String name) {
        return Arrays.stream(node.getActions(true)).filter(a -> a != null && name.equals(a.getValue(Action.NAME)))
                .findFirst().orElse(null);
    }

    @Test
    public void instanceShowsItsFoldersAndTheDeployedModules() throws Exception {
        // names sorts its result, so every expected list is in alphabetical order rather than
        // display order.
        assertEquals(Arrays.asList("Applications", "Connectors", "JDBC", "JMS", "JNDI",
                "JVM", "JavaMail Sessions", "Managed Objects", "Persistence Managers"), names(instance));
        assertEquals(Arrays.asList("App Client Modules", "Connector Modules", "EJB Modules",
                "Enterprise Applications", "Web Applications"), names(folder("Applications")));
        assertEquals(Arrays.asList("/hello", "archive"), names(folder("Applications", "Web Applications")));
        assertEquals(Arrays.asList("jmsra"), names(folder("Applications", "Connector Modules")));
        assertEquals(Arrays.asList("shop-client"), names(folder("Applications", "App Client Modules")));
        Node shop = folder("Applications", "Enterprise Applications", "shop");
        assertEquals(Arrays.asList("/shop", "shop-ejb"), names(shop));
        assertEquals(Arrays.asList("CartBean", "CatalogBean"), names(child(shop, "shop-ejb")));
        assertEquals(Arrays.asList("HelloServlet"), names(folder("Applications", "Web Applications", "/hello")));
        // Loading the whole tree must not have raised any dialog.
        assertTrue(RecordingDialogDisplayer.shown.isEmpty());
    }

    @Test
    public void eachInstanceListsTheModulesOfItsOwnServer() throws Exception {
        TargetServerNode first = new TargetServerNode("first", dm, mgmt, target, null);
        // This second node targets a J2EEServer named other; building it must not change what the
        // first node, built for the real target, lists.
        new TargetServerNode("other", dm, mgmt, new ObjectName("com.sun.appserv:j2eeType=J2EEServer,name=other"), null);
        assertEquals(Arrays.asList("/hello", "archive"), names(folder(first, "Applications", "Web Applications")));
    }

    @Test
    public void aServerErrorWhileListingReloadsTheFolderOnceThenIsReported() throws Exception {
        AtomicInteger failures = new AtomicInteger();
        // Proxy over the real mgmt whose queryNames calls fail while the counter is positive.
        // getAndDecrement reads the counter and then lowers it, so set(1) makes exactly one query
        // fail: 1 passes the test and the counter drops to 0, then the next call sees 0 and goes
        // through. set(Integer.MAX_VALUE) makes every query fail. The counter starts at 0, so the
        // queries made while the node is built all pass.
        Management failingMgmt = (Management) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Management.class}, (proxy, method, args) -> {
                    if (method.getName().equals("queryNames") && failures.getAndDecrement() > 0) {
                        // ServerException is a RemoteException, which the Management methods
                        // declare, so the proxy hands it to the caller as it is.
                        throw new ServerException("the query failed");
                    }
                    try {
                        // Every other call goes to the real connection. Unwrapping
                        // InvocationTargetException gives the node the exception the real call
                        // threw, not the reflection wrapper.
                        return method.invoke(mgmt, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        List<Throwable> reported = new CopyOnWriteArrayList<>();
        // Collects every log record that carries a ServerException. It sits on the root logger so
        // records from any logger reach it, and the finally block removes it so that later tests
        // are not affected.
        Handler log = new Handler() {
            public void publish(LogRecord record) {
                if (record.getThrown() instanceof ServerException) {
                    reported.add(record.getThrown());
                }
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger.getLogger("").addHandler(log);
        try {
            Node failingInstance = new TargetServerNode("failing", dm, failingMgmt, target, null);
            // Armed only after construction, so the single failure hits the first query made while
            // walking the tree.
            failures.set(1);
            Node mail = child(failingInstance, "JavaMail Sessions");
            // Waits up to 100 × 50 ms = 5 s, because the folder first shows no children and fills
            // only after its reload.
            for (int i = 0; i < 100 && names(mail).isEmpty(); i++) {
                Thread.sleep(50); // the reload replaces the folder's children
            }
            assertEquals("one reload shows the folder", Arrays.asList("mail/Orders"), names(mail));
            // The one failure was absorbed by the reload, so no ServerException was logged.
            assertTrue(reported.isEmpty());
            // From here on every query fails, so each folder's reload fails as well; the folder
            // must stay empty and the failure must end up in the log.
            failures.set(Integer.MAX_VALUE);
            for (String[] path : new String[][] {{"Applications", "Web Applications"}, {"JDBC", "JDBC Resources"},
                    {"Connectors", "Connector Resources"}, {"JMS", "Connection Factories"}, {"JNDI", "Custom Resources"},
                    {"Persistence Managers"}}) {
                // Cleared for each path, so the checks below see only the failure logged for this
                // folder.
                reported.clear();
                Node folder = folder(failingInstance, path);
                assertEquals(Arrays.asList(), names(folder));
                for (int i = 0; i < 100 && reported.isEmpty(); i++) {
                    Thread.sleep(50);
                }
                assertFalse(Arrays.toString(path), reported.isEmpty());
                // The logged exception is the proxy's own, not a wrapper around it.
                assertEquals("the query failed", reported.get(0).getMessage());
            }
        } finally {
            Logger.getLogger("").removeHandler(log);
        }
    }

    @Test
    public void resourceFoldersListTheResourcesOfEachKind() throws Exception {
        assertEquals(Arrays.asList("jdbc/Shop"), names(folder("JDBC", "JDBC Resources")));
        // ArchivePool is deleted by resourcesAreDeletedAndAPoolOnlyOnceConfirmed on the shared
        // server, so only ShopPool is required here.
        assertTrue(names(folder("JDBC", "Connection Pools")).contains("ShopPool"));
        // The JMS connection factory and queue are listed both under Connectors and under JMS.
        assertEquals(Arrays.asList("eis/Ledger", "jms/OrderFactory"), names(folder("Connectors", "Connector Resources")));
        assertEquals(Arrays.asList("eisPool", "jmsPool"), names(folder("Connectors", "Connector Connection Pools")));
        assertEquals(Arrays.asList("eis/Audit", "jms/OrderQueue"), names(folder("Connectors", "Admin Object Resources")));
        assertEquals(Arrays.asList("jms/OrderFactory"), names(folder("JMS", "Connection Factories")));
        assertEquals(Arrays.asList("jms/OrderQueue"), names(folder("JMS", "Destination Resources")));
        assertEquals(Arrays.asList("custom/Settings"), names(folder("JNDI", "Custom Resources")));
        assertEquals(Arrays.asList("ext/Directory"), names(folder("JNDI", "External Resources")));
        assertEquals(Arrays.asList("pmf/Shop"), names(folder("Persistence Managers")));
        assertEquals(Arrays.asList("mail/Orders"), names(folder("JavaMail Sessions")));
    }

    @Test
    public void propertySheetShowsAttributesAndWritesEditsToTheServer() throws Exception {
        Node mail = folder("JavaMail Sessions", "mail/Orders");
        Node.Property<?> host = property(mail, "host");
        assertEquals("smtp.example.com", host.getValue());
        ((Node.Property<Object>) host).setValue("mail.example.org");
        String name = "com.sun.appserv:type=mail-resource,category=config,jndi-name=mail/Orders";
        assertEquals("mail.example.org", attribute(name, "host"));
        // The resource's jndi-name key is read-only on the sheet.
        assertFalse(property(mail, "jndi-name").canWrite());

        // A change made on the server rather than through the sheet reaches the sheet only after a
        // delay, so the loop below polls for up to 5 s.
        mgmt.setAttribute(new ObjectName(name), new Attribute("from", "shop@example.org"));
        for (int i = 0; i < 100 && !"shop@example.org".equals(property(mail, "from").getValue()); i++) {
            Thread.sleep(50);
        }
        assertEquals("a change on the server shows on the sheet", "shop@example.org", property(mail, "from").getValue());

        Node module = folder("Applications", "Web Applications", "/hello");
        // The module's identity is read-only, while its context root can be edited.
        assertFalse(property(module, "iD").canWrite());
        assertEquals("/hello", property(module, "context-root").getValue());
        assertTrue(property(module, "context-root").canWrite());
    }

    @Test
    public void extraPropertiesAreAddedChangedAndRemoved() throws Exception {
        Node pool = folder("JDBC", "Connection Pools", "ShopPool");
        // extraParams holds the pool's extra properties as a NameValuePair array; setting a new
        // array makes the server's properties match it exactly.
        Node.Property<Object> extra = (Node.Property<Object>) property(pool, "extraParams");
        NameValuePair[] pairs = (NameValuePair[]) extra.getValue();
        assertEquals(3, pairs.length);
        pairs[0].setParamValue("db.example.org");
        NameValuePair user = new NameValuePair();
        user.setParamName("user");
        user.setParamValue("shop");
        // The new array keeps pair 0 with a changed value, drops pair 1, keeps pair 2 and adds
        // user. The expected map below shows that pairs 0 and 2 are serverName and databaseName,
        // and that the dropped pair is gone from the server.
        extra.setValue(new NameValuePair[] {pairs[0], pairs[2], user});

        // getProperties returns the pool's properties as an AttributeList, which is turned into a
        // map so that the comparison ignores order.
        AttributeList onServer = (AttributeList) mgmt.invoke(
                new ObjectName("com.sun.appserv:type=jdbc-connection-pool,category=config,name=ShopPool"), "getProperties", null, null);
        Map<String, Object> props = new HashMap<>();
        for (Attribute a : onServer.asList()) {
            props.put(a.getName(), a.getValue());
        }
        Map<String, Object> expected = new HashMap<>();
        expected.put("serverName", "db.example.org");
        expected.put("databaseName", "shop");
        expected.put("user", "shop");
        assertEquals(expected, props);
    }

    @Test
    public void jmsFactoryPropertiesAreThoseOfItsPool() throws Exception {
        Node factory = folder("JMS", "Connection Factories", "jms/OrderFactory");
        NameValuePair[] pairs = (NameValuePair[]) property(factory, "extraParams").getValue();
        // The factory's extraParams come from its pool, and a pair's toString has the form
        // name=value.
        assertEquals("AddressList=localhost:7676", pairs[0].toString());
    }

    @Test
    public void moduleActionsChangeTheServerAndTheFolderReloads() throws Exception {
        Node folder = folder("Applications", "EJB Modules");
        Node billing = child(folder, "billing");
        // The module's MBean name. Its enabled attribute is a string, so the checks compare with
        // "true" and "false".
        String name = "com.sun.appserv:j2eeType=EJBModule,name=billing,J2EEApplication=null,J2EEServer=server";
        // An enabled module offers Disable but not Enable.
        assertNull(action(billing, "Enable"));
        action(billing, "Disable").actionPerformed(null);
        assertEquals("false", attribute(name, "enabled"));
        // Looked up again after each action, because the folder reloads its children.
        billing = child(folder, "billing");
        action(billing, "Enable").actionPerformed(null);
        assertEquals("true", attribute(name, "enabled"));

        billing = child(folder, "billing");
        action(billing, "Restart").actionPerformed(null);
        // After a restart, the module's children are listed again from the server.
        assertEquals(Arrays.asList("InvoiceBean", "PaymentListener"), names(child(folder, "billing")));

        action(child(folder, "billing"), "Undeploy").actionPerformed(null);
        // Undeploy empties the folder and unregisters the module's MBean, and, unlike deleting a
        // pool, asks for no confirmation.
        assertEquals(Arrays.asList(), names(folder));
        assertFalse(mgmt.isRegistered(new ObjectName(name)));
        assertTrue(RecordingDialogDisplayer.shown.isEmpty());
    }

    @Test
    public void resourcesAreDeletedAndAPoolOnlyOnceConfirmed() throws Exception {
        Node pools = folder("JDBC", "Connection Pools");
        // With Cancel as the answer the pool survives, and the dialog that was shown is a warning.
        RecordingDialogDisplayer.answer = NotifyDescriptor.CANCEL_OPTION;
        action(child(pools, "ArchivePool"), "Delete").actionPerformed(null);
        assertEquals(NotifyDescriptor.WARNING_MESSAGE, RecordingDialogDisplayer.last().getMessageType());
        assertEquals(Arrays.asList("ArchivePool", "ShopPool"), names(pools));

        RecordingDialogDisplayer.answer = NotifyDescriptor.OK_OPTION;
        // Once confirmed, the pool is deleted and only ShopPool remains.
        action(child(pools, "ArchivePool"), "Delete").actionPerformed(null);
        assertEquals(Arrays.asList("ShopPool"), names(pools));

        Node custom = folder("JNDI", "Custom Resources");
        // Cleared so that the check below covers only the undeploy of the custom resource, which
        // needs no confirmation.
        RecordingDialogDisplayer.shown.clear();
        action(child(custom, "custom/Settings"), "Undeploy").actionPerformed(null);
        assertEquals(Arrays.asList(), names(custom));
        assertTrue(RecordingDialogDisplayer.shown.isEmpty());
    }

    @Test
    public void refreshShowsWhatTheServerNowHolds() throws Exception {
        Node external = folder("JNDI", "External Resources");
        assertEquals(Arrays.asList("ext/Directory"), names(external));
        // Deleting the resource directly on the server leaves the folder's list unchanged until
        // RefreshAction runs.
        mgmt.invoke(new ObjectName("com.sun.appserv:type=external-jndi-resource,category=config,jndi-name=ext/Directory"),
                "delete", null, null);
        assertEquals(Arrays.asList("ext/Directory"), names(external));
        // The refresh action receives the folder through a fixed lookup and runs on the event
        // thread.
        Swing.onEdt(() -> SystemAction.get(RefreshAction.class).createContextAwareInstance(Lookups.fixed(external))
                .actionPerformed(null));
        assertEquals(Arrays.asList(), names(external));
    }

    /**
     * MBean name of the server's JVM settings, used to read back what the sheet writes.
     */
    private static final String JVM = "com.sun.appserv:j2eeType=JVM,name=jvm,J2EEServer=server";

    @Test
    public void jvmSheetShowsAndEditsTheJvmSettings() throws Exception {
        Node jvm = folder("JVM");
        // shared_memory exists on the server but is left off the sheet, while jpda_port_number is
        // shown.
        assertEquals("javadebug", attribute("com.sun.appserv:j2eeType=JVM,name=jvm,J2EEServer=server", "shared_memory"));
        assertNull(property(jvm, "shared_memory"));
        assertNotNull(property(jvm, "jpda_port_number"));
        assertFalse(property(jvm, "java-home").canWrite());
        Node.Property<?> classpath = property(jvm, "server-classpath");
        // The classpath property carries a helpID value for its editor.
        assertEquals("AS_RTT_ClasspathEditor", classpath.getValue("helpID"));
        // Each path property goes through its property editor's text form and back. The editor
        // shows the server's current value, and text set on the editor is written to the server as
        // the new value.
        for (String name : new String[] {"server-classpath", "classpath-prefix", "classpath-suffix", "native-library-path-prefix"}) {
            Node.Property<Object> p = (Node.Property<Object>) property(jvm, name);
            PropertyEditor editor = p.getPropertyEditor();
            editor.setValue(p.getValue());
            assertEquals(attribute(JVM, name), editor.getAsText());
            editor.setAsText("/opt/" + name + ".jar");
            p.setValue(editor.getValue());
            assertEquals("/opt/" + name + ".jar", attribute(JVM, name));
        }
        ((Node.Property<Object>) property(jvm, "debug-options")).setValue("-Xdebug -Xnoagent");
        assertEquals("-Xdebug -Xnoagent", attribute("com.sun.appserv:j2eeType=JVM,name=jvm,J2EEServer=server", "debug-options"));
    }

    @Test
    public void templateFoldersListTheirObjects() throws Exception {
        // The folder lists /hello and jdbc/Shop directly, not folders named after its child
        // templates Data Sources and Web.
        assertEquals(Arrays.asList("/hello", "jdbc/Shop"), names(folder("Managed Objects")));
    }

    /**
     * Builds a NodeTemplate from fixed values. objectName is returned as the object name template,
     * which is null for the Managed Objects folder; help and extra actions are always null.
     */
    private static NodeTemplate template(String name, String objectName, NodeTemplate... children) {
        return new NodeTemplate() {
            public NodeTemplate[] getChildren() {
                return children;
            }

            public String getDisplayName() {
                return name;
            }

            public String getIconBase() {
                return "com/sun/enterprise/tools/studio/resources/folder";
            }

            public String getShortDescription() {
                return name;
            }

            public HelpCtx getHelpCtx() {
                return null;
            }

            public NodeAction[] getAdditionalActions() {
                return null;
            }

            public String getObjectNameTemplate() {
                return objectName;
            }
        };
    }
}
