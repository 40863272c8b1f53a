/*
 * Opens a tutorial in the IDE's web browser when a sample-tree node whose user object is a
 * TutorialInfo is clicked once. Clicks on other nodes, or outside any row, do nothing.
 */
package com.sun.rave.welcome;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.openide.awt.HtmlBrowser;

class TreeClickListener extends MouseAdapter {
    
    private final WelcomePanel2 welcomePanel;
    private final JTree sampleProjectTree;
    
    TreeClickListener(final WelcomePanel2 wp, final JTree tree) {
        this.welcomePanel = wp;
        this.sampleProjectTree = tree;
    }
    
    public void mouseClicked(final MouseEvent me) {
        // this code catches mouse clicks on nodes with label values
        if (sampleProjectTree.getRowForLocation(me.getX(), me.getY()) != -1) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)sampleProjectTree.getPathForLocation(me.getX(), me.getY()).getLastPathComponent();
            if (node == null) {
                return;
            }
            Object uo = node.getUserObject();
            if (uo instanceof Tutorials.TutorialInfo) {
                // open this URL in the browser
                if (me.getClickCount() == 1) {
                    Tutorials.TutorialInfo ti = (Tutorials.TutorialInfo)uo;

                    // A malformed URL string is only printed to standard output, and the click
                    // ends without opening anything.
                    try {
                        HtmlBrowser.URLDisplayer.getDefault().showURL(new URL(ti.getUrl()));
                        return;
                    } catch (MalformedURLException e) {
                        // bad URL: just report it
                        System.out.println("malformed tutorial URL: '" + ti.getUrl() +"'");
                    }
                }
            }
        }
    }
    
}
