/*
 * Picks the template for a managed object from its ObjectName keys. A j2eeType of JDBCResource, or
 * failing that a type of jdbc-resource, gets a JDBCManagedObjectTemplate, and any other name gets
 * null. Jar adding always goes to a new JarAdder.
 */
package com.sun.enterprise.tools.studio.j2ee;

import javax.management.ObjectName;
import javax.management.j2ee.Management;

import org.netbeans.modules.j2ee.deployment.plugins.api.PluginManagedJarAdder;
import org.netbeans.modules.j2ee.deployment.plugins.api.PluginManagedObjectFactory;
import org.netbeans.modules.j2ee.deployment.plugins.api.PluginManagedObjectTemplate;
import org.netbeans.modules.j2ee.deployment.plugins.api.StartServer;

public class ManagedObjectFactory extends PluginManagedObjectFactory {
    
    public PluginManagedObjectTemplate getPluginManagedObjectTemplate(Management mgmt, ObjectName obj) {
        PluginManagedObjectTemplate template = null;
	// The type key is read only when j2eeType is absent or is not JDBCResource; a missing key
	// gives null, which the null checks turn into no match.
	String type = obj.getKeyProperty("j2eeType");
	if(type != null && type.equals("JDBCResource")) {
	    template = new JDBCManagedObjectTemplate(this, mgmt, obj);
	} else {
	    type = obj.getKeyProperty("type");
	    if(type != null && type.equals("jdbc-resource")) {
	        template = new JDBCManagedObjectTemplate(this, mgmt, obj);
	    } else {
	        template = null;
	    }
	}
	return template;
    }

    public PluginManagedJarAdder getPluginManagedJarAdder(Management mgmt,
                              StartServer ss) {
      return new JarAdder(this, mgmt, ss);
    }

}
