/*
 * A Swing form that collects the host, admin port, user name, password and domain of a remote
 * server target. Each editable field has a key-release handler that copies the field's text into
 * the shared TargetServerData and then calls fireChangeEvent on the owning AddRemoteServerPanel,
 * so the owner hears about every keystroke. isInputValid reads the widgets directly rather than
 * targetData, and requires non-blank host, port, user name and password while ignoring the domain.
 * The GridBag layout puts a description in row 0, label/field pairs in rows 1 to 5 and an empty
 * filler panel in row 6.
 */
package com.sun.enterprise.tools.studio.j2ee.ui;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.openide.util.NbBundle;

/**
 * The panel is only the view: values flow out of it into targetData, and change notification goes
 * through panel, so this class keeps no copy of the entered values itself.
 */
public class AddRemoteServerVisualPanel extends JPanel {

    /**
     * Owner that is notified through fireChangeEvent after every edit, once targetData already
     * holds the new value.
     */
    private final AddRemoteServerPanel panel;
    /**
     * Supplied by the caller and written on each key release, so whoever holds the same object
     * sees the form's latest text without asking this panel.
     */
    private final TargetServerData targetData;

    /** Creates new form AddRemoteServerVisualPanel */
    public AddRemoteServerVisualPanel (AddRemoteServerPanel panel,
	        TargetServerData targetData) {
        // Both references are set before initComponents wires up the key handlers that use them,
        // so no handler can run against an unset field.
        this.panel = panel;
        this.targetData = targetData;
        initComponents ();

        // Provide a name in the title bar.
        setName (NbBundle.getMessage (
                AddRemoteServerVisualPanel.class, "TITLE_AddRemoteServerPanel")); // NOI18N
     }
   
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
        // Every component is created before any is configured, because setLabelFor calls further
        // down refer to fields that appear later in the layout code.
        hostField = new javax.swing.JTextField();
        hostLabel = new javax.swing.JLabel();
        jTextArea1 = new javax.swing.JTextArea();
        portLabel = new javax.swing.JLabel();
        // The document comes from Util.getNumericDocument(), so what the port field accepts is
        // decided by that document and not by this class; null initial text and 0 columns leave
        // the width to the layout.
        portField = new javax.swing.JTextField(Util.getNumericDocument(), null, 0);
        userNameField = new javax.swing.JTextField();
        domainField = new javax.swing.JTextField();
        userNameLabel = new javax.swing.JLabel();
        userPasswordLabel = new javax.swing.JLabel();
        userPasswordField = new javax.swing.JPasswordField();
        domainLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        // Column 0 holds the labels and column 1 the input fields; rows are numbered by gridy
        // below.
        setLayout(new java.awt.GridBagLayout());

        getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("TITLE_AddRemoteServerPanel"));
        getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("AddRemoteServerPanel_Desc"));
        // keyReleased is used because by then the typed character is already in the document, so
        // getText in the handler returns the updated text; keyPressed would read it one keystroke
        // late.
        hostField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                hostFieldKeyReleased(evt);
            }
        });

        // A fresh constraints object is built for each component so that settings such as weightx
        // or gridwidth from one component do not carry over to the next.
        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        add(hostField, gridBagConstraints1);
        hostField.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Host"));
        hostField.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_Host"));

        // The mnemonic is the first character of a bundle string, so an empty resource here would
        // throw StringIndexOutOfBoundsException during construction; setLabelFor makes the
        // mnemonic move focus to hostField.
        hostLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Host_Mnemonic").charAt(0));
        hostLabel.setLabelFor(hostField);
        hostLabel.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Host"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        add(hostLabel, gridBagConstraints1);
        hostLabel.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Host"));
        hostLabel.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_Host"));

        // Read-only, wrapped and non-opaque, the text area shows the panel description as plain
        // text blended into the background rather than as an input box.
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("AddRemoteServerPanel_Desc"));
        jTextArea1.setOpaque(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // Spanning both columns lets the description run the full width above the label/field
        // rows.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        // Matches the 0.3 weighty of the filler in row 6, and rows 1 to 5 have none, so extra
        // height is split equally above and below the fields; with 100 spare pixels each gets 50
        // and the field rows keep their preferred height.
        gridBagConstraints1.weighty = 0.3;
        gridBagConstraints1.insets = new java.awt.Insets(20, 0, 0, 0);
        add(jTextArea1, gridBagConstraints1);
        jTextArea1.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("AddRemoteServerPanel_Desc"));
        jTextArea1.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("AddRemoteServerPanel_Desc"));

        // Same pattern as the host row: mnemonic from the first character of a bundle string,
        // linked to portField so the key jumps there.
        portLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_AdminPort_Mnemonic").charAt(0));
        portLabel.setLabelFor(portField);
        portLabel.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_AdminPort"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        add(portLabel, gridBagConstraints1);
        portLabel.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_AdminPort"));
        portLabel.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_AdminPort"));

        // Like every other field handler, this one pushes the text to targetData and fires a
        // change on each key release.
        portField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                portFieldKeyReleased(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        add(portField, gridBagConstraints1);
        portField.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_AdminPort"));
        portField.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_AdminPort"));

        userNameField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                userNameFieldKeyReleased(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        add(userNameField, gridBagConstraints1);
        userNameField.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Username"));
        userNameField.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_Username"));

        domainField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                domainFieldKeyReleased(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        // The domain row is the only one with weightx, and GridBagLayout gives each column the
        // largest weightx in it, so 1.0 here against 0.2 on the label sets the column split; 120
        // spare pixels go 100 to the fields and 20 to the labels.
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        add(domainField, gridBagConstraints1);
        domainField.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Domain"));
        domainField.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_Domain"));

        userNameLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Username_Mnemonic").charAt(0));
        userNameLabel.setLabelFor(userNameField);
        userNameLabel.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Username"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        add(userNameLabel, gridBagConstraints1);
        userNameLabel.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Username"));
        userNameLabel.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_Username"));

        // The password label follows the host pattern, and its mnemonic focuses the password
        // field.
        userPasswordLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Pw_Mnemonic").charAt(0));
        userPasswordLabel.setLabelFor(userPasswordField);
        userPasswordLabel.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Pw"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        add(userPasswordLabel, gridBagConstraints1);
        userPasswordLabel.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Pw"));
        userPasswordLabel.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_Pw"));

        userPasswordField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                userPasswordFieldKeyReleased(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        add(userPasswordField, gridBagConstraints1);
        userPasswordField.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Pw"));
        userPasswordField.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_Pw"));

        domainLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Domain_Mnemonic").charAt(0));
        domainLabel.setLabelFor(domainField);
        domainLabel.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Domain"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // This 0.2 is the only weightx in column 0, so it alone decides how much extra width the
        // label column receives.
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        add(domainLabel, gridBagConstraints1);
        domainLabel.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Domain"));
        domainLabel.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_Domain"));

        // An empty panel that takes the row 6 share of spare height, keeping the form rows grouped
        // instead of stretched.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weighty = 0.3;
        add(jPanel1, gridBagConstraints1);

    }//GEN-END:initComponents

    
    /**
     * getPassword returns the current characters, which are turned into a String and stored; the
     * store happens before fireChangeEvent so listeners reading targetData see the new password.
     */
    private void userPasswordFieldKeyReleased (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_userPasswordFieldKeyReleased
        char[] passWd = userPasswordField.getPassword();
        String userPassword = new String(passWd);
        targetData.setPassWord(userPassword);
        panel.fireChangeEvent();
    }//GEN-LAST:event_userPasswordFieldKeyReleased
    
    private void domainFieldKeyReleased (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_domainFieldKeyReleased
        // Stored exactly as typed, including an empty string; the domain takes no part in
        // isInputValid.
        String domainName = domainField.getText();
        targetData.setDomain(domainName);
        panel.fireChangeEvent();
    }//GEN-LAST:event_domainFieldKeyReleased
    
    private void userNameFieldKeyReleased (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_userNameFieldKeyReleased
        
        // The name is stored untrimmed, while isInputValid trims before testing, so " admin " is
        // accepted for validation but reaches targetData with its spaces.
        String userName = userNameField.getText();
        targetData.setUserName(userName);
        panel.fireChangeEvent();
    }//GEN-LAST:event_userNameFieldKeyReleased
    
    private void portFieldKeyReleased (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_portFieldKeyReleased
        // The port is handed on as text; any conversion to a number happens outside this class.
        String portNo = portField.getText();
        targetData.setPort(portNo);
        panel.fireChangeEvent();
    }//GEN-LAST:event_portFieldKeyReleased
    
    private void hostFieldKeyReleased (java.awt.event.KeyEvent evt) {//GEN-FIRST:event_hostFieldKeyReleased
        // Stored untrimmed on every key release, so targetData always mirrors the field exactly.
        String hostName = hostField.getText();
        targetData.setHost(hostName);
        panel.fireChangeEvent();
    }//GEN-LAST:event_hostFieldKeyReleased
    
    
    /**
     * Checks host, port, user name and password in that order and returns false at the first one
     * that is null or blank after trim; "   " counts as blank. It reads the widgets, not
     * targetData, so it reflects what is on screen even if a handler has not run.
     */
    public boolean isInputValid() {
        if (hostField.getText() != null && !hostField.getText().trim().equals(""))
        {
            if( portField.getText() != null && ! portField.getText().trim().equals(""))
            {
                if( userNameField.getText() != null && ! userNameField.getText().trim().equals(""))
                {
                    // new String(char[]) never yields null, so for the password only the trim test
                    // can fail.
                    char[] passWd = userPasswordField.getPassword();
                    String userPassword = new String(passWd);
                    if( userPassword != null && !userPassword.trim().equals(""))
                    {
                        return true;
                    }
                   else
                   {
                        return false;
                   }
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField domainField;
    private javax.swing.JLabel domainLabel;
    private javax.swing.JTextField hostField;
    private javax.swing.JLabel hostLabel;
    /**
     * Filler placed in row 6; it has no content and exists only for spacing.
     */
    private javax.swing.JPanel jPanel1;
    /**
     * Holds the description text shown in row 0 and also used as its accessible name.
     */
    private javax.swing.JTextArea jTextArea1;
    /**
     * Port input whose document comes from Util.getNumericDocument rather than the default.
     */
    private javax.swing.JTextField portField;
    private javax.swing.JLabel portLabel;
    private javax.swing.JTextField userNameField;
    private javax.swing.JLabel userNameLabel;
    private javax.swing.JPasswordField userPasswordField;
    private javax.swing.JLabel userPasswordLabel;
    // End of variables declaration//GEN-END:variables
    
}
