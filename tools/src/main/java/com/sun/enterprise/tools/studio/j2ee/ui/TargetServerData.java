/*
 * Mutable holder for server connection values: host, port, user name, password, domain and
 * installation location. All are plain Strings with no validation, and each stays null until its
 * setter runs. One instance is passed from the descriptor to the iterator and into each panel the
 * iterator creates, so every holder sees the same values.
 */
package com.sun.enterprise.tools.studio.j2ee.ui;

public class TargetServerData {
    private String host;
    /**
     * The port is kept as text and is not parsed or range-checked here.
     */
    private String port;
    private String userName;
    private String passWord;
    private String domain;
    private String installLocation;
    
    /** Creates a new instance of TargetServerData */
    public TargetServerData() {
    }
    
    public void setHost(String in_host) {
        host = in_host;
    }
    
    public String getHost() {
        return host;
    }
    
    public void setPort(String in_port) {
        port = in_port;
    }
    
    public String getPort() {
        return port;
    }
    
    public void setUserName(String in_userName) {
        userName = in_userName;
    }
    
    public String getUserName() {
        return userName;
    }
    
    public void setPassWord(String in_passWord) {
        passWord = in_passWord;
    }
    
    public String getPassWord() {
        return passWord;
    }
    
    public void setDomain(String in_domain) {
        domain = in_domain;
    }
    
    public String getDomain() {
        return domain;
    }
    
    public void setInstallLocation(String in_installLocation) {
        installLocation = in_installLocation;
    }
    
    public String getInstallLocation() {
        return installLocation;
    }
}
