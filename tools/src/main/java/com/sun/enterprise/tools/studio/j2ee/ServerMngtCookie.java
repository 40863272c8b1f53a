/*
 * Node cookie that holds the Management object passed to its constructor and returns it unchanged
 * from getManagement.
 */
package com.sun.enterprise.tools.studio.j2ee;

import javax.management.j2ee.Management;

import org.openide.nodes.Node;

public class ServerMngtCookie implements Node.Cookie {

    private Management management;
    
    public ServerMngtCookie(Management mgmt){
        management = mgmt;
    }
    
    public Management getManagement(){
        return management;
    }
            
}
