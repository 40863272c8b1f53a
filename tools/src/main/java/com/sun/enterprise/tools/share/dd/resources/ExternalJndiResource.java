package com.sun.enterprise.tools.share.dd.resources;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * This generated bean class ExternalJndiResource describes an external JNDI
 * resource with its attributes, an optional description and extra properties.
 */
public class ExternalJndiResource extends org.netbeans.modules.schema2beans.BaseBean  {

    /**
     * Shared by every ExternalJndiResource through the constructor, so addComparator and
     * removeComparator affect all instances at once, not just one.
     */
    static Vector comparators = new Vector();

    public static final String JNDINAME = "JndiName";	// NOI18N
    public static final String JNDILOOKUPNAME = "JndiLookupName";	// NOI18N
    public static final String RESTYPE = "ResType";	// NOI18N
    public static final String FACTORYCLASS = "FactoryClass";	// NOI18N
    public static final String ENABLED = "Enabled";	// NOI18N
    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String PROPERTY = "ExtraProperty";	// NOI18N

    // Cached property classes, resolved on first use
    static Class stringClass;
    /**
     * Both caches are filled without locking. Two threads may both resolve a name on first use,
     * and either way they get the same Class.
     */
    static Class extraPropertyClass;

    public ExternalJndiResource() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public ExternalJndiResource(int options) {
	super(comparators, new Version(1, 2, 0));
	// Properties
	this.createProperty("description", 
		DESCRIPTION, 
		65808,
		(stringClass == null?(stringClass = ExternalJndiResource.classForName("java.lang.String")):stringClass) // NOI18N
	);
	this.createProperty("property", 
		PROPERTY, 
		66096,
		(extraPropertyClass == null?(extraPropertyClass = ExternalJndiResource.classForName("com.sun.enterprise.tools.share.dd.resources.ExtraProperty")):extraPropertyClass) // NOI18N
	);
	// These attributes hang off the ExtraProperty property registered just above, so they must be
	// created after it.
	this.createAttribute("ExtraProperty", "name", "Name", 
                        257, null, null);
	this.createAttribute("ExtraProperty", "value", "Value", 
                        257, null, null);
	// Runs last, so any option handling sees every property and attribute already registered.
	this.initialize(options);
    }

    // Hook for option-dependent initialization; nothing to do here
    void initialize(int options) {
    }

    // Setting the attribute value JndiName
    public void setJndiName(String value) {
	this.setAttributeValue(JNDINAME, value);
    }

    // Getting the attribute value JndiName
    public String getJndiName() {
	return getAttributeValue(JNDINAME);
    }

    // Setting the attribute value JndiLookupName
    public void setJndiLookupName(String value) {
	this.setAttributeValue(JNDILOOKUPNAME, value);
    }

    // Getting the attribute value JndiLookupName
    public String getJndiLookupName() {
	return getAttributeValue(JNDILOOKUPNAME);
    }

    // Setting the attribute value ResType
    public void setResType(String value) {
	this.setAttributeValue(RESTYPE, value);
    }

    // Getting the attribute value ResType
    public String getResType() {
	return getAttributeValue(RESTYPE);
    }

    // Setting the attribute value FactoryClass
    public void setFactoryClass(String value) {
	this.setAttributeValue(FACTORYCLASS, value);
    }

    // Getting the attribute value FactoryClass
    public String getFactoryClass() {
	return getAttributeValue(FACTORYCLASS);
    }

    // Setting the attribute value Enabled
    public void setEnabled(String value) {
	this.setAttributeValue(ENABLED, value);
    }

    // Getting the attribute value Enabled
    public String getEnabled() {
	return getAttributeValue(ENABLED);
    }

    // Setting the value of the element property Description
    public void setDescription(String value) {
	this.setValue(DESCRIPTION, value);
    }

    // Getting the value of the element property Description
    public String getDescription() {
	return (String)this.getValue(DESCRIPTION);
    }

    // Setting the value of the element property ExtraProperty
    public void setExtraProperty(int index, ExtraProperty value) {
	this.setValue(PROPERTY, index, value);
    }

    /**
     * Valid indexes run from 0 to sizeExtraProperty() - 1.
     */
    public ExtraProperty getExtraProperty(int index) {
	return (ExtraProperty)this.getValue(PROPERTY, index);
    }

    // Setting the value of the element property ExtraProperty
    public void setExtraProperty(ExtraProperty[] value) {
	this.setValue(PROPERTY, value);
    }

    public ExtraProperty[] getExtraProperty() {
	return (ExtraProperty[])this.getValues(PROPERTY);
    }

    // Return the number of properties
    public int sizeExtraProperty() {
	return this.size(PROPERTY);
    }

    // Adding a value to the list type property ExtraProperty
    public int addExtraProperty(ExtraProperty value) {
	return this.addValue(PROPERTY, value);
    }

    // Removing a value from the list type property ExtraProperty
    public int removeExtraProperty(ExtraProperty value) {
	return this.removeValue(PROPERTY, value);
    }

    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }

    // Check all the properties values in this bean, including bean properties
    public void validate() throws ValidateException {
	// Required attributes are checked in a fixed order and the first null one throws.
	// JndiLookupName is required too and is checked second, so a bean missing both it and Enabled
	// reports only jndiLookupName.
	boolean restrictionFailure = false;
	// Validating property jndiName
	if (getJndiName() == null) {
	    throw new ValidateException("getJndiName() == null", "jndiName", this);// NOI18N
	}
	// Validating property jndiLookupName
	if (getJndiLookupName() == null) {
	    throw new ValidateException("getJndiLookupName() == null", "jndiLookupName", this);// NOI18N
	}
	// Validating property resType
	if (getResType() == null) {
	    throw new ValidateException("getResType() == null", "resType", this);// NOI18N
	}
	// Validating property factoryClass
	if (getFactoryClass() == null) {
	    throw new ValidateException("getFactoryClass() == null", "factoryClass", this);// NOI18N
	}
	// Validating property enabled
	if (getEnabled() == null) {
	    throw new ValidateException("getEnabled() == null", "enabled", this);// NOI18N
	}
	// Validating property description
	if (getDescription() != null) {
	}
	// Null entries are skipped. Each present entry is validated, so a child missing Name or Value
	// makes this bean fail too.
	for (int _index = 0; _index < sizeExtraProperty(); ++_index) {
	    ExtraProperty element = getExtraProperty(_index);
	    if (element != null) {
		element.validate();
	    }
	}
    }

    /**
     * The indent normally starts with a newline (dumpBeanNode passes "\n  "), so each
     * append(indent) opens a new line. Child entries get one extra tab.
     */
    public void dump(StringBuffer str, String indent){
        String s;
        org.netbeans.modules.schema2beans.BaseBean n;
        str.append(indent);
        str.append(DESCRIPTION);
        str.append(indent+"\t");
        str.append("<");
        s = this.getDescription();
        // A missing description prints as "null". A present one is trimmed, so "  x " shows as
        // <x>.
        str.append((s==null?"null":s.trim()));
        str.append(">\n");
        this.dumpAttributes(DESCRIPTION, 0, str, indent);

        str.append(indent);
        // The header carries the count, e.g. ExtraProperty[2], followed by entries #0: and #1:.
        str.append(PROPERTY+"["+this.sizeExtraProperty()+"]");
        for(int i=0; i<this.sizeExtraProperty(); i++)
        {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (org.netbeans.modules.schema2beans.BaseBean) this.getExtraProperty(i);
            if(n != null)
                n.dump(str, indent + "\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(PROPERTY, i, str, indent);
        }

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("ExternalJndiResource\n");
	this.dump(str, "\n  ");
	return str.toString();
    }
    /**
     * Turns the checked ClassNotFoundException into an unchecked error so it can be called inside
     * the constructor's argument expressions. initCause keeps the original exception, and the cast
     * is needed because initCause returns Throwable.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	}
    }
}
