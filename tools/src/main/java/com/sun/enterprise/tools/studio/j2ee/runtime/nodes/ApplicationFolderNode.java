/*
 * Shows a server's deployed modules as a NetBeans folder node, reading them through the J2EE
 * Management interface. Each child key is either an ObjectName query pattern or a "wait_node"
 * marker. Expanding a query key lists the runtime MBeans that match it, followed by config-side
 * modules of the same j2eeType that have no runtime counterpart. Loading shows a wait node first,
 * then posts the real keys to a RequestProcessor thread. While the children are shown, any
 * PropChanger change event reloads them, and reloadedAfterServerError limits a ServerException to
 * one automatic reload.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import com.sun.enterprise.tools.studio.j2ee.ServerMngtCookie;
import com.sun.enterprise.tools.studio.j2ee.ui.Util;

import java.rmi.ServerException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.management.ObjectName;
import javax.management.Query;
import javax.management.QueryExp;
import javax.management.j2ee.Management;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.ErrorManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.SystemAction;

/**
 * This is a node, which represent an "Modules Folder" node
 * under server.
 */
public class ApplicationFolderNode extends AbstractNode implements Node.Cookie, Constants{

    /**
     * Query patterns handed to every new children object; each pattern becomes one key, so its
     * matches form one group of child nodes.
     */
    private ObjectName[] queries;
    Management mgmt;
    ObjectName target;
    String folderName;
    /** Set by a reload after a ServerException, so that a second one is reported, not reloaded. */
    boolean reloadedAfterServerError;
    
    /**
     * The children are built from the same arguments that the fields keep, so refreshNodes can
     * later rebuild them. The name is both the display name and the value compared with localized
     * labels to pick the tooltip and help ID.
     */
    public ApplicationFolderNode(Management in_mgmt,
            ObjectName target, ObjectName[] queries,
            String    name) {
        super( new ApplicationFolderChildren(in_mgmt, target, queries, name));
        this.mgmt = in_mgmt;
        this.target = target;
        this.folderName = name;
        this.queries = queries;
        //add mgmt cookie to folder
        this.getCookieSet().add(new ServerMngtCookie(mgmt));
        this.setDisplayName(name);
        this.setFolderTooltipIcon(name);
    }
    
    /**
     * Returns this node when the requested class is ApplicationFolderNode or a subclass of it; the
     * class object is resolved once by name and cached in a static field.
     */
    public Node.Cookie getCookie(Class c){
        if(applicationFolderNodeClass == null){
            applicationFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ApplicationFolderNode");
        }
        if(applicationFolderNodeClass.isAssignableFrom(c))
            return this;
        return super.getCookie(c);
    } 
    
        // method refreshNodes(): used to reset the folder node tree structure.
    public void refreshNodes(){
        // When the tree is still attached, the children are replaced with a fresh object and
        // loading starts at once rather than waiting for addNotify.
        if (!isTreeRemoved()){ 
            setChildren( new ApplicationFolderChildren(mgmt,target,queries,folderName) );
            ((ApplicationFolderChildren)getChildren()).refreshKeys(); 
        }
    }
    
     private boolean isTreeRemoved(){
        // Precondition: the parent must be an MFolderNode; another parent type fails here. A node
        // with no parent has been removed from the tree.
        MFolderNode folderNode = (MFolderNode)getParentNode();
        return folderNode == null || folderNode.isTreeRemoved();
    }
    
    private ApplicationFolderChildren getApplicationFolderChildren(){
        return (ApplicationFolderChildren) this.getChildren();
    }
    
    public void refresh(Management in_mgmt )
    {
        // Only the new children use in_mgmt; the mgmt field is left as it was, so a later
        // refreshNodes queries through the stored object.
        setChildren( new ApplicationFolderChildren(in_mgmt,target,queries,folderName) );
    }

    //Added new action Items for the application folder node
   protected SystemAction [] createActions() {
        // RefreshAction is the node's only action; its class is looked up by name on first use and
        // cached.
        SystemAction[] superActions = new SystemAction[]{
         // Make RefreshAction available 
            SystemAction.get (refreshActionClass==null ? refreshActionClass=loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.actions.RefreshAction"):refreshActionClass),
        };
	return superActions;
    }
	
            /**
        *  Returns the ManagedObject cookie of this node.
        */
    ManagedObject getManagedObject(){
        // Looks up the ManagedObject class as a cookie, so the result depends on what the cookie
        // set holds.
        return (ManagedObject) getCookie((managedObjectClass==null ? managedObjectClass=loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ManagedObject"):managedObjectClass));
    }

    static Class refreshActionClass;

    /**
     * Keys are either the query ObjectNames or the "wait_node" string, and createNodes turns each
     * key into nodes.
     */
    private static class ApplicationFolderChildren extends Children.Keys{
        
        private ObjectName target;
        private ObjectName[] queries;
        private String     parentFolderName;
        
        private Management mgmtObject;
        private ChangeListener listener;
        
        ApplicationFolderChildren(Management in_mgmt,
                ObjectName target, ObjectName[] queries,
                String    name) 
        {
            this.mgmtObject = in_mgmt;
            this.target = target;
            this.queries = queries;
            this.parentFolderName = name;           
        }
        
        /**
         * The wait-node placeholder appears at once. setKeys(queries) then runs on the
         * RequestProcessor thread and replaces it, which triggers the MBean queries in createNodes
         * off the caller's thread.
         */
        public void refreshKeys(){
           //set Keys in a seperate method
            //add wait node
            TreeSet ts = new TreeSet();
            ts.add("wait_node");
            setKeys(ts);

            RequestProcessor.getDefault().post(new Runnable(){
                    public void run(){
                        setKeys(queries);
                    }
                },0);                
        }
        
          /**
           * Runs when the children are first needed: loading starts and a listener is registered
           * so that every PropChanger change reloads the keys.
           */
          protected void addNotify () {
              refreshKeys();
              PropChanger.getDefault().addChangeListener(
                        listener = new ChangeListener() {
                                public void stateChanged(ChangeEvent ev) {
                                    refreshKeys();
                                }
                        }
                );
            }

            /**
             * Drops the listener before clearing the keys, so no change event reloads children
             * that are no longer shown.
             */
            protected void removeNotify () {
                if (listener != null) {
                    PropChanger.getDefault().removeChangeListener(listener);
                    listener = null;
                }
                setKeys ((java.util.Collection) Collections.EMPTY_SET);
            }
			
        /**
         * For a query key, returns one ManagementNode per ObjectName: runtime matches first, then
         * config-only modules. If queryNames throws, the list stays empty and the key yields zero
         * nodes.
         */
        protected Node[] createNodes(Object key) 
        {
			//check if wait node
            if(key instanceof String && key.equals("wait_node")){
                return new Node[]{TargetServerNode.createWaitNode()};
            }
            
            List children = new ArrayList();
			Set newSet = null;
			Set newSet2 = null;
		
			try {
				newSet = mgmtObject.queryNames((ObjectName) key, null);
				((ApplicationFolderNode)getNode()).reloadedAfterServerError = false;
				newSet2 = isSameAsConfigList(newSet, (ObjectName) key);

				if (newSet != null)
					children.addAll(newSet);
				if (newSet2 != null && newSet2.size() > 0)
					children.addAll(newSet2);
			} catch (ServerException se) {
				// One reload follows, which also drops the tree when the server stopped; a
				// server that fails again is reported and not asked again.
				ApplicationFolderNode folder = (ApplicationFolderNode)getNode();
				if (folder.reloadedAfterServerError) {
					ErrorManager.getDefault().notify(ErrorManager.WARNING, se);
				} else {
					folder.reloadedAfterServerError = true;
					folder.refreshNodes();
				}
			} catch (Exception e) {
				// Other failures are shown to the user as an information message, and this key
				// produces no nodes.
				Util.showInformation(e.getLocalizedMessage());
			}

			ManagementNode[] nodes = new ManagementNode[children.size()];

            for (int i = 0; i<children.size(); i++){
				ObjectName objName = (ObjectName) children.get(i);
                ManagedObject mo = new ManagedObject(mgmtObject, objName, (ApplicationFolderNode)getNode());
				mo.setIsMgmtChild(false);
				nodes[i] = new ManagementNode(mo);
            }

			return nodes;
        }


		/**
		 * Returns the config-side top-level modules of the key's j2eeType whose "name" key
		 * property is not among the runtime ids. It never returns null: a missing j2eeType, an
		 * unmapped type or an exception gives an empty set. Example: runtime web ids {a} with
		 * config web-modules named a and b returns only b's ObjectName.
		 */
		Set isSameAsConfigList(Set rtList, ObjectName key) {
			boolean isSame = true;
			List extraModules = new ArrayList();
			try{
				String type = key.getKeyProperty("j2eeType");
				
				//Query all applications under "J2EEApplications" config mbean,
				if (type != null){			
					ObjectName topModuleName = new ObjectName("com.sun.appserv:type=applications,category=config");
					mgmtObject.invoke(topModuleName, "getAllUserDeployedComponents", null, null);
					String currName = this.getTopLevelConfigName(type);
					
					if (currName != null){
						ObjectName currentName = new ObjectName(currName);
						// For types without exclusions the QueryExp is null, which in JMX means no
						// filtering beyond the name pattern.
						Set mb = mgmtObject.queryNames(currentName, this.getTopLevelConfigQueryExp(type));
						Object[] mbeans = mb.toArray();
						Set runtimeIds = createRuntimeIdArray(rtList, type);
						//run through each top level module
						for (int i = 0; i < mbeans.length; i ++){
							// Each result is rebuilt from its string form so that its "name" key
							// property can be read.
							ObjectName currentApp = new ObjectName(mbeans[i].toString());
							String name = currentApp.getKeyProperty("name");
							if (!runtimeIds.contains(name)){
								 extraModules.add(currentApp);
							}
						}					
					} 
				}	
			} catch (Exception ex){

			}
			return new HashSet(extraModules);		
		}

	/**
	 * Maps a JSR-77 j2eeType to a config ObjectName pattern; the trailing "*" lets any further key
	 * properties match. An unknown type returns null, and no extra modules are then added.
	 */
	String getTopLevelConfigName(String type) {
		if (type.equals("WebModule")){
			return "com.sun.appserv:type=web-module,category=config,*";
		} else if (type.equals("J2EEApplication")){
			return "com.sun.appserv:type=j2ee-application,category=config,*";
		} else if (type.equals("EJBModule")){
			return "com.sun.appserv:type=ejb-module,category=config,*";
		} else if (type.equals("ResourceAdapterModule")){
			return "com.sun.appserv:type=connector-module,category=config,*";
		} else if (type.equals("AppClientModule")){
			return "com.sun.appserv:type=appclient-module,category=config,*";
		}else
		return null;
	}
	
	/**
	 * Excludes built-in server modules by their name attribute. The patterns contain no wildcard
	 * characters, so Query.match needs an exact name. Example: for WebModule, all four not-clauses
	 * must hold, so "admingui" is dropped.
	 */
	QueryExp getTopLevelConfigQueryExp(String type){
		if (type.equals("WebModule")){
			QueryExp exp_WebUI = Query.not(Query.match(Query.attr("name"), Query.value("com_sun_web_ui")));
			QueryExp exp_WebAsadmin = Query.not(Query.match(Query.attr("name"), Query.value("admingui")));
			QueryExp exp_WebWebOne = Query.not(Query.match(Query.attr("name"), Query.value("adminapp")));
			QueryExp exp_WebServer = Query.not(Query.match(Query.attr("name"), Query.value("default-web-module")));
			QueryExp webQuery = Query.and(Query.and(exp_WebUI, exp_WebAsadmin), 
				Query.and(exp_WebWebOne, exp_WebServer));
			return webQuery;
		}else if (type.equals("J2EEApplication")){
			QueryExp exp_MEjbApp = Query.not(Query.match(Query.attr("name"), Query.value("MEjbApp")));
			QueryExp exp_EjbTimer = Query.not(Query.match(Query.attr("name"), Query.value("__ejb_container_timer_app")));
			return Query.and(exp_MEjbApp, exp_EjbTimer);
		}
		return null;
	}
	
	//create a set of the ids (web modules) or names (other modules) of the runtime modules
	Set createRuntimeIdArray(Set rtList, String type){
		List idList = new ArrayList();
		try{
			Object[] runtimeObjs = rtList.toArray();
			if (type.equals("WebModule")){
				for (int i = 0; i < runtimeObjs.length; i ++){
					ObjectName obName = new ObjectName(runtimeObjs[i].toString());
					String name = (String)mgmtObject.getAttribute(obName, "iD");
					idList.add(name);
				}
			}else {
				for (int i = 0; i < runtimeObjs.length; i ++){
					ObjectName obName = new ObjectName(runtimeObjs[i].toString());
					String name = (String)mgmtObject.getAttribute(obName, "name");
					idList.add(name);
				}
			}
		}catch (Exception ex){
		
		}
		return new HashSet(idList);
	}
        
   }

   
    /**
     * The default sheet adds no properties of this node's own.
     */
    public Sheet createSheet()
    { 
        return Sheet.createDefault();
    }
   
	//sets the tooltip and folder icon based on the folderName
    private void setFolderTooltipIcon(String folderName)
    {
	    if (folderName.equals(this.getLocString("LBL_AppModules")))
	    {
		super.setShortDescription(NbBundle.getMessage(mFolderNodeClass==null? mFolderNodeClass =loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode"):mFolderNodeClass, "HINT_AppModules"));
		setIconBase("com/sun/enterprise/tools/studio/resources/folder");
	    }
	    else if (folderName.equals(this.getLocString("LBL_WebModules")))
	    {
		super.setShortDescription(NbBundle.getMessage(mFolderNodeClass==null? mFolderNodeClass =loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode"):mFolderNodeClass, "HINT_WebModules"));
		setIconBase("com/sun/enterprise/tools/studio/resources/folder");
	    }
	     else if (folderName.equals(this.getLocString("LBL_EjbModules")))
	    {
		super.setShortDescription(NbBundle.getMessage(mFolderNodeClass==null? mFolderNodeClass =loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode"):mFolderNodeClass, "HINT_EjbModules"));
		setIconBase("com/sun/enterprise/tools/studio/resources/folder");
	    }
	     else if (folderName.equals(this.getLocString("LBL_ResourceAdapterModules")))
	    {
		super.setShortDescription(NbBundle.getMessage(mFolderNodeClass==null? mFolderNodeClass =loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode"):mFolderNodeClass, "HINT_ResourceAdapterModules"));
		setIconBase("com/sun/enterprise/tools/studio/resources/folder");
	    }
	    else
	    {
		//It should be "AppClientModules"
		super.setShortDescription(NbBundle.getMessage(mFolderNodeClass==null? mFolderNodeClass =loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode"):mFolderNodeClass, "HINT_AppClientModules"));
		setIconBase("com/sun/enterprise/tools/studio/resources/folder");
	    }
    }
    
    /**
     * Uses the same label matching as the tooltip; an unmatched name falls back to the
     * application-client help ID.
     */
    public HelpCtx getHelpCtx() {
        if (folderName.equals(this.getLocString("LBL_AppModules")))
	    {
			return new HelpCtx("AS_RTT_EnterpriseApplications");
	    }
	    else if (folderName.equals(this.getLocString("LBL_WebModules")))
	    {
			return new HelpCtx("AS_RTT_WebApplications");
	    }
	     else if (folderName.equals(this.getLocString("LBL_EjbModules")))
	    {
			return new HelpCtx("AS_RTT_EjbModules");
	    }
	     else if (folderName.equals(this.getLocString("LBL_ResourceAdapterModules")))
	    {
			return new HelpCtx("AS_RTT_ConnectorModules");
	    }
	    else
	    {
			//It should be "AppClientModules"
			return new HelpCtx("AS_RTT_ApplicationClient");
	    }
    }

    /**
     * Class objects resolved by name on first use and then reused by the lookups above.
     */
    static Class applicationFolderNodeClass, managedObjectClass, mFolderNodeClass;
    
    /**
     * Reads the key from the message bundle resolved for ApplicationFolderNode's class.
     */
    private static String getLocString(String key){
        return NbBundle.getMessage(applicationFolderNodeClass==null? applicationFolderNodeClass =loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ApplicationFolderNode"):applicationFolderNodeClass, key);
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError with the cause attached, so callers
     * need no checked exception handling.
     */
    static Class loadClass(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
