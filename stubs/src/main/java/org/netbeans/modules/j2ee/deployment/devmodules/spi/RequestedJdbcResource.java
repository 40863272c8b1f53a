/*
 * Stand-in for the IDE's old server-registry API, which no registry serves: a JDBC data source a
 * project asks the server for. The plug-in hands back the JNDI name it was given on the server.
 * Called members only.
 */
package org.netbeans.modules.j2ee.deployment.devmodules.spi;

public class RequestedJdbcResource implements RequestedResource {

    private final String resourceName;
    private final String driverClassName;
    private final String url;
    private final String username;
    private final String password;
    private final String validationTable;
    private String jndiName;

    public RequestedJdbcResource(String resourceName, String driverClassName, String url, String username,
            String password, String validationTable) {
        this.resourceName = resourceName;
        this.driverClassName = driverClassName;
        this.url = url;
        this.username = username;
        this.password = password;
        this.validationTable = validationTable;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getValidationTable() {
        return validationTable;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }
}
