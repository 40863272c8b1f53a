/*
 * Asks for a file in a save dialog, writes a properties file whose only entry, "name", is the
 * chosen file name without its extension, and then opens it as a project. Opening goes through
 * OpenProjectAction.open, so errors are reported the same way for new and existing projects. A
 * cancelled dialog ends the action, and so does a failed write, which is shown to the user as an
 * error.
 */
package com.sun.rave.project.actions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JFileChooser;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.WindowManager;

/**
 * Lets the user name a new project file, writes it with the project's name (the file name without
 * its extension) and opens it through ProjectManager.
 */
public class NewProjectAction extends CallableSystemAction {

    public void performAction() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(getName());
        if (chooser.showSaveDialog(WindowManager.getDefault().getMainWindow()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        String name = file.getName();
        // The "> 0" test keeps a name whose only dot comes first. For example, "Fresh.prj" gives
        // "Fresh", "a.b.prj" gives "a.b" and ".prj" stays ".prj".
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        Properties p = new Properties();
        p.setProperty("name", name);
        // FileOutputStream replaces any existing file at this path. Try-with-resources closes the
        // stream even when store fails.
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, null);
        } catch (IOException ex) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                    NbBundle.getMessage(NewProjectAction.class, "MSG_CannotCreate", file.getPath(), ex.getMessage()),
                    NotifyDescriptor.ERROR_MESSAGE));
            return;
        }
        // Reached only after the file was written, so the open never sees a half-written file.
        OpenProjectAction.open(file);
    }

    public String getName() {
        return NbBundle.getMessage(NewProjectAction.class, "LBL_NewProjectAction");
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false makes performAction run synchronously where the action is invoked, which its
     * Swing dialogs need.
     */
    protected boolean asynchronous() {
        return false;
    }
}
