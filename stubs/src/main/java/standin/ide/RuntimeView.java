/*
 * Part of the IDE stand-in: the IDE's Runtime window, an explorer tree of the registered server
 * instances beside the property sheet of the selected node. The tree shows the plug-in's node
 * (PluginNode, made with the server's JSR-88 factory), then the plug-in's TargetServerNode of each
 * registered instance, built through the plug-in's
 * ManagementMapper from the deployment manager that the server's JSR-88 factory gives.
 */
package standin.ide;

import com.sun.enterprise.tools.studio.j2ee.ManagementWrapper;
import com.sun.enterprise.tools.studio.j2ee.runtime.nodes.PluginNode;
import com.sun.enterprise.tools.studio.j2ee.runtime.nodes.TargetServerNode;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.netbeans.modules.j2ee.deployment.plugins.api.ManagementMapper;
import org.netbeans.modules.j2ee.deployment.plugins.api.NodeTemplate;
import org.netbeans.modules.j2ee.deployment.plugins.api.ServerRegistry;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

import standin.appserver.StandInDeploymentFactory;

/**
 * One shared window, created on the first getDefault call. Its tree is rooted at a Servers node,
 * and on each property change of the explorer manager the selected nodes go into the property
 * sheet. Every registry change event schedules reload on the Swing event thread, which rebuilds
 * the children from scratch. Any exception while building an instance's node makes that instance a
 * leaf named by its URL and the exception message.
 */
public final class RuntimeView extends org.openide.windows.TopComponent implements ExplorerManager.Provider {

    private static RuntimeView instance;

    final DeploymentFactory factory = new StandInDeploymentFactory();
    private final ExplorerManager manager = new ExplorerManager();
    private final Children.Array servers = new Children.Array();
    private final Node pluginNode = new PluginNode(factory);

    private RuntimeView() {
        setName("Runtime");
        setLayout(new BorderLayout());
        PropertySheet sheet = new PropertySheet();
        manager.addPropertyChangeListener(e -> sheet.setNodes(manager.getSelectedNodes()));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new BeanTreeView(), sheet);
        split.setDividerLocation(360);
        add(split, BorderLayout.CENTER);
        AbstractNode root = new AbstractNode(servers);
        root.setDisplayName("Servers");
        manager.setRootContext(root);
        associateLookup(ExplorerUtils.createLookup(manager, getActionMap()));
        ServerRegistry.getDefault().addChangeListener(e -> SwingUtilities.invokeLater(this::reload));
        reload();
    }

    public static synchronized RuntimeView getDefault() {
        if (instance == null) {
            instance = new RuntimeView();
        }
        return instance;
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }

    /** Shows the plug-in's node and an instance node for each registered instance. */
    void reload() {
        servers.remove(servers.getNodes());
        List<Node> nodes = new ArrayList<>();
        nodes.add(pluginNode);
        for (ServerRegistry.Instance server : ServerRegistry.getDefault().getInstances()) {
            nodes.add(instanceNode(server));
        }
        servers.add(nodes.toArray(new Node[0]));
    }

    Node instanceNode(ServerRegistry.Instance server) {
        try {
            DeploymentManager dm = factory.getDeploymentManager(server.url, server.user, server.password);
            ManagementMapper mapper = new ManagementWrapper();
            return new TargetServerNode(server.url.substring(server.url.indexOf("::") + 2), dm,
                    mapper.getManagement(dm), mapper.getTargetJ2eeServer(dm.getTargets()[0]), new NodeTemplate[] {
                        new HostNodeTemplate("Managed Objects", null,
                            new HostNodeTemplate("Data Sources", "j2eeType=JDBCResource"),
                            new HostNodeTemplate("Web Modules", "j2eeType=WebModule"))});
        } catch (Exception e) {
            AbstractNode broken = new AbstractNode(Children.LEAF);
            broken.setDisplayName(server.url + ": " + e.getMessage());
            return broken;
        }
    }

    public java.awt.Dimension getPreferredSize() {
        return new java.awt.Dimension(800, 500);
    }

    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }
}
