/*
 * Shows an open dialog and hands the chosen file to the project manager, which replaces the open
 * project. The static open method is shared with NewProjectAction. It absorbs the user declining
 * to close the current project and turns an IOException into an error dialog. Nothing leaves open
 * as an exception.
 */
package com.sun.rave.project.actions;

import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.UserCancelledException;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.WindowManager;

/**
 * Lets the user choose a project file and opens it through ProjectManager.
 */
public class OpenProjectAction extends CallableSystemAction {

    public void performAction() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(getName());
        // Any result other than approval, such as cancel or a closed dialog, does nothing.
        if (chooser.showOpenDialog(WindowManager.getDefault().getMainWindow()) == JFileChooser.APPROVE_OPTION) {
            open(chooser.getSelectedFile());
        }
    }

    /** Opens the project file, telling the user when it cannot be opened. */
    static void open(File projectFile) {
        // Errors are shown here rather than thrown, so a caller cannot tell success from failure.
        try {
            ProjectManager.getInstance().openProject(projectFile, false);
        } catch (UserCancelledException ex) {
            // the user kept the open project
        } catch (IOException ex) {
            // The message is built from the file's path and the exception's own text, under the
            // bundle key MSG_CannotOpen.
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                    NbBundle.getMessage(OpenProjectAction.class, "MSG_CannotOpen", projectFile.getPath(), ex.getMessage()),
                    NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    public String getName() {
        return NbBundle.getMessage(OpenProjectAction.class, "LBL_OpenProjectAction");
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Runs synchronously for the same reason as in NewProjectAction: the chooser and error dialogs
     * are Swing calls.
     */
    protected boolean asynchronous() {
        return false;
    }
}
