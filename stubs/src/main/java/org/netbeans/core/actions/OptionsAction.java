/*
 * Stand-in for the IDE's Options action, which today's platform jars no longer have. It opens a
 * plain Options dialog; the IDE's option panels are not rebuilt here.
 */
package org.netbeans.core.actions;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class OptionsAction extends CallableSystemAction {

    public void performAction() {
        NotifyDescriptor.Message options = new NotifyDescriptor.Message("No option panels are installed in this IDE stand-in.");
        options.setTitle(getName());
        DialogDisplayer.getDefault().notify(options);
    }

    public String getName() {
        return "Options";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    protected boolean asynchronous() {
        return false;
    }
}
