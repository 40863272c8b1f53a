/*
 * Part of the application server stand-in (the real server cannot be had): one managed object
 * of the server, an MBean with String attributes, optional extra properties and operations.
 */
package standin.appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * Attribute names are answered with '-' and '_' alike, as the plug-in reads some either way. A
 * change of an attribute sends a notification of type {@link #ATTRIBUTE_CHANGED}.
 */
public class ConfigBean extends NotificationBroadcasterSupport implements DynamicMBean {

    public static final String ATTRIBUTE_CHANGED = "j2ee.management.attribute";

    final ObjectName name;
    final Map<String, String> attributes = new LinkedHashMap<>();
    final Set<String> readOnly;
    /** Extra properties, or null for an object that has none. */
    final Map<String, String> properties;
    private final Map<String, Op> operations = new LinkedHashMap<>();
    private long sequence;

    private static final class Op {
        final String[] signature;
        final String returnType;
        final Function<Object[], Object> body;

        Op(String[] signature, String returnType, Function<Object[], Object> body) {
            this.signature = signature;
            this.returnType = returnType;
            this.body = body;
        }
    }

    ConfigBean(ObjectName name, Set<String> readOnly, boolean hasProperties) {
        this.name = name;
        this.readOnly = readOnly;
        this.properties = hasProperties ? new LinkedHashMap<>() : null;
        if (hasProperties) {
            operation("getProperties", new String[0], AttributeList.class.getName(), args -> propertyList());
            operation("setProperty", new String[] {Attribute.class.getName()}, "void", args -> {
                Attribute a = (Attribute) args[0];
                if (a.getValue() == null) {
                    properties.remove(a.getName());
                } else {
                    properties.put(a.getName(), a.getValue().toString());
                }
                return null;
            });
        }
    }

    /** Adds an operation with no parameters that returns nothing. */
    ConfigBean operation(String opName, Runnable body) {
        return operation(opName, new String[0], "void", args -> {
            body.run();
            return null;
        });
    }

    ConfigBean operation(String opName, String[] signature, String returnType, Function<Object[], Object> body) {
        operations.put(opName, new Op(signature, returnType, body));
        return this;
    }

    private AttributeList propertyList() {
        AttributeList list = new AttributeList();
        properties.forEach((k, v) -> list.add(new Attribute(k, v)));
        return list;
    }

    private String resolve(String attribute) throws AttributeNotFoundException {
        for (String candidate : new String[] {attribute, attribute.replace('_', '-'), attribute.replace('-', '_')}) {
            if (attributes.containsKey(candidate)) {
                return candidate;
            }
        }
        throw new AttributeNotFoundException(attribute + " of " + name);
    }

    public synchronized Object getAttribute(String attribute) throws AttributeNotFoundException {
        return attributes.get(resolve(attribute));
    }

    public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException {
        String key;
        synchronized (this) {
            key = resolve(attribute.getName());
            if (readOnly.contains(key)) {
                throw new AttributeNotFoundException(key + " of " + name + " is read-only");
            }
            if (attribute.getValue() == null) {
                throw new InvalidAttributeValueException("no value for " + key);
            }
            attributes.put(key, attribute.getValue().toString());
        }
        Notification n = new Notification(ATTRIBUTE_CHANGED, name, ++sequence, key + " changed");
        n.setUserData(key);
        sendNotification(n);
    }

    public synchronized AttributeList getAttributes(String[] names) {
        AttributeList list = new AttributeList();
        for (String attribute : names) {
            try {
                list.add(new Attribute(attribute, getAttribute(attribute)));
            } catch (AttributeNotFoundException e) {
                // only the attributes found are returned
            }
        }
        return list;
    }

    public AttributeList setAttributes(AttributeList list) {
        AttributeList set = new AttributeList();
        for (Attribute a : list.asList()) {
            try {
                setAttribute(a);
                set.add(a);
            } catch (Exception e) {
                // only the attributes set are returned
            }
        }
        return set;
    }

    public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
        // Operations are looked up by name alone and the signature argument is ignored, so an
        // operation added later under the same name replaces the earlier one. A JMX standard MBean
        // would instead pick the overload whose parameter types match the signature.
        Op op = operations.get(actionName);
        if (op == null) {
            throw new ReflectionException(new NoSuchMethodException(actionName), actionName + " of " + name);
        }
        try {
            synchronized (this) {
                return op.body.apply(params == null ? new Object[0] : params);
            }
        } catch (RuntimeException e) {
            // A failing operation reaches the caller as an MBeanException that carries the runtime
            // exception. For a standard MBean, the JMX MBean server would report the same
            // exception as a RuntimeMBeanException.
            throw new MBeanException(e, actionName + " failed: " + e.getMessage());
        }
    }

    public synchronized MBeanInfo getMBeanInfo() {
        List<MBeanAttributeInfo> attrs = new ArrayList<>();
        for (String attribute : attributes.keySet()) {
            attrs.add(new MBeanAttributeInfo(attribute, String.class.getName(), "", true, !readOnly.contains(attribute), false));
        }
        List<MBeanOperationInfo> ops = new ArrayList<>();
        operations.forEach((opName, op) -> {
            MBeanParameterInfo[] params = new MBeanParameterInfo[op.signature.length];
            for (int i = 0; i < params.length; i++) {
                params[i] = new MBeanParameterInfo("p" + i, op.signature[i], "");
            }
            ops.add(new MBeanOperationInfo(opName, "", params, op.returnType, MBeanOperationInfo.ACTION));
        });
        return new MBeanInfo(getClass().getName(), name.toString(), attrs.toArray(new MBeanAttributeInfo[0]), null,
                ops.toArray(new MBeanOperationInfo[0]), new MBeanNotificationInfo[] {
                    new MBeanNotificationInfo(new String[] {ATTRIBUTE_CHANGED}, Notification.class.getName(), "")});
    }
}
