package testsupport;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * The tests' dialog displayer, registered in META-INF/services: it records every descriptor it is
 * asked to show and answers with {@link #answer} instead of blocking on a modal dialog.
 */
public class RecordingDialogDisplayer extends DialogDisplayer {

    public static final List<NotifyDescriptor> shown = new ArrayList<>();
    public static Object answer = NotifyDescriptor.OK_OPTION;

    public static synchronized NotifyDescriptor last() {
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    public synchronized Object notify(NotifyDescriptor descriptor) {
        shown.add(descriptor);
        descriptor.setValue(answer);
        return answer;
    }

    public Dialog createDialog(DialogDescriptor descriptor) {
        throw new UnsupportedOperationException("tests show no dialogs");
    }
}
