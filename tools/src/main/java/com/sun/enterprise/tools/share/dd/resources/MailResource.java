/*
 * Holds one mail resource entry as a schema2beans bean. Its scalar settings (JNDI name, store and
 * transport protocols and their classes, host, user, from, debug, enabled) are stored as
 * attributes on the bean itself. A description text and a repeating list of ExtraProperty child
 * beans are registered as properties in the constructor. All storage is delegated to the BaseBean
 * superclass, and every field here is static. validate() checks the required attributes before
 * descending into each list entry, and dump()/dumpBeanNode() render the description and child list
 * as indented text.
 */
package com.sun.enterprise.tools.share.dd.resources;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;

/**
 * This class matches the XML element MailResource.
 *
 *
 * @version     1.2
 *
 */

public class MailResource extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Comparator list shared by all MailResource instances: every constructor passes this one
	 * static Vector to BaseBean, and addComparator/removeComparator edit it in place.
	 */
	static Vector comparators = new Vector();
	/**
	 * Keys for the attribute accessors below; DESCRIPTION and PROPERTY instead name the two
	 * registered properties.
	 */
	static public final String JNDINAME = "JndiName";
	static public final String STOREPROTOCOL = "StoreProtocol";
	static public final String STOREPROTOCOLCLASS = "StoreProtocolClass";
	static public final String TRANSPORTPROTOCOL = "TransportProtocol";
	static public final String TRANSPORTPROTOCOLCLASS = "TransportProtocolClass";
	static public final String HOST = "Host";
	static public final String USER = "User";
	static public final String FROM = "From";
	static public final String DEBUG = "Debug";
	static public final String ENABLED = "Enabled";
	static public final String DESCRIPTION = "Description";
	static public final String PROPERTY = "ExtraProperty";	// NOI18N
	/**
	 * Class objects for the property types, loaded through loadClass by the first constructor call
	 * that finds them null and reused by later instances.
	 */
	static Class stringClass;
	static Class extraPropertyClass;
	
	public MailResource() {
		// Delegates with Common.USE_DEFAULT_VALUES as the options value.
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Registers the bean's structure with BaseBean in a fixed order: the superclass call, then the
	 * String description and the ExtraProperty list, then the attributes of each ExtraProperty
	 * element, and initialize last once everything is registered.
	 */
	public MailResource(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 0));
		// Properties
		createProperty("description", 
				DESCRIPTION, 
				65808, 
				stringClass==null ?
					(stringClass = loadClass("java.lang.String")) : stringClass);
		// ExtraProperty is a repeating property, so the accessors below read and write it both by
		// index and as a whole array.
		createProperty("property", 
				PROPERTY, 
				66096,
				extraPropertyClass==null ?
					(extraPropertyClass = loadClass("com.sun.enterprise.tools.share.dd.resources.ExtraProperty")) : extraPropertyClass);
		// Attributes
		createAttribute("ExtraProperty", "name", "Name", 
						257, null, null);
		// Both attribute declarations target the ExtraProperty element, giving each list entry a
		// name and a value.
		createAttribute("ExtraProperty", "value", "Value", 
						257, null, null);
		initialize(options);
	}

	void initialize(int options)	{ // Nothing to do here...
	}

	/**
	 * Each scalar setting is a thin pass-through to BaseBean's attribute storage, keyed by the
	 * constant of the same name; validate treats a null from any of these getters as a missing
	 * required value.
	 */
	public void setJndiName(String value) {
		setAttributeValue(JNDINAME, value );
	}

	public String getJndiName() {
		return getAttributeValue(JNDINAME);
	}

	public void setStoreProtocol(String value) {
		setAttributeValue(STOREPROTOCOL, value );
	}

	public String getStoreProtocol() {
		return getAttributeValue(STOREPROTOCOL);
	}

	public void setStoreProtocolClass(String value) {
		setAttributeValue(STOREPROTOCOLCLASS, value );
	}

	public String getStoreProtocolClass() {
		return getAttributeValue(STOREPROTOCOLCLASS);
	}

	public void setTransportProtocol(String value) {
		setAttributeValue(TRANSPORTPROTOCOL, value );
	}

	public String getTransportProtocol() {
		return getAttributeValue(TRANSPORTPROTOCOL);
	}

	public void setTransportProtocolClass(String value) {
		setAttributeValue(TRANSPORTPROTOCOLCLASS, value );
	}

	public String getTransportProtocolClass() {
		return getAttributeValue(TRANSPORTPROTOCOLCLASS);
	}

	public void setHost(String value) {
		setAttributeValue(HOST, value );
	}

	public String getHost() {
		return getAttributeValue(HOST);
	}

	public void setUser(String value) {
		setAttributeValue(USER, value );
	}

	public String getUser() {
		return getAttributeValue(USER);
	}

	public void setFrom(String value) {
		setAttributeValue(FROM, value );
	}

	public String getFrom() {
		return getAttributeValue(FROM);
	}

	public void setDebug(String value) {
		setAttributeValue(DEBUG, value );
	}

	public String getDebug() {
		return getAttributeValue(DEBUG);
	}

	public void setEnabled(String value) {
		setAttributeValue(ENABLED, value );
	}

	public String getEnabled() {
		return getAttributeValue(ENABLED);
	}

	/**
	 * Description is a registered property rather than an attribute, so it goes through
	 * setValue/getValue and is cast back to String.
	 */
	public void setDescription(String value)
	{
		setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)getValue(DESCRIPTION);
	}

	/**
	 * Replaces the entry at one index; the array overload below replaces the whole list.
	 */
	public void setExtraProperty(int index, ExtraProperty value)
	{
		this.setValue(PROPERTY, index, value);
	}

	public ExtraProperty getExtraProperty(int index)
	{
		return (ExtraProperty)this.getValue(PROPERTY, index);
	}

	public void setExtraProperty(ExtraProperty[] value)
	{
		this.setValue(PROPERTY, value);
	}

	public ExtraProperty[] getExtraProperty()
	{
		// The cast succeeds only if getValues returns an array whose runtime type is
		// ExtraProperty[].
		return (ExtraProperty[])this.getValues(PROPERTY);
	}

	// Return the number of properties
	public int sizeExtraProperty()
	{
		return this.size(PROPERTY);
	}

	// Add a new element returning its index in the list
	public int addExtraProperty(ExtraProperty value)
	{
		return this.addValue(PROPERTY, value);
	}

	// Remove value from the list
	public int removeExtraProperty(ExtraProperty value)
	{
		return this.removeValue(PROPERTY, value);
	}

	/**
	 * Static: the comparator goes into the shared Vector that every constructor passes to
	 * BaseBean.
	 */
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Required attributes are checked in a fixed order, and the first null one throws a
	 * ValidateException naming that property, so one call reports at most one missing value. A
	 * null description is accepted. Each non-null ExtraProperty is then validated in index order,
	 * and its exception propagates unchanged.
	 */
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
		boolean restrictionFailure = false;
		// Validating property jndiName
		if (getJndiName() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getJndiName() == null", "jndiName", this);		// NOI18N
		}
		// Validating property storeProtocol
		if (getStoreProtocol() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getStoreProtocol() == null", "storeProtocol", this);		// NOI18N
		}
		// Validating property storeProtocolClass
		if (getStoreProtocolClass() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getStoreProtocolClass() == null", "storeProtocolClass", this);		// NOI18N
		}
		// Validating property transportProtocol
		if (getTransportProtocol() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getTransportProtocol() == null", "transportProtocol", this);		// NOI18N
		}
		// Validating property transportProtocolClass
		if (getTransportProtocolClass() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getTransportProtocolClass() == null", "transportProtocolClass", this);		// NOI18N
		}
		// Validating property host
		if (getHost() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getHost() == null", "host", this);		// NOI18N
		}
		// Validating property user
		if (getUser() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getUser() == null", "user", this);		// NOI18N
		}
		// Validating property from
		if (getFrom() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getFrom() == null", "from", this);		// NOI18N
		}
		// Validating property debug
		if (getDebug() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getDebug() == null", "debug", this);		// NOI18N
		}
		// Validating property enabled
		if (getEnabled() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getEnabled() == null", "enabled", this);		// NOI18N
		}
		// Validating property description
		if (getDescription() == null)	{
			;
		}
		// Validating property extraProperty
		for (int _index = 0; _index < sizeExtraProperty(); ++_index)
		{
			// Null list slots are skipped rather than reported.
			ExtraProperty element = getExtraProperty(_index);
			if (element != null) {
				element.validate();
			}
		}
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// Appends a fixed layout: the indent, the Description label, the indent plus a tab, then
		// the trimmed description in angle brackets ("null" if unset). A list header with the
		// entry count follows. With two entries the header is ExtraProperty[2], followed by #0:
		// and #1:, each with that child's own dump.
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("Description");		// NOI18N
		str.append(indent+"\t");		// NOI18N
		str.append("<");		// NOI18N
		s = getDescription();
		str.append((s==null?"null":s.trim()));		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes("Description", 0, str, indent);
		str.append(indent);
		str.append("ExtraProperty["+this.sizeExtraProperty()+"]");		// NOI18N
		for(int i=0; i<this.sizeExtraProperty(); i++)
		{
			str.append(indent+"\t");		// NOI18N
			str.append("#"+i+":");		// NOI18N
			// A child dumps itself one tab deeper, and a null slot prints null instead;
			// dumpAttributes then appends the attributes recorded for list index i.
			n = (org.netbeans.modules.schema2beans.BaseBean) getExtraProperty(i);
			if (n != null)
			{
				n.dump(str, indent + "\t");		// NOI18N
			}
			else {
				str.append(indent+"\tnull");		// NOI18N
			}
			this.dumpAttributes("ExtraProperty", i, str, indent);
		}
	}
	/**
	 * Starts with the class name and passes "\n  " as the indent, so each line dump writes starts
	 * a new line indented by two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MailResource\n");		// NOI18N
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}
/**
 * Resolves a property type by name. A missing class is rethrown as NoClassDefFoundError with the
 * ClassNotFoundException as its cause, so the constructor has no checked exception to declare.
 */
static Class loadClass(String className) {

   	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	}
}
}
