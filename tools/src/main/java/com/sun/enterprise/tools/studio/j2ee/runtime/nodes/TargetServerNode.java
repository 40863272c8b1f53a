/*
 * Builds and rebuilds the subtree of one server instance. refresh first asks the Management object
 * for its default domain. When that fails, the children become one note node; otherwise they
 * become a new set of folder nodes, each given the Management object, the target name and a query
 * built from the target's domain and name key. The node also answers cookie lookups for its own
 * class, which is how RefreshAction recognizes it.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import com.sun.enterprise.tools.share.SunDeploymentManagerInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import org.netbeans.modules.j2ee.deployment.plugins.api.NodeTemplate;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * The node of one registered server instance. Its children are the runtime folders of the server
 * (applications, resources of each kind and the JVM), followed by a folder for each node template
 * the IDE hands in. While the server does not answer, its only child says so.
 */
public class TargetServerNode extends AbstractNode implements Node.Cookie {

    private static final String ICON = "com/sun/enterprise/tools/studio/resources/ServerInstanceIcon";

    private final DeploymentManager dm;
    private final Management mgmt;
    private final ObjectName target;
    private final NodeTemplate[] templates;

    /**
     * @param mgmt the server's Management object
     * @param target the name of the server's J2EE server object; its domain and name key are used
     *        in the folders' queries
     * @param templates the IDE's node templates, each shown as one more folder; may be null
     */
    public TargetServerNode(String displayName, DeploymentManager dm, Management mgmt, ObjectName target,
            NodeTemplate[] templates) {
        // Starts as a leaf, but the refresh at the end always replaces the children with either
        // the folders or the note.
        super(Children.LEAF);
        this.dm = dm;
        this.mgmt = mgmt;
        this.target = target;
        this.templates = templates == null ? new NodeTemplate[0] : templates;
        setDisplayName(displayName);
        setIconBase(ICON);
        refresh();
    }

    /** Checks the server again and rebuilds the folders, or the not-running note. */
    public void refresh() {
        // Each successful check makes new folder nodes and replaces the whole subtree, discarding
        // the previous folders with their loaded children.
        if (!removeSubtreeIfServerNotRunning()) {
            Children.Array folders = new Children.Array();
            folders.add(createFolders());
            setChildren(folders);
            setShortDescription(getLocString("HINT_TargetServer"));
        }
    }

    /**
     * When the server does not answer, replaces the folders with a single node that says so.
     *
     * @return true when the server is not running and the folders were removed
     */
    public boolean removeSubtreeIfServerNotRunning() {
        String problem = serverProblem();
        if (problem == null) {
            return false;
        }
        Children.Array note = new Children.Array();
        AbstractNode notRunning = new AbstractNode(Children.LEAF);
        notRunning.setDisplayName(problem);
        note.add(new Node[] {notRunning});
        setChildren(note);
        setShortDescription(problem);
        return true;
    }

    /**
     * @return null while the server answers; else that it is not running, or, when it was
     *         reached but refused (a wrong password, say), what it answered
     */
    private String serverProblem() {
        try {
            // A null Management object or a null default domain counts as not running, the same as
            // an unreachable server.
            if (mgmt != null && mgmt.getDefaultDomain() != null) {
                return null;
            }
        } catch (RemoteException e) {
            // not reachable
        } catch (Exception e) {
            // RemoteException is caught first, so only other exceptions, from a server that was
            // reached, get the refused message with their text.
            return NbBundle.getMessage(TargetServerNode.class, "LBL_ServerRefused", e.getMessage());
        }
        return getLocString("LBL_ServerNotRunning");
    }

    private Node[] createFolders() {
        String domain = target.getDomain();
        String server = target.getKeyProperty("name");
        // The order of this list is the order in which the folders appear.
        List<MFolderNode> folders = new ArrayList<>();
        for (String label : new String[] {"LBL_Applications", "LBL_JDBC", "LBL_JCAResources",
                "LBL_JMSResources", "LBL_JNDIResources"}) {
            // These five folders get empty query arrays; what they list is left to MFolderNode.
            folders.add(new MFolderNode(mgmt, target, new String[0], getLocString(label)));
        }
        // Queries are JMX name patterns, and the trailing ,* matches any further keys. For domain
        // d and name s, the JVM query below is d:j2eeType=JVM,J2EEServer=s,*.
        folders.add(new MFolderNode(mgmt, target,
                new String[] {domain + ":type=persistence-manager-factory-resource,category=config,*"},
                getLocString("LBL_PMFResources")));
        folders.add(new MFolderNode(mgmt, target,
                new String[] {domain + ":type=mail-resource,category=config,*"},
                getLocString("LBL_JavaMailResources")));
        folders.add(new MFolderNode(mgmt, target,
                new String[] {domain + ":j2eeType=JVM,J2EEServer=" + server + ",*"},
                getLocString("LBL_JVMs")));
        for (NodeTemplate template : templates) {
            // Template folders come after the built-in ones, one folder per template.
            folders.add(new MFolderNode(mgmt, target, template));
        }
        // The deployment manager is handed to the folders only when it implements the Sun
        // interface; with any other manager, or null, they get none.
        if (dm instanceof SunDeploymentManagerInterface) {
            for (MFolderNode folder : folders) {
                folder.setDeploymentManager((SunDeploymentManagerInterface) dm);
            }
        }
        return folders.toArray(new Node[0]);
    }

    /** The placeholder shown while a folder's children are being read from the server. */
    public static Node createWaitNode() {
        AbstractNode wait = new AbstractNode(Children.LEAF);
        wait.setName("wait_node");
        wait.setDisplayName(getLocString("LBL_WaitNode"));
        return wait;
    }

    protected SystemAction[] createActions() {
        // The Refresh action is looked up by its class name through MFolderNode.loadClass.
        return new SystemAction[] {SystemAction.get(MFolderNode.loadClass(
                "com.sun.enterprise.tools.studio.j2ee.runtime.actions.RefreshAction"))};
    }

    public Node.Cookie getCookie(Class cls) {
        // Any class this node is an instance of, such as TargetServerNode or Node.Cookie, returns
        // the node itself; other lookups go to the cookie set.
        if (cls.isInstance(this)) {
            return this;
        }
        return super.getCookie(cls);
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("AS_RTT_AppServer_Properties");
    }

    private static String getLocString(String key) {
        return NbBundle.getMessage(TargetServerNode.class, key);
    }
}
