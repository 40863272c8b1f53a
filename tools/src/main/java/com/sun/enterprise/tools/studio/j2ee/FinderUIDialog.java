/*
 * Builds a Swing panel that asks for an application server's host, admin port, user name,
 * password, install root and domain, and shows it as a dialog through the NetBeans dialog service.
 * The constructor lays out the fields with preset values, then sets up the intro texts and a
 * host-field listener. The OK button can only be switched once showDialog has created the
 * descriptor, because validity is set on that descriptor. After showDialog returns true, the
 * caller reads the choices through getUrl or getUri, getUserName, getPassword and getProperties.
 * The dialog and descriptor fields are the state shared between showing and reading, and a cancel
 * clears the descriptor.
 */
package com.sun.enterprise.tools.studio.j2ee;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class FinderUIDialog extends JPanel {
    /**
     * Window created by showDialog; null before that call and after closeDialog.
     */
    private Dialog dialog;
    /**
     * Created by each showDialog call and set back to null on cancel. enableOKButton reads it, so
     * validity changes made while it is null are dropped.
     */
    private DialogDescriptor dialogDescriptor;
    private JLabel adminPortLbl;
    private JTextField adminPortTxt;
    private JLabel domainLbl;
    private JTextField domainTxt;
    private JLabel hostLbl;
    private JTextField hostTxt;
    private JLabel installRootLbl;
    private JTextField installRootText;
    private JLabel introLbl;
    private JLabel introLbl1;
    private JButton jButton1;
    private JLabel pwLbl;
    private JPasswordField pwTxt;
    private JLabel usernameLbl;
    private JTextField usernameTxt;
 
    /** Creates new form FinderUIDialog */
    public FinderUIDialog() {
        super();
        // initComponents must run first, because initAccessible reads introLbl, introLbl1 and
        // hostTxt, which stay null until then.
        initComponents();
        initAccessible();
    }

    private void initAccessible() {
        String intro = NbBundle.getMessage(FinderUIDialog.class,
            "LBL_Add_Server_Intro");
        // Texts longer than 80 characters are wrapped onto two lines with HTML, split at the first
        // space at or after the midpoint. Example: a 100-character text whose first space from
        // index 50 on is at index 53 becomes characters 0 to 52, a line break, then characters 54
        // onward; the space itself is dropped. The text needs a space at or after the midpoint,
        // since otherwise indexOf returns -1 and substring throws.
        if(intro.length() > 80) {
            int mid = intro.length() / 2;
            String s = "<HTML>" + intro.substring(0,intro.indexOf(" ",mid))
                + "<BR>" + intro.substring(intro.indexOf(" ",mid) + 1) + 
                "</HTML>";
            introLbl.setText(s);
        } else {
            introLbl.setText(intro);
        }
        // This runs from the constructor, before showDialog has made a descriptor, so it has no
        // effect; showDialog repeats the check once the descriptor exists.
        enableOKButton((getHost().length() <= 0 ? false : true));
        
        intro = NbBundle.getMessage(FinderUIDialog.class,
            "LBL_Add_Server_Intro1");
        // Same two-line wrapping as for the first intro text.
        if(intro.length() > 80) {
            int mid = intro.length() / 2;
            String s = "<HTML>" + intro.substring(0,intro.indexOf(" ",mid))
                + "<BR>" + intro.substring(intro.indexOf(" ",mid) + 1)
                + "</HTML>";
            introLbl1.setText(s);
        } else {
            introLbl1.setText(intro);
        }
        // Every edit of the host field re-checks it, so OK is valid only while the host is
        // non-empty. Whitespace counts as content because getHost does not trim.
        hostTxt.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                enableOK();
            }
            public void removeUpdate(DocumentEvent e) {
                enableOK();
            }
            public void changedUpdate(DocumentEvent e) {
                enableOK();
            }
            private void enableOK() {
                enableOKButton((getHost().length() <= 0 ? false : true));
            }  
        });
    }

    
    /**
     * Show dialog using NB dialog service
     *
     * @param title dialog title, if null the default is used
     * @param helpId the help context id, if null the default is used.
     */
    public boolean showDialog(String title, String helpId) {
        // A null title falls back to the bundle text.
        if (title == null) {
            title = NbBundle.getMessage(FinderUIDialog.class,
                "LBL_Add_Server_Instance_From_Url");
        }
        dialogDescriptor = new DialogDescriptor(this, title);
        // With a null helpId no help context is set on the descriptor.
        if(helpId != null) {
            dialogDescriptor.setHelpCtx((new HelpCtx(helpId)));
        }
        // OK follows the host field from the start, so the prefilled host enables it.
        enableOKButton(getHost().length() > 0);
        // createDialog builds the window from the descriptor, which holds this panel as its
        // content; the chosen option is read from the descriptor after setVisible returns.
        dialog = DialogDisplayer.getDefault().createDialog(dialogDescriptor);
        dialog.setVisible(true);
        //check to see if cancel or OK selected. Only continue if ok was selected
        if (dialogDescriptor.getValue() == NotifyDescriptor.OK_OPTION) {
            return true;
        }
        // on cancel don't keep reference to anything
        dialogDescriptor = null;
        return false;
    }

    /** Enables or disables the OK button, if the dialog has been created */
    private void enableOKButton(boolean b) {
        // Does nothing while there is no descriptor, that is before showDialog and after a cancel.
        if (dialogDescriptor != null) {
            dialogDescriptor.setValid(b);
        }
    }
    
    /** Close the dialog */
    private void closeDialog() {
        // Needs a dialog created by showDialog; with dialog null this line throws
        // NullPointerException. Dropping the reference afterwards lets a later showDialog create a
        // fresh window.
        dialog.setVisible(false);
        dialog.dispose();
        dialog = null;
    }
    
    /**
     * Return the url to connect to
     */
    public String getUrl() {
        // Fixed prefix joined to host and port. Example: host localhost and port 4848 give
        // deployer:Sun:S1AS::localhost:4848.
        String uri_start = "deployer:Sun:S1AS::"; 
        String url = hostTxt.getText() + ":" + adminPortTxt.getText();
        if (url == null) {
            return uri_start;
        } 
        url.trim();
        if (url.length() < 1) {
            return uri_start;
        }
        // Only the ends of the joined text are trimmed, so spaces just before or after the colon
        // stay in the result.
        return uri_start + url.trim();
    }
    
    private String getHost() {
        // Non-empty text is returned unchanged, so leading or trailing spaces are kept.
        String host = hostTxt.getText();
        if(host == null || host.length() == 0)
            return "";
        else
            return host;
    }

    /**
     * Return the username
     */
    public String getUserName() {
        // Null or empty text yields an empty string, so callers never get null.
        String username = usernameTxt.getText();
        if(username == null || username.length() == 0)
            return "";
        else
            return username;
    }
    
    /**
     * Return the password
     */
    public String getPassword() {
        // Reads the password field as a String; null or empty text yields an empty string.
        String pw = pwTxt.getText();
        if(pw == null || pw.length() == 0)
            return "";
        else
            return pw;
    }
    
    /**
     * Returns the url.
     */
    public String getUri(){
            // Gives the same value as getUrl under a second name.
            return getUrl();
    }
    
    /**
     * Returns the extra properties (install root and domain), or null if none are set
     */
    public Properties getProperties(){
        // Stays null unless at least one of the two fields has text, so callers must handle a null
        // result. Example: an empty install root with the domain left at domain1 gives a
        // Properties holding only domain=domain1.
        Properties extras = null;

        String installRoot = installRootText.getText();
        String domain = domainTxt.getText();

        if (installRoot != null && installRoot.length() > 0) {
            if (extras == null) {
                extras = new Properties();
            }
           // Values are stored as typed, with no trimming.
           extras.setProperty( "installRoot", installRoot);
        }
        if (domain != null && domain.length() > 0) {
            if (extras == null) {
                extras = new Properties();
            }
           extras.setProperty( "domain", domain);
        }
        return extras;
    }
    
    private void initComponents() {
        introLbl = new JLabel();
        hostLbl = new JLabel();
        hostTxt = new JTextField();
        adminPortLbl = new JLabel();
        adminPortTxt = new JTextField();
        usernameLbl = new JLabel();
        usernameTxt = new JTextField();
        pwLbl = new JLabel();
        pwTxt = new JPasswordField();
        introLbl1 = new JLabel();
        installRootLbl = new JLabel();
        installRootText = new JTextField();
        domainLbl = new JLabel();
        domainTxt = new JTextField();
        jButton1 = new JButton();

        // Layout grid: column 0 holds the labels and column 1 the fields, in rows 0 to 7 from top
        // to bottom, with the button in column 2 of row 6.
        setLayout(new GridBagLayout());

        // Each bundle string is looked up again at every use, and all texts here come from the
        // same Bundle resource. initAccessible later replaces the intro label texts with possibly
        // wrapped versions.
        getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Add_Server_Panel"));
        getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Add_Server_Intro"));
        introLbl.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Add_Server_Intro"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // The component ends its row and here spans every column.
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        add(introLbl, gridBagConstraints1);

        introLbl.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Add_Server_Intro"));
        // The mnemonic is the first character of the bundle entry; an empty entry would make
        // charAt throw.
        hostLbl.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Host_Mnemonic").charAt(0));
        hostLbl.setLabelFor(hostTxt);
        hostLbl.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Host"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(3, 12, 0, 12);
        add(hostLbl, gridBagConstraints1);

        hostTxt.setColumns(33);
        // Preset host, so the OK check passes when the dialog opens unless the user clears the
        // field.
        hostTxt.setText("localhost");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        // Only the fields carry weight, so when the panel grows, column 1 and the field rows take
        // the extra space while the labels keep their size.
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new Insets(2, 0, 0, 12);
        add(hostTxt, gridBagConstraints1);

        adminPortLbl.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_AdminPort_Mnemonic").charAt(0));
        adminPortLbl.setLabelFor(adminPortTxt);
        adminPortLbl.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_AdminPort"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(3, 12, 0, 12);
        add(adminPortLbl, gridBagConstraints1);

        adminPortTxt.setColumns(5);
        // Preset port; getUrl joins it to the host text as typed.
        adminPortTxt.setText("4848");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new Insets(3, 0, 0, 12);
        add(adminPortTxt, gridBagConstraints1);

        usernameLbl.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Username_Mnemonic").charAt(0));
        usernameLbl.setLabelFor(usernameTxt);
        usernameLbl.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Username"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(3, 12, 0, 12);
        add(usernameLbl, gridBagConstraints1);

        usernameTxt.setColumns(20);
        // Preset user name, which getUserName returns unless the user edits it.
        usernameTxt.setText("admin");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new Insets(3, 0, 0, 12);
        add(usernameTxt, gridBagConstraints1);

        pwLbl.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Pw_Mnemonic").charAt(0));
        pwLbl.setLabelFor(pwTxt);
        pwLbl.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Pw"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        // WEST anchor and a 12-pixel bottom inset close the first group of fields and set it apart
        // from the second intro text.
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(3, 12, 12, 12);
        add(pwLbl, gridBagConstraints1);

        pwTxt.setColumns(20);
        // Preset password, which getPassword returns unless the user edits it.
        pwTxt.setText("password");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new Insets(3, 0, 12, 12);
        add(pwTxt, gridBagConstraints1);

        // The second intro text heads the group of install root and domain fields.
        introLbl1.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Add_Server_Intro1"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        add(introLbl1, gridBagConstraints1);

        installRootLbl.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_InstallRoot_Mnemonic").charAt(0));
        installRootLbl.setLabelFor(installRootText);
        installRootLbl.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_InstallRoot"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(2, 12, 2, 12);
        add(installRootLbl, gridBagConstraints1);

        installRootText.setColumns(33);
        // Unlike the other fields, this one has no REMAINDER width, so row 6 keeps column 2 free
        // for jButton1.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new Insets(2, 0, 2, 12);
        add(installRootText, gridBagConstraints1);

        domainLbl.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Domain_Mnemonic").charAt(0));
        domainLbl.setLabelFor(domainTxt);
        domainLbl.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/Bundle").getString("LBL_Domain"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(3, 12, 3, 12);
        add(domainLbl, gridBagConstraints1);

        domainTxt.setColumns(33);
        // Preset domain, which makes getProperties return a non-null result unless the user clears
        // it.
        domainTxt.setText("domain1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new Insets(3, 0, 4, 12);
        add(domainTxt, gridBagConstraints1);

        jButton1.setText("Select...");
        gridBagConstraints1 = new GridBagConstraints();
        // Column 2 of row 6, to the right of the install root field.
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.ipadx = 4;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 2, 0, 17);
        add(jButton1, gridBagConstraints1);

    }

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {
    }

    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Shows the dialog and prints the URL, user name and properties chosen.
        FinderUIDialog finder = new FinderUIDialog();
        // Runs the dialog with the default title and no help context.
        if (finder.showDialog(null, null)) {
            System.out.println("URL: " + finder.getUrl());
            System.out.println("User name: " + finder.getUserName());
            System.out.println("Properties: " + finder.getProperties());
        } else {
            System.out.println("Cancelled");
        }
        // Exits explicitly so the process ends even if AWT threads started by the dialog are still
        // alive.
        System.exit(0);
    }
    
}
