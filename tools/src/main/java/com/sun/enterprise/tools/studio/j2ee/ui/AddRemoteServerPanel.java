/*
 * Remote-server wizard page: the visual panel shows the fields and decides validity. Leaving the
 * page clears the install location, so register sends no installRoot for the shared data.
 */
package com.sun.enterprise.tools.studio.j2ee.ui;

/**
 * The add-server wizard's page for a remote server: host, admin port, user, password and domain.
 */
public class AddRemoteServerPanel extends WizardPanelSupport<AddRemoteServerVisualPanel> {

    public AddRemoteServerPanel(TargetServerData data) {
        super(data);
    }

    AddRemoteServerVisualPanel createComponent() {
        return new AddRemoteServerVisualPanel(this, data);
    }

    public boolean isValid() {
        return getComponent().isInputValid();
    }

    /** A remote server has no install location on this machine. */
    public void storeSettings(org.openide.WizardDescriptor settings) {
        data.setInstallLocation(null);
    }
}
