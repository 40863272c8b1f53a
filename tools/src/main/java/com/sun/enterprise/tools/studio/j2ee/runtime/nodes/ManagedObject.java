/*
 * Wraps one management object, named by an ObjectName and reached through a J2EE Management
 * session, as a Node.Cookie that supplies display data, child objects, menu actions and a property
 * sheet. Display name, icon base, tooltip and help IDs come from the name's j2eeType or type key,
 * looked up in lazily built static maps, and the JMS folder switches these lookups to JMS-specific
 * keys. Children are found by querying every name that carries this object's own key pair.
 * Standard actions are built from the MBean's operations whose names match one of three label
 * maps, chosen by whether the object is a resource and whether it is enabled. updateSheet reads
 * all attributes in one call and fills a property sheet; each editable property writes through
 * setAttribute, which then asks whichever parent folder is set to refresh.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import com.sun.enterprise.tools.share.NameValuePair;
import com.sun.enterprise.tools.studio.editors.DataSourceTypeEditor;
import com.sun.enterprise.tools.studio.editors.IsolationLevelEditorRT;
import com.sun.enterprise.tools.studio.editors.NameValuePairsPropertyEditor;
import com.sun.enterprise.tools.studio.editors.ValidationMethodEditor;
import com.sun.enterprise.tools.studio.editors.booleanEditor;
import com.sun.enterprise.tools.studio.j2ee.ui.Util;

import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.j2ee.ListenerRegistration;
import javax.management.j2ee.Management;
import javax.swing.AbstractAction;

import org.openide.NotifyDescriptor;
import org.openide.execution.NbClassPath;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
* This class wraps a managed object into a Cookie.
*
*/

public class ManagedObject 
implements Node.Cookie, Constants
{
	 /**
	  * Each constructor sets at most one of these six folder references and nothing else assigns
	  * them; refresh reloads every non-null one, and a non-null jmsFolder also switches the icon,
	  * tooltip, help and extra-property lookups to their JMS forms.
	  */
	 private MFolderNode parentFolder;
	 private ApplicationFolderNode applicationFolder;
	 private JdbcFolderNode jdbcFolder;
	 private ConnectorFolderNode connectorFolder;
	 private JMSFolderNode jmsFolder;
         private JndiFolderNode jndiFolder;

        /**
         * Remote management session through which every attribute read, write, name query and
         * operation invocation on mobj is made.
         */
        private Management mejb; 
	/**
	 * Name of the wrapped MBean; its key properties j2eeType, type, name, J2EEServer and jndi-name
	 * drive display, child lookup and the resource checks.
	 */
	private ObjectName mobj;
	/**
	 * Only stored and read back through setIsMgmtChild and getIsMgmtChild; the flag passed to the
	 * two-argument updateSheet is kept separately in isReadOnlyChild.
	 */
	private boolean isMgmtChild;

        /**
         * Stays null until initActions first runs, and is replaced by each later
         * getStandardActions call.
         */
        private OperationAction[] standardActions; // actions built from the standard operations of the mbean

	/**
	 * getChildren uses this set to keep only module names when the wrapped object is a
	 * J2EEApplication.
	 */
	static Set moduleTypes = new HashSet(); // child types shown under an application
    	static  {
    	    moduleTypes.add("EJBModule");
    	    moduleTypes.add("WebModule");
    	    moduleTypes.add("AppClientModule");
			moduleTypes.add("ResourceAdapterModule");
    	}

	/**
	 * Each map is built by its matching getter the first time that getter is called, and is then
	 * shared by every instance.
	 */
	static Map iconBases = null;
	static Map toolTips = null;
	static Map helpIDs = null;
	static Map propertiesHelpIDs = null;

        /**
         * Operation name to localized menu label; initActions keeps only MBean operations whose
         * name is a key here. The start map is used while the object is not enabled and the stop
         * map while it is.
         */
        static HashMap standardOpsStart = new HashMap();
	static HashMap standardOpsStop = new HashMap();
	//For resources only undeploy, delete is supported
	static HashMap standardOpsResources = new HashMap();

        /**
         * Cache for isApplication: null until first computed, then Boolean.TRUE or Boolean.FALSE
         * from the j2eeType key.
         */
        Boolean isApp = null;

	static  {                 

            // Labels are read from the resource bundle once, at class load; the restart and
            // undeploy labels are shared between the maps.
            String enableLabel =NbBundle.getMessage(ManagedObject.class,"LBL_Enable");
	    String restartLabel =NbBundle.getMessage(ManagedObject.class,"LBL_Restart");
	    String undeployLabel =NbBundle.getMessage(ManagedObject.class,"LBL_Undeploy");
            String disableLabel =NbBundle.getMessage(ManagedObject.class,"LBL_Disable");
            String deleteLabel =NbBundle.getMessage(ManagedObject.class,"LBL_Delete");
	    //enable, restart, undeploy
	    standardOpsStart.put("enable", enableLabel);
	    standardOpsStart.put("restart", restartLabel);
	    standardOpsStart.put("undeploy", undeployLabel);
	    
	    //disable, restart, undeploy
	    standardOpsStop.put("disable", disableLabel);
	    standardOpsStop.put("restart", restartLabel);
	    standardOpsStop.put("undeploy", undeployLabel);
	    
            standardOpsResources.put("undeploy",undeployLabel);
	    standardOpsResources.put("delete",deleteLabel);
        }

	/**
	 * Base constructor: no parent folder is set, so refresh does nothing for objects made this
	 * way, such as the children built by getChildren.
	 */
	public ManagedObject(Management mejb,ObjectName mobj) {
	    this.mejb = mejb;
	    this.mobj = mobj;
	}
	
	
	/**
	 * Each folder constructor delegates to the base constructor first and then stores its parent,
	 * so that refresh can reload that folder after a change.
	 */
	public ManagedObject(Management mejb, ObjectName mobj, MFolderNode parent) {

	    this(mejb, mobj);
	    this.parentFolder = parent;
	}

	public ManagedObject(Management mejb, ObjectName mobj, ApplicationFolderNode parent) {

	    this(mejb, mobj);
	    this.applicationFolder = parent;
	}
	
        public ManagedObject(Management mejb, ObjectName mobj, JdbcFolderNode parent) {

            this(mejb, mobj);
            this.jdbcFolder = parent;
        }
	
	public ManagedObject(Management mejb, ObjectName mobj, ConnectorFolderNode parent) {

            this(mejb, mobj);
            this.connectorFolder = parent;
        }
	
	public ManagedObject(Management mejb, ObjectName mobj, JMSFolderNode parent) {

	    this(mejb, mobj);
	    this.jmsFolder = parent;
	}

	public ManagedObject(Management mejb, ObjectName mobj, JndiFolderNode parent) {

	    this(mejb, mobj);
	    this.jndiFolder = parent;
	}
	
	public void setIsMgmtChild(boolean isChild) {
	    this.isMgmtChild = isChild;
	}

	public boolean getIsMgmtChild() {
	    return this.isMgmtChild;
	}

	/**
	 * Returns the name key, with a WebModule's name shortened and a missing name replaced by
	 * jndi-name; the result can be null when neither key is present.
	 */
	public String getDisplayName() {

	    String type = mobj.getKeyProperty("j2eeType");
	    String name = mobj.getKeyProperty("name");

	    
	    if ((type != null) && type.equals("WebModule"))
	    {
	  	// The text after the last "//server" is kept; e.g. name "//server/petstore" has that
	  	// marker at index 0, so 0 + 8 = 8 and the result is "/petstore". A blank remainder keeps
	  	// the full name.
	  	String tempName = name.substring(name.lastIndexOf("//server")+8,name.length());
		if (tempName.trim().length() > 0)
	    	    name = tempName;
	    }
            else
            {
                // Objects without a name key, as some resources are, fall back to jndi-name, which
                // may also be absent.
                if (name == null) {
                    name = mobj.getKeyProperty("jndi-name");
                }
            }

	    return name;
	}
	
	public ObjectName getObjectName () {
	    return mobj;
	}
	
	/**
	 * Maps both JSR-77 j2eeType values (EJBModule) and config-style type keys (ejb-module) to icon
	 * resource bases, so either naming scheme resolves; an unknown type gives null.
	 */
	static Map getIconBases() {
	    if(iconBases == null) {
		iconBases = new HashMap();
		
		// set up icons for module types
		iconBases.put("J2EEApplication", "com/sun/enterprise/tools/studio/resources/J2EEApp");

		iconBases.put("EJBModule",  "com/sun/enterprise/tools/studio/resources/ejbModule");
		iconBases.put("WebModule",  "com/sun/enterprise/tools/studio/resources/webModule");
		iconBases.put("AppClientModule", "com/sun/enterprise/tools/studio/resources/appclient");
		iconBases.put("ResourceAdapterModule", "com/sun/enterprise/tools/studio/resources/connector");

		// for the ids of the embedded modules
		iconBases.put("j2ee-application",  "com/sun/enterprise/tools/studio/resources/J2EEApp");
		iconBases.put("ejb-module",  "com/sun/enterprise/tools/studio/resources/ejbModule");
		iconBases.put("web-module",  "com/sun/enterprise/tools/studio/resources/webModule");
		iconBases.put("appclient-module", "com/sun/enterprise/tools/studio/resources/appclient");
		iconBases.put("connector-module", "com/sun/enterprise/tools/studio/resources/connector");


		// set up icons for bean types
		iconBases.put( "EntityBean", "org/netbeans/modules/j2ee/deployment/impl/ui/resources/Ejb" );
		iconBases.put( "StatefulSessionBean", "org/netbeans/modules/j2ee/deployment/impl/ui/resources/Ejb" );
		iconBases.put( "StatelessSessionBean", "org/netbeans/modules/j2ee/deployment/impl/ui/resources/Ejb" );
		iconBases.put( "MessageDrivenBean", "org/netbeans/modules/j2ee/deployment/impl/ui/resources/Ejb" );
		iconBases.put( "Servlet", "com/sun/enterprise/tools/studio/resources/object" );

		iconBases.put("ResourceAdapter", "com/sun/enterprise/tools/studio/resources/connector");
		
		iconBases.put("jdbc-resource", "com/sun/enterprise/tools/studio/resources/JDBC");
		iconBases.put("jdbc-connection-pool", "com/sun/enterprise/tools/studio/resources/JDBC");
		
		iconBases.put("persistence-manager-factory-resource", "com/sun/enterprise/tools/studio/resources/persistenceMgr");
		iconBases.put("mail-resource", "com/sun/enterprise/tools/studio/resources/javaMailSession");
		iconBases.put("jms-resource", "com/sun/enterprise/tools/studio/resources/jms");
		iconBases.put("custom-resource", "com/sun/enterprise/tools/studio/resources/jndi");
		iconBases.put("external-jndi-resource", "com/sun/enterprise/tools/studio/resources/jndi");

		iconBases.put("connector-resource", "com/sun/enterprise/tools/studio/resources/connector");
		iconBases.put("admin-object-resource", "com/sun/enterprise/tools/studio/resources/connector");
		iconBases.put("connector-connection-pool", "com/sun/enterprise/tools/studio/resources/connector");
	    }

	    return iconBases;
	}
	
	/**
	 * Values are message patterns that getToolTip formats with the display name. The jms- keys
	 * exist because getToolTip prepends jms- to the type of every object under the JMS folder.
	 */
	static Map getToolTips() {
	    if(toolTips == null) {
		toolTips = new HashMap();

		// set up tooltips for module types
		toolTips.put("J2EEApplication", getLocString("DSC_AppModule"));

		toolTips.put("ejb-module", getLocString("DSC_EjbModule"));
		toolTips.put("web-module", getLocString("DSC_WebModule"));
		toolTips.put("appclient-module", getLocString("DSC_AppClientModule"));
		toolTips.put("connector-module", getLocString("DSC_ResourceAdapterModule"));

		toolTips.put("j2ee-application",  getLocString("DSC_AppModule"));
		toolTips.put("EJBModule",  getLocString("DSC_EjbModule"));
		toolTips.put("WebModule",  getLocString("DSC_WebModule"));
		toolTips.put("AppClientModule", getLocString("DSC_AppClientModule"));
		toolTips.put("ResourceAdapterModule", getLocString("DSC_ResourceAdapterModule"));

		// set up tooltips for bean types
		toolTips.put( "EntityBean", getLocString("DSC_EntityBean"));
		toolTips.put( "StatefulSessionBean", getLocString("DSC_StatefulSessionBean"));
		toolTips.put( "StatelessSessionBean", getLocString("DSC_StatelessSessionBean"));
		toolTips.put( "MessageDrivenBean",  getLocString("DSC_MessageDrivenBean"));
		toolTips.put( "Servlet", getLocString("DSC_Servlet"));

		toolTips.put("ResourceAdapter", getLocString("DSC_ResourceAdapter"));
		
		toolTips.put("jdbc-resource", getLocString("DSC_JDBCResource"));
		toolTips.put("jdbc-connection-pool", getLocString("DSC_ConnPoolResource"));
		toolTips.put("persistence-manager-factory-resource", getLocString("DSC_PMFResource"));
		toolTips.put("mail-resource", getLocString("DSC_JavaMailResource"));
		toolTips.put("jms-connector-resource", getLocString("DSC_JmsConnectionFactory"));
		toolTips.put("jms-admin-object-resource", getLocString("DSC_JmsDestinationResource"));
		toolTips.put("custom-resource", getLocString("DSC_JndiCustomResource"));
		toolTips.put("external-jndi-resource", getLocString("DSC_JndiExternalResource"));

		toolTips.put("connector-resource", getLocString("DSC_ConnectorResource"));
		toolTips.put("admin-object-resource", getLocString("DSC_AdminObjectResource"));
		toolTips.put("connector-connection-pool", getLocString("DSC_ConnectorConnPoolResource"));
	    }

	    return toolTips;
	}
	
	/**
	 * Context help IDs for the object nodes, keyed the same two ways as the icon map; types
	 * without an entry give null from getHelpID.
	 */
	static Map getHelpIDs() {
	    if(helpIDs == null) {
		helpIDs = new HashMap();

		// set up helpIDs for module types
		helpIDs.put("J2EEApplication", "AS_RTT_EnterpriseApplications");
		helpIDs.put("EJBModule",  "AS_RTT_EjbModules");
		helpIDs.put("WebModule",  "AS_RTT_WebApplications");
		helpIDs.put("AppClientModule", "AS_RTT_ApplicationClient");
		helpIDs.put("ResourceAdapterModule", "AS_RTT_ConnectorModules");

		// need to cover embedded elements

		helpIDs.put("j2ee-application",  "AS_RTT_EnterpriseApplications");
		helpIDs.put("ejb-module",  "AS_RTT_EjbModules");
		helpIDs.put("web-module",  "AS_RTT_WebApplications");
		helpIDs.put("appclient-module", "AS_RTT_ApplicationClient");
		helpIDs.put("connector-module", "AS_RTT_ConnectorModules");

		// set up helpIDs for bean types
		helpIDs.put( "EntityBean", "AS_RTT_EjbModules");
		helpIDs.put( "StatefulSessionBean", "AS_RTT_EjbModules");
		helpIDs.put( "StatelessSessionBean", "AS_RTT_EjbModules");
		helpIDs.put( "MessageDrivenBean", "AS_RTT_EjbModules");
		helpIDs.put( "Servlet", "AS_RTT_Servlet");

		helpIDs.put("ResourceAdapter", "AS_RTT_RAR");
		
		helpIDs.put("jdbc-resource", "AS_RTT_DataSource");
		helpIDs.put("jdbc-connection-pool", "AS_RTT_ConnectionPool");
                helpIDs.put("persistence-manager-factory-resource", "AS_RTT_PMF");
		helpIDs.put("mail-resource", "AS_RTT_Mail");
		helpIDs.put("jms-resource", "AS_RTT_JMS");
                helpIDs.put("custom-resource", "AS_RTT_Custom");
                helpIDs.put("external-jndi-resource", "AS_RTT_ExtJndi");
		helpIDs.put("connector-resource", "AS_RTT_Conn");
		helpIDs.put("admin-object-resource", "AS_RTT_AdminObj");
		helpIDs.put("connector-connection-pool", "AS_RTT_ConnCP");
	    }

	    return helpIDs;
	}
	
	/**
	 * Help IDs for property sheets, which also cover J2EEServer and JVM objects; setHelpId
	 * attaches the value to the sheet's properties set.
	 */
	static Map getPropertiesHelpIDs() {
	    if(propertiesHelpIDs == null) {
		propertiesHelpIDs = new HashMap();

		propertiesHelpIDs.put("J2EEServer", "AS_RTT_AppServer_Properties");
		propertiesHelpIDs.put("JVM", "AS_RTT_JVM_Props");

		// set up helpIDs for module types
		propertiesHelpIDs.put("J2EEApplication","AS_RTT_EnterpriseApplications_Props");
		propertiesHelpIDs.put("EJBModule",  "AS_RTT_EjbModules_Props");
		propertiesHelpIDs.put("WebModule",  "AS_RTT_WebApplications_Props");
		propertiesHelpIDs.put("AppClientModule", "AS_RTT_ApplicationClient_Props");
		propertiesHelpIDs.put("ResourceAdapterModule", "AS_RTT_ConnectorModules_Props");
		
		propertiesHelpIDs.put("j2ee-application",  "AS_RTT_EnterpriseApplications");
		propertiesHelpIDs.put("ejb-module",  "AS_RTT_EjbModules");
		propertiesHelpIDs.put("web-module",  "AS_RTT_WebApplications");
		propertiesHelpIDs.put("appclient-module", "AS_RTT_ApplicationClient");
		propertiesHelpIDs.put("connector-module", "AS_RTT_ConnectorModules");

		// set up helpIDs for bean types
		propertiesHelpIDs.put( "EntityBean", "AS_RTT_EntityBean_Props");
		propertiesHelpIDs.put( "StatefulSessionBean", "AS_RTT_Statefulbean_Props");
		propertiesHelpIDs.put( "StatelessSessionBean", "AS_RTT_StatelessBean_Props");
		propertiesHelpIDs.put( "MessageDrivenBean", "AS_RTT_MessageBean_Props");
		propertiesHelpIDs.put( "Servlet", "AS_RTT_Servlet_Props");

		propertiesHelpIDs.put("ResourceAdapter", "AS_RTT_RAR_Props");
		
		propertiesHelpIDs.put("jdbc-resource", "AS_RTT_DataSource_Props");
		propertiesHelpIDs.put("jdbc-connection-pool", "AS_RTT_ConnectionPool_Props");
                propertiesHelpIDs.put("persistence-manager-factory-resource", "AS_RTT_PMF_Props");
		propertiesHelpIDs.put("mail-resource", "AS_RTT_Mail_Props");
		propertiesHelpIDs.put("jms-resource", "AS_RTT_JMS_Props");
                propertiesHelpIDs.put("custom-resource", "AS_RTT_Custom_Props");
                propertiesHelpIDs.put("external-jndi-resource", "AS_RTT_ExtJndi_Props");
		propertiesHelpIDs.put("connector-resource", "AS_RTT_Connector_Props");
		propertiesHelpIDs.put("admin-object-resource", "AS_RTT_AdminObj_Props");
		propertiesHelpIDs.put("connector-connection-pool", "AS_RTT_ConnCP_Props");
        	    }

	    return propertiesHelpIDs;
	}
	
	/**
	 * Reads a key from this class's resource bundle; NbBundle throws MissingResourceException for
	 * an absent key, which getShortDescription catches to fall back to a generic text.
	 */
	private static String getLocString(String key) {
	    return NbBundle.getMessage(ManagedObject.class, key); 
	}


	/**
	 * Prefers j2eeType and falls back to type; any object under the JMS folder gets the
	 * jms-resource icon whatever its own type.
	 */
	public String getIconBase() {
	    String type = mobj.getKeyProperty("j2eeType");  //when applications are added to mgmt node
	    if(type == null) {
		type = mobj.getKeyProperty("type"); 
	    }
	if( jmsFolder != null)
		return (String) getIconBases().get("jms-resource");

	    return (String) getIconBases().get(type);
	}
	
	/**
	 * Under the JMS folder the key becomes jms- plus the type, e.g. type connector-resource looks
	 * up jms-connector-resource. A found pattern is formatted with the display name as its first
	 * argument; a type with no entry returns null.
	 */
	public String getToolTip() {
	    String type = mobj.getKeyProperty("j2eeType");  //when applications are added to mgmt node
	    if(type == null) {
		type = mobj.getKeyProperty("type"); 
	    }
            if (jmsFolder != null) {
                type = new StringBuffer().append("jms-").append(type).toString();
            }

	    String tooltip = (String) getToolTips().get(type);
	    if ( tooltip != null ) {
		tooltip = MessageFormat.format( tooltip, new Object[] {getDisplayName()});
	    }
	    return tooltip;
	}
	
	/**
	 * Same key choice as getIconBase: JMS-folder objects share the jms-resource help ID, and other
	 * types without an entry give null.
	 */
	public String getHelpID() {
	    String type = mobj.getKeyProperty("j2eeType");  //when applications are added to mgmt node
	    if ( type == null) {
		type = mobj.getKeyProperty("type"); 
	    }
		if( jmsFolder != null)
		return (String) getHelpIDs().get("jms-resource");

	    return (String) getHelpIDs().get(type);
	}
	
	/**
	 * Same lookup as getHelpID but in the property sheet map; setHelpId only uses a non-null
	 * result.
	 */
	public String getPropertiesHelpID() {
	    String type = mobj.getKeyProperty("j2eeType");  //when applications are added to mgmt node
	    if ( type == null) {
		type = mobj.getKeyProperty("type"); 
	    }
		if( jmsFolder != null)
		return (String) getPropertiesHelpIDs().get("jms-resource");

	    return (String) getPropertiesHelpIDs().get(type);
	}
	
	public Management getManagement() {
	    return this.mejb;
	}

	/**
	 * A null MBeanInfo gives an empty array, so callers can loop over the result without a null
	 * check.
	 */
	MBeanAttributeInfo[] getAttributes ()
	  throws 	 
                IntrospectionException, InstanceNotFoundException,
                ReflectionException,    RemoteException
	{	  
	    MBeanInfo info = mejb.getMBeanInfo(mobj);
	    return info != null ? info.getAttributes() : new MBeanAttributeInfo[0];
	}

	/**
	 * Fetches the named attributes in one remote call; per JMX, attributes that cannot be read are
	 * left out of the list, so callers match entries back to their info by name.
	 */
	AttributeList getAttributeList (String[] attributeNames)
	  throws RemoteException,
	     InstanceNotFoundException,
	     ReflectionException
	{	  
	    return mejb.getAttributes(mobj, attributeNames);
	}

	/**
	 * Adds the listener for this object through the session's listener registry with a null
	 * handback; a missing registry or any exception is swallowed, so callers get no sign that
	 * registration failed.
	 */
	void registerListener (NotificationListener listener,
			       NotificationFilter filter) {
	    try {
		ListenerRegistration reg = mejb.getListenerRegistry();

		if (reg != null)
		    reg.addNotificationListener (mobj, listener, filter, null);
	    }
	    catch (Exception e) {}
	}
	
	Object getAttribute (String attribute)
	  throws  	 
                MBeanException,
	        AttributeNotFoundException,
                InstanceNotFoundException,
                ReflectionException,
	        RemoteException
	{
	    return mejb.getAttribute (mobj, attribute);
	}
	
	/**
	 * Writes one attribute and then refreshes: a context-root change reloads whichever parent
	 * folder is set, while any other change reloads the parent only when it is the JVMs folder.
	 * The returned Attribute holds the written value, which the property wrappers keep as their
	 * current value.
	 */
	Attribute setAttribute (String attribute, Object value)
	  throws MBeanException,
                 InvalidAttributeValueException,
                 InstanceNotFoundException,
                 AttributeNotFoundException, 
                 ReflectionException,
	         RemoteException
	{
	    Attribute attr = new Attribute (attribute, value);

	    mejb.setAttribute (mobj, attr);

	    if(attribute.equals("context-root"))
	    {
	     this.refresh();	
	    }
	    else
	    {
	     this.refresh(true);
	    }
	    return attr;
	
	}
	
	/**
	 * Returns false, without caching, when the session or name is missing; otherwise the answer is
	 * computed once from j2eeType and cached in isApp.
	 */
	boolean isApplication ()
	{
        if(mejb!=null && mobj != null)
	    {
            if (isApp == null)
                {
                String j2eeType = mobj.getKeyProperty("j2eeType");
                if ("J2EEApplication".equals(j2eeType))
                {
                isApp = Boolean.TRUE;
                }
                else
                {
                isApp =Boolean.FALSE;
                }
  	        }

		 return isApp.booleanValue();
	    }
	    else
		return false;
	}

        /**
         * Builds a query pattern from this object's own key pair and lists every MBean in the same
         * domain carrying it. For example j2eeType=J2EEApplication,name=petstore,J2EEServer=server
         * gives the pattern domain:J2EEApplication=petstore,J2EEServer=server,*, which matches
         * names that carry petstore under the key J2EEApplication. Any exception or a null query
         * result gives an empty array.
         */
        @SuppressWarnings("unchecked")
	ManagedObject[] getChildren()
	{

	    Set objects;

	    try {
		Hashtable t = new Hashtable();		

		// JSR-77 style names use j2eeType=name plus J2EEServer; config-style names use type=name.
		// A JSR-77 name without a name key still searches on J2EEServer alone.
		if (mobj.getKeyProperty("j2eeType") != null &&
			mobj.getKeyProperty("J2EEServer") != null) {

		    if (mobj.getKeyProperty("name") != null)
			t.put (mobj.getKeyProperty("j2eeType"),
			       mobj.getKeyProperty("name"));
	
		    t.put ("J2EEServer",
	    		   mobj.getKeyProperty("J2EEServer"));
		}
		else if (mobj.getKeyProperty("type") != null &&
			 mobj.getKeyProperty("name") != null)
		    t.put (mobj.getKeyProperty("type"),
			   mobj.getKeyProperty("name"));

		// Nothing to match on; the ObjectName constructor would also reject an empty key table.
		if (t.isEmpty())
		    return new ManagedObject[0];

		ObjectName searchPattern = new ObjectName (mobj.getDomain(),t);

		// Appending ",*" makes the name a property-list pattern, so children whose names carry
		// more keys, such as their own j2eeType and name, still match.
		searchPattern = new ObjectName (searchPattern + ",*");
		objects = mejb.queryNames(searchPattern, null);
		if (objects != null) { 

		    // an application only shows its module children

		    ArrayList temp = new ArrayList(objects);
		    ArrayList co = new ArrayList(temp.size());
		    String j2eeType;
		    for(int i=0; i < temp.size(); i++)
		    {
			ObjectName o = (ObjectName) temp.get(i);
			// For an application only names whose j2eeType is in moduleTypes are kept; for any
			// other object every match is kept.
			if(isApplication())
			{
		        	j2eeType = o.getKeyProperty("j2eeType");
		        	if(moduleTypes.contains(j2eeType))
					co.add(new ManagedObject(mejb, o));
			}
			else
			    co.add(new ManagedObject(mejb, o));
			
			
		    }
		    return (ManagedObject[])co.toArray(new ManagedObject[co.size()]);
		}
	    } 
	    catch (Exception e) {
	    }

	    return new ManagedObject[0];
	}

	/**
	 * Resources get undeploy and delete; other objects get enable when not enabled or disable when
	 * enabled, plus restart and undeploy. In every case only operations the MBean exposes become
	 * actions, and isEnabled reads the enabled attribute on each call, so the menu follows the
	 * current state.
	 */
	OperationAction[] getStandardActions() throws RemoteException, ServerException
	{ 
           if(this.isResource())
	   {
            initActions(standardOpsResources);
            if(standardActions == null)
                return new OperationAction[0];
            else
                return standardActions;
           }

           if(!this.isEnabled())
            {
             initActions(standardOpsStart);
            }
       	   else
            {
            initActions(standardOpsStop);
            }

            if(standardActions == null)
                return new OperationAction[0];
            else
                return standardActions;
        }


        /**
         * Keeps each MBean operation whose name is a key of standardOps and labels it with the
         * mapped text. Failures reading MBeanInfo are rethrown as ServerException or
         * RemoteException carrying only the message, and the result replaces standardActions even
         * when it is empty.
         */
        @SuppressWarnings("unchecked")
	void initActions(HashMap standardOps) throws RemoteException, ServerException
	{
	  MBeanInfo info = null;
	  try
	  {
	   info = mejb.getMBeanInfo(mobj);
	  }
	  catch(ServerException se)
	  {
	    // just throw the exception
	    throw new ServerException(se.getLocalizedMessage());
	  }
	  catch(Exception e)
	  {
	      throw new RemoteException(e.getLocalizedMessage());
	  }
	  
	  List standardList = new ArrayList();
	  if (info != null) {
	      MBeanOperationInfo[] operations = info.getOperations();
	      for (int i=0; i<operations.length; i++) {
		  try {
		      String name = operations[i].getName();
		      if(standardOps.keySet().contains(name))
		      {
		      	name = (String)standardOps.get(name);
		      	standardList.add(new OperationAction (operations[i],name));
		      }
		  }
		  catch (UnsupportedOperationException e) {
		      continue;
		  }
	      }
	  }
	  
	  standardActions = (OperationAction[])standardList.toArray(new OperationAction[standardList.size()]);
	  
	}
        /**
         * Swing action that runs one MBean operation by name. The constructor resolves parameter
         * classes and refuses operations with parameters it cannot map; actionPerformed maps
         * delete, enable and disable to this object's own methods, invokes anything else remotely,
         * then refreshes the parent folder.
         */
        private class OperationAction extends AbstractAction {

	    String opName;
	    String[] paramNames;

	    Class[] paramTypes;

	    /**
	     * Uses the full signature text, e.g. "restart()", as the action label.
	     */
	    public OperationAction (MBeanOperationInfo op)
	    {
		this (op, getFullSignature (op));
	    }

	    public OperationAction (MBeanOperationInfo op,String name)
	    {
		super (name);

		opName = op.getName();
		paramTypes = getSupportedTypes (op);
		// getSupportedTypes answers null for any operation whose impact is not ACTION and for any
		// parameter type it cannot map; this only fails when the operation takes parameters, so a
		// parameterless operation of any impact is accepted.
		if (op.getSignature().length > 0 && paramTypes == null) {
		    throw new UnsupportedOperationException
			(NbBundle.getMessage (ManagedObject.class,
					      "MSG_UnsupportedParamType",
					      op));
		}
		paramNames = getParamNames (op);
		// Both arrays come from the same signature, so their lengths agree whenever paramTypes is
		// set.
		if ((paramTypes != null &&
		     paramTypes.length != paramNames.length)) {
		    throw new IllegalStateException ("Sanity check failed" +
						     " on " + op);
		}

		// Null here can only mean a parameterless operation whose impact is not ACTION; the shared
		// empty array lets actionPerformed build an empty signature.
		if (paramTypes == null) { // meaning no params
		    paramTypes = NULL_TYPE_ARRAY;
		}
	    }

	    public void actionPerformed (ActionEvent e) {

		// Signature entries are the names of the classes resolved in the constructor, e.g.
		// java.lang.String for a String parameter.
		String[] signature = new String[paramTypes.length];
		for (int j= 0;j<paramTypes.length;j++)
		{
		   signature[j]=paramTypes[j].getName(); 		    
		}
		
		String[]  accessibleTexts = new String[signature.length];
		for (int i=0; i<accessibleTexts.length; i++) {
		   accessibleTexts[i] = ""; // NOI18N
		}

		// Every argument is passed as null; no values are collected from the user.
		Object[] paramValues = new Object[signature.length];

		try {   
                    // delete, enable and disable bypass invoke: delete may first ask for
                    // confirmation, and enable or disable write the enabled attribute, which
                    // refreshes through setAttribute.
                    if(opName.equals("delete"))
                    {
                     deleteResource();
		    }
                    else if(opName.equals("enable"))
                    {
                     // The boolean is autoboxed to Boolean.TRUE for the attribute write.
                     setAttribute("enabled",true);
		    }
		    else if(opName.equals("disable"))
		    {
                     setAttribute("enabled",false);
		    }
		    else
		    {
		    mejb.invoke (mobj, opName, paramValues,
				signature); 
		    }
		    // Runs after every branch, so the parent folder also reloads after setAttribute has
		    // already refreshed and after a pool delete the user declined.
		    refresh();
		}
		catch (Exception ex) {
		    // Failures are shown in a dialog and not rethrown, since an action listener has no
		    // caller to report to.
		    Util.showError(ex.getLocalizedMessage());
		}
	    }
	    
	}

         /**
          * Defaults to true when the eventProvider attribute is absent, unreadable or not a
          * Boolean; only an explicit Boolean false turns it off.
          */
         boolean isEventProvider()
        {
         Boolean isEventProvider = Boolean.TRUE;
	 try
         {
          Object value =  getAttribute("eventProvider");
          if(value instanceof Boolean)
		isEventProvider = (Boolean)value;
         }
  	 catch(Exception e){}

         return isEventProvider.booleanValue();


        }
	
	/**
	 * Reloads each parent folder reference that is set, passing the same session; objects from the
	 * base constructor have none, so nothing happens.
	 */
	public void refresh() {
	    if (parentFolder != null)
	      parentFolder.refresh(getManagement());
		
		if (applicationFolder != null) 
		  applicationFolder.refresh(getManagement());
		
		if (jdbcFolder != null) 
		  jdbcFolder.refresh(getManagement());
		
		if (connectorFolder != null) 
		  connectorFolder.refresh(getManagement());
		
		if (jmsFolder != null) 
		  jmsFolder.refresh(getManagement());

		if (jndiFolder != null)
		  jndiFolder.refresh(getManagement());
       }

	/**
	 * Whatever the argument, only a parent folder whose display name equals the localized JVMs
	 * label is reloaded.
	 */
	public void refresh(boolean checkjvmNode) {

	    if ((parentFolder != null) && (parentFolder.getDisplayName().equals(getLocString("LBL_JVMs")) ))
	      parentFolder.refresh(getManagement());
       }
	
	/**
	 * Invokes the MBean's no-argument delete operation. A jdbc-connection-pool is deleted only
	 * after the user accepts the warning dialog; errors are shown in a dialog rather than thrown.
	 */
	public void deleteResource() {
	    try{
		String resType = mobj.getKeyProperty("type");
		if((resType != null) && (resType.equals("jdbc-connection-pool")))
		{
		 Object proceed = Util.showWarning(getLocString("WARNING_CPDelete"));
	        // Any other dialog answer, including closing it, leaves the pool in place.
	        if(proceed== NotifyDescriptor.OK_OPTION)
		    mejb.invoke (mobj,"delete",null,null);
		}
		else
		{
		 mejb.invoke (mobj,"delete",null,null);
		}
	    }
	    catch(Exception ex)
	    {
	        Util.showError(ex.getLocalizedMessage());
	    }
	}
	
	/**
	 * Undeploy failures are shown to the user.
	 */
	public void deleteApplication() {
	    try{
	      // Null params and signature invoke undeploy with no arguments.
	      mejb.invoke (mobj,"undeploy",null,null);
	    }
	    catch(Exception e){
	        Util.showError(e.getLocalizedMessage());
	    }
	}
	
    /**
     * Any config-style name, one with a type key, counts as a resource, as does a JSR-77
     * JDBCResource; e.g. type=jdbc-connection-pool,name=pool1 is a resource and
     * j2eeType=EJBModule,name=m1 is not.
     */
    public boolean isResource() {
	

        boolean isResource = false;
        String type = mobj.getKeyProperty("type");
        if(type != null)
           isResource = true;

	// mbeans of type j2eeType=JDBCResource 
	String j2eeType = mobj.getKeyProperty("j2eeType");
        if("JDBCResource".equals(j2eeType))
           isResource = true;


        return isResource;
    }
    
    /**
     * True only when the text of the state attribute is exactly "1"; a null value or any read
     * error gives false.
     */
    private boolean isRunning() {
	
	boolean isRunning = false;
	try{
	    Object value = getAttribute("state");
	    if(value != null && value.toString().equals("1"))
		isRunning = true;
	}
	catch(Exception e){}
	return isRunning;
    }

	/**
	 * Compares the text of the enabled attribute, so both Boolean.TRUE and the string "true"
	 * count; a missing attribute or any error counts as disabled, which makes getStandardActions
	 * offer enable.
	 */
	private boolean isEnabled() {
	    boolean isEnabled = false;
	try {
                        Object value =  getAttribute("enabled");
			if(value != null && value.toString().equals("true"))
			isEnabled = true;
	}
	catch (Exception e){}
	return isEnabled;
    }

	 /**
	  * Converts text to an instance of clazz: String-compatible classes get the text itself and
	  * Number subclasses are built through their String constructor, e.g. ("42", Integer.class)
	  * gives Integer 42. Any other class, or a failing constructor such as "4x" for Integer,
	  * yields null.
	  */
	 static Object getObjectValue(String value,Class clazz) {

	 Object obj = null;

	 // The conditional loads the class on first use and caches it in the static field, the same
	 // pattern the other class fields follow.
	 if((stringClass == null ?  stringClass = loadClass("java.lang.String") : stringClass).isAssignableFrom(clazz))
	 {
	  obj = value; 
	 }
	 else if((numberClass == null ?  numberClass = loadClass("java.lang.Number") : numberClass).isAssignableFrom(clazz))
         {
          try {
               Constructor c = clazz.getConstructor(new Class[] {stringClass});
               obj =  c.newInstance(new Object[] { value});
              }
          catch (Exception e){}
          }
	 return obj;
	 }


	

	/**
	 * Builds a readable label such as "start(int port, java.lang.String host)" from the operation
	 * name and its parameters' types and names; with no parameters it gives "start()".
	 */
	static  String getFullSignature (MBeanOperationInfo op) {

	    StringBuffer buf = new StringBuffer();

	    buf.append (op.getName());
	    buf.append ("(");

	    MBeanParameterInfo[] params = op.getSignature();
	    for (int i=0; i<params.length; i++) {
		if (i > 0) {
		    buf.append (", ");
		}

		buf.append (params[i].getType());
		buf.append (" ");
		buf.append (params[i].getName());
	    }
	    
	    buf.append (")");
	    return buf.toString();
	}

	/**
	 * Only ACTION operations are accepted, and each parameter must map to a String or Number class
	 * through getSupportedType, otherwise the result is null. An ACTION operation without
	 * parameters yields an empty array.
	 */
	static Class[] getSupportedTypes (MBeanOperationInfo operation) {

	    if (operation.getImpact() != MBeanOperationInfo.ACTION) {
		return null;
	    }
		
	    MBeanParameterInfo[] params = operation.getSignature();
	    Class[] types = new Class[params.length];
	    for (int i=0; i<params.length; i++) {
		types[i] = getSupportedType (params[i].getType());
		if (types[i] == null) {
		    return null;
		}
	    }
	    return types;
	}

	/**
	 * Shared empty class array for operations without parameters.
	 */
	static final Class[] NULL_TYPE_ARRAY = new Class[0];

	/**
	 * Parameter names in signature order, matching the order of getSupportedTypes.
	 */
	static String[] getParamNames (MBeanOperationInfo op) {

	    MBeanParameterInfo[] params = op.getSignature();

	    String[] paramNames = new String[params.length];
	    for (int i=0; i<params.length; i++) {
		paramNames[i] = params[i].getName();
	    }
	    return paramNames;
	}
	
	/**
	 * Maps primitive type names as MBean signatures report them to wrapper classes, so they pass
	 * the String/Number check in getSupportedType; char is mapped to String.
	 */
	static Map primitivesMap = new HashMap();

        /**
         * Cached Class objects filled by the conditional loadClass expressions; the static block
         * below fills all of these but numberClass, which is filled on its first use.
         */
        static Class byteClass;
        static Class shortClass;
        static Class longClass;
        static Class integerClass;
        static Class booleanClass;
        static Class floatClass;
        static Class doubleClass;
        static Class stringClass;
        static Class numberClass;

        static 
        {
         primitivesMap.put("short", (shortClass == null ?  shortClass = loadClass("java.lang.Short") : shortClass));
         primitivesMap.put("long",  (longClass == null ?  longClass = loadClass("java.lang.Long") :  longClass));
         primitivesMap.put("int",   (integerClass == null ? integerClass = loadClass("java.lang.Integer") : integerClass));
         primitivesMap.put("boolean",   (booleanClass == null ? booleanClass =loadClass("java.lang.Boolean") : booleanClass));
         primitivesMap.put("float", (floatClass == null ?floatClass = loadClass( "java.lang.Float") : floatClass));
         primitivesMap.put("double",(doubleClass==null?doubleClass = loadClass("java.lang.Double") : doubleClass));
         primitivesMap.put("byte",  (byteClass == null ? byteClass = loadClass("java.lang.Byte") : byteClass));
         primitivesMap.put("char",  (stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass));
        }

	/**
	 * Resolves a type name to a class, through primitivesMap for primitives and Class.forName
	 * otherwise, and keeps it only if it is String or a Number subtype. E.g. "int" gives Integer,
	 * "java.lang.Long" gives Long, "boolean" gives null because Boolean is neither, and an unknown
	 * class name gives null.
	 */
	static Class getSupportedType (String type) {
	    Class supported = null;
		try{
		    Class c = (Class) primitivesMap.get(type);
		    if (c == null)
        	      c = Class.forName (type);
		    if (c == null) {
		      throw new ClassNotFoundException(type);
		    }
		      
		    if((stringClass == null ?  stringClass = loadClass("java.lang.String") : stringClass).isAssignableFrom (c) ||
			(numberClass == null ?  numberClass = loadClass("java.lang.Number") : numberClass).isAssignableFrom (c)) {
	            supported = c;
		    }
		}
		catch(ClassNotFoundException cnfe)
		{}
		
	    return supported;
	    }
	
	
	/**
	 * Set by the two-argument updateSheet; isUserResource reads it when the object has no
	 * object-type value.
	 */
	boolean isReadOnlyChild = false;
	/**
	 * Reads object_type and object-type in one call, preferring object-type when both are present.
	 * A value whose text is "user" makes it a user resource; when neither gives a value, the
	 * object counts as a user resource unless it is a read-only child. Any error gives false.
	 */
	private boolean isUserResource()
	{
	 boolean userResource = false;	
	 
	      try {
		    //check for the value of the attribute "object_type"
		    boolean foundObjectType = false;
		    String attName = "object-type";
		    String attrName = "object_type";
		    String[] resTypeAttr = {attrName,attName};	//check for both occurrences
		    Object resType = null; 
		    AttributeList attrList = getAttributeList(resTypeAttr);
		    for(int i=0; i<attrList.size(); i++)
		    {
		       String aName = ((Attribute)attrList.get(i)).getName();
		       if(aName.equals(attName))
		       {
                          foundObjectType = true;
        		  resType = ((Attribute)attrList.get(i)).getValue();
		       }

		    }
		    if(!foundObjectType)
		    {
		     for(int i=0; i<attrList.size(); i++)
                     {
                       String aName = ((Attribute)attrList.get(i)).getName();
                       if(aName.equals(attrName))
                       {
                          foundObjectType = true;
                          resType = ((Attribute)attrList.get(i)).getValue();
                       }

	
                     }
		    }			    
                    
                     if(resType !=null) 
		     {
		      if(resType.toString().equals("user"))
		        userResource = true;
		     }
		     else 
		     {
	        if(!isReadOnlyChild )
		 userResource = true;

		     }
		   

		  }
		  catch(Exception ex){}

          return userResource;
    }

	/**
	 * Only for a connector-resource under the JMS folder: reads its pool-name and builds the name
	 * of the matching connector-connection-pool config MBean, e.g. pool-name jmsPool gives
	 * com.sun.appserv:type=connector-connection-pool,category=config,name=jmsPool. Every other
	 * case, a null pool name or any error gives null, and callers then use mobj itself.
	 */
	private ObjectName createJmsConnectionFactoryOptPropName(String type) {

		
		ObjectName jmsOptName = null;
                try{
                if(jmsFolder != null && type.equals("connector-resource")){
                    Object value =  getAttribute("pool-name");
                    if(value != null){
                      String resJndi = value.toString();
					  StringBuffer buf = new StringBuffer("com.sun.appserv:type=connector-connection-pool,category=config");
                      buf.append(",");
                      buf.append("name=");
                      buf.append(resJndi);
                      String constructName = buf.toString();
                      jmsOptName = new ObjectName (constructName);
                    }

                }
                }
		catch(Exception ex){}
	return jmsOptName;
	}
	

	
	/**
	 * Stores the flag in isReadOnlyChild, which isUserResource reads, then builds the sheet; the
	 * one-argument form keeps whatever value was stored last.
	 */
	Sheet updateSheet (Sheet sheet, boolean isMgmtChild)
          throws RemoteException, ServerException
        {
          this.isReadOnlyChild = isMgmtChild;
          return updateSheet(sheet);
        }

        /**
         * Fills the properties set from the MBean's attributes: infos are indexed by name, all
         * values fetched in one call, and each value wrapped in a property chosen by the object's
         * kind and the attribute's name, type, writability and current value. JVM objects then
         * drop one of shared_memory or jpda_port_number, and config-style objects get an extra
         * name/value property. ServerException is rethrown as ServerException and any other
         * failure as RemoteException, each carrying only the message.
         */
        Sheet updateSheet (Sheet sheet)
	    throws RemoteException, ServerException
	{

	    // The sheet must already hold a set named properties; without one, setHelpId throws
	    // NullPointerException, outside the try below.
	    Sheet.Set ps   = sheet.get ("properties");
	    setHelpId(ps);

	    try {

                @SuppressWarnings("unchecked")
		Map<String, MBeanAttributeInfo> attributeInfos = new HashMap<String, MBeanAttributeInfo>();

		// Null entries in the info array are skipped, so they get no property.
		MBeanAttributeInfo[] attrs = getAttributes();
		for (int i=0; i<attrs.length; i++) {
		    if (attrs[i] != null) {
			attributeInfos.put (attrs[i].getName(), attrs[i]);
		    }
		}

		AttributeList al = getAttributeList (attributeInfos.keySet().toArray (new String[attributeInfos.size()]));

                // filter out the properties that should not be
		// shown

		Attribute a;
		MBeanAttributeInfo attr;

		// isUserResource is only consulted for non-resources, because && stops at the first false
		// operand.
		if(!isResource() && !isUserResource()) // its an app or the container
		// MBean, all the properties are read only
		{
		     
		     for (int j=0; al !=null && j<al.size(); j++) {
	                a    = (Attribute) al.get(j);
			attr = attributeInfos.get (a.getName());
			// Tooltip text for the property; see getShortDescription for its fallbacks.
			String shortDescription = getShortDescription(attr);
			ps.put(createReadOnlyProperty(a, attr,shortDescription));
		     }

		}
		else
		{
		for (int j=0; al != null && j<al.size(); j++) {
		    a = (Attribute) al.get(j);
		    attr = attributeInfos.get (a.getName());	
		    String shortDescription = getShortDescription(attr);
		    
		    // In this branch attributes that are not readable get no property at all.
		    if (attr != null && attr.isReadable()) {
			// Null when the attribute type is neither String-like nor Number-like, e.g. boolean or
			// an array type; such attributes fall to the array, boolean or read-only cases below.
			Class type = getSupportedType (attr.getType());
      
			// READ_ONLY_PROPS_RESOURCES and READ_ONLY_PROPS_APPS come from the Constants
			// interface; listed attributes are shown read-only even when the MBean allows writes.
			Set readOnlyResource = new HashSet(Arrays.asList(READ_ONLY_PROPS_RESOURCES));
			if(isResource() && readOnlyResource.contains(attr.getName()))
			{
			 ps.put(createReadOnlyProperty(a, attr, shortDescription));
			}
			else 
			{
                    		Set readOnlyApps = new HashSet(Arrays.asList(READ_ONLY_PROPS_APPS));
                    		if(readOnlyApps.contains(attr.getName()))
				ps.put(createReadOnlyProperty(a, attr, shortDescription));
                    		else if (attr.isWritable()){
  				
				// String[] values get the array editor, tied to the real array class of the value.
				if (a.getValue() instanceof String[]) { 
					
					String[] props = (String[]) a.getValue();
					if(props != null)
					{
		    ps.put(getStringArrayEditor(a, attr, shortDescription,props.getClass(), true)); 
					}
					else
					{
		    ps.put(createReadOnlyProperty(a,attr,shortDescription)); 
					}
				}
				else if (a.getValue() instanceof ObjectName[]) {
						
                                        // The editor is typed as String[]; its getValue converts
                                        // each ObjectName to its string form.
                                        ObjectName[] objNames = (ObjectName[]) a.getValue();
                                	String[] arrayNames = new String[objNames.length];
					if(arrayNames != null)
                                	{
                                        ps.put(getStringArrayEditor(a, attr, shortDescription,arrayNames.getClass(), true)); 
                                	}
                                	else
                                	{
                                        ps.put(createReadOnlyProperty(a,attr,shortDescription));
                                	}

                                }
					else if(type != null)
					{		      
					 
				
					String attrName = a.getName();
					// Attributes listed in JVM_STR_TO_ARR hold separator-joined paths: with a
					// local server they use the platform class path editor, otherwise they are
					// edited as a String[] split on the separator.
					Set classpathAttrs = new HashSet(Arrays.asList(JVM_STR_TO_ARR));
					if(classpathAttrs.contains(attrName))
					{
						if(parentFolder.isLocal()) {
				PropertySupport nbClass = createNetBeansClassPathProperty(a,attr,shortDescription);
				nbClass.setValue("helpID", "AS_RTT_ClasspathEditor");
			    ps.put(nbClass); 
						}
						else {
						    // A null current value gives no property for this attribute.
						    if(a.getValue() != null) {
					ps.put(createModifiedStringArrayWritableProperty(a,attr,shortDescription)); 
						    }
						}
							
					}
					else if(a.getName().equals("connection-validation-method")){
					    ps.put(createValidationProperty(a,attr,shortDescription,type)); 	
					}
					else if(a.getName().equals("transaction-isolation-level")){
                                            ps.put(createIsolationLevelProperty(a,attr,shortDescription,type));
                                        }
					else if(a.getName().equals("res-type")){
					    String objType = mobj.getKeyProperty("type");
					    if(objType != null) {
						if(objType.equals("jdbc-connection-pool")) {
						    ps.put(createDataSourceTypeProperty(a,attr,shortDescription,type));
						}
						else { 
					ps.put(createWritableProperty(a,attr,shortDescription,type)); 
						}
					    }
					    else {
					ps.put(createWritableProperty(a,attr,shortDescription,type)); 
					    }
                                        }
					else if(a.getValue() != null && (a.getValue().toString().equals("true") || a.getValue().toString().equals("false")))
					{
					ps.put(createBooleanWritableProperty(a,attr,shortDescription,type)); 
					}
					else {
                    				ps.put(createWritableProperty(a,attr,shortDescription,type));
					}
					}
				else if(attr.getType().equals("boolean"))
				{

					ps.put(createBooleanWritableProperty(a,attr,shortDescription,type));

				}
				else
				{
				   // Writable attributes of any other unsupported type are shown as read-only
				   // text.
				   ps.put(createReadOnlyProperty(a,attr,shortDescription));
				}

			}
			else
			{
				// Readable but not writable: arrays still use the array editor, in read-only form,
				// so their elements stay visible.
				if (a.getValue() instanceof String[]) {
						
					String[] props = (String[]) a.getValue();
					if(props != null)
					{
		    ps.put(getStringArrayEditor(a, attr, shortDescription,props.getClass(), false)); 
					}
					else
					{
		    ps.put(createReadOnlyProperty(a,attr,shortDescription)); 
					}
				}
				else if (a.getValue() instanceof ObjectName[]) {
						
                                        ObjectName[] objNames = (ObjectName[]) a.getValue();
                                	String[] arrayNames = new String[objNames.length];
					if(arrayNames != null)
                                	{
                                        ps.put(getStringArrayEditor(a, attr, shortDescription,arrayNames.getClass(),false));
                                	}
                                	else
                                	{
                                        ps.put(createReadOnlyProperty(a,attr,shortDescription));
                                	}

                                }
				else
				{
				ps.put(createReadOnlyProperty(a,attr,shortDescription));
			        }
			    }
			 }
		    }
		}
		}
		
                // j2eeType JVM marks the JVM MBean, whose sheet keeps only one of two related
                // properties.
                String isJVM = mobj.getKeyProperty("j2eeType");

                if(isJVM != null && isJVM.trim().equals("JVM"))
             	   ps = removePropFromJVM(al,ps);

		// add the extra properties of resources
		String type = mobj.getKeyProperty("type");
		if(type != null){
		    AttributeList extraProps = null;
		    ObjectName optName = createJmsConnectionFactoryOptPropName(type);
		    if(optName==null)
                      extraProps = (AttributeList) mejb.invoke (mobj, "getProperties", null, null);
		    else
		     extraProps = (AttributeList) mejb.invoke (optName, "getProperties", null, null);
		    if(extraProps != null)
		    ps.put(createExtraProperties(mejb));
		}
	    }
		catch(ServerException se)  
		{
		    // just throw the exception
			throw new ServerException(se.getLocalizedMessage());
		}
		 catch(Exception t)
	    {
	        throw new RemoteException(t.getLocalizedMessage());
	    }
	     
	    return sheet;
	}
	
	/**
	 * Does nothing with its arguments.
	 */
	void updateSheet (Sheet.Set ps, PropertyDescriptor[] descs) {
	    // do nothing by default
	}
	
	/**
	 * Picks the writable or read-only array wrapper and tags it with the string-array editor help
	 * ID.
	 */
	PropertySupport getStringArrayEditor(Attribute a, MBeanAttributeInfo attr, String shortDescription, Class type, boolean writable) {

               PropertySupport strArrayEditor = null;
               if(writable) {

		strArrayEditor = createStringArrayWritableProperty
	        (a, attr, shortDescription, type); }
		else {
		strArrayEditor = createStringArrayReadOnlyProperty
	        (a, attr, shortDescription, type);
		}

    strArrayEditor.setValue("helpID","AS_RTT_StringArrayEditor");
			
		return strArrayEditor;
	}

	/**
	 * Uses the MBean's description when it has text; otherwise the bundle key DSC_ plus the
	 * attribute name, e.g. DSC_max-pool-size, and if that key is missing, the Msg_Value pattern
	 * formatted with the name.
	 */
	String getShortDescription(MBeanAttributeInfo attr)
	{
		String shortDescription = attr.getDescription();
		if(shortDescription == null || shortDescription.trim().equals(""))
		{
		    try{
		       shortDescription = getLocString("DSC_"+attr.getName());
		    }
		    catch(Exception ex)
		    {
		       shortDescription = MessageFormat.format(getLocString("Msg_Value"), new Object[] { attr.getName() });
		    } 
		}
		return shortDescription;
	}
    /**
     * Attaches the property sheet help ID for this object's type; with no entry the set is left
     * unchanged.
     */
    void setHelpId(Sheet.Set ps)
    {
        String propSheetHelp = getPropertiesHelpID();
        if(propSheetHelp != null)
        {   
            ps.setValue("helpID",propSheetHelp);
        }
    }

	
	/**
	 * True when the set already holds a property named shared_memory.
	 */
	boolean hasSharedMem(Node.Property[] nodeProp)
	{
		boolean hasMem = false;
		for(int i=0; i<nodeProp.length; i++)
		{
		if(nodeProp[i].getName().equals("shared_memory"))
		{
			hasMem = true;
			break;
		}			
		}
		return hasMem;
	}

	
	/**
	 * Walks the attribute list and stops at the first removal. If shared_memory is not in the
	 * sheet, meeting shared_memory removes jpda_port_number; if it is, meeting jpda_port_number
	 * removes shared_memory. Returns the set it was given.
	 */
	Sheet.Set removePropFromJVM(AttributeList al,     Sheet.Set inPs)
        {
            Sheet.Set ps   = inPs;
	    Attribute a;
		for(int j=0; al != null && j<al.size(); j++) {
                    a = (Attribute) al.get(j);

		    // Checked again on each step, since a removal changes the set.
		    boolean hasSharedProp = hasSharedMem(ps.getProperties());
		    
		    if(a.getName().equals("shared_memory"))
			    {
				if(!hasSharedProp)
				{
				 ps.remove("jpda_port_number");
				 break;
				}
			    }
		    else if(a.getName().equals("jpda_port_number"))
		    	{
				if(hasSharedProp)
				{
				 ps.remove("shared_memory");
				 break;
				} 
		    	}
				}
		  return ps;
		  }
	 
    /**
     * Shows any value as text: non-String values through toString and null as an empty string; the
     * property type is String whatever the attribute type.
     */
    PropertySupport createReadOnlyProperty(final Attribute a, final MBeanAttributeInfo attributeInfo, String shortDescription) {
		 return new PropertySupport.ReadOnly (attributeInfo.getName(),
					     stringClass == null ?  stringClass = loadClass("java.lang.String") : stringClass,
					     attributeInfo.getName(),
					     shortDescription
		    ) {
		     // Holds the value read when the sheet was built; it is not read again from the
		     // server.
		     Attribute attribute = a;
		     public Object getValue () 
		     {
			Object value = null;
			try {
		 	    value = attribute.getValue ();
			    if(value != null && !(value instanceof String))
			        value = value.toString();
			}
			catch (Exception e) {}
			return (value == null ? "" : value);
		    }
		};
	 }

        /**
         * getValue returns the last known value; setValue writes through setAttribute, which
         * refreshes, and on success keeps the returned Attribute so the sheet shows the new value.
         * On failure the error is shown and the old value stays.
         */
        PropertySupport createWritableProperty(final Attribute a, final MBeanAttributeInfo attr, String shortDescription, Class type) {
		 return new PropertySupport.ReadWrite (attr.getName(),type,
						    attr.getName(),
						    shortDescription
		    ) {

                     Attribute attribute = a;
                     public Object getValue () 
		     {
			return attribute.getValue ();
		    }

		    public void setValue (Object value) 
		    {
		    try 
		    {
			attribute = setAttribute (getName(), value);
		    } 
		    catch (Exception e) {
			Util.showError(e.getLocalizedMessage());
		    }
		    }
		};
	 }

    /**
     * Boolean values are shown as their text for booleanEditor; hasWebServices is turned back into
     * a Boolean before writing, e.g. text "true" becomes Boolean.TRUE, while other attributes are
     * written as the editor supplies them.
     */
    PropertySupport createBooleanWritableProperty(final Attribute a, final MBeanAttributeInfo attr, String shortDescription, Class type) {
		 return new PropertySupport.ReadWrite (attr.getName(),type,
						    attr.getName(),
						    shortDescription
		    ) {

                     Attribute attribute = a;
                     public Object getValue () 
		     {
                        Object val = attribute.getValue ();
			if(val instanceof Boolean)
			{val = val.toString();}
			return val;
		    }

		    public void setValue (Object value) 
		    {
			String attributeName = "";

		    try 
		    {
			attributeName = getName();
			if(attributeName.equals("hasWebServices"))
			{value = Boolean.valueOf(value.toString());}
			attribute = setAttribute (getName(), value);
		    } 
		    catch (Exception e) {
			Util.showError(e.getLocalizedMessage());
		    }
		    }

	 	    public PropertyEditor getPropertyEditor() {

			return new booleanEditor();
	    	    }
		};
	 }

        /**
         * ObjectName arrays are presented as their string forms; any other array is returned as
         * stored. setValue writes the editor's array through setAttribute and keeps the returned
         * Attribute.
         */
        PropertySupport createStringArrayWritableProperty(final Attribute a, final MBeanAttributeInfo attr, String shortDescription, Class type) {
		 return new PropertySupport.ReadWrite (attr.getName(),type,
						    attr.getName(),
						    shortDescription
		    ) {

                     Attribute attribute = a;

                     public Object getValue () 
		     {
                        Object[] val = (Object[]) attribute.getValue ();
						if ( attribute.getValue() instanceof ObjectName[] )
						{
							ObjectName[] objNames = (ObjectName[]) val;
							String[] arrayNames = new String[objNames.length];
							for (int i = 0; i<objNames.length; i++ )
								arrayNames[i] = objNames[i].toString();

							return arrayNames;
						}
			
			return attribute.getValue ();
		    }

		    public void setValue (Object value) 
		    {
		    try 
		    {
			attribute = setAttribute (getName(), value);
		    } 
		    catch (Exception e) {
			Util.showError(e.getLocalizedMessage());
		    }
		    }
		};
	 }	


    /**
     * Read-only form of the array property: ObjectName arrays are shown as their string forms,
     * other arrays as stored.
     */
    PropertySupport createStringArrayReadOnlyProperty(final Attribute a, final MBeanAttributeInfo attr, String shortDescription, Class type) {
		 return new PropertySupport.ReadOnly (attr.getName(),type,
						    attr.getName(),
						    shortDescription
		    ) {

                     Attribute attribute = a;

                     public Object getValue () 
		     {
                        Object[] val = (Object[]) attribute.getValue ();
			if ( attribute.getValue() instanceof ObjectName[] )
			{
				ObjectName[] objNames = (ObjectName[]) val;
				String[] arrayNames = new String[objNames.length];
				for (int i = 0; i<objNames.length; i++ )
					arrayNames[i] = objNames[i].toString();

				return arrayNames;
			}
			
			return attribute.getValue ();
		    }

		};
	 }
	
 	 /**
 	  * Cached String[] class, loaded on first use by its binary name.
 	  */
 	 static Class stringArrayClass;
        /**
         * Edits one separator-joined string as a String[]: getValue splits the current value with
         * createClasspathArray and remembers the separator, and setValue joins the edited elements
         * with it, e.g. {"a.jar","b.jar"} with ':' gives "a.jar:b.jar". An empty array writes
         * nothing, and since a is never replaced, getValue keeps splitting the value read when the
         * sheet was built.
         */
        PropertySupport createModifiedStringArrayWritableProperty(final Attribute a, final MBeanAttributeInfo attr, String shortDescription) {
         
		 return new PropertySupport.ReadWrite (attr.getName(),
						    stringArrayClass == null ?  stringArrayClass = loadClass("[Ljava.lang.String;") : stringArrayClass,
						    attr.getName(),
						    shortDescription
		    ) {
                     char sepChar = ';'; // updated from the current value in getValue

                     public Object getValue() {
		     	if(a.getValue() != null)
			{
			 sepChar = getSeperationChar(a.getValue().toString());
			}
			 return createClasspathArray(a.getValue());
		    }

		    public void  setValue (Object value) 
		    {
		    try 
		    {

			    String[] values = (String[])value;
			    // Joining starts from the first element, so one element is written as is with no
			    // separator.
			    if(values.length >=1)
			    {
			     String cpath = values[0];
			     for(int i=1; i<values.length; i++){
			       cpath = cpath + sepChar + values[i];
			     }
			     setAttribute (getName(), cpath);
		   	    }
		     }
		    catch (Exception e) {
			Util.showError(e.getLocalizedMessage());
		    }
		    }
		};
	 }

    /*
     *    This method is used only for local editing, that is NetBeans is running locally
     *    on the server
     */
    static Class nbClassPathClass;
    /**
     * Wraps the value in NbClassPath for the platform's class path editor and writes back its
     * getClassPath text; a null value or a failed conversion shows null.
     */
    PropertySupport createNetBeansClassPathProperty(final Attribute a, final MBeanAttributeInfo attr, String shortDescription) {
		 return new PropertySupport.ReadWrite (attr.getName(),
						    nbClassPathClass == null ?  nbClassPathClass = loadClass("org.openide.execution.NbClassPath") : nbClassPathClass,
						    attr.getName(),
						    shortDescription
		    ) {

                     Attribute attribute = a;

                     public Object getValue () {

			try {
			     if(attribute.getValue() == null) return null;
			     return new NbClassPath(attribute.getValue().toString());
				
			}
			catch (Exception e) {
			return null;
			}
			
		    }


		    public void setValue (Object val) 
		    {
		    try 
		    {
			 String value = ((NbClassPath) val).getClassPath();
			 attribute = setAttribute (getName(), value);

		    } 
		    catch (Exception e) {
			Util.showError(e.getLocalizedMessage());
		    }
		    }
		
		};
	 }

	/**
	 * Cached NameValuePair class, loaded on first use.
	 */
	static Class nameValuePairClass;
	
	/**
	 * Property extraParams shows the object's extra properties as NameValuePair items. A non-empty
	 * array first clears every existing name absent from it, then writes each new pair through
	 * setProperty; an empty array clears all current names. Reads and writes go to the related
	 * pool for a JMS connector resource, otherwise to this object; non-array values are ignored
	 * and errors shown.
	 */
	PropertySupport createExtraProperties(final Management mEJB) {

		 return new PropertySupport.ReadWrite ("extraParams",
						    nameValuePairClass == null ?  nameValuePairClass = loadClass("com.sun.enterprise.tools.share.NameValuePair") : nameValuePairClass,
						    getLocString("LBL_ExtParams"),
						    getLocString("DSC_ExtParams")
		    ) {

		    public Object getValue () {

			return getNameValuePairs();
		    }
		    public void setValue (Object val) {
		    try {
			
			if ( val instanceof Object[] )
			{
			    Object[] value = (Object[]) val;
			    // setProperty takes a single javax.management.Attribute, named here for the remote
			    // invoke.
			    String[] signature = new String[1];
			    signature[0] = "javax.management.Attribute";
			    if(value.length > 0)
			    {
			     //delete the existing properties , those which existed before & not in the new value list
			     NameValuePair pair;
			     Attribute attr, attrOld;

			     boolean exists = false;
			     NameValuePair[] pairs = getNameValuePairs();
			     NameValuePair existPair;
			     for(int i = 0; i<pairs.length; i++)
			     {
				existPair = pairs[i];
				exists = false;
			        // Matching is by name only, e.g. existing {a, b} and new {b, c} clears a, then
			        // writes b and c, so b's value is overwritten rather than cleared.
			        for(int j = 0; j<value.length; j++)
				{
				 pair = (NameValuePair)value[j];
			 	 attr = new Attribute(pair.getParamName(), pair.getParamValue());
				 if(attr.getName().equals(existPair.getParamName()))
				 {
				  exists = true;
				  break;
				 }
				}
				if(!exists)
				{
				 // A null value asks the MBean to remove that property.
				 attrOld = new Attribute(existPair.getParamName(), null);	//remove all values
				 Object[] params = {attrOld};
				 // Computed again for each call, which reads pool-name from the server each time.
				 ObjectName optName = createJmsConnectionFactoryOptPropName(mobj.getKeyProperty("type"));
		    		 if(optName==null)
                            	  mEJB.invoke (mobj, "setProperty", params, signature);
                    		 else
                             	  mEJB.invoke (optName, "setProperty", params, signature);

				}
			     }
			    
			     for(int i = 0; i<value.length; i++)
                             {
			     pair = (NameValuePair)value[i];
			     attr = new Attribute(pair.getParamName(), pair.getParamValue());
			     Object[] params = {attr};
			    
			     ObjectName optName = createJmsConnectionFactoryOptPropName(mobj.getKeyProperty("type"));
		    	     if(optName==null)
                            	  mEJB.invoke (mobj, "setProperty", params, signature);
                    	     else
                             	  mEJB.invoke (optName, "setProperty", params, signature);
			     }
			    }
			    else
			    {
			     // An empty array from the editor clears every current property.
			     NameValuePair[] pairs = getNameValuePairs();
			     NameValuePair pair;
                             Attribute attr;
			     for(int i = 0; i<pairs.length; i++)
			     {
				pair = pairs[i];
				attr = new Attribute(pair.getParamName(), null);
		 	        Object[] params = {attr};
		    		ObjectName optName = createJmsConnectionFactoryOptPropName(mobj.getKeyProperty("type"));
                    		if(optName==null)
                             	  mEJB.invoke (mobj, "setProperty", params, signature);
                        	else
                         	  mEJB.invoke (optName, "setProperty", params, signature);
                         	
			     }

			    }
			    
			} 
		    } 
		    catch (Exception ex) {
			Util.showError(ex.getLocalizedMessage());
		    }
		    }
		
		    // The editor starts from the current pairs, read from the server when the editor is
		    // requested.
		    public PropertyEditor getPropertyEditor() {
			NameValuePair[] pairs = getNameValuePairs();
			return new NameValuePairsPropertyEditor(pairs);
        			}
		
			// Reads properties from the pool for JMS connector resources and from this object
			// otherwise. A null property value gives a pair with no value; any failure makes the
			// whole result null.
			private NameValuePair[] getNameValuePairs() {
            		NameValuePair[] pairs=null;
			try{
   		        	AttributeList listProps = null;
				String type = mobj.getKeyProperty("type");
				ObjectName optName = createJmsConnectionFactoryOptPropName(type);
				if(optName==null)
                                 listProps = (AttributeList) mEJB.invoke (mobj, "getProperties", null, null);
                                else
                                 listProps = (AttributeList) mEJB.invoke (optName, "getProperties", null, null);
				NameValuePair pair;
				Attribute attr;
				int len = listProps.size();
				pairs = new NameValuePair[len];
				for(int i=0; i<len; i++) {
				    pair = new NameValuePair();
				    attr = (Attribute)listProps.get(i);
				    pair.setParamName(attr.getName());
				    pair.setParamValue(attr.getValue() == null ? null : attr.getValue().toString());
				    pairs[i] = pair;
				}
			}
			catch(Exception ex){}
			return pairs;
        			}
        	};
    }
		 
	/**
	 * Splits the text on the separator chosen by getSeperationChar, keeping empty pieces; e.g.
	 * "a.jar:b.jar" gives {"a.jar","b.jar"} and "a.jar::b" gives {"a.jar","","b"}. A null input
	 * yields an empty array.
	 */
	static String[] createClasspathArray(Object cpath) {

		Vector path = new Vector();
		if(cpath != null){
		  String classPath = cpath.toString();
	  	  char sepChar = getSeperationChar(classPath);
		 
		  while(classPath.indexOf(sepChar) != -1) {
		     int index = classPath.indexOf(sepChar);
		     String val = classPath.substring(0,index);
		     path.add(val);
		     classPath = classPath.substring(index+1,classPath.length());
		  }
		  path.add(classPath);
		}
		  if(path != null) {
		     Object[] finalPath = path.toArray();
		     String[] value = new String[finalPath.length];
		     for(int i=0; i<finalPath.length; i++) {
		           value[i] = finalPath[i].toString();
		   }
		   return value;
		  }
		  else { return null;} 

	}

    /**
     * Answers ';' only when the text contains both ':' and ';', and ':' otherwise; e.g.
     * "C:\a.jar;C:\b.jar" gives ';' and "/a.jar:/b.jar" gives ':'.
     */
    private static char getSeperationChar(String classPath) 
	{
	  if(classPath.indexOf(":") == -1 || classPath.indexOf(";") == -1)
	  {
		return ':';
	  }
	  else
	  {
		return ';';
	  }
	 }

	/**
	 * Same read and write wiring as createWritableProperty, shown with ValidationMethodEditor for
	 * connection-validation-method.
	 */
	PropertySupport createValidationProperty(final Attribute a, final MBeanAttributeInfo attr, String shortDescription, Class type)
 	{
		 return new PropertySupport.ReadWrite (attr.getName(),type,	
						    attr.getName(),
						    shortDescription
		    ) {

                     Attribute attribute = a;
                     public Object getValue () 
		     {
			return attribute.getValue ();
		    }

		    public void setValue (Object value) 
		    {
		    try 
		    {
			attribute = setAttribute (getName(), value);
		    } 
		    catch (Exception e) {
			Util.showError(e.getLocalizedMessage());
		    }
		    }

        	    public PropertyEditor getPropertyEditor() {
            		return new ValidationMethodEditor();
        	    }
	
		};
	 }

	/**
	 * Same read and write wiring as createWritableProperty, shown with IsolationLevelEditorRT for
	 * transaction-isolation-level.
	 */
	PropertySupport createIsolationLevelProperty(final Attribute a, final MBeanAttributeInfo attr, String shortDescription, Class type)
        {
                 return new PropertySupport.ReadWrite (attr.getName(),type,
                                                    attr.getName(),
                                                    shortDescription
                    ) {

                     Attribute attribute = a;
                     public Object getValue ()
                     {
                        return attribute.getValue ();
                    }

                    public void setValue (Object value)
                    {
                    try
                    {
                        attribute = setAttribute (getName(), value);
                    }
                    catch (Exception e) {
                        Util.showError(e.getLocalizedMessage());
                    }
                    }

                    public PropertyEditor getPropertyEditor() {
			return new IsolationLevelEditorRT();
                    }
                };
         }


	/**
	 * Same read and write wiring as createWritableProperty, shown with DataSourceTypeEditor for
	 * the res-type of a jdbc-connection-pool.
	 */
	PropertySupport createDataSourceTypeProperty(final Attribute a, final MBeanAttributeInfo attr, String shortDescription, Class type)
        {
                 return new PropertySupport.ReadWrite (attr.getName(),type,
                                                    attr.getName(),
                                                    shortDescription
                    ) {

                     Attribute attribute = a;
                     public Object getValue ()
                     {
                        return attribute.getValue ();
                    }

                    public void setValue (Object value)
                    {
                    try
                    {
                        attribute = setAttribute (getName(), value);
                    }
                    catch (Exception e) {
                        Util.showError(e.getLocalizedMessage());
                    }
                    }

                    public PropertyEditor getPropertyEditor() {
                        return new DataSourceTypeEditor();
                    }
                };
        }

	 
         /**
 	 * Loads a class by name; a missing class is rethrown as NoClassDefFoundError.
  	 */
 	static Class loadClass(String name) {
 		try {
 			try
 			{
 				return Class.forName(name);
 			}
 			catch(ClassNotFoundException cnfe)
 			{
 				// initCause returns a Throwable, so the outer catch passes it on through rethrow
 				// instead of a throw that would need a declared type.
 				throw new NoClassDefFoundError().initCause(cnfe);
 			}
 		} catch (Throwable t) {
 			// rethrow never returns; the throw keyword only satisfies the method's need for a
 			// return value.
 			throw rethrow(t);
 		}
 	} 

 	/**
 	 * T is inferred as RuntimeException at the call site, so Java's checked-exception rules accept
 	 * throwing any Throwable, and the erased cast checks nothing at run time. It never returns
 	 * normally; the return type lets callers write throw rethrow(t).
 	 */
 	@SuppressWarnings("unchecked")
 	private static <T extends Throwable> RuntimeException rethrow(Throwable t)
 		throws T {
 		throw (T) t;
 	}
 
}
