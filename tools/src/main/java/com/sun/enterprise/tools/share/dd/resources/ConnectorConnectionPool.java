/*
 * Holds one connector connection pool entry as a schema2beans bean. It has nine attributes for the
 * pool's identity, sizing, timeouts and failure handling, all kept as plain strings on the bean,
 * plus an optional description and an indexed list of ExtraProperty children registered with
 * BaseBean. The constructor must register those two child slots before any accessor uses them.
 * After that, each getter and setter is a one-line forward to BaseBean keyed by a name constant.
 * Setting never checks anything: validate enforces presence later, and dump renders the children
 * as indented text.
 */
package com.sun.enterprise.tools.share.dd.resources;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for a connector connection pool entry: its mandatory attributes plus an optional description
 * and a list of extra properties.
 */
public class ConnectorConnectionPool extends BaseBean
{

	/**
	 * A class-wide comparator list: every instance is built with this same Vector, so
	 * addComparator or removeComparator affects every ConnectorConnectionPool rather than a single
	 * bean.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";	// NOI18N

	public static final String RESOURCEADAPTERNAME = "ResourceAdapterName";	// NOI18N

	public static final String CONNECTIONDEFINITIONNAME = "ConnectionDefinitionName";	// NOI18N

	public static final String STEADYPOOLSIZE = "SteadyPoolSize";	// NOI18N

	public static final String MAXPOOLSIZE = "MaxPoolSize";	// NOI18N

	public static final String MAXWAITTIMEINMILLIS = "MaxWaitTimeInMillis";	// NOI18N

	public static final String POOLRESIZEQUANTITY = "PoolResizeQuantity";	// NOI18N

	public static final String IDLETIMEOUTINSECONDS = "IdleTimeoutInSeconds";	// NOI18N

	public static final String FAILALLCONNECTIONS = "FailAllConnections";	// NOI18N

	public static final String DESCRIPTION = "Description";	// NOI18N

	public static final String PROPERTY = "ExtraProperty";	// NOI18N


	public ConnectorConnectionPool()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ConnectorConnectionPool(int options)
	{
		super(comparators, new Version(1, 2, 0));
		// Registration must come before any setValue or getValue on these keys. "description" and
		// "property" are the XML element names, and DESCRIPTION and PROPERTY are the keys the
		// accessors pass. Each Class argument is fetched once and cached in a static field.
		this.createProperty("description", 	// NOI18N
		DESCRIPTION, 
		65808,
		stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("property", 	// NOI18N
		PROPERTY, 
		66096,
		extraPropertyClass == null ? (extraPropertyClass = classForName("com.sun.enterprise.tools.share.dd.resources.ExtraProperty")) : extraPropertyClass);	// NOI18N
		// Every property element gets name and value attributes, so each extra property is a
		// single element that carries its pair as attributes.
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
	public void setName(String value)
	{
		// An attribute of the pool itself. Null or any text is accepted here, and presence is
		// enforced only by validate.
		setAttributeValue(NAME, value);
	}

	public String getName()
	{
		return getAttributeValue(NAME);
	}

	// This attribute is mandatory
	public void setResourceAdapterName(String value)
	{
		setAttributeValue(RESOURCEADAPTERNAME, value);
	}

	public String getResourceAdapterName()
	{
		return getAttributeValue(RESOURCEADAPTERNAME);
	}

	// This attribute is mandatory
	public void setConnectionDefinitionName(String value)
	{
		setAttributeValue(CONNECTIONDEFINITIONNAME, value);
	}

	public String getConnectionDefinitionName()
	{
		return getAttributeValue(CONNECTIONDEFINITIONNAME);
	}

	// This attribute is mandatory
	public void setSteadyPoolSize(String value)
	{
		// The size is kept as text. Nothing here parses it or compares it with MaxPoolSize, so
		// "ten", or a steady size above the maximum, is stored as given and still passes validate,
		// which tests only for null.
		setAttributeValue(STEADYPOOLSIZE, value);
	}

	public String getSteadyPoolSize()
	{
		return getAttributeValue(STEADYPOOLSIZE);
	}

	// This attribute is mandatory
	public void setMaxPoolSize(String value)
	{
		setAttributeValue(MAXPOOLSIZE, value);
	}

	public String getMaxPoolSize()
	{
		return getAttributeValue(MAXPOOLSIZE);
	}

	// This attribute is mandatory
	public void setMaxWaitTimeInMillis(String value)
	{
		// The unit appears only in the attribute name. The value is the caller's text, for example
		// "60000" for one minute, with no conversion.
		setAttributeValue(MAXWAITTIMEINMILLIS, value);
	}

	public String getMaxWaitTimeInMillis()
	{
		return getAttributeValue(MAXWAITTIMEINMILLIS);
	}

	// This attribute is mandatory
	public void setPoolResizeQuantity(String value)
	{
		setAttributeValue(POOLRESIZEQUANTITY, value);
	}

	public String getPoolResizeQuantity()
	{
		return getAttributeValue(POOLRESIZEQUANTITY);
	}

	// This attribute is mandatory
	public void setIdleTimeoutInSeconds(String value)
	{
		// Counted in seconds, unlike MaxWaitTimeInMillis, so "300" here means five minutes.
		setAttributeValue(IDLETIMEOUTINSECONDS, value);
	}

	public String getIdleTimeoutInSeconds()
	{
		return getAttributeValue(IDLETIMEOUTINSECONDS);
	}

	// This attribute is mandatory
	public void setFailAllConnections(String value)
	{
		// Also kept as text, so "true", "TRUE" or "yes" are all stored as given.
		setAttributeValue(FAILALLCONNECTIONS, value);
	}

	public String getFailAllConnections()
	{
		return getAttributeValue(FAILALLCONNECTIONS);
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
		// Replaces the element already at index; addExtraProperty adds a new one instead.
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
	 * Tests the nine attributes in declaration order, from Name through FailAllConnections, and
	 * stops at the first null one with a ValidateException that names it in lower camel case, such
	 * as "maxPoolSize". A bean lacking both MaxPoolSize and IdleTimeoutInSeconds therefore reports
	 * only maxPoolSize. The form of the values is never checked. Each non-null extra property then
	 * runs its own validate.
	 */
	public void validate() throws ValidateException
	{
		// Validating property name
		if (this.getName() == null)
			throw new ValidateException("getName() == null", "name", this);	// NOI18N
		// Validating property resourceAdapterName
		if (this.getResourceAdapterName() == null)
			throw new ValidateException("getResourceAdapterName() == null", "resourceAdapterName", this);	// NOI18N
		// Validating property connectionDefinitionName
		if (this.getConnectionDefinitionName() == null)
			throw new ValidateException("getConnectionDefinitionName() == null", "connectionDefinitionName", this);	// NOI18N
		// Validating property steadyPoolSize
		if (this.getSteadyPoolSize() == null)
			throw new ValidateException("getSteadyPoolSize() == null", "steadyPoolSize", this);	// NOI18N
		// Validating property maxPoolSize
		if (this.getMaxPoolSize() == null)
			throw new ValidateException("getMaxPoolSize() == null", "maxPoolSize", this);	// NOI18N
		// Validating property maxWaitTimeInMillis
		if (this.getMaxWaitTimeInMillis() == null)
			throw new ValidateException("getMaxWaitTimeInMillis() == null", "maxWaitTimeInMillis", this);	// NOI18N
		// Validating property poolResizeQuantity
		if (this.getPoolResizeQuantity() == null)
			throw new ValidateException("getPoolResizeQuantity() == null", "poolResizeQuantity", this);	// NOI18N
		// Validating property idleTimeoutInSeconds
		if (this.getIdleTimeoutInSeconds() == null)
			throw new ValidateException("getIdleTimeoutInSeconds() == null", "idleTimeoutInSeconds", this);	// NOI18N
		// Validating property failAllConnections
		if (this.getFailAllConnections() == null)
			throw new ValidateException("getFailAllConnections() == null", "failAllConnections", this);	// NOI18N
		int propertyIdx;
		for (propertyIdx = 0; propertyIdx < this.sizeExtraProperty(); ++propertyIdx)
		{
			ExtraProperty element = this.getExtraProperty(propertyIdx);
			// A null element is passed over silently.
			if (element != null)
			{
				element.validate();
			}
		}
	}

	/**
	 * Appends the description line, trimmed and shown as "<null>" when unset, then a count such as
	 * "ExtraProperty[3]" and one "#i:" entry for each element, with children indented one tab
	 * deeper.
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
		str.append("ConnectorConnectionPool\n");
		// The leading newline in the indent puts each dumped item on its own line below the class
		// name.
		this.dump(str, "\n  ");
		return str.toString();
	}
	static Class stringClass;
	static Class extraPropertyClass;

    /**
     * Keeps the constructors free of checked exceptions: a missing class becomes
     * NoClassDefFoundError, with the ClassNotFoundException as its cause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }

}
