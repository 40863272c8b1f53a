/*
 * A single shared change broadcaster: folders register listeners, and fireChange sends one
 * ChangeEvent to every listener registered at that moment, with this object as source.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * Tells every open runtime folder that what the server holds has changed, so that each reloads
 * its children. A folder's children remove their listener in removeNotify; a folder taken out of
 * the tree by its parent's refresh keeps listening, and counts its tree as removed.
 */
public class PropChanger {

    private static final PropChanger DEFAULT = new PropChanger();

    private final ChangeSupport changes = new ChangeSupport(this);

    /**
     * The constructor is private, so getDefault's instance is the only one, and every listener and
     * firer share it.
     */
    private PropChanger() {
    }

    public static PropChanger getDefault() {
        return DEFAULT;
    }

    public void addChangeListener(ChangeListener l) {
        changes.addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changes.removeChangeListener(l);
    }

    public void fireChange() {
        changes.fireChange();
    }
}
