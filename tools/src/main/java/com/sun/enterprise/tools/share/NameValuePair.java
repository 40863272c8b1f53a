/*
 * A mutable holder of a name and a value, both null until set.
 */
package com.sun.enterprise.tools.share;

/**
 * One name and value pair, such as an extra property of a resource.
 */
public class NameValuePair {

    private String paramName;
    private String paramValue;

    public NameValuePair() {
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * Unset parts print as "null", so a pair with only the name "a" gives "a=null".
     */
    public String toString() {
        return paramName + "=" + paramValue;
    }
}
