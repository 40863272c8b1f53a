/*
 * Turns a requested JDBC resource into server configuration through mejb. getAttributes fills
 * three lookup maps that sort attribute names into resource attributes, pool attributes and pool
 * properties, and create(AttributeList) uses those maps to split its input. It then reuses an
 * existing connection pool whose datasource class and properties all match, or else creates a new
 * pool with a time-stamped name. Next it reuses or creates a JDBC resource pointing at that pool.
 * create(RequestedResource) calls getAttributes first, because the maps are empty until it runs,
 * and writes the resulting JNDI name back into the request.
 */
package com.sun.enterprise.tools.studio.j2ee;

import com.sun.enterprise.tools.studio.Installer;
import com.sun.enterprise.tools.studio.j2ee.runtime.nodes.PropChanger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.j2ee.Management;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import org.netbeans.modules.j2ee.deployment.devmodules.spi.RequestedJdbcResource;
import org.netbeans.modules.j2ee.deployment.devmodules.spi.RequestedResource;
import org.netbeans.modules.j2ee.deployment.plugins.api.PluginManagedObjectFactory;
import org.netbeans.modules.j2ee.deployment.plugins.api.PluginManagedObjectTemplate;
import org.openide.ErrorManager;

/**
 * This is support for the JDBC management objects.
 *
 */
public class JDBCManagedObjectTemplate extends PluginManagedObjectTemplate {
    /**
     * Names kept on the JDBC resource itself rather than on its pool; filled only by
     * getAttributes, like the two maps below.
     */
    private HashMap objAttributes = new HashMap();
    /**
     * Names sent to createJdbcConnectionPool inside the AttributeList argument.
     */
    private HashMap poolAttributes = new HashMap();
    /**
     * Names sent to createJdbcConnectionPool as Properties rather than as attributes: url,
     * Password and User.
     */
    private HashMap poolProperties = new HashMap();

    /** JDBC Managed Object Attributes */
    public static final String JNDI_NAME = "jndi_name";

    /** Pooled Managed Object Attributes */
    public static final String DSC_NAME = "datasource_classname";
    public static final String VALIDATION_REQUIRIED =
                               "is_connection_validation_required";
    public static final String VALIDATION_METHOD =
                               "connection_validation_method";
    public static final String VALIDATION_TABLE = "validation_table_name";

    /** Other attributes */
    public static final String URL = "url";
    /**
     * User and Password keep their capitals because they are used directly as keys in the pool
     * Properties.
     */
    public static final String USER = "User";
    public static final String PASSWORD = "Password";
    /**
     * constructor
     *
     * @param factory The managed object factory
     * @param mgmt J2EE Management interface
     * @param obj The Object name
     */
    public JDBCManagedObjectTemplate(PluginManagedObjectFactory factory,
                                     Management mgmt, ObjectName obj) {
        super(factory, mgmt, obj);
    }

    /**
     * Return the type of this management object
     */
    public String getJ2eeType() {
        // The same string that ManagedObjectFactory looks for under the j2eeType key when it picks
        // this template.
        return "JDBCResource";
    }

    /**
     * Return the list of modelbean objects that define the attributes for
     * this resource.
     *
     * @return ModelMBeanAttributeInfo[] The list of attributes info.
     */
    public MBeanAttributeInfo[] getAttributes()
				 throws IntrospectionException,
					InstanceNotFoundException,
					ReflectionException,
					RemoteException {
        // Each call rebuilds all eight descriptors and puts them into the maps again, so repeated
        // calls leave the same keys in place. Every descriptor is a String with no description,
        // readable and writable, and not an "is" getter, following the six-argument
        // ModelMBeanAttributeInfo constructor.
        List attributeInfoList = new ArrayList();
        // jndi_name
        MBeanAttributeInfo attributeInfo = 
                           new ModelMBeanAttributeInfo(JNDI_NAME,
                                                       "java.lang.String",
                                                       null,
                                                       true,
                                                       true,
                                                       false);
        objAttributes.put(JNDI_NAME, attributeInfo);
        attributeInfoList.add(attributeInfo);
        
        // For the pooled info
        // datasource_classname
        attributeInfo = new ModelMBeanAttributeInfo(DSC_NAME,
                                                    "java.lang.String",
                                                    null,
                                                    true,
                                                    true,
                                                    false);
        poolAttributes.put(DSC_NAME, attributeInfo);
        attributeInfoList.add(attributeInfo);
        // is_connection_validation_required
        attributeInfo = new ModelMBeanAttributeInfo(VALIDATION_REQUIRIED,
                                                     "java.lang.String",
                                                     null,
                                                     true,
                                                     true,
                                                     false);
        poolAttributes.put(VALIDATION_REQUIRIED, attributeInfo);
        attributeInfoList.add(attributeInfo);
        // connection_validation_method
        attributeInfo = new ModelMBeanAttributeInfo(VALIDATION_METHOD,
                                                     "java.lang.String",
                                                     null,
                                                     true,
                                                     true,
                                                     false);
        poolAttributes.put(VALIDATION_METHOD, attributeInfo);
        attributeInfoList.add(attributeInfo);
        // validation_table_name
        attributeInfo = new ModelMBeanAttributeInfo(VALIDATION_TABLE,
                                                     "java.lang.String",
                                                     null,
                                                     true,
                                                     true,
                                                     false);
        poolAttributes.put(VALIDATION_TABLE, attributeInfo);
        attributeInfoList.add(attributeInfo);
        // url
        attributeInfo = new ModelMBeanAttributeInfo(URL,
                                                     "java.lang.String",
                                                     null,
                                                     true,
                                                     true,
                                                     false);
        poolProperties.put(URL, attributeInfo);
        attributeInfoList.add(attributeInfo);
        // Password
        attributeInfo = new ModelMBeanAttributeInfo(PASSWORD,
                                                     "java.lang.String",
                                                     null,
                                                     true,
                                                     true,
                                                     false);
        poolProperties.put(PASSWORD, attributeInfo);
        attributeInfoList.add(attributeInfo);

        // User
        attributeInfo = new ModelMBeanAttributeInfo(USER,
                                                     "java.lang.String",
                                                     null,
                                                     true,
                                                     true,
                                                     false);
        poolProperties.put(USER, attributeInfo);
        attributeInfoList.add(attributeInfo);
        // The list holds only ModelMBeanAttributeInfo instances, so building a typed array of that
        // class makes the cast hold; callers see it through the MBeanAttributeInfo[] return type.
        return (ModelMBeanAttributeInfo[]) attributeInfoList.toArray(
                       new ModelMBeanAttributeInfo[attributeInfoList.size()]);

    }

    /**
     * Get the attribute list based on the array of names provided.
     *
     * @param attributeNames String[] of attribute names.
     * @return AttributeList of Attributes
     * @throws AttributeNotFoundException
     * @throws InstanceNotFoundException
     * @throws ReflectionException
     * @throws RemoteException
     */
    public AttributeList getAttributeList(String[] attributeNames)
                                    throws AttributeNotFoundException,
					   InstanceNotFoundException,
					   ReflectionException,
					   RemoteException {
        // Answers without asking the server: each known name comes back in request order with an
        // empty string value, a duplicate name appears twice, and an empty array gives an empty
        // list.
        AttributeList attributeList = new AttributeList();
        for (int i = 0; i < attributeNames.length; i++) {
            if (attributeNames[i].equals(JNDI_NAME)) {
                attributeList.add(new Attribute(JNDI_NAME, ""));
            } else if (attributeNames[i].equals(DSC_NAME)) {
                attributeList.add(new Attribute(DSC_NAME, ""));
            } else if (attributeNames[i].equals(VALIDATION_REQUIRIED)) {
                attributeList.add(new Attribute(VALIDATION_REQUIRIED, ""));
            } else if (attributeNames[i].equals(VALIDATION_METHOD)) {
                attributeList.add(new Attribute(VALIDATION_METHOD, ""));
            } else if (attributeNames[i].equals(VALIDATION_TABLE)) {
                attributeList.add(new Attribute(VALIDATION_TABLE, ""));
            } else if (attributeNames[i].equals(URL)) {
                attributeList.add(new Attribute(URL, ""));
            } else if (attributeNames[i].equals(USER)) {
                attributeList.add(new Attribute(USER, ""));
            } else if (attributeNames[i].equals(PASSWORD)) {
                attributeList.add(new Attribute(PASSWORD, ""));
            } else {
                // The first unknown name aborts the whole call, and attributes gathered before it
                // are dropped.
                throw new AttributeNotFoundException(attributeNames[i]);
            }
        }
        return attributeList;
    }
    
    ////////////////////////////
    //   Create
    ////////////////////////////
    
    /**
     * Create the required instance(s) of the JDBC resource
     * configuration
     *
     * @param resource RequestedResource
     * @throws AttributeNotFoundException
     * @throws ReflectionException
     * @throws RemoteException
     */
    public void create(RequestedResource resource)
	    throws AttributeNotFoundException,
	    ReflectionException,
	    RemoteException {
	// Any RequestedResource that is not a RequestedJdbcResource fails this cast with
	// ClassCastException.
	RequestedJdbcResource req = (RequestedJdbcResource)resource;
        try {
            // Fills the maps that create(AttributeList) sorts by; on a fresh instance without
            // this, the first attribute other than jndi_name would raise
            // AttributeNotFoundException. Exceptions here are ignored.
            getAttributes();
        } catch (Exception e) {
        }

	AttributeList attributeList = new AttributeList();
	attributeList.add(new Attribute(JNDI_NAME, req.getResourceName()));
	attributeList.add(new Attribute(DSC_NAME, req.getDriverClassName()));
	attributeList.add(new Attribute(URL, req.getUrl()));
	attributeList.add(new Attribute(USER, req.getUsername()));
	attributeList.add(new Attribute(PASSWORD, req.getPassword()));
	// The validation table is the only pool attribute taken from the request; translate derives
	// the validation-required and validation-method settings from it.
	attributeList.add(new Attribute(VALIDATION_TABLE,
					       req.getValidationTable()));
	ObjectName onNew = create(attributeList);
        // The result can carry a different name from the one requested, either a renamed one after
        // a collision or that of an existing resource reused for the pool, so the name is read
        // back from the jndi-name key.
        String name = onNew.getKeyProperty("jndi-name");
	req.setJndiName(name);
    }

    /**
     * Create the JDBC resource configuration
     *
     * @param list The list of attributes.
     * @return ObjectName The name of the modelbean created
     * @throws AttributeNotFoundException
     * @throws ReflectionException
     * @throws RemoteException
     */
    public ObjectName create(AttributeList list)
                     throws AttributeNotFoundException,
                            ReflectionException,
                            RemoteException {
	AttributeList objList = new AttributeList();
	AttributeList poolList = new AttributeList();
	Properties poolProps = new Properties();
        String name = null;
	for(Iterator it = list.iterator(); it.hasNext();) {
	    Attribute attribute = (Attribute)it.next();
	    if(attribute.getName().equals(JNDI_NAME)) {
		// jndi_name is held apart as the target name rather than kept in objList; it is added
		// back, possibly renamed, only when a new resource is created.
		name = (String)attribute.getValue();
	    } else if (objAttributes.containsKey(attribute.getName())) {
		objList.add(attribute);
	    } else if (poolAttributes.containsKey(attribute.getName())) {
		poolList.add(attribute);
	    } else if (poolProperties.containsKey(attribute.getName())) {
                // Properties holds no null; an absent value is left out, as translate leaves out
                // empty ones.
                if (attribute.getValue() != null) {
                    poolProps.put(attribute.getName(), attribute.getValue());
                }
	    } else {
	        throw new AttributeNotFoundException("Unknown Attribute: "+
		          attribute.getName());
	    }
	}
        // translate rewrites poolList and poolProps in place before they are compared with
        // existing pools, so the comparison sees the translated values.
        translate(poolList, poolProps);
	
	String poolName = null;
	// Get the list of connection pools.
	try {
	    // get the list of connection pools.
	    ObjectName objectName = new ObjectName("ias:type=resources,category=config");
	    // Asks the config resources MBean for the ObjectNames of every configured connection pool.
	    ObjectName[] pools = (ObjectName[])mejb.invoke(objectName,
			     "getJdbcConnectionPool", null, null);
	    // After translate this is the fixed adapter class, not the requested driver, which now
	    // sits in poolProps under driverClassName.
	    String neededDsc = null;
	    for(Iterator it = poolList.iterator(); it.hasNext();) {
		Attribute attribute = (Attribute)it.next();
                if(attribute.getName().equals(DSC_NAME)) {
		    neededDsc = (String)attribute.getValue();
		    break;
		}
	    }
	    // A pool matches when its datasource class is equal and its property list equals poolProps
	    // exactly. Example: poolProps {url=U, User=A, driverClassName=D} matches a pool with
	    // exactly those three values, but not one that also has Password=P, because the copy has
	    // no Password, nor one lacking User, because User would be left in the copy.
	    for(int i = 0; i < pools.length; i++) {
		String dscName = (String)mejb.getAttribute(pools[i], DSC_NAME);
                if(dscName.equals(neededDsc)) {
		    AttributeList pooledList = (AttributeList)
			    mejb.invoke(pools[i], "getProperties", null, null);
		    boolean match = true;
		    // Matched keys are removed from a clone so that poolProps stays whole for the next
		    // pool and for createJdbcConnectionPool.
		    Properties pCopy = (Properties)poolProps.clone();
		    for(Iterator it = pooledList.iterator(); it.hasNext();) {
			Attribute attribute = (Attribute)it.next();
			String key = attribute.getName();
			if(!attribute.getValue().equals(pCopy.get(key))) {
			    match = false;
			    break;
			} else {			
			    pCopy.remove(key);
			}
		    }
		    if(match && pCopy.isEmpty()) {
		        // The first matching pool wins, and its name becomes the pool of the resource.
		        poolName = (String)mejb.getAttribute(pools[i], "name");
		        break;
		    }
		}
	    }
	} catch (Exception e) {
	    // A failed lookup is only logged; poolName stays null, so a new pool is created below.
	    Installer.getEM().notify(ErrorManager.INFORMATIONAL, e);
	}
	ObjectName ret = null;
	// One Date serves both the pool name and any resource rename, so both carry the same seconds
	// value.
	Date currentDate = new Date();
	// create the JDBC Connection Pool 
	// create the JDBC Resource 
	try {
	    // create the pool if necessary.
	    ObjectName objectName = new ObjectName("ias:type=resources,category=config");
	    // The same three-part signature is used for both create operations: attributes, properties
	    // and a String argument, which is passed empty in both calls.
	    String[] signature = new String [] {
                                           new String("javax.management.AttributeList"),
                                           new String("java.util.Properties"),
					   new String("java.lang.String"),
                                       };
	    Object[] parameters = new Object [3];
	    if (poolName == null) {
		// Example: "jdbc/my db" is cut after its last slash to "my db", then each run of
		// characters outside letters, digits and - _ . / ; becomes one underscore, giving "my_db".
		// At 1234567890 seconds the pool name is the fixed prefix, "1234567890_my_db" and "Pool".
		String newName = name.substring(name.lastIndexOf('/') + 1);
		// get rid of odd chars.
		newName = newName.replaceAll("[^a-zA-Z0-9-_./;]+", "_");
		// add timestamp.
		poolName = "RaveGenerated_" + currentDate.getTime()/1000
			   + "_" + newName + "Pool";
		// The new pool's name travels as a "name" attribute in the pool list, which is passed to
		// the server alongside the pool properties.
		poolList.add(new Attribute("name", poolName));
		parameters[0] = poolList;
		parameters[1] = poolProps;
		parameters[2] = new String("");
		mejb.invoke(objectName, "createJdbcConnectionPool", parameters,
			    signature);
	    }
	    // create the resource if necessary 
	    ObjectName[] resources = (ObjectName[])mejb.invoke(objectName,
				         "getJdbcResource", null, null);
	    ObjectName existingResource = null;
	    boolean nameTaken = false;
	    // nameTaken records whether any resource already uses the requested JNDI name, and
	    // existingResource ends up as the last resource on the chosen pool. A resource that has
	    // both the pool and the name is returned at once.
	    for(int i = 0; i < resources.length; i++) {
		String jndiName = resources[i].getKeyProperty("jndi-name");
		String pn = (String)mejb.getAttribute(resources[i], "pool_name");
                if(name.equals(jndiName)) {
		   nameTaken = true;
		}
		if(pn.equals(poolName)) {
		    existingResource = resources[i];
		    if(name.equals(jndiName)) {
			ret = existingResource;
			break;
		    }
		}
	    }
	    // if we have a resource that was pointing at the pool, 
	    // we should use it as a last resort.
	    if (ret == null) {
		// As a fallback, a resource already bound to the pool under another JNDI name is reused
		// and no new resource is created.
		ret = existingResource;
	    }

	    if (ret == null) {
	        // handle name collision.
		if (nameTaken) {
		    // Appends a fixed suffix plus the same seconds value used in the pool name; the new
		    // name is not checked again against the existing resources.
		    name = name + "_RaveGenerated_" + currentDate.getTime()/1000;
                }
	        // Adds the chosen pool name and the jndi_name, possibly renamed, which were held out
	        // of objList during sorting.
	        objList.add(new Attribute("pool_name", poolName));
	        objList.add(new Attribute("jndi_name", name));
		parameters[0] = objList;
		// The resource is created with empty Properties; all connection settings live on the pool.
		parameters[1] = new Properties();
		parameters[2] = new String("");
		ret = (ObjectName)mejb.invoke(objectName, "createJdbcResource",
				             parameters, signature);
	    }
	} catch (Exception e) {
	    // Any failure is logged and handed to the caller, since nothing usable was created.
	    Installer.getEM().notify(ErrorManager.INFORMATIONAL, e);
	    throw new RemoteException(e.getLocalizedMessage(), e);
	}
	// Open runtime folders reload, so what was created shows there.
	PropChanger.getDefault().fireChange();
	return ret;
    }
    
    /////////////////////////
    //   Helper Methods
    /////////////////////////
    
    /**
     *  Sets the validation method, if necessary, and translates the class name.
     */
    private void translate(AttributeList alist, Properties props) {
        // Takes the value of the first DSC_NAME entry, removes that entry and stops; if no entry
        // exists, origClassName stays null.
        String origClassName = null;
	for(Iterator it = alist.iterator(); it.hasNext();) {
            Attribute origCNAttibute = (Attribute)it.next();
	    if(origCNAttibute.getName().equals(DSC_NAME)) {
              origClassName = (String)origCNAttibute.getValue();
	      it.remove();
	      break;
	    }
	}
	// The pool's datasource class is always this fixed adapter, and the caller's class moves to
	// the driverClassName property below.
	alist.add(new Attribute(DSC_NAME, "com.sun.sql.datasource.DriverAdapter"));
	for(Iterator it = alist.iterator(); it.hasNext();) {
	    Attribute attribute = (Attribute)it.next();
	    // A non-empty validation table adds validation required "true" and method "table"; a null
	    // or empty one removes the table attribute so that it is not sent. The loop breaks right
	    // after changing the list, so the iterator is not used again afterwards, and only the
	    // first table entry is handled.
	    if(attribute.getName().equals(VALIDATION_TABLE)) {
	      String valTable = (String)attribute.getValue();
	      if(valTable != null && valTable.length() > 0) {
	          alist.add(new Attribute(VALIDATION_REQUIRIED, "true"));
                  alist.add(new Attribute(VALIDATION_METHOD, "table"));
	      } else {
		it.remove();
	      }
	      break;
	    }
	}
	// Holds the caller's class name, which was removed from the attribute list above.
	props.put("driverClassName", origClassName);
	// clean empties
	// We have to use an enumeration so we can remove properties with null
	// or empty values.
	for (final Enumeration names = props.propertyNames();
		 names.hasMoreElements();) {
	    String name = (String)names.nextElement();
	    String value = (String)props.get(name);
	    // Removes null or empty values, so they are neither sent to the server nor compared when
	    // pools are matched.
	    if (value == null || value.length() == 0) {
		props.remove(name);
	    }
	}
    }
}
