/*
 * Exercises the generated Resources bean graph: parsing a resources document from a stream, and
 * writing a graph built in code then parsing it back. It also covers validation of required
 * attributes, the one-kind-per-document rule and the text dump. Each test builds its own graph, so
 * no state passes between tests.
 */
package com.sun.enterprise.tools.share.dd.resources;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.netbeans.modules.schema2beans.ValidateException;

public class ResourcesTest {

    private static Resources read(String xml) throws Exception {
        return Resources.createGraph(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsEveryKindFromAStream() throws Exception {
        // One element of each kind in a single document; parsing accepts this even though validate
        // refuses two kinds together, as a later test shows.
        Resources r = read("<resources>"
                + "<admin-object-resource jndi-name='jms/Q' res-type='javax.jms.Queue' res-adapter='jmsra'>"
                + "<description>queue</description><property name='Name' value='Q1'/></admin-object-resource>"
                + "<connector-resource jndi-name='eis/C' pool-name='cp'/>"
                + "<connector-connection-pool name='cp' resource-adapter-name='ra' connection-definition-name='cd' max-pool-size='64'/>"
                + "<jdbc-resource jndi-name='jdbc/A' pool-name='p'/>"
                + "</resources>");
        assertEquals("Q1", r.getAdminObjectResource(0).getExtraProperty(0).getValue());
        // Connector resources are read through the array getter while the others use the indexed
        // one, so both accessor styles are covered.
        assertEquals("cp", r.getConnectorResource()[0].getPoolName());
        assertEquals("64", r.getConnectorConnectionPool(0).getMaxPoolSize());
        assertEquals("jdbc/A", r.getJdbcResource(0).getJndiName());
    }

    @Test
    public void graphBuiltInCodeWritesXmlThatReadsBack() throws Exception {
        Resources r = Resources.createGraph();
        ConnectorConnectionPool pool = new ConnectorConnectionPool();
        pool.setName("cp");
        pool.setResourceAdapterName("ra");
        pool.setConnectionDefinitionName("javax.resource.cci.ConnectionFactory");
        ExtraProperty prop = new ExtraProperty();
        prop.setName("url");
        prop.setValue("eis://host");
        pool.addExtraProperty(prop);
        r.addConnectorConnectionPool(pool);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        r.write(out);

        Resources back = read(out.toString("UTF-8"));
        assertEquals(1, back.sizeConnectorConnectionPool());
        ConnectorConnectionPool p = back.getConnectorConnectionPool(0);
        assertEquals("cp", p.getName());
        assertEquals("javax.resource.cci.ConnectionFactory", p.getConnectionDefinitionName());
        // The pool never set max-pool-size, yet it reads back as 32, so the written or parsed
        // graph carries a default for that attribute.
        assertEquals("32", p.getMaxPoolSize());
        assertEquals("eis://host", p.getExtraProperty(0).getValue());
        // isEqualTo compares the two graphs by content, since back and r are separate objects.
        assertTrue(back.isEqualTo(r));
    }

    @Test
    public void validateRefusesAMissingRequiredAttribute() throws Exception {
        Resources r = Resources.createGraph();
        AdminObjectResource a = new AdminObjectResource();
        a.setJndiName("jms/Q");
        a.setResType("javax.jms.Queue");
        a.setResAdapter("jmsra");
        r.addAdminObjectResource(a);
        // A fully set admin object resource must pass, which shows that validate does not fail on
        // every graph.
        r.validate();

        Resources bad = Resources.createGraph();
        ConnectorResource c = new ConnectorResource();
        c.setJndiName("eis/C");
        bad.addConnectorResource(c);
        try {
            bad.validate();
            fail("a connector resource without pool-name was accepted");
        } catch (ValidateException e) {
            // The failure names the property by its bean name, poolName, not by the XML attribute
            // pool-name.
            assertEquals("poolName", e.getFailedPropertyName());
        }
    }

    @Test
    public void validateRefusesTwoKindsInOneDocument() throws Exception {
        Resources r = Resources.createGraph();
        ConnectorResource c = new ConnectorResource();
        c.setJndiName("eis/C");
        c.setPoolName("cp");
        r.addConnectorResource(c);
        r.validate();
        JdbcResource j = new JdbcResource();
        j.setJndiName("jdbc/A");
        j.setPoolName("p");
        // Adding a second kind after a passing validate makes the same graph fail, so the rule
        // counts kinds, not elements.
        r.addJdbcResource(j);
        try {
            r.validate();
            fail("two kinds of resources were accepted");
        } catch (ValidateException e) {
            // Only the count in the message is checked; the rest of its wording is left free.
            assertTrue(e.getMessage().contains("orCount (2)"));
        }
    }

    @Test
    public void dumpShowsTheGraphAsText() throws Exception {
        Resources r = read("<resources><connector-connection-pool name='cp' resource-adapter-name='ra'"
                + " connection-definition-name='cd'><property name='k' value='v'/></connector-connection-pool></resources>");
        String dump = r.dumpBeanNode();
        // The number in brackets is how many elements of that kind there are: one pool here, and
        // zero admin object resources, which are still listed.
        assertTrue(dump, dump.contains("ConnectorConnectionPool[1]"));
        assertTrue(dump, dump.contains("attr: ResourceAdapterName=ra"));
        assertTrue(dump, dump.contains("attr: Name=k"));
        assertTrue(dump, dump.contains("AdminObjectResource[0]"));
    }
}
