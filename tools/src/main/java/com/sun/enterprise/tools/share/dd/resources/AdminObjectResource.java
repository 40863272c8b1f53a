/*
 * Holds one admin object resource entry as a schema2beans bean. Four string attributes sit on the
 * bean itself, and the constructor registers two child slots with BaseBean: a single description
 * and an indexed list of ExtraProperty elements, each with name and value attributes. Every
 * accessor forwards to BaseBean's generic calls, keyed by the name constants, so nothing is
 * checked on set. validate checks afterwards, and dump and dumpBeanNode write the children out as
 * indented text.
 */
package com.sun.enterprise.tools.share.dd.resources;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for an admin object resource entry: its mandatory attributes plus an optional description
 * and a list of extra properties.
 */
public class AdminObjectResource extends BaseBean
{

	/**
	 * There is one Vector for the whole class, because every constructor hands it to BaseBean, so
	 * addComparator and removeComparator change it for every AdminObjectResource, not for a single
	 * instance.
	 */
	static Vector comparators = new Vector();
	public static final String JNDINAME = "JndiName";	// NOI18N

	public static final String RESTYPE = "ResType";	// NOI18N

	public static final String RESADAPTER = "ResAdapter";	// NOI18N

	public static final String ENABLED = "Enabled";	// NOI18N

	public static final String DESCRIPTION = "Description";	// NOI18N

	public static final String PROPERTY = "ExtraProperty";	// NOI18N


	public AdminObjectResource()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public AdminObjectResource(int options)
	{
		super(comparators, new Version(1, 2, 0));
		// Slots must be registered before any accessor names them. The lower-case first argument
		// is the XML element name and the constant is the key the accessors use. The Class is
		// looked up once and then kept in a static field.
		this.createProperty("description", 	// NOI18N
		DESCRIPTION, 
		65808,
		stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("property", 	// NOI18N
		PROPERTY, 
		66096,
		extraPropertyClass == null ? (extraPropertyClass = classForName("com.sun.enterprise.tools.share.dd.resources.ExtraProperty")) : extraPropertyClass);	// NOI18N
		// Declares name and value as attributes of each property element, so an ExtraProperty's
		// pair is held in attributes rather than in child elements.
		this.createAttribute(PROPERTY, "name", "Name", 
						257,
						null, null);
		this.createAttribute(PROPERTY, "value", "Value", 
						257,
						null, null);
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is mandatory
	public void setJndiName(String value)
	{
		// Stored without any check, null included; a missing JndiName is noticed only when
		// validate runs.
		setAttributeValue(JNDINAME, value);
	}

	public String getJndiName()
	{
		return getAttributeValue(JNDINAME);
	}

	// This attribute is mandatory
	public void setResType(String value)
	{
		setAttributeValue(RESTYPE, value);
	}

	public String getResType()
	{
		return getAttributeValue(RESTYPE);
	}

	// This attribute is mandatory
	public void setResAdapter(String value)
	{
		setAttributeValue(RESADAPTER, value);
	}

	public String getResAdapter()
	{
		return getAttributeValue(RESADAPTER);
	}

	// This attribute is mandatory
	public void setEnabled(String value)
	{
		setAttributeValue(ENABLED, value);
	}

	public String getEnabled()
	{
		return getAttributeValue(ENABLED);
	}

	public void setDescription(String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)this.getValue(DESCRIPTION);
	}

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

	public int addExtraProperty(ExtraProperty value)
	{
		return this.addValue(PROPERTY, value);
	}

	public int removeExtraProperty(ExtraProperty value)
	{
		return this.removeValue(PROPERTY, value);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Checks the mandatory attributes in a fixed order (JndiName, ResType, ResAdapter, Enabled)
	 * and throws on the first that is null, so a bean lacking both ResType and Enabled reports
	 * only resType. Each extra property then validates itself, and its exception passes up
	 * unchanged. The description is never checked.
	 */
	public void validate() throws ValidateException
	{
		// Validating property jndiName
		if (this.getJndiName() == null)
			throw new ValidateException("getJndiName() == null", "jndiName", this);	// NOI18N
		// Validating property resType
		if (this.getResType() == null)
			throw new ValidateException("getResType() == null", "resType", this);	// NOI18N
		// Validating property resAdapter
		if (this.getResAdapter() == null)
			throw new ValidateException("getResAdapter() == null", "resAdapter", this);	// NOI18N
		// Validating property enabled
		if (this.getEnabled() == null)
			throw new ValidateException("getEnabled() == null", "enabled", this);	// NOI18N
		int propertyIdx;
		for (propertyIdx = 0; propertyIdx < this.sizeExtraProperty(); ++propertyIdx)
		{
			ExtraProperty element = this.getExtraProperty(propertyIdx);
			// Empty slots in the list are skipped, not reported.
			if (element != null)
			{
				element.validate();
			}
		}
	}

	/**
	 * Writes the description, then the extra properties, each item led by indent. With indent "\n
	 * " and description " x ", the text starts "\n  Description\n  \t<x>\n". Children are dumped
	 * with one more tab, so each level of nesting is indented further.
	 */
	public void dump(StringBuffer str, String indent)
	{
		str.append(indent);
		str.append("Description"); 	// NOI18N
		str.append(indent + "\t"); 	// NOI18N
		str.append("<");
			String s = this.getDescription();
			str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
			this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		// The count comes first, as in "ExtraProperty[2]", followed by one "#i:" entry for each
		// element.
		str.append("ExtraProperty["+this.sizeExtraProperty()+"]");	// NOI18N
		for(int i=0; i<this.sizeExtraProperty(); i++)
		{
			str.append(indent + "\t");
			str.append("#"+i+":");
			ExtraProperty o = this.getExtraProperty(i);
			if (o != null)
			{
				o.dump(str, indent + "\t");
			}
			else
				str.append(indent + "\tnull");
			this.dumpAttributes(PROPERTY, i, str, indent);
		}
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("AdminObjectResource\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	static Class stringClass;
	static Class extraPropertyClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, with the original as its cause, so the
     * constructors can call this without declaring a checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }

}
