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

/** This class represents the JDBC Folder and its children.
 */  
public class JdbcFolderNode extends AbstractNode implements Node.Cookie {

    private ObjectName[] queries;
    ObjectName target;
    String folderName;
    /** Set by a reload after a ServerException, so that a second one is reported, not reloaded. */
    boolean reloadedAfterServerError;
    Management mgmt;

    /*The following static fields are for caching the relevant classes*/
    static Class refreshActionClass;
    static Class jdbcFolderNodeClass;
    static Class managedObjectClass;

    /** This constructor is used to create the JdbcFolderNode type of
     *  server instance of the type specified by TargetServerNode.
     *  @param  mgmt  the reference to the Management object of the server
     *                instance.
     *  @param  target  the reference to the target ObjectName of the same
     *                  server instance.
     *  @param  queries an array containing the complete list of kind of
     *                  ObjectNames to be included for this JdbcFolderNode
     *  @param  name  the name of this folder
     *
     */    
    public JdbcFolderNode(Management mgmt, ObjectName target, 
            ObjectName[] queries, String name) {
        // The children receive their own copies of mgmt, target, queries and name, because the
        // super constructor runs before this node's fields are assigned.
        super(new JdbcFolderChildren(mgmt, target, queries, name));
        this.mgmt = mgmt;
        this.target = target;
        this.folderName = name;
        this.queries = queries; // set the array
        // Registering a ServerMngtCookie means cookie lookups on this node expose the server's
        // Management object.
        getCookieSet().add(new ServerMngtCookie(this.mgmt));
        setDisplayName(name);
        // The name must be non-null, since the tooltip choice calls equals on it.
        setFolderTooltipIcon(name);
    }
    
    // override
    protected SystemAction[] createActions() {
        // The class is loaded once and cached. If it cannot be found, loadClass throws
        // NoClassDefFoundError.
        return new SystemAction[]{ SystemAction.get(refreshActionClass == null ? (refreshActionClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.actions.RefreshAction")) : refreshActionClass)};
    }
    
    // override
    public HelpCtx getHelpCtx() {
        // The help topic is chosen by comparing the folder name with the localized JDBC resources
        // label. Any other name, including one from a different locale, gets the connection pool
        // topic.
        if (folderName.equals(NbBundle.getMessage((jdbcFolderNodeClass == null ? (jdbcFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JdbcFolderNode")) : jdbcFolderNodeClass), "LBL_JDBCResources")))  
	    return new HelpCtx("AS_RTT_Jdbc");
	else
	    return new HelpCtx("AS_RTT_Jdbc_Conn_Pool");		
    }
    
    /**
     * This rebuilds the children against the given Management object. The node's own mgmt field
     * and cookie stay as they were.
     */
    public void refresh(Management mgmt) {
        JdbcFolderChildren jdbcFolderNode = new JdbcFolderChildren(mgmt, target, queries, folderName);
        this.setChildren(jdbcFolderNode);
    }

    @Override
    public Node.Cookie getCookie(Class cls) {
	// This returns this node for JdbcFolderNode or any subclass. Every other class goes through
	// the normal cookie set.
	if((jdbcFolderNodeClass == null ? (jdbcFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JdbcFolderNode")): jdbcFolderNodeClass).isAssignableFrom(cls))
	    return this;
	else
	    return super.getCookie(cls);
    }
    
    public void refreshNodes() {
	// Nothing is rebuilt once the parent folder reports its tree as removed.
	if (!isTreeRemoved()) {
	    // The children are replaced with a fresh instance, and its keys are set explicitly so the
	    // wait placeholder appears straight away.
	    this.setChildren(new JdbcFolderChildren(mgmt, target, queries, folderName));
	    ((JdbcFolderChildren) getChildren()).refreshKeys();
	}
    }
    
    private boolean isTreeRemoved(){
        // The parent must be an MFolderNode. Any other parent throws ClassCastException; with no
        // parent the node has been removed from the tree.
        MFolderNode folderNode=(MFolderNode)this.getParentNode();
        return folderNode == null || folderNode.isTreeRemoved();
    }
 
    private JdbcFolderChildren getJdbcFolderChildren() {
	return (JdbcFolderChildren)getChildren();
    }
    
    /**
     * The ManagedObject class is cached on first use and looked up through getCookie.
     */
    ManagedObject getManagedObject() {
	return (ManagedObject) getCookie(managedObjectClass == null ? (managedObjectClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ManagedObject")) : managedObjectClass);
    }
    
    /**
     * Only the tooltip depends on the name. Both branches use the same folder icon.
     */
    private void setFolderTooltipIcon(String folderName) {
	if (folderName.equals(NbBundle.getMessage((jdbcFolderNodeClass == null ? (jdbcFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JdbcFolderNode")) : jdbcFolderNodeClass), "LBL_JDBCResources"))) {
	    super.setShortDescription(NbBundle.getMessage((jdbcFolderNodeClass == null ? (jdbcFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JdbcFolderNode")) : jdbcFolderNodeClass),
	    "HINT_JDBCResources"));
	    setIconBase("com/sun/enterprise/tools/"+"studio/resources/folder");
	} else {
	    super.setShortDescription(NbBundle.getMessage((jdbcFolderNodeClass == null ? (jdbcFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JdbcFolderNode")) : jdbcFolderNodeClass), "HINT_ConnPoolResources"));
	    setIconBase("com/sun/enterprise/tools/"+"studio/resources/folder");		
	}
    }

    /** This class is for creating the child nodes of the JdbcFolderNode. 
     *  For each ObjectName passed the Management object certain types of
     *  JdbcFolderChildren get instantiated.
     */
    private static class JdbcFolderChildren extends Children.Keys {

        private ObjectName target;
        private ObjectName queries[];
        private String  parentFolderName;
        private Management mgmtObject;
        private ChangeListener listener;

        /*  @param  in_mgmt  the reference to the Management object of the server
         *                instance.
         *  @param  target  the reference to the target ObjectName of the same
         *                  server instance.
         *  @param  queries an array containing the complete list of kind of
         *                  ObjectNames to be included for this JdbcFolderNode
         *  @param  name  the name of this folder
         *
	 */        
	JdbcFolderChildren(Management in_mgmt, ObjectName target, ObjectName queries[], String name) {
            this.mgmtObject = in_mgmt;
            this.target = target;
            this.queries = queries;
            this.parentFolderName = name;
        }

	// override
	public void refreshKeys() {
	    // A single "wait_node" key shows a placeholder at once. The real keys are set later on a
	    // RequestProcessor thread, because each one costs a server query in createNodes.
	    TreeSet ts = new TreeSet();
            ts.add("wait_node");
            setKeys(ts); 
            final RequestProcessor processor = RequestProcessor.getDefault();
            processor.post(new Runnable() {
                public void run() {
		    // Each query ObjectName becomes one key, and createNodes expands each into the names
		    // matching it.
		    setKeys(queries);
                }
            }, 0);
	}
        
	// override
        protected void addNotify() {
            refreshKeys();
            // The listener is kept so removeNotify can unregister it. Every PropChanger change
            // re-runs refreshKeys.
            PropChanger.getDefault().addChangeListener(listener = new ChangeListener(){
                public void stateChanged(ChangeEvent ev) {
                    refreshKeys();
                }                
            });
        }
        
	// override
        protected void removeNotify() {
            // The null check lets removeNotify run safely without a prior addNotify, or more than
            // once.
            if (listener !=null) {
                PropChanger.getDefault().removeChangeListener(listener);
                listener = null;
            }
            // Empty keys discard all child nodes while the folder is collapsed.
            setKeys(Collections.EMPTY_SET);
        }
        
        protected Node[] createNodes(Object key) {
            // Only the "wait_node" string produces the placeholder. Every other key is treated as
            // an ObjectName query.
            if(key instanceof String){
                if(key.equals("wait_node")){
                    return new Node[]{TargetServerNode.createWaitNode()};
                }
            }
            // use the ObjectName key to fetch the relevant child ObjectNames
            // using queryNames(key, null)
            List children = new ArrayList();
            try {
                // A null query means no filtering beyond the key pattern. A null result is treated
                // as empty.
                Set childSet = mgmtObject.queryNames((ObjectName) key, null);
                ((JdbcFolderNode)getNode()).reloadedAfterServerError = false;
                if(childSet != null)
                    children.addAll(childSet);
		// In case of ServerException, refresh the node once to check if 
		// any object on the server have been already changed, 
		// otherwise a non-updated tree structure will be displayed;
		// a server that fails again is reported and not asked again.
            } catch(ServerException se) {
                JdbcFolderNode folder = (JdbcFolderNode)getNode();
                if (folder.reloadedAfterServerError) {
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, se);
                } else {
                    folder.reloadedAfterServerError = true;
                    folder.refreshNodes();
                }
            } catch(Exception e) {
                // After any other failure the message is shown, and this key yields no nodes.
                Util.showInformation(e.getLocalizedMessage());
            }
            // The array has one slot per matching name. No matches gives an empty array.
            ManagementNode nodes[] = new ManagementNode[children.size()];
            ManagedObject mo;
            for(int i=0; i<children.size(); i++){
                // for each of these return a Node
                ObjectName objName = (ObjectName)children.get(i);
                
                // Make the Objectname the arg for the ManagedObject

		mo = new ManagedObject(mgmtObject, objName, (JdbcFolderNode)getNode());
		// These objects are marked as not being children of another managed object.
		mo.setIsMgmtChild(false);
		nodes[i] = new ManagementNode(mo);
            }
            return nodes;
        }

    }
        
    /** Load a class without raising a checked exception.
     */
    static Class loadClass(final String name) {
        // This turns the checked ClassNotFoundException into an unchecked error that keeps the
        // original as its cause.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
}
