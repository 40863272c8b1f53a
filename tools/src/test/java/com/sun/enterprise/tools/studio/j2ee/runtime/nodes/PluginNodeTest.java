/*
 * Checks the plug-in node in the Runtime tree: its actions, the settings it shows as properties,
 * how setting them changes the loggers, the saved plugin.properties file and the install root. It
 * also checks that settings read back after init. The node is found afresh before each test, and
 * recorded dialogs are cleared so that last() refers to this test's dialog.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import static org.junit.Assert.*;

import com.sun.enterprise.tools.share.configBean.customizers.SecurityMasterListModel;
import com.sun.enterprise.tools.studio.Installer;
import com.sun.enterprise.tools.studio.j2ee.Constants;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.Action;

import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

import standin.ide.RuntimeView;
import testsupport.Nodes;
import testsupport.RecordingDialogDisplayer;
import testsupport.Swing;

public class PluginNodeTest {

    private PluginNode plugin;

    @Before
    public void findPluginNode() throws Exception {
        RecordingDialogDisplayer.shown.clear();
        RuntimeView runtime = Swing.onEdt(() -> RuntimeView.getDefault());
        // If more than one PluginNode were among the root's children, the last one would be taken.
        for (Node n : runtime.getExplorerManager().getRootContext().getChildren().getNodes(true)) {
            if (n instanceof PluginNode) {
                plugin = (PluginNode) n;
            }
        }
        assertNotNull("the Runtime tree shows the plug-in node", plugin);
    }

    @SuppressWarnings("unchecked")
    private void set(String property, Object value) throws Exception {
        ((Node.Property<Object>) Nodes.property(plugin, property)).setValue(value);
    }

    private static Properties saved() throws Exception {
        // Reads the saved settings from the default file system, so the assertions see what was
        // written rather than the node's values in memory.
        FileObject fo = Repository.getDefault().getDefaultFileSystem()
                .findResource("J2EE/DeploymentPlugins/J2EE/plugin.properties");
        Properties p = new Properties();
        try (InputStream in = fo.getInputStream()) {
            p.load(in);
        }
        return p;
    }

    @Test
    public void settingsAreShownSetSavedAndReadBackOnTheNextStart() throws Exception {
        List<Object> actions = new ArrayList<>();
        for (Action a : plugin.getActions(false)) {
            actions.add(a == null ? null : a.getValue(Action.NAME));
        }
        // A null entry from getActions is kept in the list, so the position of the separator is
        // checked too.
        assertEquals(Arrays.asList("Register Server...", null, "Explore From &Here", "&Properties"), actions);

        set("userList", new String[] {"alice", "bob"});
        set("groupList", new String[] {"staff"});
        set("logLevel", "FINE");
        set("charsetDisplayPreference", 2);
        assertEquals(Level.FINE, Constants.pluginLogger.getLevel());
        assertEquals(Level.FINE, com.sun.enterprise.tools.share.Constants.jsr88Logger.getLevel());
        assertEquals(2, Nodes.property(plugin, "charsetDisplayPreference").getValue());

        Properties saved = saved();
        // Lists are saved one key per entry, with the entry's index after the prefix.
        assertEquals("alice", saved.getProperty("principalEntry.0"));
        assertEquals("bob", saved.getProperty("principalEntry.1"));
        assertEquals("staff", saved.getProperty("groupEntry.0"));
        assertEquals("FINE", saved.getProperty("logLevel"));
        assertEquals("2", saved.getProperty("charsetDisplayPreference"));

        // Clearing the principal model and calling init acts as the next start, so the user list
        // can only come back from the saved file.
        SecurityMasterListModel.getPrincipalMasterModel().clear();
        PluginNode.init();
        assertArrayEquals(new String[] {"alice", "bob"}, (String[]) Nodes.property(plugin, "userList").getValue());
        assertEquals("FINE", Nodes.property(plugin, "logLevel").getValue());
    }

    @Test
    public void aBadLogLevelIsRefusedWithItsMessage() throws Exception {
        List<LogRecord> records = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                records.add(record);
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Constants.pluginLogger.addHandler(handler);
        try {
            set("logLevel", "WARNING");
            set("logLevel", "LOUD");
        } finally {
            Constants.pluginLogger.removeHandler(handler);
        }
        assertEquals("WARNING", Nodes.property(plugin, "logLevel").getValue());
        assertEquals(Level.WARNING, Constants.pluginLogger.getLevel());
        assertEquals(NbBundle.getMessage(PluginNode.class, "ERR_ILLEGAL_LEVEL_VALUE"),
                records.get(records.size() - 1).getMessage());
    }

    @Test
    public void onlyARealInstallRootIsTaken() throws Exception {
        File notARoot = new File("examples/appserver/domains").getAbsoluteFile();
        File before = (File) Nodes.property(plugin, "installRoot").getValue();
        set("installRoot", notARoot);
        // A folder that is not an install root is refused with a dialog naming its absolute path,
        // and the old value stays.
        assertEquals(before, Nodes.property(plugin, "installRoot").getValue());
        assertEquals(NbBundle.getMessage(PluginNode.class, "ERR_NOT_AN_INSTALL_ROOT", notARoot.getAbsolutePath()),
                RecordingDialogDisplayer.last().getMessage());

        Object loader = Installer.getClassLoader();
        File root = java.nio.file.Files.createTempDirectory("installRoot").toFile();
        // A bin folder, a lib folder and appserv_uninstall.class are what make this temporary
        // folder accepted as an install root.
        new File(root, "bin").mkdir();
        new File(root, "lib").mkdir();
        new File(root, "appserv_uninstall.class").createNewFile();
        set("installRoot", root);
        assertEquals(root, Nodes.property(plugin, "installRoot").getValue());
        assertEquals(root.getAbsolutePath(), System.getProperty("com.sun.aas.installRoot"));
        // Accepting a root also sets the installRoot system property, replaces the Installer class
        // loader and saves the path.
        assertNotSame(loader, Installer.getClassLoader());
        assertEquals(root.getAbsolutePath(), saved().getProperty("installRoot"));
    }
}
