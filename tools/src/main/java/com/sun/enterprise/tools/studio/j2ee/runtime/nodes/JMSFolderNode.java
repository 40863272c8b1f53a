/*
 * Shows, as a folder in a NetBeans node tree, the managed objects that a J2EE Management
 * connection returns for each of a set of ObjectName query patterns. The nested Children.Keys
 * class first shows a single wait node, then sets the queries as keys on a RequestProcessor task.
 * createNodes runs queryNames for each key and wraps every match in a ManagedObject and a
 * ManagementNode. While the children are attached, every PropChanger change runs the same refresh.
 * A ServerException during a query leads to one call to refreshNodes, and a second one in a row is
 * reported as a warning.
 */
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

/** Shows nodes for each resource that exists on the
 * currently selected server
 *
 */
public class JMSFolderNode extends AbstractNode implements Node.Cookie {

    /**
     * Each pattern becomes one key of the children, and its matches become that key's child nodes;
     * refreshNodes passes the same array to every rebuilt children object.
     */
    private ObjectName[] queries;
    ObjectName target;
    String folderName;
    /** Set by a reload after a ServerException, so that a second one is reported, not reloaded. */
    boolean reloadedAfterServerError;
    Management mgmt;

    public JMSFolderNode(Management mgmt, ObjectName target, ObjectName [] queries, String name){
        super(new JMSFolderChildren(mgmt, target, queries, name));
        this.mgmt = mgmt;
        this.target = target;
        this.folderName = name;
        this.queries = queries;
        getCookieSet().add(new ServerMngtCookie(this.mgmt));
        setDisplayName(name);
        setFolderTooltipIcon(name);
    }

    /**
     * The single Refresh action; its class is loaded once and kept in refreshActionClass.
     */
    protected SystemAction[] createActions() {
        return new SystemAction[] {
            SystemAction.get(refreshActionClass == null ? (refreshActionClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.actions.RefreshAction")) : refreshActionClass)
        };
    }

    @Override
    public HelpCtx getHelpCtx(){
        return new HelpCtx("AS_RTT_Jms");
    }

    /**
     * Binds the new children to the given connection, while the mgmt field and the cookie keep the
     * one passed to the constructor.
     */
    public void refresh (Management management){
        setChildren (new JMSFolderChildren(management, target, queries, folderName));
    }

    /** Get the cookie for this node.
    *@param type the desired cookie class
    *@return the cookie object of this node or null if not supported
    */
    public Node.Cookie getCookie(Class type) {
        // Answers with this node when the requested type is JMSFolderNode or a subclass of it; any
        // other type goes to the cookie set, which holds the ServerMngtCookie.
        if ((jmsFolderNodeClass == null ? (jmsFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JMSFolderNode")) : jmsFolderNodeClass).isAssignableFrom(type)) {
            return this;
        } else {
            return super.getCookie(type);
        }
    }

    /** refreshes the subtree under the node tree */
    public void refreshNodes() {
        //if the ancestor is already disconnected, do not refresh
        if (!isTreeRemoved()){
            // A fresh children object replaces the old one, and refreshKeys shows the wait node
            // before the queries run again.
            setChildren(new JMSFolderChildren(this.mgmt, this.target, this.queries, this.folderName));
            ((JMSFolderChildren)getChildren()).refreshKeys();
        }
    }

    /** asks the parent folder whether its tree has been removed **/
    private boolean isTreeRemoved(){
        // Requires the parent to be an MFolderNode. A detached node with no parent has been
        // removed from the tree.
        MFolderNode folderNode = ((MFolderNode) getParentNode());
        return folderNode == null || folderNode.isTreeRemoved();
    }

    private JMSFolderChildren getJMSFolderChildren(){
        return (JMSFolderChildren)getChildren();
    }

    private static class JMSFolderChildren extends Children.Keys {
        private ObjectName target;
        private ObjectName[] queries;
        private String parentFolderName;
        private Management mgmtObject;
        private ChangeListener listener;

        JMSFolderChildren(Management in_mgmt, ObjectName target, ObjectName[] queries, String name){
            this.mgmtObject = in_mgmt;
            this.target = target;
            this.queries = queries;
            this.parentFolderName = name;
        }

        public void refreshKeys() {
            // The key "wait_node" is recognised by createNodes and yields one wait node; the real
            // keys arrive later, when the posted task runs.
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
            // The listener is kept in a field so that removeNotify can unregister the same
            // instance.
            PropChanger.getDefault().addChangeListener(listener = new ChangeListener() {
                public void stateChanged(ChangeEvent ev) {
                    refreshKeys();
                }
            });
        }

        /** Remove all the children.
        */
        protected void removeNotify() {
            if (listener != null) {
                PropChanger.getDefault().removeChangeListener(listener);
                listener = null;
            }
            // An empty key set drops all child nodes.
            setKeys(Collections.EMPTY_SET);
        }

        /** Create nodes for a key.
        */
        protected Node[] createNodes(Object key) {
            if (key instanceof String && key.equals("wait_node")) {
                return new Node[] { TargetServerNode.createWaitNode() };
            }
            List children= new ArrayList();
            try{
                Set childSet = mgmtObject.queryNames((ObjectName)key, null);
                ((JMSFolderNode)getNode()).reloadedAfterServerError = false;
                // A null result adds nothing, so the key yields an empty node array.
                if (childSet != null){
                    children.addAll(childSet);
                }
            } catch (ServerException se) {
                // One reload follows, which also drops the tree when the server stopped; a server
                // that fails again is reported and not asked again.
                JMSFolderNode folder = (JMSFolderNode)getNode();
                // Example: the first failure sets the flag and rebuilds the children; if the
                // rebuilt query fails again, the flag is still set, so only a warning is issued
                // and no further rebuild starts.
                if (folder.reloadedAfterServerError) {
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, se);
                } else {
                    folder.reloadedAfterServerError = true;
                    folder.refreshNodes();
                }
            } catch (Exception e){
                // The user sees the message, and this key yields no nodes, as it also does after a
                // ServerException.
                Util.showInformation(e.getLocalizedMessage());
            }

            // One ManagementNode per match, in the iteration order of the returned set, each with
            // this folder as the parent of its ManagedObject.
            ManagementNode nodes[] = new ManagementNode[children.size()];
            for (int i = 0 ; i < children.size() ; i++){
                ObjectName objName = (ObjectName)children.get(i);
                ManagedObject mo = new ManagedObject(mgmtObject, objName, ((JMSFolderNode)getNode()));
                mo.setIsMgmtChild(false);
                nodes [i] = new ManagementNode(mo);
            }
            return nodes;
        }
    }

    /**
     * Looks up a ManagedObject cookie through getCookie above, so the result comes from the cookie
     * set unless ManagedObject is a JMSFolderNode type.
     */
    ManagedObject getManagedObject(){
        return (ManagedObject)getCookie(managedObjectClass == null ? (managedObjectClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ManagedObject")) : managedObjectClass);
    }

    /**
     * Only a name equal to the bundle's connection factory label gets the connection factory hint;
     * any other name gets the destination resource hint, and both branches use the same folder
     * icon.
     */
    private void setFolderTooltipIcon(String folderName){
        //determine parent file folder name from table and set icon/tooltip
        if (folderName.equals(NbBundle.getMessage ((jmsFolderNodeClass == null ? (jmsFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JMSFolderNode")) : jmsFolderNodeClass), "LBL_JmsConnectionFactory"))){
            super.setShortDescription(NbBundle.getMessage((jmsFolderNodeClass == null ? (jmsFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JMSFolderNode")) : jmsFolderNodeClass), "HINT_JmsConnectionFactory"));
            setIconBase("com/sun/enterprise/tools/studio/resources/folder");
        } else{
            super.setShortDescription(NbBundle.getMessage((jmsFolderNodeClass == null ? (jmsFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JMSFolderNode")) : jmsFolderNodeClass), "HINT_JmsDestinationResource"));
            setIconBase("com/sun/enterprise/tools/studio/resources/folder");
        }
    }

    static Class refreshActionClass;
    static Class jmsFolderNodeClass;
    static Class managedObjectClass;

    /**
     * A ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError with the original
     * exception as its cause, so the callers that cache class literals need no checked exception
     * handling.
     */
    static Class loadClass(String className) {
    	try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
    }
}
