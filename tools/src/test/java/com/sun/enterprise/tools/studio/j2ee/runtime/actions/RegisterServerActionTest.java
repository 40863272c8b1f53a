/*
 * Plays the Register Server wizard as a user would, for a local domain found under the install
 * root, a remote server and a local server at a chosen location, then checks the registry. Fields
 * and buttons are found by their bundle labels or accessible names, so the tests follow changes to
 * those strings. Each finishing test also shows that Finish is refused until a password is typed.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.actions;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;

import com.sun.enterprise.tools.studio.j2ee.ui.FinderUIWizardDescriptor;

import org.junit.Test;
import org.netbeans.modules.j2ee.deployment.plugins.api.ServerRegistry;
import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

import testsupport.RecordingDialogDisplayer;
import testsupport.Swing;

public class RegisterServerActionTest {

    private static ServerRegistry.Instance registered(String url) {
        return ServerRegistry.getDefault().getInstances().stream().filter(i -> i.url.equals(url)).findFirst().orElse(null);
    }

    /** Runs Register Server with the wizard played by the given steps, the last of them Finish. */
    private static void register(Consumer<WizardDescriptor> steps) throws Exception {
        // performAction shows the wizard, and the driver runs the steps against it, so assertions
        // inside the steps run while the wizard is open.
        RecordingDialogDisplayer.driver = d -> steps.accept((WizardDescriptor) d);
        Swing.onEdt(() -> SystemAction.get(RegisterServerAction.class).performAction());
    }

    private static Container page(WizardDescriptor wizard) {
        // The current page's panel is the wizard's message, which changes after Next, so each
        // lookup calls this anew.
        return (Container) wizard.getMessage();
    }

    /** Types into the page's field labelled by the key, as the user does, key by key. */
    private static void type(WizardDescriptor wizard, String key, String text) {
        String label = NbBundle.getMessage(FinderUIWizardDescriptor.class, key);
        JTextField field = Swing.find(page(wizard), JTextField.class,
                f -> label.equals(f.getAccessibleContext().getAccessibleName()));
        field.setText(text);
        // The field's key listeners are called directly with a release event, so anything
        // listening for typing sees the change, which setText alone would not deliver through
        // them.
        KeyEvent release = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, 'x');
        for (java.awt.event.KeyListener l : field.getKeyListeners()) {
            l.keyReleased(release);
        }
    }

    private static AbstractButton button(WizardDescriptor wizard, String key) {
        String label = NbBundle.getMessage(FinderUIWizardDescriptor.class, key);
        // Matching by visible text on AbstractButton covers the radio buttons as well as plain
        // buttons.
        return Swing.find(page(wizard), AbstractButton.class, b -> label.equals(b.getText()));
    }

    private static void choose(WizardDescriptor wizard, String key) {
        button(wizard, key).doClick();
    }

    private static JList<?> domainList(WizardDescriptor wizard) {
        String listName = NbBundle.getMessage(FinderUIWizardDescriptor.class, "ACSN_DomainList");
        return Swing.find(page(wizard), JList.class, l -> listName.equals(l.getAccessibleContext().getAccessibleName()));
    }

    @Test
    public void aLocalDomainIsRegistered() throws Exception {
        // The examples install root holds domain1 on localhost:4848, which the wizard lists as the
        // first entry.
        File root = new File("examples/appserver").getAbsoluteFile();
        System.setProperty("com.sun.aas.installRoot", root.getPath());
        register(wizard -> {
            assertEquals("localhost:4848(domain1)", domainList(wizard).getModel().getElementAt(0));
            type(wizard, "LBL_AdminName", "admin");
            wizard.doFinishClick();
            // Finish without a password leaves the wizard open, so its value is not yet
            // FINISH_OPTION.
            assertNotEquals(WizardDescriptor.FINISH_OPTION, wizard.getValue());
            type(wizard, "LBL_AdminPassword", "adminadmin");
            wizard.doFinishClick();
        });
        ServerRegistry.Instance local = registered("deployer:Sun:S1AS::localhost:4848");
        assertEquals("admin", local.user);
        assertEquals("adminadmin", local.password);
        // A local registration stores the install root path and the chosen domain as instance
        // properties.
        assertEquals(root.getPath(), local.properties.getProperty("installRoot"));
        assertEquals("domain1", local.properties.getProperty("domain"));
    }

    @Test
    public void aLaterDomainStaysChosenWhenThePointerCrossesTheLocalChoice() throws Exception {
        File root = Files.createTempDirectory("installRoot").toFile();
        // Copying the example domain.xml into two domains gives the list a second entry to select.
        byte[] xml = Files.readAllBytes(new File("examples/appserver/domains/domain1/config/domain.xml").toPath());
        for (String domain : new String[] {"domain1", "domain2"}) {
            File config = new File(root, "domains/" + domain + "/config");
            config.mkdirs();
            Files.write(new File(config, "domain.xml").toPath(), xml);
        }
        System.setProperty("com.sun.aas.installRoot", root.getPath());
        register(wizard -> {
            JList<?> domains = domainList(wizard);
            domains.setSelectedIndex(1);
            Object chosen = domains.getSelectedValue();
            // Only rollover is set, with no click, so the chosen later domain must stay selected
            // when the pointer merely passes over the local-default choice.
            button(wizard, "LBL_LocDefaultServer_RB").getModel().setRollover(true);
            assertEquals(chosen, domains.getSelectedValue());
            // Cancel closes the wizard, so this test registers nothing.
            wizard.doCancelClick();
        });
    }

    @Test
    public void aRemoteServerIsRegisteredWithoutAnInstallRoot() throws Exception {
        register(wizard -> {
            choose(wizard, "LBL_Remote_RB");
            wizard.doNextClick();
            type(wizard, "LBL_Host", "buildhost");
            type(wizard, "LBL_AdminPort", "14848");
            type(wizard, "LBL_Username", "deployer");
            type(wizard, "LBL_Domain", "domain2");
            wizard.doFinishClick();
            assertNotEquals(WizardDescriptor.FINISH_OPTION, wizard.getValue());
            type(wizard, "LBL_Pw", "secret");
            wizard.doFinishClick();
        });
        // The registered URL combines the typed host and admin port, and no installRoot property
        // is stored for this server.
        ServerRegistry.Instance remote = registered("deployer:Sun:S1AS::buildhost:14848");
        assertEquals("deployer", remote.user);
        assertNull(remote.properties.getProperty("installRoot"));
        assertEquals("domain2", remote.properties.getProperty("domain"));
    }

    @Test
    public void aLocalServerAtAChosenLocationIsRegistered() throws Exception {
        File location = Files.createTempDirectory("appserver").toFile();
        register(wizard -> {
            choose(wizard, "LBL_LocComplexServer_RB");
            wizard.doNextClick();
            type(wizard, "LBL_InstallLocation", location.getPath());
            type(wizard, "LBL_Domain", "domain3");
            type(wizard, "LBL_AdminPort", "24848");
            type(wizard, "LBL_Username", "admin");
            wizard.doFinishClick();
            assertNotEquals(WizardDescriptor.FINISH_OPTION, wizard.getValue());
            type(wizard, "LBL_Pw", "pw");
            wizard.doFinishClick();
        });
        ServerRegistry.Instance local = registered("deployer:Sun:S1AS::localhost:24848");
        // The typed location, not the installRoot system property, becomes the registered install
        // root.
        assertEquals(location.getPath(), local.properties.getProperty("installRoot"));
        assertEquals("domain3", local.properties.getProperty("domain"));
    }
}
