package com.sun.enterprise.tools.share.dd.resources;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * This generated bean class ExtraProperty describes a name/value property
 * with an optional description.
 */
public class ExtraProperty extends org.netbeans.modules.schema2beans.BaseBean  {

    /**
     * Shared by every ExtraProperty through the constructor, so adding or removing a comparator
     * affects all instances.
     */
    static Vector comparators = new Vector();

    public static final String NAME = "Name";	// NOI18N
    public static final String VALUE = "Value";	// NOI18N
    public static final String DESCRIPTION = "Description";	// NOI18N

    // Cached property class, resolved on first use
    static Class stringClass;

    public ExtraProperty() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public ExtraProperty(int options) {
	super(comparators, new Version(1, 2, 0));
	// Properties
	this.createProperty("description", 
		DESCRIPTION, 
		65808,
		(stringClass == null?(stringClass = ExtraProperty.classForName("java.lang.String")):stringClass) // NOI18N
	);
	this.initialize(options);
    }

    // Hook for option-dependent initialization; nothing to do here
    void initialize(int options) {
    }

    // Setting the attribute value Name
    public void setName(String value) {
	this.setAttributeValue(NAME, value);
    }

    // Getting the attribute value Name
    public String getName() {
	return getAttributeValue(NAME);
    }

    // Setting the attribute value Value
    public void setValue(String value) {
	// This one-argument setValue is the Value attribute setter. Calls that pass a property name
	// still reach the inherited BaseBean methods.
	this.setAttributeValue(VALUE, value);
    }

    // Getting the attribute value Value
    public String getValue() {
	return getAttributeValue(VALUE);
    }

    // Setting the value of the element property Description
    public void setDescription(String value) {
	// Passing DESCRIPTION resolves to the inherited setValue(String, Object), not the Value setter
	// above. The same holds for getValue(DESCRIPTION) below.
	this.setValue(DESCRIPTION, value);
    }

    // Getting the value of the element property Description
    public String getDescription() {
	return (String)this.getValue(DESCRIPTION);
    }

    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }

    // Check all the properties values in this bean, including bean properties
    public void validate() throws ValidateException {
	// Name is checked before Value, so a bean missing both reports only name. The description is
	// optional.
	boolean restrictionFailure = false;
	// Validating property name
	if (getName() == null) {
	    throw new ValidateException("getName() == null", "name", this);// NOI18N
	}
	// Validating property value
	if (getValue() == null) {
	    throw new ValidateException("getValue() == null", "value", this);// NOI18N
	}
	// Validating property description
	if (getDescription() != null) {
	}
    }

    /**
     * Only the description is dumped here. Name and Value are attributes declared by the enclosing
     * resource beans.
     */
    public void dump(StringBuffer str, String indent){
        String s;
        str.append(indent);
        str.append(DESCRIPTION);
        str.append(indent+"\t");
        str.append("<");
        s = this.getDescription();
        str.append((s==null?"null":s.trim()));
        str.append(">\n");
        this.dumpAttributes(DESCRIPTION, 0, str, indent);

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("ExtraProperty\n");
	this.dump(str, "\n  ");
	return str.toString();
    }
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	}
    }
}
