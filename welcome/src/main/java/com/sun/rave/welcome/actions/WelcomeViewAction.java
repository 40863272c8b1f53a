/*
 * Action that opens the shared welcome window. Its display name comes from the resource bundle,
 * and it uses the welcome icon.
 */
package com.sun.rave.welcome.actions;

import com.sun.rave.welcome.WelcomeTopComponent;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

public class WelcomeViewAction extends CallableSystemAction {
    
    public void performAction() {
        WelcomeTopComponent tc = WelcomeTopComponent.getDefault();
        tc.open();
    }
    
    public String getName() {
        return NbBundle.getMessage(WelcomeViewAction.class, "TXT_WelcomeViewActionName");
    }
    
    public String iconResource() {
       return "com/sun/rave/welcome/resources/welcome.png";
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
    /**
     * Returning false runs performAction synchronously in the invoking thread rather than as a
     * background task.
     */
    public boolean asynchronous() {
        return false;
    }
}
