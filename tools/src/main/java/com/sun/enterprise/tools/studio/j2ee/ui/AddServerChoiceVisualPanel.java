/*
 * Builds the server-choice step of an add-server wizard as a Swing panel with three radio choices:
 * a local default server picked from a list of domains, a user-defined local server, or a remote
 * server. At construction it looks for domains under the install root named by the
 * com.sun.aas.installRoot system property. It reads each domain's config/domain.xml through a
 * helper loaded by reflection to get that domain's admin host and port. Picking a list entry,
 * typing admin credentials or switching radio buttons writes values into the shared
 * TargetServerData and calls fireChangeEvent on the owning AddServerChoicePanel, which can then
 * query isInputValid, isRemoteServerSelected and isOtherOptionsSelected.
 */
package com.sun.enterprise.tools.studio.j2ee.ui;

import com.sun.enterprise.tools.studio.Installer;
import com.sun.enterprise.tools.studio.pluginClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.util.NbBundle;

/** The main UI component for the AddServer Server Choice Panel Entry in the AddServer Wizard
 *
 */
public class AddServerChoiceVisualPanel extends JPanel implements ChangeListener,
    ListSelectionListener 
{
    /**
     * Owning wizard panel; most handlers here end by calling its fireChangeEvent.
     */
    private final AddServerChoicePanel panel;
    /**
     * True whenever the domain list and credential fields are disabled, that is after
     * disableLocalSettings and until enableLocalSettings runs; isOtherOptionsSelected reports it.
     */
    protected boolean isOtherServerRBSelected = false;
    /**
     * Set by the action handlers of the remote and user-defined buttons and reported by
     * isRemoteServerSelected.
     */
    protected boolean isRemoteServerRBSelected = false;
    /**
     * Set just before the first selection made in code, so that valueChanged skips one
     * fireChangeEvent for it.
     */
    private boolean firstTime = false;
    /**
     * Receives the install location, host, port, domain, user name and password as the user makes
     * choices.
     */
    private TargetServerData targetData;

    /**
     * Builds the components, which also loads the domain list, and then takes the panel name from
     * the bundle title.
     */
    public AddServerChoiceVisualPanel(AddServerChoicePanel panel,
	TargetServerData data) {
	this.panel = panel;
	this.targetData = data;
	initComponents();
	setName(NbBundle.getMessage(AddServerChoiceVisualPanel.class , "TITLE_AddServerChoicePanel"));
    }

    /**
     * Picks the starting state. With at least one domain, the local default button is chosen and
     * the first domain is selected. With none, the list and credential fields are disabled and the
     * user-defined local button is chosen. In both cases a button in the group ends up selected,
     * which the listener registration after this call relies on.
     */
    private void postInitComponents() {
	Object[] domainsList = getDomainList();
	if (domainsList != null && domainsList.length > 0) {
	    // The change listener is not registered yet, so this selection produces no stateChanged
	    // call.
	    localDefaultServerRB.setSelected(true);
	    jList1.setListData(domainsList);
	    // The listener is added before setSelectedIndex(0), so that call reaches valueChanged,
	    // which fills host, port and domain from the first entry; firstTime makes that one call
	    // skip fireChangeEvent.
	    firstTime = true; //to avoid duplicate fireChangeEvents()
	    //due to first call of ListSelectionListener event
	    jList1.addListSelectionListener(this);
	    jList1.setSelectedIndex(0);
	} else {
	    firstTime = true;
	    disableLocalSettings();
	    localDefaultServerRB.setEnabled(false);
	    userDefinedLocalRB.setSelected(true);
	}
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
	buttonGroup1 = new javax.swing.ButtonGroup();
	localDefaultServerRB = new javax.swing.JRadioButton();
	remoteServerRB = new javax.swing.JRadioButton();
	userDefinedLocalRB = new javax.swing.JRadioButton();
	jList1 = new javax.swing.JList();
	descArea = new javax.swing.JTextArea();
	jPanel1 = new javax.swing.JPanel();
	adminNameLabel = new javax.swing.JLabel();
	adminPasswordLabel = new javax.swing.JLabel();
	adminNameField = new javax.swing.JTextField();
	adminPasswordField = new javax.swing.JPasswordField();

	// GridBag rows from top to bottom: 0 description, 1 local default button, 2 and 3 the domain
	// list, 4 the credentials sub-panel, 5 user-defined local button, 6 remote button.
	setLayout(new java.awt.GridBagLayout());

	getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("Step_ChooseServer"));
	getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_AddServerChoicePanel_Desc"));
	// Each mnemonic is the first character of its bundle string.
	localDefaultServerRB.setMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LocDefaultServer_RB_Mnemonic").charAt(0));
	localDefaultServerRB.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_LocDefaultServer_RB"));
	buttonGroup1.add(localDefaultServerRB);
	java.awt.GridBagConstraints gridBagConstraints1;
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 1;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
	add(localDefaultServerRB, gridBagConstraints1);

	localDefaultServerRB.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_LocDefaultServer_RB"));
	localDefaultServerRB.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_LocDefaultServer_RB"));
	remoteServerRB.setMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("Remote_RB_Mnemonic").charAt(0));
	remoteServerRB.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Remote_RB"));
	buttonGroup1.add(remoteServerRB);
	remoteServerRB.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			remoteServerRBActionPerformed(evt);
		}
	    });

	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 6;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.weightx = 0.2;
	gridBagConstraints1.weighty = 2.0;
	add(remoteServerRB, gridBagConstraints1);

	remoteServerRB.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_Remote_RB"));
	remoteServerRB.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_Remote_RB"));
	userDefinedLocalRB.setMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LocComplexServer_RB_Mnemonic").charAt(0));
	userDefinedLocalRB.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_LocComplexServer_RB"));
	buttonGroup1.add(userDefinedLocalRB);
	userDefinedLocalRB.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			userDefinedLocalRBActionPerformed(evt);
		}
	    });

	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 5;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.weightx = 0.2;
	gridBagConstraints1.weighty = 1.0;
	add(userDefinedLocalRB, gridBagConstraints1);

	userDefinedLocalRB.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_LocComplexServer_RB"));
	userDefinedLocalRB.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_LocComplexServer_RB"));
	jList1.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
	jList1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 2;
	gridBagConstraints1.gridheight = 2;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints1.ipady = 20;
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.weighty = 6.0;
	// The 50-pixel left inset indents the domain list under its radio button.
	gridBagConstraints1.insets = new java.awt.Insets(0, 50, 0, 0);
	add(jList1, gridBagConstraints1);

	jList1.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSN_DomainList"));
	jList1.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_DomainList"));
	descArea.setBackground(java.awt.Color.lightGray);
	descArea.setEditable(false);
	descArea.setLineWrap(true);
	descArea.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("AddServerChoicePanel_Desc"));
	descArea.setFocusable(false);
	descArea.setOpaque(false);
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
	add(descArea, gridBagConstraints1);

	descArea.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("AddServerChoicePanel_Desc"));
	descArea.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_AddServerChoicePanel_Desc"));
	// jPanel1 holds the admin name and password labels and fields in a two-column grid.
	jPanel1.setLayout(new java.awt.GridBagLayout());

	// Runs here because it needs the radio buttons, the list and the credential fields already
	// constructed, even though the credential fields are placed into jPanel1 further down.
	postInitComponents();
	// getSelection returns the model of the button that postInitComponents selected, and only that
	// one model is listened to. stateChanged therefore runs when that button is selected or
	// deselected, and on any other state change of its model, such as rollover or press.
	buttonGroup1.getSelection().addChangeListener(this);
	adminNameLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("AdminName_Mnemonic").charAt(0));
	adminNameLabel.setLabelFor(adminNameField);
	adminNameLabel.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_AdminName"));
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints1.insets = new java.awt.Insets(10, 20, 0, 0);
	jPanel1.add(adminNameLabel, gridBagConstraints1);

	adminNameLabel.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_AdminName"));
	adminNameLabel.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_AdminName"));
	adminPasswordLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("AdminPassword_Mnemonic").charAt(0));
	adminPasswordLabel.setLabelFor(adminPasswordField);
	adminPasswordLabel.setText(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_AdminPassword"));
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 1;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints1.insets = new java.awt.Insets(10, 20, 0, 0);
	jPanel1.add(adminPasswordLabel, gridBagConstraints1);

	adminPasswordLabel.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_AdminPassword"));
	adminPasswordLabel.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_AdminPassword"));
	adminNameField.addKeyListener(new java.awt.event.KeyAdapter() {
		    public void keyReleased(java.awt.event.KeyEvent evt) {
			adminNameFieldKeyReleased(evt);
		}
	    });

	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 1;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
	jPanel1.add(adminNameField, gridBagConstraints1);

	adminNameField.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_AdminName"));
	adminNameField.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_AdminName"));
	adminPasswordField.addKeyListener(new java.awt.event.KeyAdapter() {
		    public void keyReleased(java.awt.event.KeyEvent evt) {
			adminPasswordFieldKeyReleased(evt);
		}
	    });

	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 1;
	gridBagConstraints1.gridy = 1;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
	jPanel1.add(adminPasswordField, gridBagConstraints1);

	adminPasswordField.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("LBL_AdminPassword"));
	adminPasswordField.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_AdminPassword"));
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 4;
	gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints1.weighty = 1.0;
	gridBagConstraints1.insets = new java.awt.Insets(10, 0, 0, 0);
	add(jPanel1, gridBagConstraints1);

	jPanel1.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("Step_ChooseServer"));
	jPanel1.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/enterprise/tools/studio/j2ee/ui/Bundle").getString("ACSD_AddServerChoicePanel_Desc"));
    }//GEN-END:initComponents

    private void adminPasswordFieldKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_adminPasswordFieldKeyReleased
	// Stores the whole password as a String on every key release, so targetData holds the field's
	// current text.
	char[] passWd = adminPasswordField.getPassword();
	String adminPassword = new String(passWd);
	targetData.setPassWord(adminPassword);
	panel.fireChangeEvent();

    }//GEN-LAST:event_adminPasswordFieldKeyReleased

    private void adminNameFieldKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_adminNameFieldKeyReleased
	// Mirrors the field into targetData after each key release, then notifies the owning panel.
	String adminName = adminNameField.getText();
	targetData.setUserName(adminName);
	panel.fireChangeEvent();
    }//GEN-LAST:event_adminNameFieldKeyReleased

    private void remoteServerRBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_remoteServerRBActionPerformed
	// Only the remote and user-defined buttons have action listeners; the local default button is
	// followed through stateChanged instead.
	isRemoteServerRBSelected = true;
	panel.fireChangeEvent();
    }//GEN-LAST:event_remoteServerRBActionPerformed

    private void userDefinedLocalRBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_userDefinedLocalRBActionPerformed
	isRemoteServerRBSelected = false;
	panel.fireChangeEvent();
    }//GEN-LAST:event_userDefinedLocalRBActionPerformed


    //Non UI + other methods

    public boolean isOtherOptionsSelected() {
	// True for the user-defined local or remote choice once disableLocalSettings has run.
	return isOtherServerRBSelected;
    }

    public boolean isRemoteServerSelected() {
	return isRemoteServerRBSelected;
    }

    /**
     * Returns null when the property is unset or install_root/domains is not a directory;
     * otherwise returns the array from getServerList, which may be empty. The install location is
     * recorded in targetData first, even when it is null.
     */
    public Object[] getDomainList() {
	Object[] domains = null;
	//1. Try to see if com.sun.aas.installRoot is set
	String installRoot = System.getProperty("com.sun.aas.installRoot");
	targetData.setInstallLocation(installRoot);

	//2. Now, try to read the install_root/domains/ directory & get the domains list
	if (installRoot == null)
	    return domains; //installRoot not set. Return null

	File dir = null;
	// isUNIX decides which separator goes into the path.
	if (isUNIX()) {
	    dir = new File(installRoot + "/domains");
	} else {
	    dir = new File(installRoot + "\\domains");
	}

	if (dir.isDirectory()) {
	    domains = getServerList(dir);
	}

	return domains;
    }

    private Object[] getServerList(File dir) {

	//Reads each domain's config/domain.xml to get its admin host and port

	Object[] domains = dir.list();
	// An entry is kept only when getHostPort finds a host and port for it; other directory
	// entries, plain files included, are dropped.
	List xmlList = new ArrayList();

	// Entries follow the order of dir.list, which File does not sort.
	for (int i = 0; i < domains.length; i++) {
	    File xmlRoot = null;
	    if (isUNIX()) {
		xmlRoot = new File(dir.getPath() + "/" + domains[i].toString() + "/config/domain.xml");
	    } else {
		xmlRoot = new File(dir.getPath() + "\\" + domains[i].toString() + "\\config\\domain.xml");
	    }
	    String hostPort = getHostPort(xmlRoot);
	    // A domain directory "dom" whose domain.xml yields "myhost:8000" becomes
	    // "myhost:8000(dom)", the form that valueChanged parses.
	    if (hostPort != null) {
                //  entries look like host:port(domain-name)
		xmlList.add(hostPort + "(" + domains[i].toString() + ")");
            }
	}
	// xmlList was created above, so this branch always returns, possibly a zero-length array;
	// postInitComponents treats that like null.
	if (xmlList != null) {
	    return (xmlList.toArray());
	}
	return null;
    }

    private boolean isUNIX() {
	// ':' is the path separator on Unix-like systems and ';' on Windows, so this check tells the
	// two apart when file paths are built.
	return (File.pathSeparatorChar == ':');
    }

    /**
     * Calls the static getHostPort(File) of com.sun.enterprise.tools.share.AdminHostPort by
     * reflection, loading that class through the plugin class loader from Installer. Returns null
     * when there is no loader or when loading, lookup or invocation throws, since every exception
     * is caught here.
     */
    private String getHostPort(File domainXml) {
	String adminHostPort = null;

	try {
	    Class[] argClass = new Class[1];
	    // fileClass is filled on first use and reused afterwards.
	    argClass[0] = (fileClass == null? (fileClass = classForName("java.io.File")) : fileClass);
	    Object[] argObject = new Object[1];
	    argObject[0] = domainXml;

	    pluginClassLoader loader = Installer.getClassLoader();
	    if (loader != null) {
		Class adminClass = loader.loadClass("com.sun.enterprise.tools.share.AdminHostPort");
		java.lang.reflect.Method getHostPort = adminClass.getMethod("getHostPort", argClass);
		// The receiver is null because the method is invoked as a static method.
		adminHostPort = (String)getHostPort.invoke(null, argObject);
	    }
	} catch (Exception ex) {
	}
	return adminHostPort;
    }



    public void stateChanged(ChangeEvent e) {
	// Reacts only to events from a default JToggleButton model. The branches differ only in
	// whether the list and credentials are enabled: the local default choice enables them, the
	// other two disable them, and each branch notifies the panel.
	if (e.getSource().getClass() == (toggleButtonModelClass == null? (toggleButtonModelClass = classForName("javax.swing.JToggleButton$ToggleButtonModel")) : toggleButtonModelClass)) {
	    if (localDefaultServerRB.isSelected()) {
		enableLocalSettings();
		panel.fireChangeEvent();

	    } else if (userDefinedLocalRB.isSelected()) {
		disableLocalSettings();
		panel.fireChangeEvent();

	    } else {
		// Neither local button is selected, which leaves the remote button.
		disableLocalSettings();
		panel.fireChangeEvent();
	    }
	}

    }

    /**
     * Clears the "other" flag and, when no domain is chosen, selects the first one, which
     * refreshes host, port and domain in targetData through valueChanged(). A domain the user
     * chose stays chosen, since every change of the button model (a rollover too) comes here.
     */
    private void enableLocalSettings () {
	isOtherServerRBSelected = false;
	jList1.setEnabled(true);
	if (jList1.isSelectionEmpty()) {
	    // Setting an index fires valueChanged; with an empty list, setSelectedIndex(0) selects
	    // nothing.
	    jList1.setSelectedIndex(0);
	}
	
	adminNameField.setEnabled(true);
	adminNameLabel.setEnabled(true);
	adminPasswordField.setEnabled(true);
	adminPasswordLabel.setEnabled(true);
	
    }

    /**
     * Marks the choice as other, drops the domain selection and disables the list and credentials;
     * targetData keeps the host, port and domain it last received.
     */
    private void disableLocalSettings () {
	isOtherServerRBSelected = true;
	// clearSelection triggers valueChanged with no selected value, so only the fireChangeEvent
	// call or the firstTime reset happens there.
	jList1.clearSelection();
	jList1.setEnabled(false);
	adminNameField.setEnabled(false);
	adminNameLabel.setEnabled(false);
	adminPasswordField.setEnabled(false);
	adminPasswordLabel.setEnabled(false);
    }


    public void valueChanged(ListSelectionEvent e) {
	// Events sent while a selection is still being adjusted, as during a drag, are skipped; only
	// the final selection is parsed.
	if (!e.getValueIsAdjusting()) {
	    String selValue = null;
	    if (jList1.getSelectedValue() != null) {
		selValue = jList1.getSelectedValue().toString();

		// For "myhost:8000(dom)": host is "myhost", port is "8000", taken between the first colon
		// and the first parenthesis, and domain is "dom", taken after the parenthesis with the
		// final character dropped.
		String host = selValue.substring(0, selValue.indexOf(":"));
		String port = selValue.substring(selValue.indexOf(":") + 1, selValue.indexOf("("));
		String domain = selValue.substring(selValue.indexOf("(") + 1,
		    selValue.length() - 1);
		targetData.setHost(host);
		targetData.setPort(port);
		targetData.setDomain(domain);
	    }
	    // The first call after postInitComponents set firstTime only resets the flag; later calls
	    // notify the panel.
	    if (!firstTime) {
		panel.fireChangeEvent();
	    } else {
		firstTime = false;
	    }
	}

    }

    /**
     * Reads the live components rather than targetData, so the result follows what is on screen.
     */
    public boolean isInputValid() {
	//Only the local default server choice needs a selected domain
	// and admin credentials.
	if (localDefaultServerRB.isSelected()) {
	    Object selected = jList1.getSelectedValue();
	    String selDomain = selected == null ? null : selected.toString();
	    if (selDomain == null || selDomain.equals("")) {
		return false;
	    }
	    // The password counts as empty when the field holds no characters.
	    char[] passWd = adminPasswordField.getPassword();
	    String userPassword = new String(passWd);
	    if (adminNameField.getText() == null || adminNameField.getText().equals(""))
		return false;
	    if (userPassword == null || userPassword.equals(""))
		return false;
	} else {
	    return true;
	}
	return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField adminNameField;
    private javax.swing.JLabel adminNameLabel;
    private javax.swing.JPasswordField adminPasswordField;
    private javax.swing.JLabel adminPasswordLabel;
    /**
     * Groups the three radio buttons so at most one is selected.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JTextArea descArea;
    /**
     * Holds entries of the form host:port(domain) built by getServerList.
     */
    private javax.swing.JList jList1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JRadioButton localDefaultServerRB;
    private javax.swing.JRadioButton remoteServerRB;
    private javax.swing.JRadioButton userDefinedLocalRB;
    // End of variables declaration//GEN-END:variables


    // Cached Class objects used for reflective lookups
    static Class fileClass;
    /**
     * Filled on first use by stateChanged, in the same way getHostPort fills fileClass.
     */
    static Class toggleButtonModelClass;

    /**
     * Wraps ClassNotFoundException in a NoClassDefFoundError that keeps the original as its cause,
     * so callers handle no checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
