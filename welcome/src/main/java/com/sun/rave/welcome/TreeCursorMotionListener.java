/*
 * Updates the sample tree's cursor as the mouse moves. It shows the default cursor off any node
 * and over the node whose user object equals the localized tutorials label, and a hand cursor over
 * every other node.
 */
package com.sun.rave.welcome;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.openide.util.NbBundle;

class TreeCursorMotionListener extends MouseMotionAdapter {
    
    private final WelcomePanel2 welcomePanel;
    private final JTree sampleProjectTree;
    
    TreeCursorMotionListener(final WelcomePanel2 wp, final JTree tree) {
        this.welcomePanel = wp;
        this.sampleProjectTree = tree;
    }
    
    public void mouseMoved(final MouseEvent me) {
        final TreePath path = sampleProjectTree.getPathForLocation(me.getX(), me.getY());
        if (path == null) {
            
            sampleProjectTree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            
        } else {
            
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
            // The label text is looked up in WelcomePanel2's resource bundle on each move.
            // Matching it keeps the default cursor on that node, which TreeClickListener does not
            // open because it acts only on TutorialInfo objects.
            if (node != null && node.getUserObject().equals(NbBundle.getMessage(WelcomePanel2.class, "LBL_tutorials"))) {
                
                sampleProjectTree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                
            } else {
                
                sampleProjectTree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                
            }
            
        }
        
    }
    
}
