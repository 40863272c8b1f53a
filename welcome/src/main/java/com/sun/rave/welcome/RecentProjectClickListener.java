/*
 * Opens a recent project when a single click lands on a table cell holding a RecentProject value.
 * It builds a File from that entry's path and hands it, with the entry's PD value, to the welcome
 * panel.
 */
package com.sun.rave.welcome;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

class RecentProjectClickListener extends MouseAdapter {
    
    private final WelcomePanel2 welcomePanel;
    
    RecentProjectClickListener(final WelcomePanel2 wp) {
        this.welcomePanel = wp;
    }
    
    public void mouseClicked(final MouseEvent me) {
        // this code catches mouse clicks on cells with RecentProject values
        // find the cell under the click
        final int col = welcomePanel.recentProjectTable.columnAtPoint(new Point(me.getX(),me.getY()));
        final int row = welcomePanel.recentProjectTable.rowAtPoint(new Point(me.getX(),me.getY()));
        
        if (welcomePanel.recentProjectTable.getModel().getValueAt(row, col) instanceof WelcomePanel2.RecentProject) {
            // A double click also delivers an event with count 2, so only its first click opens
            // the project.
            if (me.getClickCount() == 1) {
                WelcomePanel2.RecentProject rp = (WelcomePanel2.RecentProject)welcomePanel.recentProjectTable.getModel().getValueAt(row, col);
                File prjFile = new File(rp.getPath());
                welcomePanel.openRaveProject(prjFile, rp.getPD());
            }
        }
    }
    
}
