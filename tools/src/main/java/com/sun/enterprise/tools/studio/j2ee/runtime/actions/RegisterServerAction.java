/*
 * Runs the add-server wizard over a fresh TargetServerData that its pages fill in, then turns that
 * data into a server registry entry. register builds the deployer URL from host and port, and adds
 * installRoot and domain only when they hold text. A failed registration is reported in an error
 * dialog instead of being thrown.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.actions;

import com.sun.enterprise.tools.studio.j2ee.ui.FinderUIWizardDescriptor;
import com.sun.enterprise.tools.studio.j2ee.ui.TargetServerData;
import com.sun.enterprise.tools.studio.j2ee.ui.Util;

import java.awt.Dialog;
import java.io.IOException;
import java.util.Properties;

import org.netbeans.modules.j2ee.deployment.plugins.api.ServerRegistry;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/**
 * Opens the add-server wizard and, on Finish, registers the chosen server with the IDE's server
 * registry: its deployer URL, user and password, and its install root and domain where the choice
 * has them.
 */
public class RegisterServerAction extends CallableSystemAction {

    /**
     * Prefix of every deployer URL; host and port follow it, separated by a colon.
     */
    static final String URL_PREFIX = "deployer:Sun:S1AS::";

    public void performAction() {
        TargetServerData data = new TargetServerData();
        WizardDescriptor wizard = new FinderUIWizardDescriptor(data);
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizard);
        dialog.setVisible(true);
        dialog.toFront();
        // Only Finish registers; cancelling or closing the wizard leaves the registry unchanged.
        if (wizard.getValue() == WizardDescriptor.FINISH_OPTION) {
            register(data);
        }
    }

    static void register(TargetServerData data) {
        Properties props = new Properties();
        if (data.getInstallLocation() != null && data.getInstallLocation().length() > 0) {
            props.setProperty("installRoot", data.getInstallLocation());
        }
        if (data.getDomain() != null && data.getDomain().length() > 0) {
            props.setProperty("domain", data.getDomain());
        }
        try {
            // Host and port are trimmed: host " localhost " and port "4848" give
            // deployer:Sun:S1AS::localhost:4848.
            ServerRegistry.getDefault().addInstance(URL_PREFIX + data.getHost().trim() + ":" + data.getPort().trim(),
                    data.getUserName(), data.getPassWord(), props);
        } catch (IOException e) {
            // The failure's message is shown, and the action then ends normally.
            Util.showError(e.getLocalizedMessage());
        }
    }

    public String getName() {
        return NbBundle.getMessage(RegisterServerAction.class, "LBL_RegisterServerAction");
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    protected boolean asynchronous() {
        return false;
    }
}
