/*
 * Models a JDBC connection pool entry as a schema2beans bean. Pool settings are string attributes,
 * read and written by key through the BaseBean attribute store. An optional description and a list
 * of ExtraProperty children are registered as properties while the object is built, before any
 * accessor can reach them. validate() checks that the mandatory attributes are non-null and then
 * validates each child. dump() and dumpBeanNode() render the description and the children as
 * indented text.
 */
package com.sun.enterprise.tools.share.dd.resources;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class JdbcConnectionPool extends BaseBean
{

	/**
	 * Comparator list shared by every instance: this same Vector is handed to the BaseBean
	 * constructor each time, and addComparator/removeComparator edit it in place.
	 */
	static Vector comparators = new Vector();
	/**
	 * Each constant is the key under which the matching value is stored, so a getter and a setter
	 * that use the same constant always address the same slot, and validate() and dump() look
	 * values up through them too.
	 */
	public static final String NAME = "Name";	// NOI18N

	public static final String DATASOURCECLASSNAME = "DatasourceClassname";	// NOI18N

	public static final String RESTYPE = "ResType";	// NOI18N

	public static final String STEADYPOOLSIZE = "SteadyPoolSize";	// NOI18N

	public static final String MAXPOOLSIZE = "MaxPoolSize";	// NOI18N

	public static final String MAXWAITTIMEINMILLIS = "MaxWaitTimeInMillis";	// NOI18N

	public static final String POOLRESIZEQUANTITY = "PoolResizeQuantity";	// NOI18N

	public static final String IDLETIMEOUTINSECONDS = "IdleTimeoutInSeconds";	// NOI18N

	public static final String TRANSACTIONISOLATIONLEVEL = "TransactionIsolationLevel";	// NOI18N

	public static final String ISISOLATIONLEVELGUARANTEED = "IsIsolationLevelGuaranteed";	// NOI18N

	public static final String ISCONNECTIONVALIDATIONREQUIRED = "IsConnectionValidationRequired";	// NOI18N

	public static final String CONNECTIONVALIDATIONMETHOD = "ConnectionValidationMethod";	// NOI18N

	public static final String VALIDATIONTABLENAME = "ValidationTableName";	// NOI18N

	public static final String FAILALLCONNECTIONS = "FailAllConnections";	// NOI18N

	public static final String DESCRIPTION = "Description";	// NOI18N

	/**
	 * This key names the repeated ExtraProperty children, not a single value; the indexed and
	 * array accessors below all go through it.
	 */
	public static final String PROPERTY = "ExtraProperty";	// NOI18N


	public JdbcConnectionPool()
	{
		// Delegates with the library's default-values option; no other setup happens in the
		// no-argument form.
		this(Common.USE_DEFAULT_VALUES);
	}

	public JdbcConnectionPool(int options)
	{
		// Registration order matters: description is created first, then the ExtraProperty list,
		// and only then the name and value attributes that name PROPERTY as their owner.
		super(comparators, new Version(1, 2, 0));
	// The String class is resolved on first construction and cached in the static field; later
	// instances reuse the cached object.
	this.createProperty("description", 	// NOI18N
		DESCRIPTION, 
		65808,
		stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("property", 	// NOI18N
		PROPERTY, 
		66096,
		extraPropertyClass == null ? (extraPropertyClass = classForName("com.sun.enterprise.tools.share.dd.resources.ExtraProperty")) : extraPropertyClass);	// NOI18N
		this.createAttribute(PROPERTY, "name", "Name", 
						257,
						null, null);
		this.createAttribute(PROPERTY, "value", "Value", 
						257,
						null, null);
		// initialize runs after every property and attribute is registered; in this class it does
		// nothing.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is mandatory
	public void setName(String value)
	{
		// Stores the text as given, with no format check; null is accepted here and is rejected
		// only by validate().
		setAttributeValue(NAME, value);
	}

	public String getName()
	{
		return getAttributeValue(NAME);
	}

	// This attribute is mandatory
	public void setDatasourceClassname(String value)
	{
		setAttributeValue(DATASOURCECLASSNAME, value);
	}

	public String getDatasourceClassname()
	{
		return getAttributeValue(DATASOURCECLASSNAME);
	}

	public void setResType(String value)
	{
		setAttributeValue(RESTYPE, value);
	}

	public String getResType()
	{
		return getAttributeValue(RESTYPE);
	}

	// This attribute is mandatory
	public void setSteadyPoolSize(String value)
	{
		// Pool sizes, wait times and timeouts are kept as strings, so a value such as "abc" or
		// "-1" is stored and still passes validate(), which checks only for null.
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
		setAttributeValue(IDLETIMEOUTINSECONDS, value);
	}

	public String getIdleTimeoutInSeconds()
	{
		return getAttributeValue(IDLETIMEOUTINSECONDS);
	}

	public void setTransactionIsolationLevel(String value)
	{
		// Optional attribute: validate() accepts null here, as it does for ResType and
		// ValidationTableName.
		setAttributeValue(TRANSACTIONISOLATIONLEVEL, value);
	}

	public String getTransactionIsolationLevel()
	{
		return getAttributeValue(TRANSACTIONISOLATIONLEVEL);
	}

	// This attribute is mandatory
	public void setIsIsolationLevelGuaranteed(String value)
	{
		setAttributeValue(ISISOLATIONLEVELGUARANTEED, value);
	}

	public String getIsIsolationLevelGuaranteed()
	{
		return getAttributeValue(ISISOLATIONLEVELGUARANTEED);
	}

	// This attribute is mandatory
	public void setIsConnectionValidationRequired(String value)
	{
		setAttributeValue(ISCONNECTIONVALIDATIONREQUIRED, value);
	}

	public String getIsConnectionValidationRequired()
	{
		return getAttributeValue(ISCONNECTIONVALIDATIONREQUIRED);
	}

	// This attribute is mandatory
	public void setConnectionValidationMethod(String value)
	{
		setAttributeValue(CONNECTIONVALIDATIONMETHOD, value);
	}

	public String getConnectionValidationMethod()
	{
		return getAttributeValue(CONNECTIONVALIDATIONMETHOD);
	}

	public void setValidationTableName(String value)
	{
		setAttributeValue(VALIDATIONTABLENAME, value);
	}

	public String getValidationTableName()
	{
		return getAttributeValue(VALIDATIONTABLENAME);
	}

	// This attribute is mandatory
	public void setFailAllConnections(String value)
	{
		setAttributeValue(FAILALLCONNECTIONS, value);
	}

	public String getFailAllConnections()
	{
		return getAttributeValue(FAILALLCONNECTIONS);
	}

	public void setDescription(String value)
	{
		// Unlike the pool settings, the description goes through the property store that the
		// constructor registered.
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)this.getValue(DESCRIPTION);
	}

	public void setExtraProperty(int index, ExtraProperty value)
	{
		// Writes one child at the given position of the ExtraProperty list, leaving the others in
		// place.
		this.setValue(PROPERTY, index, value);
	}

	public ExtraProperty getExtraProperty(int index)
	{
		return (ExtraProperty)this.getValue(PROPERTY, index);
	}

	public void setExtraProperty(ExtraProperty[] value)
	{
		// Replaces the whole ExtraProperty list with the array's contents.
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
	 * Checks mandatory attributes in declaration order and throws at the first null. For example,
	 * with both Name and MaxPoolSize missing, the exception names "name". ResType,
	 * TransactionIsolationLevel, ValidationTableName and Description may be null. Children are
	 * checked only after every attribute passes.
	 */
	public void validate() throws ValidateException
	{
		boolean restrictionFailure = false;
		// Validating property name
		if (this.getName() == null)
			throw new ValidateException("getName() == null", "name", this);	// NOI18N
		// Validating property datasourceClassname
		if (this.getDatasourceClassname() == null)
			throw new ValidateException("getDatasourceClassname() == null", "datasourceClassname", this);	// NOI18N
		// Validating property resType
		if (this.getResType() != null)
		{
		}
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
		// Validating property transactionIsolationLevel
		if (this.getTransactionIsolationLevel() != null)
		{
		}
		// Validating property isIsolationLevelGuaranteed
		if (this.getIsIsolationLevelGuaranteed() == null)
			throw new ValidateException("getIsIsolationLevelGuaranteed() == null", "isIsolationLevelGuaranteed", this);	// NOI18N
		// Validating property isConnectionValidationRequired
		if (this.getIsConnectionValidationRequired() == null)
			throw new ValidateException("getIsConnectionValidationRequired() == null", "isConnectionValidationRequired", this);	// NOI18N
		// Validating property connectionValidationMethod
		if (this.getConnectionValidationMethod() == null)
			throw new ValidateException("getConnectionValidationMethod() == null", "connectionValidationMethod", this);	// NOI18N
		// Validating property validationTableName
		if (this.getValidationTableName() != null)
		{
		}
		// Validating property failAllConnections
		if (this.getFailAllConnections() == null)
			throw new ValidateException("getFailAllConnections() == null", "failAllConnections", this);	// NOI18N
		// Validating property description
		if (this.getDescription() != null)
		{
		}
		int propertyIdx;
		// The child count is re-read on each pass; null slots are skipped, and a child's
		// ValidateException propagates unchanged.
		for (propertyIdx = 0; propertyIdx < this.sizeExtraProperty(); ++propertyIdx)
		{
			ExtraProperty element = this.getExtraProperty(propertyIdx);
			if (element != null)
			{
				element.validate();
			}
		}
	}

	/**
	 * Appends the trimmed description inside angle brackets, or "null", then a count header and
	 * one numbered entry per child. With two children the header reads "ExtraProperty[2]",
	 * followed by "#0:" and "#1:" entries that recurse with one more tab of indent.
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
			// Index 0 is used because description is single-valued.
			this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("ExtraProperty["+this.sizeExtraProperty()+"]");	// NOI18N
		for(int i=0; i<this.sizeExtraProperty(); i++)
		{
			str.append(indent + "\t");
			str.append("#"+i+":");
			ExtraProperty o = this.getExtraProperty(i);
			// A null slot prints "null" instead of recursing into a child dump.
			if (o != null)
			{
				o.dump(str, indent + "\t");
			}
			else
				str.append(indent + "\tnull");
			// Attributes of child i, such as its name and value, follow that child's own dump.
			this.dumpAttributes(PROPERTY, i, str, indent);
		}
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("JdbcConnectionPool\n");
		// The indent begins with a newline, so every indent the dump appends starts a new line two
		// spaces in, below the class-name header.
		this.dump(str, "\n  ");
		return str.toString();
	}
	/**
	 * Lazily resolved class objects shared by all instances; both are filled by the first
	 * constructor call and reused afterwards.
	 */
	static Class stringClass;
	static Class extraPropertyClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
     * the original as its cause, so the constructors need no throws clause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }

}
