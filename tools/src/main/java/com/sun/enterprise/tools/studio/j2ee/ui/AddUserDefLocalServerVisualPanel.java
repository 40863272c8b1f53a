/*
 * Lays out six labeled fields in a grid, one per row, with a Browse button beside the install
 * location. Every document change in any field copies all fields into the shared TargetServerData
 * and then tells the owning wizard panel, which can then ask isInputValid again. The constructor
 * also stores once, so the data holds the defaults before any edit.
 */
package com.sun.enterprise.tools.studio.j2ee.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.NbBundle;

/**
 * Visual half of the page for a local server at a location of the user's choice: its install
 * location, domain, admin host and port, user name and password. Every edit is written into the
 * shared TargetServerData.
 */
public class AddUserDefLocalServerVisualPanel extends JPanel {

    private final AddUserDefLocalServerPanel panel;
    private final TargetServerData targetData;
    private final JTextField installField = new JTextField(25);
    private final JTextField domainField = new JTextField("domain1");
    private final JTextField hostField = new JTextField("localhost");
    /**
     * The numeric document takes digits only, and the initial 4848 is accepted because it is all
     * digits. Zero columns leaves the width to the layout.
     */
    private final JTextField portField = new JTextField(Util.getNumericDocument(), "4848", 0);
    private final JTextField userNameField = new JTextField();
    private final JPasswordField passwordField = new JPasswordField();

    public AddUserDefLocalServerVisualPanel(AddUserDefLocalServerPanel panel, TargetServerData targetData) {
        this.panel = panel;
        this.targetData = targetData;
        setName(NbBundle.getMessage(AddUserDefLocalServerVisualPanel.class, "TITLE_AddUserDefLocalServerPanel"));
        setLayout(new GridBagLayout());
        JButton browse = new JButton(NbBundle.getMessage(AddUserDefLocalServerVisualPanel.class, "LBL_Browse"));
        browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens at the typed path and returns directories only. Setting the text on
                // approval fires the field's listener, so the choice is stored just as typing
                // would be.
                JFileChooser chooser = new JFileChooser(installField.getText());
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (chooser.showOpenDialog(AddUserDefLocalServerVisualPanel.this) == JFileChooser.APPROVE_OPTION) {
                    installField.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
        row(0, "LBL_InstallLocation", installField, browse);
        row(1, "LBL_Domain", domainField, null);
        row(2, "LBL_Host", hostField, null);
        row(3, "LBL_AdminPort", portField, null);
        row(4, "LBL_Username", userNameField, null);
        row(5, "LBL_Pw", passwordField, null);
        // An empty panel in row 6 takes all spare height, holding the rows at the top.
        GridBagConstraints filler = new GridBagConstraints();
        filler.gridy = 6;
        filler.weighty = 1.0;
        add(new JPanel(), filler);
        store();
    }

    private void row(int y, String labelKey, JTextField field, JComponent extra) {
        JLabel label = new JLabel(NbBundle.getMessage(AddUserDefLocalServerVisualPanel.class, labelKey));
        label.setLabelFor(field);
        GridBagConstraints c = new GridBagConstraints();
        // gridx is left at RELATIVE, so label, field and extra fill the row from left to right.
        c.gridy = y;
        c.anchor = GridBagConstraints.WEST;
        // A 12-pixel right gap separates label from field, and 5 pixels below spaces the rows.
        c.insets = new Insets(0, 0, 5, 12);
        add(label, c);
        c = new GridBagConstraints();
        c.gridy = y;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Only the field grows with the panel's width.
        c.weightx = 1.0;
        c.insets = new Insets(0, 0, 5, 0);
        add(field, c);
        if (extra != null) {
            c = new GridBagConstraints();
            c.gridy = y;
            c.insets = new Insets(0, 5, 5, 0);
            add(extra, c);
        }
        // Insert, remove and attribute changes all store and notify, so pasting, deleting and
        // typing are treated alike.
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            public void changedUpdate(DocumentEvent e) {
                changed();
            }
        });
    }

    private void store() {
        // Text fields are stored trimmed; the password is stored exactly as typed, spaces
        // included.
        targetData.setInstallLocation(installField.getText().trim());
        targetData.setDomain(domainField.getText().trim());
        targetData.setHost(hostField.getText().trim());
        targetData.setPort(portField.getText().trim());
        targetData.setUserName(userNameField.getText().trim());
        targetData.setPassWord(new String(passwordField.getPassword()));
    }

    private void changed() {
        store();
        // Storing first means listeners that react to the event see the current values.
        panel.fireChangeEvent();
    }

    /** Complete when the install location is a directory and every other field holds text. */
    public boolean isInputValid() {
        // Example: an existing directory, domain1, localhost, 4848 and a user name still fail with
        // an empty password. A path naming a file rather than a directory fails the first test.
        return new File(installField.getText().trim()).isDirectory()
                && !domainField.getText().trim().isEmpty()
                && !hostField.getText().trim().isEmpty()
                && !portField.getText().trim().isEmpty()
                && !userNameField.getText().trim().isEmpty()
                && passwordField.getPassword().length > 0;
    }
}
