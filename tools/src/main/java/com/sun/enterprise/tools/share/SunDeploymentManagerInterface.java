/*
 * Code that holds a deployment manager through this type can reach the server's JSR-77 management
 * object and ask whether the server is local, without knowing the concrete manager class.
 */
package com.sun.enterprise.tools.share;

import javax.management.j2ee.Management;

/**
 * What the plug-in needs from the server's JSR-88 deployment manager beyond the standard
 * interface: its JSR-77 Management object and whether the server runs on this machine.
 */
public interface SunDeploymentManagerInterface {

    Management getManagement();

    boolean isLocal();
}
