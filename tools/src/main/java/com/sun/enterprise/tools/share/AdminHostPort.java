/*
 * Parses the given domain.xml with the JDK DOM parser and joins the first admin-listener element's
 * host and port attributes into "host:port", so host "localhost" and port "9000" give
 * "localhost:9000".
 */
package com.sun.enterprise.tools.share;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads the admin listener of a domain from its config/domain.xml.
 */
public class AdminHostPort {

    private AdminHostPort() {
    }

    /** "host:port" of the domain's admin-listener element, or null when the file has none. */
    public static String getHostPort(File domainXml) {
        try {
            Element listener = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(domainXml)
                    .getElementsByTagName("admin-listener").item(0);
            // getAttribute gives an empty string for an absent attribute, so emptiness is the
            // test, and a listener that lacks either part counts as no listener.
            if (listener == null || listener.getAttribute("host").isEmpty() || listener.getAttribute("port").isEmpty()) {
                return null;
            }
            return listener.getAttribute("host") + ":" + listener.getAttribute("port");
        } catch (Exception e) {
            return null;
        }
    }
}
