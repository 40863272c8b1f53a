/*
 * The application server stand-in (the real server cannot be had). A small server program: the
 * JDK's MBeanServer, reached through the JDK's JMX remote connector on a loopback port, holding
 * the server's managed objects as MBeans filled from a domain configuration file (see
 * examples/appserver/domains/domain1/config/domain.xml for its form). The operations the plug-in
 * calls work on that state in memory; the file is not written back.
 *
 * Usage: AppServer <domain.xml>
 */
package standin.appserver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.AttributeList;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXPrincipal;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.security.auth.Subject;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AppServer {

    static final String DOMAIN = "com.sun.appserv";
    static final String SERVER = "server";
    private static final String[] RESOURCE_TYPES = {"jdbc-resource", "jdbc-connection-pool", "connector-resource",
        "connector-connection-pool", "admin-object-resource", "custom-resource", "external-jndi-resource",
        "mail-resource", "persistence-manager-factory-resource"};
    private static final String[] MODULE_TYPES = {"j2ee-application", "web-module", "ejb-module", "connector-module",
        "appclient-module"};

    final MBeanServer mbeans = MBeanServerFactory.newMBeanServer(DOMAIN);
    final String host;
    final int port;
    private final String adminUser;
    private final String adminPassword;
    private final Element domain;
    private Registry registry;
    private JMXConnectorServer connector;

    public AppServer(File domainXml) throws Exception {
        domain = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(domainXml).getDocumentElement();
        Element listener = first(domain, "admin-listener");
        host = listener.getAttribute("host");
        port = Integer.parseInt(listener.getAttribute("port"));
        Element user = first(domain, "admin-user");
        adminUser = user.getAttribute("name");
        adminPassword = user.getAttribute("password");
        load();
    }

    public static void main(String[] args) throws Exception {
        AppServer server = new AppServer(new File(args[0]));
        server.start();
        System.out.println("Application server stand-in listening on " + server.serviceURL());
        Thread.currentThread().join(); // serve until the process is ended
    }

    static JMXServiceURL serviceURL(String host, int port) throws IOException {
        return new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + host + ":" + port + "/jmxrmi");
    }

    JMXServiceURL serviceURL() throws IOException {
        return serviceURL(host, port);
    }

    /** Starts the JMX connector on the admin port, bound to the loopback address only. */
    public void start() throws IOException {
        RMIServerSocketFactory loopback = p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
        registry = LocateRegistry.createRegistry(port, null, loopback);
        Map<String, Object> env = new HashMap<>();
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, loopback);
        env.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator) credentials -> {
            String[] c = credentials instanceof String[] ? (String[]) credentials : new String[0];
            if (c.length != 2 || !adminUser.equals(c[0]) || !adminPassword.equals(c[1])) {
                throw new SecurityException("wrong user name or password");
            }
            return new Subject(true, Collections.singleton(new JMXPrincipal(c[0])), Collections.emptySet(), Collections.emptySet());
        });
        connector = JMXConnectorServerFactory.newJMXConnectorServer(serviceURL(), env, resourceQueries(mbeans));
        connector.start();
    }

    public void stop() throws IOException {
        connector.stop();
        UnicastRemoteObject.unexportObject(registry, true);
    }

    /**
     * The server answers the exact names ias:type=resources,category=config,res-type=T (and
     * j2eeType=JDBCResource) with the resources of that kind; every other query is the MBean
     * server's own.
     */
    static MBeanServer resourceQueries(MBeanServer server) {
        // The proxy's queryNames differs from the MBeanServer it wraps. A name in the ias domain
        // is not matched as a pattern against registered names. Instead, its res-type key, or
        // j2eeType=JDBCResource, picks a resource kind, and the names returned lie in the
        // com.sun.appserv domain. For example,
        // ias:type=resources,category=config,res-type=jdbc-resource gives every
        // com.sun.appserv:type=jdbc-resource,category=config name. All other calls go to the
        // wrapped server unchanged. An InvocationTargetException is unwrapped, so callers see the
        // MBean server's own exception.
        return (MBeanServer) Proxy.newProxyInstance(AppServer.class.getClassLoader(), new Class<?>[] {MBeanServer.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("queryNames") && args[0] instanceof ObjectName
                            && "ias".equals(((ObjectName) args[0]).getDomain())) {
                        return resourcesOfKind(server, (ObjectName) args[0], (QueryExp) args[1]);
                    }
                    try {
                        return method.invoke(server, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    private static Set<ObjectName> resourcesOfKind(MBeanServer server, ObjectName query, QueryExp exp) throws Exception {
        String kind = query.getKeyProperty("res-type");
        if ("JDBCResource".equals(query.getKeyProperty("j2eeType"))) {
            kind = "jdbc-resource";
        }
        if (kind == null) {
            return server.queryNames(query, exp);
        }
        boolean jms = kind.startsWith("jms-");
        String type = kind.equals("jms-connection-factory") ? "connector-resource"
                : kind.equals("jms-destination-resource") ? "admin-object-resource" : kind;
        Set<ObjectName> names = new LinkedHashSet<>();
        for (ObjectName name : server.queryNames(new ObjectName(DOMAIN + ":type=" + type + ",category=config,*"), exp)) {
            if (!jms || isJms(server, name)) {
                names.add(name);
            }
        }
        return names;
    }

    /** A JMS resource is one of the JMS resource adapter, directly or through its pool. */
    private static boolean isJms(MBeanServer server, ObjectName resource) throws Exception {
        if ("admin-object-resource".equals(resource.getKeyProperty("type"))) {
            return "jmsra".equals(server.getAttribute(resource, "res-adapter"));
        }
        ObjectName pool = new ObjectName(DOMAIN + ":type=connector-connection-pool,category=config,name="
                + server.getAttribute(resource, "pool-name"));
        return server.isRegistered(pool) && "jmsra".equals(server.getAttribute(pool, "resource-adapter-name"));
    }

    // ---------------------------------------------------------------- the domain's managed objects

    private void load() throws Exception {
        for (String type : RESOURCE_TYPES) {
            for (Element e : children(first(domain, "resources"), type)) {
                addResource(e);
            }
        }
        ConfigBean applications = new ConfigBean(new ObjectName(DOMAIN + ":type=applications,category=config"),
                Collections.emptySet(), false);
        applications.operation("getAllUserDeployedComponents", new String[0], String[].class.getName(), args -> {
            try {
                Set<String> ids = new HashSet<>();
                for (ObjectName n : mbeans.queryNames(new ObjectName(DOMAIN + ":category=config,*"), null)) {
                    if (Arrays.asList(MODULE_TYPES).contains(n.getKeyProperty("type"))) {
                        ids.add(n.getKeyProperty("name"));
                    }
                }
                return ids.toArray(new String[0]);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        register(applications);
        register(resourcesConfig());
        for (String type : MODULE_TYPES) {
            for (Element e : children(first(domain, "applications"), type)) {
                new Module(this, e).deploy();
            }
        }
        ConfigBean jvm = new ConfigBean(new ObjectName(DOMAIN + ":j2eeType=JVM,name=jvm,J2EEServer=" + SERVER),
                new HashSet<>(Arrays.asList("java-home")), false);
        jvm.attributes.putAll(attributesOf(first(domain, "java-config")));
        register(jvm);
    }

    /** A resource: its XML attributes and property elements. */
    ConfigBean addResource(Element e) throws Exception {
        return addResource(e.getTagName(), attributesOf(e), propertiesOf(e));
    }

    /** A resource named by its jndi-name or name attribute, deleted by delete or undeploy. */
    ConfigBean addResource(String type, Map<String, String> attributes, Map<String, String> properties) throws Exception {
        String key = attributes.containsKey("jndi-name") ? "jndi-name" : "name";
        ConfigBean bean = new ConfigBean(new ObjectName(DOMAIN + ":type=" + type + ",category=config," + key + "="
                + attributes.get(key)), new HashSet<>(Arrays.asList(key)), true);
        bean.attributes.putAll(attributes);
        bean.properties.putAll(properties);
        Runnable delete = () -> unregister(bean.name);
        bean.operation("delete", delete).operation("undeploy", delete);
        register(bean);
        return bean;
    }

    /**
     * The resources config object, ias:type=resources,category=config: it lists the JDBC
     * connection pools and resources and creates new ones from an AttributeList (names with '_'
     * or '-'), their Properties and a target, which this one-server stand-in does not use.
     */
    private ConfigBean resourcesConfig() throws Exception {
        ConfigBean config = new ConfigBean(new ObjectName("ias:type=resources,category=config"),
                Collections.emptySet(), false);
        String[] create = {AttributeList.class.getName(), Properties.class.getName(), String.class.getName()};
        config.operation("getJdbcConnectionPool", new String[0], ObjectName[].class.getName(),
                args -> namesOfType("jdbc-connection-pool"));
        config.operation("getJdbcResource", new String[0], ObjectName[].class.getName(),
                args -> namesOfType("jdbc-resource"));
        config.operation("createJdbcConnectionPool", create, ObjectName.class.getName(),
                args -> createResource("jdbc-connection-pool", args));
        config.operation("createJdbcResource", create, ObjectName.class.getName(), args -> {
            ObjectName pool = null;
            try {
                pool = new ObjectName(DOMAIN + ":type=jdbc-connection-pool,category=config,name="
                        + attributesOf((AttributeList) args[0]).get("pool-name"));
            } catch (Exception e) {
                throw new IllegalArgumentException("no pool-name", e);
            }
            if (!mbeans.isRegistered(pool)) {
                throw new IllegalArgumentException("no connection pool " + pool.getKeyProperty("name"));
            }
            return createResource("jdbc-resource", args);
        });
        return config;
    }

    private ObjectName[] namesOfType(String type) {
        try {
            return mbeans.queryNames(new ObjectName(DOMAIN + ":type=" + type + ",category=config,*"), null)
                    .toArray(new ObjectName[0]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private ObjectName createResource(String type, Object[] args) {
        Map<String, String> properties = new LinkedHashMap<>();
        if (args[1] != null) {
            ((Properties) args[1]).forEach((k, v) -> properties.put(k.toString(), v.toString()));
        }
        try {
            return addResource(type, attributesOf((AttributeList) args[0]), properties).name;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private static Map<String, String> attributesOf(AttributeList list) {
        Map<String, String> attributes = new LinkedHashMap<>();
        for (javax.management.Attribute a : list.asList()) {
            attributes.put(a.getName().replace('_', '-'), String.valueOf(a.getValue()));
        }
        return attributes;
    }

    /** The element's XML attributes. */
    static Map<String, String> attributesOf(Element e) {
        Map<String, String> attributes = new LinkedHashMap<>();
        for (int i = 0; i < e.getAttributes().getLength(); i++) {
            Node a = e.getAttributes().item(i);
            attributes.put(a.getNodeName(), a.getNodeValue());
        }
        return attributes;
    }

    /** The element's property children, name to value. */
    static Map<String, String> propertiesOf(Element e) {
        Map<String, String> properties = new LinkedHashMap<>();
        for (Element p : children(e, "property")) {
            properties.put(p.getAttribute("name"), p.getAttribute("value"));
        }
        return properties;
    }

    void register(ConfigBean bean) {
        try {
            mbeans.registerMBean(bean, bean.name);
        } catch (Exception e) {
            throw new IllegalStateException("cannot register " + bean.name, e);
        }
    }

    void unregister(ObjectName name) {
        try {
            mbeans.unregisterMBean(name);
        } catch (Exception e) {
            throw new IllegalStateException("cannot remove " + name, e);
        }
    }

    static Element first(Element parent, String tag) {
        Node n = parent.getElementsByTagName(tag).item(0);
        if (n == null) {
            throw new IllegalArgumentException("the domain file has no " + tag);
        }
        return (Element) n;
    }

    static List<Element> children(Element parent, String tag) {
        List<Element> list = new java.util.ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
