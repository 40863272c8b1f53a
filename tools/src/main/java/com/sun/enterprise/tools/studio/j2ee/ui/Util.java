/*
 * Static helpers only, never instantiated: three dialog helpers that go through the IDE's
 * DialogDisplayer with error, information or OK-Cancel warning type, plus a factory for a
 * digits-only Document.
 */
package com.sun.enterprise.tools.studio.j2ee.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Messages to the user through the IDE's dialogs, and small UI helpers.
 */
public class Util {

    private Util() {
    }

    public static void showError(String msg) {
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
    }

    public static void showInformation(String msg) {
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg, NotifyDescriptor.INFORMATION_MESSAGE));
    }

    /** Asks the user to confirm; returns the option chosen, NotifyDescriptor.OK_OPTION to go on. */
    public static Object showWarning(String msg) {
        // notify blocks until the dialog closes, then returns the chosen option.
        return DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Confirmation(msg, NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.WARNING_MESSAGE));
    }

    /** A document that takes digits only, for port fields. */
    public static Document getNumericDocument() {
        return new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                // A null insert is ignored instead of being passed on.
                if (str == null) {
                    return;
                }
                for (int i = 0; i < str.length(); i++) {
                    // One non-digit rejects the whole insert: pasting 48a8 inserts nothing rather
                    // than 488.
                    if (!Character.isDigit(str.charAt(i))) {
                        return;
                    }
                }
                // An empty string also reaches this line, since the loop lets it through.
                super.insertString(offs, str, a);
            }
        };
    }
}
