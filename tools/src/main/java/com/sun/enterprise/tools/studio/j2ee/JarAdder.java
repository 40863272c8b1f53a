package com.sun.enterprise.tools.studio.j2ee;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.management.j2ee.Management;

import org.netbeans.modules.j2ee.deployment.plugins.api.PluginManagedJarAdder;
import org.netbeans.modules.j2ee.deployment.plugins.api.PluginManagedObjectFactory;
import org.netbeans.modules.j2ee.deployment.plugins.api.StartServer;
import org.openide.io.FileCopy;

public class JarAdder extends PluginManagedJarAdder {
    /**
     * Static, so absolute paths already reported as failing are shared by every instance for as
     * long as the class is loaded.
     */
    static HashSet knownFailedJars = new HashSet();

    public JarAdder(PluginManagedObjectFactory pf,  Management mgmt, StartServer ss) {
        super(pf, mgmt, ss);
    }

    /**
     * Copies the jars to the appserver lib directory. Jars that could not
     * be copied are returned, each one only the first time it fails.
     * @param jars The Files that are jars
     */
    public File[] add(File[] jars) {
        boolean copied = false;
        List failedJars = new ArrayList();
	// Copy the jars into the server directory for this instance.
	String path = System.getProperty("com.sun.aas.installRoot")+File.separator+
		      "lib"+File.separator;
	// For each jar file.
        for(int i = 0; i < jars.length; i++) {
	    String  name = jars[i].getName();
	    // pbclient.jar is never copied. A jar already present in the target directory is skipped,
	    // not overwritten.
	    if(!name.equals("pbclient.jar")) {
		File target = new File(path+name);
		if(!target.exists()) {
		    // Copy the jars.
		    try {
		        copied |= FileCopy.fileCopy(jars[i], target);
		    } catch (IOException ie) {
			failedJars.add(jars[i]);
		    }
		}
	    }
	}
	// A restart is flagged only if at least one copy reported success.
	if(copied) {
	    // Assumes the start server is a StartSunServer. Any other type fails with
	    // ClassCastException.
	    StartSunServer sunServer = (StartSunServer)getStartServer();
	    sunServer.setNeedsRestart(true);
	}
	// A path that failed on an earlier call is dropped from the result, so an empty array does not
	// mean every jar was copied.
	for(Iterator it = failedJars.iterator(); it.hasNext();) {
	    File failedJar = (File)it.next();
	    String failedPath = failedJar.getAbsolutePath();
	    if(knownFailedJars.contains(failedPath)) {
	        it.remove();
	    } else {
		knownFailedJars.add(failedPath);
	    }
	}
	return (File[])failedJars.toArray(new File[failedJars.size()]);
    }
}
