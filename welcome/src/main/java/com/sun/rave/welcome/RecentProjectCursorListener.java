/*
 * Shows a hand cursor while the pointer moves over a filled row in the first column of the
 * recent-project table, and the default cursor anywhere else on the table.
 */
package com.sun.rave.welcome;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class RecentProjectCursorListener extends MouseInputAdapter {
    
    private final WelcomePanel2 welcomePanel;
    
    RecentProjectCursorListener(final WelcomePanel2 wp) {
        this.welcomePanel = wp;
    }
    
    public void mouseMoved(final MouseEvent me) {
        // hand cursor over any row of the first column
        final int col = welcomePanel.recentProjectTable.columnAtPoint(new Point(me.getX(),me.getY()));
        final int row = welcomePanel.recentProjectTable.rowAtPoint(new Point(me.getX(),me.getY()));
        // rowAtPoint returns -1 below the last row, so this check keeps empty space in column 0
        // from showing the hand.
        if (row >= 0 && col == 0) {
            welcomePanel.recentProjectTable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            welcomePanel.recentProjectTable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
    
}
