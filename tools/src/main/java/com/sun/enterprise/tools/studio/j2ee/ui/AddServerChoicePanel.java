/*
 * First wizard page over the shared TargetServerData. Its visual panel shows the choice and
 * decides validity, and the two is-selected methods pass on which option the user picked, so
 * callers can read the choice from the page rather than from its view.
 */
package com.sun.enterprise.tools.studio.j2ee.ui;

/**
 * The add-server wizard's first page: a local domain of the install root, or another server,
 * remote or local at a location of the user's choice.
 */
public class AddServerChoicePanel extends WizardPanelSupport<AddServerChoiceVisualPanel> {

    public AddServerChoicePanel(TargetServerData data) {
        super(data);
    }

    AddServerChoiceVisualPanel createComponent() {
        return new AddServerChoiceVisualPanel(this, data);
    }

    public boolean isValid() {
        return getComponent().isInputValid();
    }

    public boolean isOtherOptionsSelected() {
        return getComponent().isOtherOptionsSelected();
    }

    public boolean isRemoteServerSelected() {
        return getComponent().isRemoteServerSelected();
    }
}
