package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tells every open runtime folder that what the server holds has changed, so that each reloads
 * its children. Listeners are held weakly: the children of a folder that was replaced by a
 * refresh stop listening once nothing else holds them.
 */
public class PropChanger {

    private static final PropChanger DEFAULT = new PropChanger();

    private final Set<ChangeListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    private PropChanger() {
    }

    public static PropChanger getDefault() {
        return DEFAULT;
    }

    public synchronized void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    public synchronized void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    public void fireChange() {
        List<ChangeListener> ls;
        synchronized (this) {
            ls = new ArrayList<>(listeners);
        }
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : ls) {
            l.stateChanged(e);
        }
    }
}
