package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import com.sun.enterprise.tools.studio.j2ee.ServerMngtCookie;
import com.sun.enterprise.tools.studio.j2ee.ui.Util;

import java.rmi.ServerException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.management.ObjectName;
import javax.management.j2ee.Management;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.ErrorManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.SystemAction;

/** Shows connector nodes for each resource that exists on the
 * currently selected server
 *
 */
public class ConnectorFolderNode extends AbstractNode implements Node.Cookie {

    private ObjectName[] queries;
    ObjectName target;
    String folderName;
    /** Set by a reload after a ServerException, so that a second one is reported, not reloaded. */
    boolean reloadedAfterServerError;
    Management mgmt;

    public ConnectorFolderNode(Management mgmt, ObjectName target,  ObjectName[] queries, String name) {
        super(new ConnectorFolderChildren(mgmt, target, queries, name));
        this.mgmt = mgmt;
        this.target = target;
        this.folderName = name;
        this.queries = queries;
        // Actions that look up a ServerMngtCookie on this node reach the same Management as the
        // children.
        getCookieSet().add(new ServerMngtCookie(this.mgmt));
        setDisplayName(name);

        //set icon and tooltip based on folderName
        setFolderTooltipIcon(name);

    }

    /**
     * The only action offered is refresh. The action class is loaded once and cached in
     * refreshActionClass.
     */
    protected SystemAction[] createActions() {
        return new SystemAction[] {
            SystemAction.get(refreshActionClass == null ? (refreshActionClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.actions.RefreshAction")) : refreshActionClass)
        };
    }

    /** Get the cookie for this node.
    *@param type the desired cookie class
    *@return the cookie object of this node or null if not supported
    */
    public Node.Cookie getCookie(Class type) {
        // A request for ConnectorFolderNode or a subclass returns this node. Any other type goes
        // to the cookie set, which includes the ServerMngtCookie.
        if ((connectorFolderNodeClass == null ? (connectorFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ConnectorFolderNode")) : connectorFolderNodeClass).isAssignableFrom(type)) {
            return this;
        } else {
            return super.getCookie(type);
        }
    }

    /** refreshes the subtree under the node tree */
    public void refreshNodes() {
        //if the ancestor is already disconnected, do not refresh
        if (!isTreeRemoved()){
            // A fresh children object is built, and refreshKeys is called at once so the wait node
            // shows while the queries reload.
            setChildren(new ConnectorFolderChildren(this.mgmt, this.target, this.queries, this.folderName));
            ((ConnectorFolderChildren)getChildren()).refreshKeys();
        }
    }

    /** asks the parent folder whether its tree has been removed **/
    private boolean isTreeRemoved(){
        // Requires the parent to be an MFolderNode. Any other parent throws ClassCastException;
        // a detached node with no parent has been removed from the tree.
        MFolderNode folderNode = ((MFolderNode) getParentNode());
        return folderNode == null || folderNode.isTreeRemoved();
    }

    private ConnectorFolderChildren getConnectorFolderChildren(){
        return (ConnectorFolderChildren)getChildren();
    }

    @Override
    public HelpCtx getHelpCtx(){
        return new HelpCtx("AS_RTT_Connector");
    }
    /**
     * Swaps in children that query through the given Management. Keys are loaded when the new
     * children are attached, through addNotify. The mgmt field is left as it was.
     */
    public void refresh (Management management){
        setChildren (new ConnectorFolderChildren(management, target, queries, folderName));
    }

    /**
     * One key per query ObjectName. Each key expands into one node per MBean name the query
     * matches.
     */
    private static class ConnectorFolderChildren extends Children.Keys {
        private ObjectName target;
        private ObjectName[] queries;
        private String parentFolderName;
        private Management mgmtObject;
        private ChangeListener listener;

        ConnectorFolderChildren(Management in_mgmt, ObjectName target, ObjectName[] queries, String name) {
            this.mgmtObject = in_mgmt;
            this.target = target;
            this.queries = queries;
            this.parentFolderName = name;
        }

        /**
         * A single "wait_node" key shows a placeholder at once. The real keys are set from a
         * RequestProcessor task, so the caller does not wait for the server queries.
         */
        public void refreshKeys() {
            TreeSet ts = new TreeSet();
            ts.add("wait_node");
            setKeys(ts);
            RequestProcessor.getDefault().post(new Runnable() {
                public void run() {
                    setKeys(queries);
                }
            }, 0);
        }

        /** Notification that this children object has been created
        */
        protected void addNotify() {
            refreshKeys();
            // Any PropChanger change reloads the keys. The listener is kept so removeNotify can
            // unregister it.
            PropChanger.getDefault().addChangeListener(listener = new ChangeListener() {
                public void stateChanged(ChangeEvent ev) {
                    refreshKeys();
                }
            });
        }

        /** Remove all the children.
        */
        protected void removeNotify() {
            // Unregistering stops the shared PropChanger from refreshing children that are no
            // longer shown.
            if (listener != null) {
                PropChanger.getDefault().removeChangeListener(listener);
                listener = null;
            }
            setKeys(Collections.EMPTY_SET);
        }

        /** Create nodes for a key.
        */
        protected Node[] createNodes(Object key) {
            // Matches the placeholder key set by refreshKeys.
            if (key instanceof String && key.equals("wait_node")) {
                return new Node[] { TargetServerNode.createWaitNode() };
            }
            List children= new ArrayList();
            try {
                // A null QueryExp means every name matching the key pattern is returned. A null
                // result leaves the list empty.
                Set childSet = mgmtObject.queryNames((ObjectName)key, null);
                ((ConnectorFolderNode)getNode()).reloadedAfterServerError = false;
                if (childSet != null) {
                    children.addAll(childSet);
                }
            } catch (ServerException se) {
                // One reload follows, which also drops the tree when the server stopped; a server
                // that fails again is reported and not asked again.
                ConnectorFolderNode folder = (ConnectorFolderNode)getNode();
                if (folder.reloadedAfterServerError) {
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, se);
                } else {
                    folder.reloadedAfterServerError = true;
                    folder.refreshNodes();
                }
            } catch (Exception e) {
                // Other failures are shown to the user, and the key yields no nodes. After a
                // ServerException the key also yields no nodes.
                Util.showInformation(e.getLocalizedMessage());
            }
            ManagementNode nodes[] = new ManagementNode[children.size()];
            for (int i = 0 ; i < children.size() ; i++) {
                ObjectName objName = (ObjectName)children.get(i);
                ManagedObject mo = new ManagedObject(mgmtObject, objName, ((ConnectorFolderNode)getNode()));
                mo.setIsMgmtChild(false);
                nodes [i] = new ManagementNode(mo);
            }
            return nodes;
        }
    }

    ManagedObject getManagedObject(){
        return (ManagedObject)getCookie(managedObjectClass == null ? (managedObjectClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ManagedObject")) : managedObjectClass);
    }

    /**
     * folderName must equal one of the localized bundle labels to get its own hint. Any other name
     * gets the admin object hint. Every branch uses the same folder icon.
     */
    private void setFolderTooltipIcon(String folderName){
        //determine parent file folder name from table and set icon/tooltip
        if (folderName.equals (NbBundle.getMessage ((connectorFolderNodeClass == null ? (connectorFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ConnectorFolderNode")) : connectorFolderNodeClass), "LBL_ConnectorResources"))) {
            super.setShortDescription(NbBundle.getMessage((connectorFolderNodeClass == null ? (connectorFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ConnectorFolderNode")) : connectorFolderNodeClass), "HINT_ConnectorResources"));
            setIconBase("com/sun/enterprise/tools/studio/resources/folder");
        } else if (folderName.equals(NbBundle.getMessage((connectorFolderNodeClass == null ? (connectorFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ConnectorFolderNode")) : connectorFolderNodeClass), "LBL_ConnectorConnPoolResources"))) {
            super.setShortDescription(NbBundle.getMessage((connectorFolderNodeClass == null ? (connectorFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ConnectorFolderNode")) : connectorFolderNodeClass), "HINT_ConnectorConnPoolResources"));
            setIconBase("com/sun/enterprise/tools/studio/resources/folder");
        } else {
            super.setShortDescription(NbBundle.getMessage((connectorFolderNodeClass == null ? (connectorFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ConnectorFolderNode")) : connectorFolderNodeClass), "HINT_AdminObjectResources"));
           setIconBase("com/sun/enterprise/tools/studio/resources/folder");
        }
    }

    static Class refreshActionClass;
    static Class connectorFolderNodeClass;
    static Class managedObjectClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked error, with the cause kept, so
     * the lazy class lookups can sit inside expressions.
     */
    static Class loadClass(String className) {
    	try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
    }
}
