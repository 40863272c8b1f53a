/*
 * Replaces the IDE's dialogs so tests run unattended. notify records each descriptor and answers
 * at once, while createDialog hands the descriptor to driver and returns a dialog that never
 * shows.
 */
package testsupport;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * The tests' dialog displayer, registered in META-INF/services: it records every descriptor it is
 * asked to show and answers with {@link #answer} instead of blocking on a modal dialog.
 */
public class RecordingDialogDisplayer extends DialogDisplayer {

    /**
     * Static and shared by all tests, so tests clear it and reset answer before use.
     */
    public static final List<NotifyDescriptor> shown = new ArrayList<>();
    public static Object answer = NotifyDescriptor.OK_OPTION;
    /** Plays the user's part in a dialog that createDialog is asked for; the dialog never shows. */
    public static Consumer<DialogDescriptor> driver;

    public static synchronized NotifyDescriptor last() {
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    public synchronized Object notify(NotifyDescriptor descriptor) {
        shown.add(descriptor);
        // The answer is also set on the descriptor, so code that reads the descriptor's value sees
        // the same choice as code that uses the returned one.
        descriptor.setValue(answer);
        return answer;
    }

    public Dialog createDialog(DialogDescriptor descriptor) {
        // driver must be set before a dialog is created; with none set, this call throws
        // NullPointerException.
        driver.accept(descriptor);
        return new JDialog() {
            public void setVisible(boolean visible) {
            }
        };
    }
}
