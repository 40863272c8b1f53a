/*
 * Gives each add-server wizard page its visual panel and its change notification. A subclass
 * supplies createComponent, and getComponent builds that panel on its first call and hands back
 * the same instance afterward. fireChangeEvent passes a change to every listener the wizard added.
 */
package com.sun.enterprise.tools.studio.j2ee.ui;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * What the add-server wizard's pages share: the visual panel made on first use, the change events
 * the visual panel asks for, and no settings of the wizard's own to read or store, since the
 * visual panels write what the user enters straight into the shared TargetServerData.
 */
abstract class WizardPanelSupport<V extends Component> implements WizardDescriptor.Panel<WizardDescriptor> {

    final TargetServerData data;
    private final ChangeSupport changes = new ChangeSupport(this);
    private V component;

    WizardPanelSupport(TargetServerData data) {
        this.data = data;
    }

    abstract V createComponent();

    public V getComponent() {
        // Built lazily and never rebuilt, so whatever the user typed into the panel survives
        // repeated getComponent calls.
        if (component == null) {
            component = createComponent();
        }
        return component;
    }

    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    public void readSettings(WizardDescriptor settings) {
    }

    public void storeSettings(WizardDescriptor settings) {
    }

    public void addChangeListener(ChangeListener l) {
        changes.addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changes.removeChangeListener(l);
    }

    void fireChangeEvent() {
        changes.fireChange();
    }
}
