/*
 * Holds one resource adapter configuration entry as a schema2beans bean. The name, thread pool ids
 * and resource adapter name are attributes, and the only registered property is a repeating list
 * of ExtraProperty children. All values are stored by BaseBean. validate() requires only the
 * resource adapter name before checking each list entry, and dump() prints just the child list.
 */
package com.sun.enterprise.tools.share.dd.resources;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;

/**
 * This class matches the XML element ResourceAdapterConfig.
 *
 *
 * @version     1.2
 *
 */

public class ResourceAdapterConfig extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Static comparator Vector that every constructor passes to BaseBean and that
	 * addComparator/removeComparator edit.
	 */
	static Vector comparators = new Vector();
	static public final String NAME = "Name";
	static public final String THREADPOOLIDS = "ThreadPoolIds";
	static public final String RESOURCEADAPTERNAME = "ResourceAdapterName";
	static public final String PROPERTY = "ExtraProperty";	// NOI18N
	/**
	 * Loaded once by the first constructor that finds it null; no String class is cached because
	 * no text property is registered.
	 */
	static Class extraPropertyClass;
	
	public ResourceAdapterConfig() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * After the superclass call, registers only the ExtraProperty list and its name and value
	 * attributes, then calls initialize.
	 */
	public ResourceAdapterConfig(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 0));
		// Properties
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
	 * Thin pass-through to BaseBean attribute storage, like the other two scalar pairs below.
	 */
	public void setName(String value) {
		setAttributeValue(NAME, value );
	}

	public String getName() {
		return getAttributeValue(NAME);
	}

	public void setThreadPoolIds(String value) {
		setAttributeValue(THREADPOOLIDS, value );
	}

	public String getThreadPoolIds() {
		return getAttributeValue(THREADPOOLIDS);
	}

	public void setResourceAdapterName(String value) {
		setAttributeValue(RESOURCEADAPTERNAME, value );
	}

	public String getResourceAdapterName() {
		return getAttributeValue(RESOURCEADAPTERNAME);
	}

	/**
	 * Replaces one entry by index; the array overload replaces the whole list.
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
	 * Adds to the static Vector shared through every instance's BaseBean.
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
	 * Only a null resource adapter name throws a ValidateException; the name and thread pool ids
	 * may be null. Each non-null ExtraProperty is then validated by index, and its exception
	 * propagates unchanged.
	 */
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
		boolean restrictionFailure = false;
		// Validating property name
		if (getName() == null)	{
			;
		}
		// Validating property threadPoolIds
		if (getThreadPoolIds() == null)	{
			;
		}
		// Validating property resourceAdapterName
		if (getResourceAdapterName() == null) {
			throw new org.netbeans.modules.schema2beans.ValidateException("getResourceAdapterName() == null", "resourceAdapterName", this);		// NOI18N
		}
		// Validating property extraProperty
		for (int _index = 0; _index < sizeExtraProperty(); ++_index)
		{
			// Null slots are skipped rather than reported.
			ExtraProperty element = getExtraProperty(_index);
			if (element != null) {
				element.validate();
			}
		}
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// Unlike the other resource beans, prints no scalar values: it prints ExtraProperty[n],
		// then each entry as #i: followed by its own dump one tab deeper (or null), then the
		// attributes recorded for index i.
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("ExtraProperty["+this.sizeExtraProperty()+"]");		// NOI18N
		for(int i=0; i<this.sizeExtraProperty(); i++)
		{
			str.append(indent+"\t");		// NOI18N
			str.append("#"+i+":");		// NOI18N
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
	 * Prefixes the class name and passes "\n  " as the indent, so each dumped line starts on a new
	 * line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceAdapterConfig\n");		// NOI18N
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}
/**
 * Rethrows ClassNotFoundException as NoClassDefFoundError with the original as its cause, so the
 * constructor has no checked exception to declare.
 */
static Class loadClass(String className) {
   	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	}
}
}
