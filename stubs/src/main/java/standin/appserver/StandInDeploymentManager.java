/*
 * Part of the application server stand-in (the real server cannot be had): the deployment
 * manager of one server instance. Its Management object works over the JMX connection to the
 * stand-in server, connecting when first used and again after a lost connection; a call that
 * cannot reach the server fails with java.rmi.ServerException, one whose login the server refuses
 * with its SecurityException. Deploying through JSR-88 is not
 * part of the stand-in.
 */
package standin.appserver;

import com.sun.enterprise.tools.share.SunDeploymentManagerInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.DConfigBeanVersionType;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.j2ee.ListenerRegistration;
import javax.management.j2ee.Management;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;

public class StandInDeploymentManager implements DeploymentManager, SunDeploymentManagerInterface {

    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private final Management management;
    private JMXConnector connector;

    StandInDeploymentManager(String host, int port, String user, String password) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        management = (Management) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Management.class}, (proxy, method, args) -> call(method, args));
    }

    public Management getManagement() {
        return management;
    }

    public boolean isLocal() {
        try {
            return InetAddress.getByName(host).isLoopbackAddress();
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized MBeanServerConnection connection() throws ServerException {
        try {
            if (connector == null) {
                connector = JMXConnectorFactory.connect(AppServer.serviceURL(host, port),
                        Collections.singletonMap(JMXConnector.CREDENTIALS, new String[] {user, password}));
            }
            return connector.getMBeanServerConnection();
        } catch (IOException e) {
            connector = null;
            throw new ServerException("cannot reach the server at " + host + ":" + port, e);
        }
    }

    private synchronized void lost() {
        try {
            if (connector != null) {
                connector.close();
            }
        } catch (IOException e) {
            // already gone
        }
        connector = null;
    }

    /** A Management method is the MBeanServerConnection method of the same name and parameters. */
    private Object call(Method method, Object[] args) throws Throwable {
        if (method.getName().equals("getListenerRegistry")) {
            return new Listeners();
        }
        // Methods that Management inherits from EJBObject, such as getHandle or remove, are
        // refused here with RemoteException, where the real Management object is an EJB and
        // answers them.
        if (method.getDeclaringClass() != Management.class) {
            throw new RemoteException(method.getName() + " is not supported: the management object is not an EJB");
        }
        Method target = MBeanServerConnection.class.getMethod(method.getName(), method.getParameterTypes());
        try {
            return target.invoke(connection(), args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof IOException) {
                lost();
                throw new ServerException("lost the connection to the server at " + host + ":" + port,
                        (IOException) e.getCause());
            }
            throw e.getCause();
        }
    }

    /**
     * Listeners are registered with the server without a filter, since the caller's filter need
     * not be serializable; the filter is applied here.
     */
    private class Listeners implements ListenerRegistration {

        private final Map<NotificationListener, NotificationListener> registered = new ConcurrentHashMap<>();

        public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter,
                Object handback) throws InstanceNotFoundException, RemoteException {
            NotificationListener filtered = (n, h) -> {
                if (filter == null || filter.isNotificationEnabled(n)) {
                    listener.handleNotification(n, h);
                }
            };
            try {
                connection().addNotificationListener(name, filtered, null, handback);
                registered.put(listener, filtered);
            } catch (IOException e) {
                lost();
                throw new ServerException("lost the connection to the server", e);
            }
        }

        public void removeNotificationListener(ObjectName name, NotificationListener listener)
                throws InstanceNotFoundException, javax.management.ListenerNotFoundException, RemoteException {
            try {
                connection().removeNotificationListener(name, registered.remove(listener));
            } catch (IOException e) {
                lost();
                throw new ServerException("lost the connection to the server", e);
            }
        }
    }

    // ---------------------------------------------------------------- JSR-88 beyond the stand-in

    public Target[] getTargets() {
        return new Target[] {new Target() {
            public String getName() {
                return AppServer.SERVER;
            }

            public String getDescription() {
                return "server at " + host + ":" + port;
            }
        }};
    }

    private static UnsupportedOperationException notHere() {
        return new UnsupportedOperationException("deploying through JSR-88 is not part of the server stand-in");
    }

    public TargetModuleID[] getRunningModules(ModuleType type, Target[] targets) {
        throw notHere();
    }

    public TargetModuleID[] getNonRunningModules(ModuleType type, Target[] targets) {
        throw notHere();
    }

    public TargetModuleID[] getAvailableModules(ModuleType type, Target[] targets) {
        throw notHere();
    }

    public DeploymentConfiguration createConfiguration(DeployableObject object) {
        throw notHere();
    }

    public ProgressObject distribute(Target[] targets, File archive, File plan) {
        throw notHere();
    }

    public ProgressObject distribute(Target[] targets, InputStream archive, InputStream plan) {
        throw notHere();
    }

    public ProgressObject distribute(Target[] targets, ModuleType type, InputStream archive, InputStream plan) {
        throw notHere();
    }

    public ProgressObject start(TargetModuleID[] modules) {
        throw notHere();
    }

    public ProgressObject stop(TargetModuleID[] modules) {
        throw notHere();
    }

    public ProgressObject undeploy(TargetModuleID[] modules) {
        throw notHere();
    }

    public boolean isRedeploySupported() {
        return false;
    }

    public ProgressObject redeploy(TargetModuleID[] modules, File archive, File plan) {
        throw notHere();
    }

    public ProgressObject redeploy(TargetModuleID[] modules, InputStream archive, InputStream plan) {
        throw notHere();
    }

    public void release() {
        lost();
    }

    public Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    public Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    /**
     * Always refused, even for the default locale that isLocaleSupported accepts; in JSR-88 this
     * throws UnsupportedOperationException only for a locale that is not supported.
     */
    public void setLocale(Locale locale) {
        throw new UnsupportedOperationException("one locale only");
    }

    public Locale[] getSupportedLocales() {
        return new Locale[] {Locale.getDefault()};
    }

    public boolean isLocaleSupported(Locale locale) {
        return Locale.getDefault().equals(locale);
    }

    public DConfigBeanVersionType getDConfigBeanVersion() {
        return DConfigBeanVersionType.V1_4;
    }

    public boolean isDConfigBeanVersionSupported(DConfigBeanVersionType version) {
        return DConfigBeanVersionType.V1_4.equals(version);
    }

    /**
     * Refused even for V1_4, which isDConfigBeanVersionSupported accepts; the JSR-88 method
     * signals an unsupported version with DConfigBeanVersionUnsupportedException, not
     * UnsupportedOperationException.
     */
    public void setDConfigBeanVersion(DConfigBeanVersionType version) {
        throw new UnsupportedOperationException("version 1.4 only");
    }
}
