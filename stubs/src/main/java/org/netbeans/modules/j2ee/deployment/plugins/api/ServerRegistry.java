/*
 * Stand-in for the IDE's server registry, which no registry serves: the registry of server
 * instances, kept in the file
 * server-instances.properties under the user directory (system property netbeans.user, by
 * default ~/.rave) so registered instances last across runs. Listeners hear of each instance
 * added.
 */
package org.netbeans.modules.j2ee.deployment.plugins.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

public final class ServerRegistry {

    /** One registered instance: its deployer URL, credentials and extra properties. */
    public static final class Instance {
        public final String url;
        public final String user;
        public final String password;
        public final Properties properties;

        Instance(String url, String user, String password, Properties properties) {
            this.url = url;
            this.user = user;
            this.password = password;
            this.properties = properties;
        }
    }

    private static final ServerRegistry DEFAULT = new ServerRegistry();

    private final ChangeSupport changes = new ChangeSupport(this);

    private ServerRegistry() {
    }

    public static ServerRegistry getDefault() {
        return DEFAULT;
    }

    static File file() {
        return new File(System.getProperty("netbeans.user", System.getProperty("user.home") + File.separator + ".rave"),
                "server-instances.properties");
    }

    public synchronized List<Instance> getInstances() {
        Properties all = load();
        List<Instance> list = new ArrayList<>();
        for (int i = 0; all.containsKey(i + ".url"); i++) {
            Properties extra = new Properties();
            String prefix = i + ".property.";
            for (String key : all.stringPropertyNames()) {
                if (key.startsWith(prefix)) {
                    extra.setProperty(key.substring(prefix.length()), all.getProperty(key));
                }
            }
            list.add(new Instance(all.getProperty(i + ".url"), all.getProperty(i + ".user"),
                    all.getProperty(i + ".password"), extra));
        }
        return list;
    }

    /** Registers an instance, or replaces the one with the same URL. */
    public void addInstance(String url, String user, String password, Properties properties) throws IOException {
        synchronized (this) {
            List<Instance> list = getInstances();
            list.removeIf(instance -> instance.url.equals(url));
            list.add(new Instance(url, user, password, properties == null ? new Properties() : properties));
            Properties all = new Properties();
            for (int i = 0; i < list.size(); i++) {
                Instance instance = list.get(i);
                all.setProperty(i + ".url", instance.url);
                all.setProperty(i + ".user", instance.user == null ? "" : instance.user);
                all.setProperty(i + ".password", instance.password == null ? "" : instance.password);
                for (String key : instance.properties.stringPropertyNames()) {
                    all.setProperty(i + ".property." + key, instance.properties.getProperty(key));
                }
            }
            File f = file();
            f.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(f)) {
                all.store(out, "server instances");
            }
        }
        changes.fireChange();
    }

    public void addChangeListener(ChangeListener l) {
        changes.addChangeListener(l);
    }

    private static Properties load() {
        Properties all = new Properties();
        if (file().isFile()) {
            try (InputStream in = new FileInputStream(file())) {
                all.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file(), e);
            }
        }
        return all;
    }
}
