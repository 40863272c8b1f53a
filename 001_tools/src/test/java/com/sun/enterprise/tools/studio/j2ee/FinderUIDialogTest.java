package com.sun.enterprise.tools.studio.j2ee;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.Test;
import org.openide.NotifyDescriptor;

import testsupport.RecordingDialogDisplayer;
import testsupport.Swing;

public class FinderUIDialogTest {

    @Test
    public void exampleShowsTheDialogAndPrintsWhatWasChosen() throws Exception {
        RecordingDialogDisplayer.driver = d -> {
            assertTrue("OK is enabled for the prefilled host", d.isValid());
            Swing.find((FinderUIDialog) d.getMessage(), JTextField.class, f -> "localhost".equals(f.getText()))
                    .setText("buildhost");
            d.setValue(NotifyDescriptor.OK_OPTION);
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Swing.onEdt(() -> FinderUIDialog.printChoice(new FinderUIDialog(), new PrintStream(out, true)));
        assertEquals(Arrays.asList("URL: deployer:Sun:S1AS::buildhost:4848", "User name: admin",
                "Properties: {domain=domain1}"), Arrays.asList(out.toString().split("\\R")));

        RecordingDialogDisplayer.driver = d -> d.setValue(NotifyDescriptor.CANCEL_OPTION);
        out.reset();
        Swing.onEdt(() -> FinderUIDialog.printChoice(new FinderUIDialog(), new PrintStream(out, true)));
        assertEquals("Cancelled", out.toString().trim());
    }
}
