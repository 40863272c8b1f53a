/*
 * Hosts the welcome panel in a scroll pane inside a window component kept as one shared instance.
 * open docks that instance into a "welcome" mode of the current workspace, creating the mode if it
 * is absent, then opens and focuses the window. Each time the window is shown, the panel refreshes
 * its project nodes and repaints. The window is never persisted between sessions.
 */
package com.sun.rave.welcome;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

public class WelcomeTopComponent extends TopComponent {
    
    private static WelcomeTopComponent defaultInstance;
    WelcomePanel2 welcomePanel = new WelcomePanel2();
    JScrollPane sp = new JScrollPane(welcomePanel);
    ImageIcon imgIcon;
    
    private WelcomeTopComponent() {
        initialize();
        // The first instance constructed becomes the shared one, and getDefault calls this
        // constructor only when none exists yet.
        if (defaultInstance == null) {
            defaultInstance = this;
        }
    }
    
    /** Gets the shared instance, creating it on first use.
     */
    public static WelcomeTopComponent getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new WelcomeTopComponent();
        }
        return defaultInstance;
    }
    
    private void initialize() {
        setPreferredSize(new Dimension(600,400));
        setLayout(new BorderLayout());
        setBorder(new EtchedBorder());
        setName(NbBundle.getMessage(WelcomeTopComponent.class, "LBL_WelcomeTopComponentName"));
        imgIcon =  new ImageIcon(WelcomeTopComponent.class.getResource("resources/welcome.png"));
        if ( imgIcon != null ) {
            setIcon(imgIcon.getImage());
        }
        add(sp,BorderLayout.CENTER);
        
        // An empty node array gives this window no activated nodes while it has focus.
        setActivatedNodes(new Node[] {} );
    }
    
    public void open() {
        // Makes sure the shared instance exists before it is docked below.
        getDefault();
        
        Workspace currentWorkspace = WindowManager.getDefault().getCurrentWorkspace();
        
        Mode m = currentWorkspace.findMode("welcome");
        
        if (m == null) {
            m = currentWorkspace.createMode("welcome", "Welcome", WelcomeTopComponent.class.getResource("resources/welcome.png"));
        }
        
        m.dockInto(defaultInstance);
        
        super.open(currentWorkspace);
        
        super.requestFocus();
    }
    
    protected String preferredID() {
        return "welcome";
    }
    
    public HelpCtx getHelpCtx() {
        return new HelpCtx("projrave_ui_elements_welcome_window_welcome_win");
    }
    
    /**
     * Refreshing on every show keeps the panel's project nodes current when the user comes back to
     * the window.
     */
    protected void componentShowing() {
        setVisible(true);
        welcomePanel.updateProjectNodes();
        welcomePanel.repaint();
    }
    
    protected void componentHidden() {
        setVisible(false);
    }
    
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_NEVER;
    }
}
