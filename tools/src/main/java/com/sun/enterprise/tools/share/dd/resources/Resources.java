/*
 * Maps a 'resources' XML document onto a schema2beans bean graph whose root holds eleven
 * repeatable child lists, one per resource or pool kind. The two-argument constructor and
 * readObject first run initOptions, which registers the root, each child property with its bean
 * class and each child's attributes with their defaults. They then run initFromNode, which binds
 * the bean to a DOM node or to a newly created 'resources' root. The typed accessors forward to
 * BaseBean's name-keyed storage using the string constants, and validate and dump walk the eleven
 * lists in one fixed order. A static comparator list and lazily cached Class objects are shared by
 * every instance.
 */
package com.sun.enterprise.tools.share.dd.resources;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.GraphManager;

/*
 *	This generated bean class Resources
 *	matches the schema element 'resources'.
 *  The root bean class is Resources
 *
 */

public class Resources
		extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Shared by every Resources instance. The constructor hands this one Vector to BaseBean,
	 * readObject hands it to init, and addComparator/removeComparator edit it statically, so a
	 * change reaches every bean built afterwards. Vector's own synchronization keeps concurrent
	 * add and remove from corrupting the list.
	 */
	static Vector comparators = new Vector();
	
	/**
	 * Property keys passed to every setValue, getValue, getValues, size, addValue, removeValue and
	 * createAttribute call below. Each must equal the name given to createProperty in initOptions;
	 * using the constant on both sides keeps them in step.
	 */
	public static final String CUSTOM_RESOURCE = "CustomResource";	// NOI18N
	public static final String EXTERNAL_JNDI_RESOURCE = "ExternalJndiResource";	// NOI18N
	public static final String JDBC_RESOURCE = "JdbcResource";	// NOI18N
	public static final String MAIL_RESOURCE = "MailResource";	// NOI18N
	public static final String PERSISTENCE_MANAGER_FACTORY_RESOURCE = "PersistenceManagerFactoryResource";	// NOI18N
	public static final String ADMIN_OBJECT_RESOURCE = "AdminObjectResource";	// NOI18N
	public static final String CONNECTOR_RESOURCE = "ConnectorResource";	// NOI18N
	public static final String RESOURCE_ADAPTER_CONFIG = "ResourceAdapterConfig";	// NOI18N
	public static final String JDBC_CONNECTION_POOL = "JdbcConnectionPool";	// NOI18N
	public static final String CONNECTOR_CONNECTION_POOL = "ConnectorConnectionPool";	// NOI18N
	public static final String JMS_RESOURCE = "JmsResource";	// NOI18N

	// Lazily resolved bean classes
	static Class resourcesClass;
	/**
	 * Each field is filled the first time initOptions needs it and reused afterwards. If the class
	 * cannot be found, loadClass throws NoClassDefFoundError out of initOptions, the field stays
	 * null, and the next construction tries again.
	 */
	static Class customResourceClass;
	static Class externalJndiResourceClass;
	static Class jdbcResourceClass;
	static Class mailResourceClass;
	static Class persistenceManagerFactoryResourceClass;
	static Class adminObjectResourceClass;
	static Class connectorResourceClass;
	static Class resourceAdapterConfigClass;
	static Class jdbcConnectionPoolClass;
	static Class connectorConnectionPoolClass;
	static Class jmsResourceClass;
	
	/**
	 * Builds an empty graph. It delegates with a null node, so initFromNode creates a fresh
	 * 'resources' root element, and it throws Schema2BeansException if GraphManager cannot create
	 * one.
	 */
	public Resources() throws org.netbeans.modules.schema2beans.Schema2BeansException
	{
		this(null, org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Schema registration runs through this(int) with NO_DEFAULT_VALUES regardless of the
	 * argument. The caller's options reach only initFromNode and, through it, initialize.
	 */
	public Resources(org.w3c.dom.Node doc, int options) throws org.netbeans.modules.schema2beans.Schema2BeansException
	{
		this(org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
		// Must follow the this(...) call: initFromNode uses the graphManager field that
		// initOptions assigns, and it would be null without that step.
		initFromNode(doc, options);
	}

	/**
	 * Accepts a DOM node containing a 'resources' element, or null. With null, a new root element
	 * node is made, and a null result throws CantCreateDOMRoot_msg. GraphManager.getElementNode
	 * then looks for the 'resources' element in doc. When none is found, the message names doc's
	 * first child, so the caller sees which root was present instead.
	 */
	protected void initFromNode(org.w3c.dom.Node doc, int options) throws org.netbeans.modules.schema2beans.Schema2BeansException {
		if (doc == null) {
			doc = GraphManager.createRootElementNode("resources");	// NOI18N
			if (doc == null) {
				throw new org.netbeans.modules.schema2beans.Schema2BeansException(
					org.netbeans.modules.schema2beans.Common.getMessage(
						"CantCreateDOMRoot_msg", "resources"));	// NOI18N
			}
		}
		org.w3c.dom.Node n = GraphManager.getElementNode("resources",doc);	// NOI18N
		if (n == null) {
			throw new org.netbeans.modules.schema2beans.Schema2BeansException(
				org.netbeans.modules.schema2beans.Common.getMessage(
					"DocRootNotInDOMGraph_msg", "resources", 
					doc.getFirstChild().getNodeName()));	// NOI18N
		}
		// The whole document is recorded in the graph manager, while createBean builds this bean's
		// content from the located element n rather than from doc itself.
		this.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		// initialize is empty in this class, so this call does nothing unless a subclass in the
		// same package overrides it.
		this.initialize(options);
	}

	/**
	 * Registers the schema only and binds no DOM node; the two-argument constructor follows it
	 * with initFromNode.
	 */
	public Resources(int options)
	{
		// Passes the shared comparators and version 1.2.0 to BaseBean; readObject passes the same
		// pair to init when it rebuilds a bean.
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 0));
		this.initOptions(options);
	}

	/**
	 * Declares the schema: the root element, then for each of the eleven child kinds one
	 * createProperty call and the createAttribute calls keyed by that kind's constant. Each
	 * createAttribute gives the XML attribute name, the bean-side name, a flag, an optional array
	 * of allowed values and a default string or null. It runs on every construction and on
	 * deserialization.
	 */
	protected void initOptions(int options)
	{
		// Root
		this.graphManager = new GraphManager(this);
		// Maps the root element 'resources' to this class. The conditional loads the Class only
		// when resourcesClass is still null and caches the result for later instances.
		this.createRoot("resources", "Resources",	//NOI18N
				544,
				resourcesClass == null? (resourcesClass = loadClass("com.sun.enterprise.tools.share.dd.resources.Resources")): resourcesClass);
		// Each child kind follows the same pattern: its element name, its property constant, a
		// flag and the bean class resolved through the lazy cache.
		this.createProperty("custom-resource", 
				CUSTOM_RESOURCE,
				66098,
				customResourceClass == null? (customResourceClass = loadClass("com.sun.enterprise.tools.share.dd.resources.CustomResource")): customResourceClass);
		this.createAttribute(CUSTOM_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		this.createAttribute(CUSTOM_RESOURCE, "res-type", "ResType",
						257,
						null, null);
		this.createAttribute(CUSTOM_RESOURCE, "factory-class", "FactoryClass",
						257,
						null, null);
		// The last argument is the attribute's default string, here "true". Attributes registered
		// with null in that position have no default.
		this.createAttribute(CUSTOM_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");	// NOI18N
		this.createProperty("external-jndi-resource", 
				EXTERNAL_JNDI_RESOURCE,
				66098,
				externalJndiResourceClass == null? (externalJndiResourceClass = loadClass("com.sun.enterprise.tools.share.dd.resources.ExternalJndiResource")): externalJndiResourceClass);
		this.createAttribute(EXTERNAL_JNDI_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		this.createAttribute(EXTERNAL_JNDI_RESOURCE, "jndi-lookup-name", "JndiLookupName",
						257,
						null, null);
		this.createAttribute(EXTERNAL_JNDI_RESOURCE, "res-type", "ResType",
						257,
						null, null);
		this.createAttribute(EXTERNAL_JNDI_RESOURCE, "factory-class", "FactoryClass",
						257,
						null, null);
		this.createAttribute(EXTERNAL_JNDI_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");	// NOI18N
		this.createProperty("jdbc-resource", 
				JDBC_RESOURCE,
				66098,
				jdbcResourceClass == null? (jdbcResourceClass = loadClass("com.sun.enterprise.tools.share.dd.resources.JdbcResource")): jdbcResourceClass);
		this.createAttribute(JDBC_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		this.createAttribute(JDBC_RESOURCE, "pool-name", "PoolName",
						257,
						null, null);
		// JdbcResource and ConnectorResource both register object-type with the default "user".
		this.createAttribute(JDBC_RESOURCE, "object-type", "ObjectType",
						1,
						null, "user");	// NOI18N
		this.createAttribute(JDBC_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");	// NOI18N
		this.createProperty("mail-resource", 
				MAIL_RESOURCE,
				66098,
				mailResourceClass == null? (mailResourceClass = loadClass("com.sun.enterprise.tools.share.dd.resources.MailResource")): mailResourceClass);
		this.createAttribute(MAIL_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		// Protocol names and their class names are separate attributes, each with its own default
		// string; neither default is derived from the other.
		this.createAttribute(MAIL_RESOURCE, "store-protocol", "StoreProtocol",
						1,
						null, "imap");	// NOI18N
		this.createAttribute(MAIL_RESOURCE, "store-protocol-class", "StoreProtocolClass",
						1,
						null, "com.sun.mail.imap.IMAPStore");	// NOI18N
		this.createAttribute(MAIL_RESOURCE, "transport-protocol", "TransportProtocol",
						1,
						null, "smtp");	// NOI18N
		this.createAttribute(MAIL_RESOURCE, "transport-protocol-class", "TransportProtocolClass",
						1,
						null, "com.sun.mail.smtp.SMTPTransport");	// NOI18N
		this.createAttribute(MAIL_RESOURCE, "host", "Host",
						257,
						null, null);
		this.createAttribute(MAIL_RESOURCE, "user", "User",
						257,
						null, null);
		this.createAttribute(MAIL_RESOURCE, "from", "From",
						257,
						null, null);
		this.createAttribute(MAIL_RESOURCE, "debug", "Debug",
						1,
						null, "false");	// NOI18N
		this.createAttribute(MAIL_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");	// NOI18N
		this.createProperty("persistence-manager-factory-resource", 
				PERSISTENCE_MANAGER_FACTORY_RESOURCE,
				66098,
				persistenceManagerFactoryResourceClass == null? (persistenceManagerFactoryResourceClass = loadClass("com.sun.enterprise.tools.share.dd.resources.PersistenceManagerFactoryResource")): persistenceManagerFactoryResourceClass);
		this.createAttribute(PERSISTENCE_MANAGER_FACTORY_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		// factory-class carries a default class name, while jdbc-resource-jndi-name, registered
		// just below, has no default.
		this.createAttribute(PERSISTENCE_MANAGER_FACTORY_RESOURCE, "factory-class", "FactoryClass",
						1,
						null, "com.sun.jdo.spi.persistence.support.sqlstore.impl.PersistenceManagerFactoryImpl");	// NOI18N
		this.createAttribute(PERSISTENCE_MANAGER_FACTORY_RESOURCE, "jdbc-resource-jndi-name", "JdbcResourceJndiName",
						513,
						null, null);
		this.createAttribute(PERSISTENCE_MANAGER_FACTORY_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");	// NOI18N
		this.createProperty("admin-object-resource", 
				ADMIN_OBJECT_RESOURCE,
				66098,
				adminObjectResourceClass == null? (adminObjectResourceClass = loadClass("com.sun.enterprise.tools.share.dd.resources.AdminObjectResource")): adminObjectResourceClass);
		this.createAttribute(ADMIN_OBJECT_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		this.createAttribute(ADMIN_OBJECT_RESOURCE, "res-type", "ResType",
						257,
						null, null);
		this.createAttribute(ADMIN_OBJECT_RESOURCE, "res-adapter", "ResAdapter",
						257,
						null, null);
		this.createAttribute(ADMIN_OBJECT_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");	// NOI18N
		this.createProperty("connector-resource", 
				CONNECTOR_RESOURCE,
				66098,
				connectorResourceClass == null? (connectorResourceClass = loadClass("com.sun.enterprise.tools.share.dd.resources.ConnectorResource")): connectorResourceClass);
		this.createAttribute(CONNECTOR_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		this.createAttribute(CONNECTOR_RESOURCE, "pool-name", "PoolName",
						257,
						null, null);
		this.createAttribute(CONNECTOR_RESOURCE, "object-type", "ObjectType",
						1,
						null, "user");	// NOI18N
		this.createAttribute(CONNECTOR_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");	// NOI18N
		// resource-adapter-config and the two connection pools are the only child kinds that
		// register no enabled attribute.
		this.createProperty("resource-adapter-config", 
				RESOURCE_ADAPTER_CONFIG,
				66098,
				resourceAdapterConfigClass == null? (resourceAdapterConfigClass = loadClass("com.sun.enterprise.tools.share.dd.resources.ResourceAdapterConfig")): resourceAdapterConfigClass);
		this.createAttribute(RESOURCE_ADAPTER_CONFIG, "name", "Name",
						513,
						null, null);
		this.createAttribute(RESOURCE_ADAPTER_CONFIG, "thread-pool-ids", "ThreadPoolIds",
						513,
						null, null);
		this.createAttribute(RESOURCE_ADAPTER_CONFIG, "resource-adapter-name", "ResourceAdapterName",
						257,
						null, null);
		this.createProperty("jdbc-connection-pool", 
				JDBC_CONNECTION_POOL,
				66098,
				jdbcConnectionPoolClass == null? (jdbcConnectionPoolClass = loadClass("com.sun.enterprise.tools.share.dd.resources.JdbcConnectionPool")): jdbcConnectionPoolClass);
		this.createAttribute(JDBC_CONNECTION_POOL, "name", "Name",
						257,
						null, null);
		this.createAttribute(JDBC_CONNECTION_POOL, "datasource-classname", "DatasourceClassname",
						257,
						null, null);
		this.createAttribute(JDBC_CONNECTION_POOL, "res-type", "ResType",
						513,
						null, null);
		// Pool sizing and timing defaults are kept as strings ("8", "32", "60000", "2", "300").
		// The connector connection pool registers the same five values further down.
		this.createAttribute(JDBC_CONNECTION_POOL, "steady-pool-size", "SteadyPoolSize",
						1,
						null, "8");	// NOI18N
		this.createAttribute(JDBC_CONNECTION_POOL, "max-pool-size", "MaxPoolSize",
						1,
						null, "32");	// NOI18N
		this.createAttribute(JDBC_CONNECTION_POOL, "max-wait-time-in-millis", "MaxWaitTimeInMillis",
						1,
						null, "60000");	// NOI18N
		this.createAttribute(JDBC_CONNECTION_POOL, "pool-resize-quantity", "PoolResizeQuantity",
						1,
						null, "2");	// NOI18N
		this.createAttribute(JDBC_CONNECTION_POOL, "idle-timeout-in-seconds", "IdleTimeoutInSeconds",
						1,
						null, "300");	// NOI18N
		this.createAttribute(JDBC_CONNECTION_POOL, "transaction-isolation-level", "TransactionIsolationLevel",
						513,
						null, null);
		this.createAttribute(JDBC_CONNECTION_POOL, "is-isolation-level-guaranteed", "IsIsolationLevelGuaranteed",
						1,
						null, "true");	// NOI18N
		this.createAttribute(JDBC_CONNECTION_POOL, "is-connection-validation-required", "IsConnectionValidationRequired",
						1,
						null, "false");	// NOI18N
		// The only attribute given an array of allowed values: auto-commit, meta-data or table,
		// with auto-commit as its default.
		this.createAttribute(JDBC_CONNECTION_POOL, "connection-validation-method", "ConnectionValidationMethod",
						2,
						new String[] {"auto-commit","meta-data","table"},
						"auto-commit");	// NOI18N
		this.createAttribute(JDBC_CONNECTION_POOL, "validation-table-name", "ValidationTableName",
						513,
						null, null);
		this.createAttribute(JDBC_CONNECTION_POOL, "fail-all-connections", "FailAllConnections",
						1,
						null, "false");	// NOI18N
		this.createProperty("connector-connection-pool", 
				CONNECTOR_CONNECTION_POOL,
				66098,
				connectorConnectionPoolClass == null? (connectorConnectionPoolClass = loadClass("com.sun.enterprise.tools.share.dd.resources.ConnectorConnectionPool")): connectorConnectionPoolClass);
		this.createAttribute(CONNECTOR_CONNECTION_POOL, "name", "Name",
						257,
						null, null);
		this.createAttribute(CONNECTOR_CONNECTION_POOL, "resource-adapter-name", "ResourceAdapterName",
						257,
						null, null);
		this.createAttribute(CONNECTOR_CONNECTION_POOL, "connection-definition-name", "ConnectionDefinitionName",
						257,
						null, null);
		this.createAttribute(CONNECTOR_CONNECTION_POOL, "steady-pool-size", "SteadyPoolSize",
						1,
						null, "8");	// NOI18N
		this.createAttribute(CONNECTOR_CONNECTION_POOL, "max-pool-size", "MaxPoolSize",
						1,
						null, "32");	// NOI18N
		this.createAttribute(CONNECTOR_CONNECTION_POOL, "max-wait-time-in-millis", "MaxWaitTimeInMillis",
						1,
						null, "60000");	// NOI18N
		this.createAttribute(CONNECTOR_CONNECTION_POOL, "pool-resize-quantity", "PoolResizeQuantity",
						1,
						null, "2");	// NOI18N
		this.createAttribute(CONNECTOR_CONNECTION_POOL, "idle-timeout-in-seconds", "IdleTimeoutInSeconds",
						1,
						null, "300");	// NOI18N
		this.createAttribute(CONNECTOR_CONNECTION_POOL, "fail-all-connections", "FailAllConnections",
						1,
						null, "false");	// NOI18N
		this.createProperty("jms-resource", 
				JMS_RESOURCE,
				66098,
				jmsResourceClass == null? (jmsResourceClass = loadClass("com.sun.enterprise.tools.share.dd.resources.JmsResource")): jmsResourceClass);
		this.createAttribute(JMS_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		this.createAttribute(JMS_RESOURCE, "res-type", "ResType",
						257,
						null, null);
		this.createAttribute(JMS_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");	// NOI18N
		// Runs last, after every property and attribute is registered. Like the call in
		// initFromNode, it has no effect while initialize stays empty.
		this.initialize(options);
	}

	// Hook for extra initialization; nothing to do here
	void initialize(int options) {
	}

	// This attribute is an array, possibly empty
	public void setCustomResource(int index, CustomResource value) {
		// Writes value at position index of the list stored under CUSTOM_RESOURCE;
		// addCustomResource is the method that grows the list.
		this.setValue(CUSTOM_RESOURCE, index, value);
	}

	public CustomResource getCustomResource(int index) {
		// BaseBean returns Object, so the value is cast to the type registered for this property
		// in initOptions.
		return (CustomResource)this.getValue(CUSTOM_RESOURCE, index);
	}

	// Replace the whole list
	public void setCustomResource(CustomResource[] value) {
		// Replaces the entire list at once. Every other kind has the same array setter, which is
		// how a caller can empty one list before filling another so that validate still sees a
		// single kind.
		this.setValue(CUSTOM_RESOURCE, value);
	}

	public CustomResource[] getCustomResource() {
		return (CustomResource[])this.getValues(CUSTOM_RESOURCE);
	}

	// Return the number of properties
	public int sizeCustomResource() {
		// validate counts this size: any list with one or more elements adds one to orCount.
		return this.size(CUSTOM_RESOURCE);
	}

	// Add a new element returning its index in the list
	public int addCustomResource(com.sun.enterprise.tools.share.dd.resources.CustomResource value) {
		// Appending here while another kind already has elements makes validate report orCount 2
		// and throw.
		return this.addValue(CUSTOM_RESOURCE, value);
	}

	/**
	 * Removes by value rather than by index; the int returned is whatever BaseBean.removeValue
	 * reports.
	 */
	public int removeCustomResource(com.sun.enterprise.tools.share.dd.resources.CustomResource value) {
		return this.removeValue(CUSTOM_RESOURCE, value);
	}

	// This attribute is an array, possibly empty
	public void setExternalJndiResource(int index, ExternalJndiResource value) {
		// Same seven-method pattern as the CustomResource group, keyed by EXTERNAL_JNDI_RESOURCE.
		this.setValue(EXTERNAL_JNDI_RESOURCE, index, value);
	}

	public ExternalJndiResource getExternalJndiResource(int index) {
		return (ExternalJndiResource)this.getValue(EXTERNAL_JNDI_RESOURCE, index);
	}

	// Replace the whole list
	public void setExternalJndiResource(ExternalJndiResource[] value) {
		this.setValue(EXTERNAL_JNDI_RESOURCE, value);
	}

	public ExternalJndiResource[] getExternalJndiResource() {
		return (ExternalJndiResource[])this.getValues(EXTERNAL_JNDI_RESOURCE);
	}

	// Return the number of properties
	public int sizeExternalJndiResource() {
		return this.size(EXTERNAL_JNDI_RESOURCE);
	}

	// Add a new element returning its index in the list
	public int addExternalJndiResource(com.sun.enterprise.tools.share.dd.resources.ExternalJndiResource value) {
		// For example, a graph holding one CustomResource fails validate as soon as this list also
		// gains an element.
		return this.addValue(EXTERNAL_JNDI_RESOURCE, value);
	}

	public int removeExternalJndiResource(com.sun.enterprise.tools.share.dd.resources.ExternalJndiResource value) {
		return this.removeValue(EXTERNAL_JNDI_RESOURCE, value);
	}

	// This attribute is an array, possibly empty
	public void setJdbcResource(int index, JdbcResource value) {
		this.setValue(JDBC_RESOURCE, index, value);
	}

	public JdbcResource getJdbcResource(int index) {
		// Returns null for a slot holding no bean; validate and dump both check for that case.
		return (JdbcResource)this.getValue(JDBC_RESOURCE, index);
	}

	// Replace the whole list
	public void setJdbcResource(JdbcResource[] value) {
		this.setValue(JDBC_RESOURCE, value);
	}

	public JdbcResource[] getJdbcResource() {
		return (JdbcResource[])this.getValues(JDBC_RESOURCE);
	}

	// Return the number of properties
	public int sizeJdbcResource() {
		return this.size(JDBC_RESOURCE);
	}

	// Add a new element returning its index in the list
	public int addJdbcResource(com.sun.enterprise.tools.share.dd.resources.JdbcResource value) {
		// A graph that also holds a JdbcConnectionPool fails validate, because each non-empty list
		// counts separately toward the limit of one.
		return this.addValue(JDBC_RESOURCE, value);
	}

	public int removeJdbcResource(com.sun.enterprise.tools.share.dd.resources.JdbcResource value) {
		return this.removeValue(JDBC_RESOURCE, value);
	}

	// This attribute is an array, possibly empty
	public void setMailResource(int index, MailResource value) {
		this.setValue(MAIL_RESOURCE, index, value);
	}

	public MailResource getMailResource(int index) {
		return (MailResource)this.getValue(MAIL_RESOURCE, index);
	}

	// Replace the whole list
	public void setMailResource(MailResource[] value) {
		this.setValue(MAIL_RESOURCE, value);
	}

	public MailResource[] getMailResource() {
		return (MailResource[])this.getValues(MAIL_RESOURCE);
	}

	// Return the number of properties
	public int sizeMailResource() {
		// dump prints this count as MailResource[n] before listing the elements.
		return this.size(MAIL_RESOURCE);
	}

	// Add a new element returning its index in the list
	public int addMailResource(com.sun.enterprise.tools.share.dd.resources.MailResource value) {
		return this.addValue(MAIL_RESOURCE, value);
	}

	public int removeMailResource(com.sun.enterprise.tools.share.dd.resources.MailResource value) {
		return this.removeValue(MAIL_RESOURCE, value);
	}

	// This attribute is an array, possibly empty
	public void setPersistenceManagerFactoryResource(int index, PersistenceManagerFactoryResource value) {
		this.setValue(PERSISTENCE_MANAGER_FACTORY_RESOURCE, index, value);
	}

	public PersistenceManagerFactoryResource getPersistenceManagerFactoryResource(int index) {
		// Index-based read keyed by PERSISTENCE_MANAGER_FACTORY_RESOURCE; the cast relies on the
		// class registered for that property in initOptions.
		return (PersistenceManagerFactoryResource)this.getValue(PERSISTENCE_MANAGER_FACTORY_RESOURCE, index);
	}

	// Replace the whole list
	public void setPersistenceManagerFactoryResource(PersistenceManagerFactoryResource[] value) {
		this.setValue(PERSISTENCE_MANAGER_FACTORY_RESOURCE, value);
	}

	public PersistenceManagerFactoryResource[] getPersistenceManagerFactoryResource() {
		return (PersistenceManagerFactoryResource[])this.getValues(PERSISTENCE_MANAGER_FACTORY_RESOURCE);
	}

	// Return the number of properties
	public int sizePersistenceManagerFactoryResource() {
		return this.size(PERSISTENCE_MANAGER_FACTORY_RESOURCE);
	}

	// Add a new element returning its index in the list
	public int addPersistenceManagerFactoryResource(com.sun.enterprise.tools.share.dd.resources.PersistenceManagerFactoryResource value) {
		return this.addValue(PERSISTENCE_MANAGER_FACTORY_RESOURCE, value);
	}

	public int removePersistenceManagerFactoryResource(com.sun.enterprise.tools.share.dd.resources.PersistenceManagerFactoryResource value) {
		return this.removeValue(PERSISTENCE_MANAGER_FACTORY_RESOURCE, value);
	}

	// This attribute is an array, possibly empty
	public void setAdminObjectResource(int index, AdminObjectResource value) {
		// Writes into the ADMIN_OBJECT_RESOURCE list; as with the other kinds, it has no effect on
		// the other ten lists.
		this.setValue(ADMIN_OBJECT_RESOURCE, index, value);
	}

	public AdminObjectResource getAdminObjectResource(int index) {
		return (AdminObjectResource)this.getValue(ADMIN_OBJECT_RESOURCE, index);
	}

	// Replace the whole list
	public void setAdminObjectResource(AdminObjectResource[] value) {
		this.setValue(ADMIN_OBJECT_RESOURCE, value);
	}

	public AdminObjectResource[] getAdminObjectResource() {
		return (AdminObjectResource[])this.getValues(ADMIN_OBJECT_RESOURCE);
	}

	// Return the number of properties
	public int sizeAdminObjectResource() {
		return this.size(ADMIN_OBJECT_RESOURCE);
	}

	// Add a new element returning its index in the list
	public int addAdminObjectResource(com.sun.enterprise.tools.share.dd.resources.AdminObjectResource value) {
		return this.addValue(ADMIN_OBJECT_RESOURCE, value);
	}

	public int removeAdminObjectResource(com.sun.enterprise.tools.share.dd.resources.AdminObjectResource value) {
		return this.removeValue(ADMIN_OBJECT_RESOURCE, value);
	}

	// This attribute is an array, possibly empty
	public void setConnectorResource(int index, ConnectorResource value) {
		this.setValue(CONNECTOR_RESOURCE, index, value);
	}

	public ConnectorResource getConnectorResource(int index) {
		return (ConnectorResource)this.getValue(CONNECTOR_RESOURCE, index);
	}

	// Replace the whole list
	public void setConnectorResource(ConnectorResource[] value) {
		this.setValue(CONNECTOR_RESOURCE, value);
	}

	public ConnectorResource[] getConnectorResource() {
		return (ConnectorResource[])this.getValues(CONNECTOR_RESOURCE);
	}

	// Return the number of properties
	public int sizeConnectorResource() {
		return this.size(CONNECTOR_RESOURCE);
	}

	// Add a new element returning its index in the list
	public int addConnectorResource(com.sun.enterprise.tools.share.dd.resources.ConnectorResource value) {
		// Like every add method, it returns the position at which the value landed, which the
		// index-based get and set then accept.
		return this.addValue(CONNECTOR_RESOURCE, value);
	}

	public int removeConnectorResource(com.sun.enterprise.tools.share.dd.resources.ConnectorResource value) {
		return this.removeValue(CONNECTOR_RESOURCE, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceAdapterConfig(int index, ResourceAdapterConfig value) {
		this.setValue(RESOURCE_ADAPTER_CONFIG, index, value);
	}

	public ResourceAdapterConfig getResourceAdapterConfig(int index) {
		// ResourceAdapterConfig elements have no enabled attribute, unlike most other kinds, so
		// reading one never yields an enabled default.
		return (ResourceAdapterConfig)this.getValue(RESOURCE_ADAPTER_CONFIG, index);
	}

	// Replace the whole list
	public void setResourceAdapterConfig(ResourceAdapterConfig[] value) {
		this.setValue(RESOURCE_ADAPTER_CONFIG, value);
	}

	public ResourceAdapterConfig[] getResourceAdapterConfig() {
		return (ResourceAdapterConfig[])this.getValues(RESOURCE_ADAPTER_CONFIG);
	}

	// Return the number of properties
	public int sizeResourceAdapterConfig() {
		return this.size(RESOURCE_ADAPTER_CONFIG);
	}

	// Add a new element returning its index in the list
	public int addResourceAdapterConfig(com.sun.enterprise.tools.share.dd.resources.ResourceAdapterConfig value) {
		return this.addValue(RESOURCE_ADAPTER_CONFIG, value);
	}

	public int removeResourceAdapterConfig(com.sun.enterprise.tools.share.dd.resources.ResourceAdapterConfig value) {
		return this.removeValue(RESOURCE_ADAPTER_CONFIG, value);
	}

	// This attribute is an array, possibly empty
	public void setJdbcConnectionPool(int index, JdbcConnectionPool value) {
		this.setValue(JDBC_CONNECTION_POOL, index, value);
	}

	public JdbcConnectionPool getJdbcConnectionPool(int index) {
		return (JdbcConnectionPool)this.getValue(JDBC_CONNECTION_POOL, index);
	}

	// Replace the whole list
	public void setJdbcConnectionPool(JdbcConnectionPool[] value) {
		this.setValue(JDBC_CONNECTION_POOL, value);
	}

	public JdbcConnectionPool[] getJdbcConnectionPool() {
		return (JdbcConnectionPool[])this.getValues(JDBC_CONNECTION_POOL);
	}

	// Return the number of properties
	public int sizeJdbcConnectionPool() {
		return this.size(JDBC_CONNECTION_POOL);
	}

	// Add a new element returning its index in the list
	public int addJdbcConnectionPool(com.sun.enterprise.tools.share.dd.resources.JdbcConnectionPool value) {
		// The connection-validation-method attribute on these elements is limited to the three
		// values registered in initOptions.
		return this.addValue(JDBC_CONNECTION_POOL, value);
	}

	public int removeJdbcConnectionPool(com.sun.enterprise.tools.share.dd.resources.JdbcConnectionPool value) {
		return this.removeValue(JDBC_CONNECTION_POOL, value);
	}

	// This attribute is an array, possibly empty
	public void setConnectorConnectionPool(int index, ConnectorConnectionPool value) {
		this.setValue(CONNECTOR_CONNECTION_POOL, index, value);
	}

	public ConnectorConnectionPool getConnectorConnectionPool(int index) {
		return (ConnectorConnectionPool)this.getValue(CONNECTOR_CONNECTION_POOL, index);
	}

	// Replace the whole list
	public void setConnectorConnectionPool(ConnectorConnectionPool[] value) {
		this.setValue(CONNECTOR_CONNECTION_POOL, value);
	}

	public ConnectorConnectionPool[] getConnectorConnectionPool() {
		return (ConnectorConnectionPool[])this.getValues(CONNECTOR_CONNECTION_POOL);
	}

	// Return the number of properties
	public int sizeConnectorConnectionPool() {
		return this.size(CONNECTOR_CONNECTION_POOL);
	}

	// Add a new element returning its index in the list
	public int addConnectorConnectionPool(com.sun.enterprise.tools.share.dd.resources.ConnectorConnectionPool value) {
		// Connector pools share the five sizing defaults of JDBC pools but register no enabled
		// attribute and no validation settings.
		return this.addValue(CONNECTOR_CONNECTION_POOL, value);
	}

	public int removeConnectorConnectionPool(com.sun.enterprise.tools.share.dd.resources.ConnectorConnectionPool value) {
		return this.removeValue(CONNECTOR_CONNECTION_POOL, value);
	}

	// This attribute is an array, possibly empty
	public void setJmsResource(int index, JmsResource value) {
		this.setValue(JMS_RESOURCE, index, value);
	}

	public JmsResource getJmsResource(int index) {
		return (JmsResource)this.getValue(JMS_RESOURCE, index);
	}

	// Replace the whole list
	public void setJmsResource(JmsResource[] value) {
		this.setValue(JMS_RESOURCE, value);
	}

	public JmsResource[] getJmsResource() {
		return (JmsResource[])this.getValues(JMS_RESOURCE);
	}

	// Return the number of properties
	public int sizeJmsResource() {
		return this.size(JMS_RESOURCE);
	}

	// Add a new element returning its index in the list
	public int addJmsResource(com.sun.enterprise.tools.share.dd.resources.JmsResource value) {
		// The last of the eleven kinds; validate and dump visit it after every other list.
		return this.addValue(JMS_RESOURCE, value);
	}

	public int removeJmsResource(com.sun.enterprise.tools.share.dd.resources.JmsResource value) {
		return this.removeValue(JMS_RESOURCE, value);
	}

	/**
	 * Static and shared: the comparator reaches every Resources bean constructed afterwards.
	 * Vector.add allows the same comparator to be added twice.
	 */
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		// Vector.remove(Object) drops only the first element equal to c, so a comparator added
		// twice needs two removals.
		comparators.remove(c);
	}

	// Create a bean graph from an existing DOM tree
	public static Resources createGraph(org.w3c.dom.Node doc) throws org.netbeans.modules.schema2beans.Schema2BeansException {
		// doc must contain a 'resources' element or initFromNode throws Schema2BeansException.
		return new Resources(doc, org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
	}

	// Create a bean graph from a new DOM tree
	public static Resources createGraph(java.io.InputStream in) throws org.netbeans.modules.schema2beans.Schema2BeansException {
		// Parses without validating the XML; the two-argument overload lets the caller ask for
		// validation.
		return createGraph(in, false);
	}

	// Create a bean graph from a new DOM tree, optionally validating the document
	public static Resources createGraph(java.io.InputStream in, boolean validate) throws org.netbeans.modules.schema2beans.Schema2BeansException {
		// The parsed Document then goes through the DOM overload, so its root must still be a
		// 'resources' element.
		org.w3c.dom.Document doc = org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(in, validate);
		return createGraph(doc);
	}

	// Create an empty bean
	public static Resources createGraph() {
		// Converts the constructor's checked exception into an unchecked one carrying only the
		// message; the original exception is not attached as the cause.
		try {
			return new Resources();
		} catch (org.netbeans.modules.schema2beans.Schema2BeansException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Validates every child bean list by list, and any ValidateException from a child propagates
	 * at once, so later lists are not checked. After that it enforces that exactly one kind of
	 * child is present.
	 */
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
				boolean restrictionFailure = false;
		// Validating property customResource
		for (int _index = 0; _index < sizeCustomResource(); ++_index) {
			com.sun.enterprise.tools.share.dd.resources.CustomResource element = getCustomResource(_index);
			// Null slots are skipped rather than rejected.
			if (element != null) {
				element.validate();
			}
		}
		// Validating property externalJndiResource
		for (int _index = 0; _index < sizeExternalJndiResource(); ++_index) {
			com.sun.enterprise.tools.share.dd.resources.ExternalJndiResource element = getExternalJndiResource(_index);
			if (element != null) {
				element.validate();
			}
		}
		// Validating property jdbcResource
		for (int _index = 0; _index < sizeJdbcResource(); ++_index) {
			com.sun.enterprise.tools.share.dd.resources.JdbcResource element = getJdbcResource(_index);
			if (element != null) {
				element.validate();
			}
		}
		// Validating property mailResource
		for (int _index = 0; _index < sizeMailResource(); ++_index) {
			com.sun.enterprise.tools.share.dd.resources.MailResource element = getMailResource(_index);
			if (element != null) {
				element.validate();
			}
		}
		// Validating property persistenceManagerFactoryResource
		for (int _index = 0; _index < sizePersistenceManagerFactoryResource(); ++_index) {
			com.sun.enterprise.tools.share.dd.resources.PersistenceManagerFactoryResource element = getPersistenceManagerFactoryResource(_index);
			if (element != null) {
				element.validate();
			}
		}
		// Validating property adminObjectResource
		for (int _index = 0; _index < sizeAdminObjectResource(); ++_index) {
			com.sun.enterprise.tools.share.dd.resources.AdminObjectResource element = getAdminObjectResource(_index);
			if (element != null) {
				element.validate();
			}
		}
		// Validating property connectorResource
		for (int _index = 0; _index < sizeConnectorResource(); ++_index) {
			com.sun.enterprise.tools.share.dd.resources.ConnectorResource element = getConnectorResource(_index);
			if (element != null) {
				element.validate();
			}
		}
		// Validating property resourceAdapterConfig
		for (int _index = 0; _index < sizeResourceAdapterConfig(); ++_index) {
			com.sun.enterprise.tools.share.dd.resources.ResourceAdapterConfig element = getResourceAdapterConfig(_index);
			if (element != null) {
				element.validate();
			}
		}
		// Validating property jdbcConnectionPool
		for (int _index = 0; _index < sizeJdbcConnectionPool(); ++_index) {
			com.sun.enterprise.tools.share.dd.resources.JdbcConnectionPool element = getJdbcConnectionPool(_index);
			if (element != null) {
				element.validate();
			}
		}
		// Validating property connectorConnectionPool
		for (int _index = 0; _index < sizeConnectorConnectionPool(); ++_index) {
			com.sun.enterprise.tools.share.dd.resources.ConnectorConnectionPool element = getConnectorConnectionPool(_index);
			if (element != null) {
				element.validate();
			}
		}
		// Validating property jmsResource
		for (int _index = 0; _index < sizeJmsResource(); ++_index) {
			com.sun.enterprise.tools.share.dd.resources.JmsResource element = getJmsResource(_index);
			if (element != null) {
				element.validate();
			}
		}
		// Counts how many of the eleven lists are non-empty. Three JmsResource entries alone give
		// orCount 1 and pass. Two JdbcResource entries plus one JdbcConnectionPool give 2 and
		// throw. A graph with no children gives 0 and also throws, so an empty bean never
		// validates.
		int orCount = 0;
		if (sizeCustomResource() > 0) ++orCount;
		if (sizeExternalJndiResource() > 0) ++orCount;
		if (sizeJdbcResource() > 0) ++orCount;
		if (sizeMailResource() > 0) ++orCount;
		if (sizePersistenceManagerFactoryResource() > 0) ++orCount;
		if (sizeAdminObjectResource() > 0) ++orCount;
		if (sizeConnectorResource() > 0) ++orCount;
		if (sizeResourceAdapterConfig() > 0) ++orCount;
		if (sizeJdbcConnectionPool() > 0) ++orCount;
		if (sizeConnectorConnectionPool() > 0) ++orCount;
		if (sizeJmsResource() > 0) ++orCount;
		if (orCount != 1) 
			throw new org.netbeans.modules.schema2beans.ValidateException("orCount (" + orCount + ") != 1", "mutually exclusive properties", this);
	}

	// Special serializer: output XML as serialization
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Stores the bean as its XML text instead of default field serialization. write renders
		// the graph into the byte buffer, toString decodes it with the platform default charset,
		// and writeUTF stores the string. writeUTF throws UTFDataFormatException when the encoded
		// text exceeds 65535 bytes.
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		this.write(baos);
		String str = baos.toString();
		out.writeUTF(str);
	}

	// Special deserializer: read XML as deserialization
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Deserialization skips the Resources constructors, so this method repeats their work in
		// the same order. init sets the comparators and version, the XML is parsed without
		// validation, initOptions registers the schema and a new graph manager, and initFromNode
		// binds the parsed document.
		try {
			this.init(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 0));
			String strDocument = in.readUTF();
			// getBytes uses the platform default charset, as baos.toString does in writeObject;
			// writer and reader need the same default for non-ASCII text to come back unchanged.
			java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(strDocument.getBytes());
			org.w3c.dom.Document doc = org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(bais, false);
			this.initOptions(org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
		} catch (org.netbeans.modules.schema2beans.Schema2BeansException e) {
			// Prints the stack trace, then rethrows as a RuntimeException with only the message;
			// the original exception is not attached as the cause.
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	// Method to dump the contents of the bean
	public void dump(StringBuffer str, String indent){		
		// Writes each list as its name with the size in brackets, then, for each element, #i:
		// followed by that element's own dump one tab deeper, or null. dumpAttributes follows for
		// that index. Each line begins with indent, so a newline inside indent puts every item on
		// its own line.
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("CustomResource["+this.sizeCustomResource()+"]");	// NOI18N
		for(int i=0; i<this.sizeCustomResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getCustomResource(i);
			// A null slot prints null at the deeper indent instead of failing, and dumpAttributes
			// still runs for that index.
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(CUSTOM_RESOURCE, i, str, indent);
		}
		str.append(indent);
		str.append("ExternalJndiResource["+this.sizeExternalJndiResource()+"]");	// NOI18N
		for(int i=0; i<this.sizeExternalJndiResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getExternalJndiResource(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(EXTERNAL_JNDI_RESOURCE, i, str, indent);
		}
		str.append(indent);
		str.append("JdbcResource["+this.sizeJdbcResource()+"]");	// NOI18N
		for(int i=0; i<this.sizeJdbcResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getJdbcResource(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(JDBC_RESOURCE, i, str, indent);
		}
		str.append(indent);
		str.append("MailResource["+this.sizeMailResource()+"]");	// NOI18N
		for(int i=0; i<this.sizeMailResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getMailResource(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(MAIL_RESOURCE, i, str, indent);
		}
		str.append(indent);
		str.append("PersistenceManagerFactoryResource["+this.sizePersistenceManagerFactoryResource()+"]");	// NOI18N
		for(int i=0; i<this.sizePersistenceManagerFactoryResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getPersistenceManagerFactoryResource(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(PERSISTENCE_MANAGER_FACTORY_RESOURCE, i, str, indent);
		}
		str.append(indent);
		str.append("AdminObjectResource["+this.sizeAdminObjectResource()+"]");	// NOI18N
		for(int i=0; i<this.sizeAdminObjectResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getAdminObjectResource(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(ADMIN_OBJECT_RESOURCE, i, str, indent);
		}
		str.append(indent);
		str.append("ConnectorResource["+this.sizeConnectorResource()+"]");	// NOI18N
		for(int i=0; i<this.sizeConnectorResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getConnectorResource(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(CONNECTOR_RESOURCE, i, str, indent);
		}
		str.append(indent);
		str.append("ResourceAdapterConfig["+this.sizeResourceAdapterConfig()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceAdapterConfig(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getResourceAdapterConfig(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(RESOURCE_ADAPTER_CONFIG, i, str, indent);
		}
		str.append(indent);
		str.append("JdbcConnectionPool["+this.sizeJdbcConnectionPool()+"]");	// NOI18N
		for(int i=0; i<this.sizeJdbcConnectionPool(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getJdbcConnectionPool(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(JDBC_CONNECTION_POOL, i, str, indent);
		}
		str.append(indent);
		str.append("ConnectorConnectionPool["+this.sizeConnectorConnectionPool()+"]");	// NOI18N
		for(int i=0; i<this.sizeConnectorConnectionPool(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getConnectorConnectionPool(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(CONNECTOR_CONNECTION_POOL, i, str, indent);
		}
		str.append(indent);
		str.append("JmsResource["+this.sizeJmsResource()+"]");	// NOI18N
		for(int i=0; i<this.sizeJmsResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getJmsResource(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(JMS_RESOURCE, i, str, indent);
		}
	}

	/**
	 * Prefixes the class name and dumps with indent "\n  ". With one JdbcResource the text reads
	 * "Resources", a blank line, then "  CustomResource[0]", "  ExternalJndiResource[0]", "
	 * JdbcResource[1]", then a line "  \t#0:" followed by the child's own dump.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Resources\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	// Resolves a bean class by name; a missing class is reported as NoClassDefFoundError
	static Class loadClass(String name) {
		try {
			// Class.forName with one argument uses the class loader that loaded Resources.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// initCause returns Throwable, hence the cast back to NoClassDefFoundError before
			// throwing.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
