/*
 * Drives FinderUIDialog through the recorded dialog. It checks that the host field controls
 * validity and that OK yields a deployment URL built from the host and port 4848, the admin user
 * and a domain1 property. It also checks that Cancel makes showDialog return false.
 */
package com.sun.enterprise.tools.studio.j2ee;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JTextField;

import org.junit.Test;
import org.openide.NotifyDescriptor;

import testsupport.RecordingDialogDisplayer;
import testsupport.Swing;

public class FinderUIDialogTest {

    @Test
    public void dialogGivesTheChosenServerAndNeedsAHost() throws Exception {
        FinderUIDialog finder = Swing.onEdt(() -> new FinderUIDialog());
        List<Boolean> valid = new ArrayList<>();
        RecordingDialogDisplayer.driver = d -> {
            // The host field is found by its prefilled text, so this lookup must run before that
            // text is changed.
            JTextField host = Swing.find(finder, JTextField.class, f -> "localhost".equals(f.getText()));
            valid.add(d.isValid());
            host.setText("");
            valid.add(d.isValid());
            host.setText("buildhost");
            valid.add(d.isValid());
            d.setValue(NotifyDescriptor.OK_OPTION);
        };
        assertTrue(Swing.onEdt(() -> finder.showDialog(null, null)));
        assertEquals("valid with the prefilled host, not once it is emptied, again with a host",
                Arrays.asList(true, false, true), valid);
        assertEquals("deployer:Sun:S1AS::buildhost:4848", finder.getUrl());
        assertEquals("admin", finder.getUserName());
        Properties domain = new Properties();
        domain.setProperty("domain", "domain1");
        assertEquals(domain, finder.getProperties());

        // Replacing the driver makes the next showDialog be answered with Cancel.
        RecordingDialogDisplayer.driver = d -> d.setValue(NotifyDescriptor.CANCEL_OPTION);
        assertFalse(Swing.onEdt(() -> finder.showDialog(null, null)));
    }
}
