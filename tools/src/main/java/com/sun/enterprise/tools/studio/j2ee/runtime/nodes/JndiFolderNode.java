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

/** This class represents the JNDI Folder and its children.
 */  
public class JndiFolderNode extends AbstractNode implements Node.Cookie {

    private ObjectName[] queries;
    ObjectName target;
    String folderName;
    /** Set by a reload after a ServerException, so that a second one is reported, not reloaded. */
    boolean reloadedAfterServerError;
    Management mgmt;

    /*The following static fields are for caching the relevant classes*/
    static Class refreshActionClass;
    static Class jndiFolderNodeClass;
    static Class managedObjectClass;

    /** This constructor is used to create the JndiFolderNode type of
     *  server instance of the type specified by TargetServerNode.
     *  @param  mgmt  the reference to the Management object of the server
     *                instance.
     *  @param  target  the reference to the target ObjectName of the same
     *                  server instance.
     *  @param  queries an array containing the complete list of kind of
     *                  ObjectNames to be included for this JndiFolderNode
     *  @param  name  the name of this folder
     *
     */    
    public JndiFolderNode(Management mgmt, ObjectName target, 
            ObjectName[] queries, String name) {
        // The children get their own copies of the arguments, because the super constructor runs
        // before these fields are assigned.
        super(new JndiFolderChildren(mgmt, target, queries, name));
        this.mgmt = mgmt;
        this.target = target;
        this.folderName = name;
        this.queries = queries; // set the array
        // The ServerMngtCookie makes this server's Management object reachable through cookie
        // lookups on the folder.
        getCookieSet().add(new ServerMngtCookie(this.mgmt));
        setDisplayName(name);
        // The name must be non-null, since the tooltip selection calls equals on it.
        setFolderTooltipIcon(name);
    }
    
    // override
    protected SystemAction[] createActions() {
        // RefreshAction is loaded once and cached. A missing class raises NoClassDefFoundError.
        return new SystemAction[]{ SystemAction.get(refreshActionClass == null ? (refreshActionClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.actions.RefreshAction")) : refreshActionClass)};
    }
    
    // override
    public HelpCtx getHelpCtx() {
        return new HelpCtx("AS_RTT_Jndi");
    }
    
    /**
     * The children are replaced using the supplied Management object. This node's mgmt field and
     * cookie are left unchanged.
     */
    public void refresh(Management mgmt) {
        JndiFolderChildren jndiFolderNode = new JndiFolderChildren(mgmt, target, queries, folderName);
        this.setChildren(jndiFolderNode);
    }
    
    @Override
    public Node.Cookie getCookie(Class cls) {
	// Requests for JndiFolderNode or a subclass return this node. All other classes use the
	// regular cookie set.
	if((jndiFolderNodeClass == null ? (jndiFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JndiFolderNode")) : jndiFolderNodeClass).isAssignableFrom(cls))
	    return this;
	else
	    return super.getCookie(cls);
    }
    
    public void refreshNodes() {
	// The rebuild is skipped when the parent folder's tree has been removed.
	if (!isTreeRemoved()) {
	    // The new children's keys are refreshed immediately, so the wait placeholder shows before
	    // the queries run.
	    this.setChildren(new JndiFolderChildren(mgmt, target, queries, folderName));
	    ((JndiFolderChildren) getChildren()).refreshKeys();
	}
    }
    
    private boolean isTreeRemoved(){
        // This requires an MFolderNode parent, or it throws ClassCastException; with no parent
        // the node has been removed from the tree.
        MFolderNode folderNode=(MFolderNode)this.getParentNode();
        return folderNode == null || folderNode.isTreeRemoved();
    }
        
    private JndiFolderChildren getJndiFolderChildren() {
	return (JndiFolderChildren)getChildren();
    }
    
    ManagedObject getManagedObject() {
	return (ManagedObject) getCookie(managedObjectClass == null ? (managedObjectClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ManagedObject")) : managedObjectClass);
    }
    
    private void setFolderTooltipIcon(String folderName) {
	// Only the localized custom resource label selects the custom hint. Every other name gets the
	// external resource hint, and the icon is the same either way.
	if (folderName.equals(NbBundle.getMessage((jndiFolderNodeClass == null ? (jndiFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JndiFolderNode")) : jndiFolderNodeClass), "LBL_JndiCustomResource"))) {
	    super.setShortDescription(NbBundle.getMessage((jndiFolderNodeClass == null ? (jndiFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JndiFolderNode")) : jndiFolderNodeClass),
	    "HINT_JndiCustomResource"));
	    setIconBase("com/sun/enterprise/tools/"+"studio/resources/folder");
	} else {
	    super.setShortDescription(NbBundle.getMessage((jndiFolderNodeClass == null ? (jndiFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JndiFolderNode")) : jndiFolderNodeClass), "HINT_JndiExternalResource"));
	    setIconBase("com/sun/enterprise/tools/"+"studio/resources/folder");		
	}
    }

    /** This class is for creating the child nodes of the JndiFolderNode. 
     *  For each ObjectName passed the Management object certain types of
     *  JndiFolderChildren get instantiated.
     */
    private static class JndiFolderChildren extends Children.Keys {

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
         *                  ObjectNames to be included for this JndiFolderNode
         *  @param  name  the name of this folder
         *
	 */        
	JndiFolderChildren(Management in_mgmt, ObjectName target, ObjectName queries[], String name) {
            this.mgmtObject = in_mgmt;
            this.target = target;
            this.queries = queries;
            this.parentFolderName = name;
        }

	// override
	public void refreshKeys() {
	    // The placeholder key is shown synchronously. The query keys are set on a RequestProcessor
	    // thread, because createNodes contacts the server for each one.
	    TreeSet ts = new TreeSet();
            ts.add("wait_node");
            setKeys(ts); 
            final RequestProcessor processor = RequestProcessor.getDefault();
            processor.post(new Runnable() {
                public void run() {
		    setKeys(queries);
                }
            }, 0);
	}
        
	// override
        protected void addNotify() {
            refreshKeys();
            // The listener is stored for later removal. Each PropChanger event triggers a full key
            // refresh.
            PropChanger.getDefault().addChangeListener(listener=new ChangeListener(){
                public void stateChanged(ChangeEvent ev) {
                    refreshKeys();
                }                
            });
        }
        
	// override
        protected void removeNotify() {
            // The null guard tolerates removeNotify being called without, or after, a matching
            // addNotify.
            if (listener !=null) {
                PropChanger.getDefault().removeChangeListener(listener);
                listener = null;
            }
            // Clearing the keys drops every child node.
            setKeys(Collections.EMPTY_SET);
        }
        
        protected Node[] createNodes(Object key) {
            // Only "wait_node" maps to the placeholder. All other keys are used as ObjectName
            // patterns.
            if(key instanceof String){
                if(key.equals("wait_node")){
                    return new Node[]{TargetServerNode.createWaitNode()};
                }
            }
            // use the ObjectName key to fetch the relevant child ObjectNames
            // using queryNames(key, null)
            List children = new ArrayList();
            try {
                // Names matching the key pattern are fetched with no extra query. A null set
                // counts as no matches.
                Set childSet = mgmtObject.queryNames((ObjectName) key, null);
                ((JndiFolderNode)getNode()).reloadedAfterServerError = false;
                if(childSet != null)
                    children.addAll(childSet);
		// In case of ServerException, refresh the node once to check if 
		// any object on the server have been already changed, 
		// otherwise a non-updated tree structure will be displayed;
		// a server that fails again is reported and not asked again.
            } catch(ServerException se) {
                JndiFolderNode folder = (JndiFolderNode)getNode();
                if (folder.reloadedAfterServerError) {
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, se);
                } else {
                    folder.reloadedAfterServerError = true;
                    folder.refreshNodes();
                }
            } catch(Exception e) {
                // Other failures are reported to the user, and this key then contributes no nodes.
                Util.showInformation(e.getLocalizedMessage());
            }
            ManagementNode nodes[] = new ManagementNode[children.size()];
            ManagedObject mo;
            for(int i=0; i<children.size(); i++){
                // for each of these return a Node
                ObjectName objName = (ObjectName)children.get(i);
                
                // Make the Objectname the arg for the ManagedObject

		mo = new ManagedObject(mgmtObject, objName, (JndiFolderNode)getNode());
		// These children are flagged as direct folder entries, not children of a managed object.
		mo.setIsMgmtChild(false);
		nodes[i] = new ManagementNode(mo);
            }
            return nodes;
        }

    }
        
    /** Load a class without raising a checked exception.
     */
    static Class loadClass(final String name) {
        // This wraps ClassNotFoundException in NoClassDefFoundError, with the original exception
        // kept as its cause.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
}
