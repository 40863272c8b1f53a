/*
 * Holds one persistence manager factory resource entry as a schema2beans bean. The JNDI name,
 * factory class, JDBC resource JNDI name and enabled flag are attributes of the bean, while the
 * description and a repeating ExtraProperty list are registered as properties in the constructor.
 * All values live in BaseBean. validate() requires only the JNDI name, factory class and enabled
 * value before checking each list entry, and dump()/dumpBeanNode() print the description and list
 * as indented text.
 */
package com.sun.enterprise.tools.share.dd.resources;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;

/**
 * This class matches the XML element PersistenceManagerFactoryResource.
 *
 *
 * @version     1.2
 *
 */

public class PersistenceManagerFactoryResource extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Static comparator Vector passed to BaseBean by every constructor and edited by
	 * addComparator/removeComparator.
	 */
	static Vector comparators = new Vector();
	static public final String JNDINAME = "JndiName";
	static public final String FACTORYCLASS = "FactoryClass";
	static public final String JDBCRESOURCEJNDINAME = "JdbcResourceJndiName";
	static public final String ENABLED = "Enabled";
	static public final String DESCRIPTION = "Description";
	static public final String PROPERTY = "ExtraProperty";	// NOI18N
	/**
	 * Class objects for the property types, loaded once by the first constructor that finds them
	 * null.
	 */
	static Class stringClass;
	static Class extraPropertyClass;
	
	public PersistenceManagerFactoryResource() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Registers the String description and the ExtraProperty list after the superclass call, then
	 * the name and value attributes of each ExtraProperty, and runs initialize last.
	 */
	public PersistenceManagerFactoryResource(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 0));
		// Properties
		createProperty("description", 
				DESCRIPTION, 
				65808, 
				stringClass==null ?
					(stringClass = loadClass("java.lang.String")) : stringClass);
		createProperty("property", 
				PROPERTY, 
				66096,
				extraPropertyClass==null ?
					(extraPropertyClass = loadClass("com.sun.enterprise.tools.share.dd.resources.ExtraProperty")) : extraPropertyClass);
		// Attributes
		createAttribute("ExtraProperty", "name", "Name", 
						257, null, null);
		createAttribute("ExtraProperty", "value", "Value", 
						257, null, null);
		initialize(options);
	}

	void initialize(int options)	{ // Nothing to do here...
	}

	/**
	 * Pass-through to BaseBean attribute storage keyed by the constant of the same name; the other
	 * three scalar pairs below follow the same pattern.
	 */
	public void setJndiName(String value) {
		setAttributeValue(JNDINAME, value );
	}

	public String getJndiName() {
		return getAttributeValue(JNDINAME);
	}

	public void setFactoryClass(String value) {
		setAttributeValue(FACTORYCLASS, value );
	}

	public String getFactoryClass() {
		return getAttributeValue(FACTORYCLASS);
	}

	public void setJdbcResourceJndiName(String value) {
		setAttributeValue(JDBCRESOURCEJNDINAME, value );
	}

	public String getJdbcResourceJndiName() {
		return getAttributeValue(JDBCRESOURCEJNDINAME);
	}

	public void setEnabled(String value) {
		setAttributeValue(ENABLED, value );
	}

	public String getEnabled() {
		return getAttributeValue(ENABLED);
	}

	/**
	 * Description is an element-style property, stored through setValue and read back with a
	 * String cast.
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
	 * Replaces one list entry by index; the array overload replaces the whole list.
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
	 * Adds to the static Vector shared by every instance's BaseBean.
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
	 * Throws on the first null among the JNDI name, factory class and enabled attributes, checked
	 * in that order. The JDBC resource JNDI name and description may be null. Each non-null
	 * ExtraProperty is then validated by index, and its exception propagates unchanged.
	 */
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
		boolean restrictionFailure = false;
		// Validating property jndiName
		if (getJndiName() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getJndiName() == null", "jndiName", this);		// NOI18N
		}
		// Validating property factoryClass
		if (getFactoryClass() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getFactoryClass() == null", "factoryClass", this);		// NOI18N
		}
		// Validating property jdbcResourceJndiName
		if (getJdbcResourceJndiName() == null)	{
			;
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
			// Null slots in the list are skipped.
			ExtraProperty element = getExtraProperty(_index);
			if (element != null) {
				element.validate();
			}
		}
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// Writes the description (trimmed, or null) in angle brackets, then ExtraProperty[n] and
		// one #i: block per entry; for three entries that is #0: through #2:.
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
			// A child dumps itself one tab deeper and a null slot prints null; dumpAttributes then
			// adds the attributes recorded for index i.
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
	 * Prefixes the class name and uses "\n  " as the indent, so each dumped line starts on a new
	 * line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PersistenceManagerFactoryResource\n");		// NOI18N
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}
/**
 * Turns ClassNotFoundException into NoClassDefFoundError with the original as its cause.
 */
static Class loadClass(String className) {
   	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	}
}
}
