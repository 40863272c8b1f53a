/*
 * Switches a project label's mouse cursor to a hand while the pointer is over it, and back to the
 * default cursor when the pointer leaves.
 */
package com.sun.rave.welcome;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class LabelCursorListener extends MouseInputAdapter {
    
    private final WelcomePanel2.ProjectLabel label;
    
    LabelCursorListener(final WelcomePanel2.ProjectLabel label) {
        this.label = label;
    }
    
    public void mouseEntered(final MouseEvent me) {
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
    
    public void mouseExited(final MouseEvent me) {
        label.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
}
