/*
 * Stand-in for the IDE's old server-registry plug-in API, which no registry serves: a plug-in's
 * template for creating one kind of managed object on the server. Called members only.
 */
package org.netbeans.modules.j2ee.deployment.plugins.api;

import java.rmi.RemoteException;

import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.j2ee.Management;

import org.netbeans.modules.j2ee.deployment.devmodules.spi.RequestedResource;

public abstract class PluginManagedObjectTemplate {

    protected final PluginManagedObjectFactory factory;
    protected final Management mejb;
    protected final ObjectName objectName;

    protected PluginManagedObjectTemplate(PluginManagedObjectFactory factory, Management mejb, ObjectName objectName) {
        this.factory = factory;
        this.mejb = mejb;
        this.objectName = objectName;
    }

    public abstract String getJ2eeType();

    public abstract MBeanAttributeInfo[] getAttributes()
            throws IntrospectionException, InstanceNotFoundException, ReflectionException, RemoteException;

    public abstract AttributeList getAttributeList(String[] attributeNames)
            throws AttributeNotFoundException, InstanceNotFoundException, ReflectionException, RemoteException;

    public abstract void create(RequestedResource resource)
            throws AttributeNotFoundException, ReflectionException, RemoteException;

    public abstract ObjectName create(AttributeList list)
            throws AttributeNotFoundException, ReflectionException, RemoteException;
}
