/*
 * Wizard page for a local install at a location the user picks; its visual panel writes the shared
 * TargetServerData and decides when the page is complete.
 */
package com.sun.enterprise.tools.studio.j2ee.ui;

/**
 * The add-server wizard's page for a local server installed at a location the user chooses.
 */
public class AddUserDefLocalServerPanel extends WizardPanelSupport<AddUserDefLocalServerVisualPanel> {

    public AddUserDefLocalServerPanel(TargetServerData data) {
        super(data);
    }

    AddUserDefLocalServerVisualPanel createComponent() {
        return new AddUserDefLocalServerVisualPanel(this, data);
    }

    public boolean isValid() {
        return getComponent().isInputValid();
    }
}
