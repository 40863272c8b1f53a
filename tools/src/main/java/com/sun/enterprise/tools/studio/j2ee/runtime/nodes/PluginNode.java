/*
 * Shows the deployment plugin as an IDE explorer node whose property sheet edits plugin-wide
 * settings: principal and group lists, logging level, charset display preference and server
 * install root. These settings are held in static fields or shared models, so every instance sees
 * the same values. They are read from a plugin.properties file in the IDE's default file system
 * when the class initializes, and again in each constructor. Sheet edits go through the bean
 * setters, which apply the value and fire a property change; the saveChange listener then rewrites
 * the whole file. An install root change first goes through a vetoable check that the directory
 * looks like a server installation.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import com.sun.enterprise.tools.share.PropertiesUtil;
import com.sun.enterprise.tools.share.configBean.customizers.SecurityMasterListModel;
import com.sun.enterprise.tools.share.configBean.customizers.webapp.CharsetMapping;
import com.sun.enterprise.tools.studio.Installer;
import com.sun.enterprise.tools.studio.editors.CharsetDisplayPreferenceEditor;
import com.sun.enterprise.tools.studio.editors.LoggingLevelEditor;
import com.sun.enterprise.tools.studio.j2ee.runtime.actions.RegisterServerAction;
import com.sun.enterprise.tools.studio.j2ee.ui.Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import javax.enterprise.deploy.spi.factories.DeploymentFactory;
import javax.swing.Action;

import org.openide.actions.OpenLocalExplorerAction;
import org.openide.actions.PropertiesAction;
import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class PluginNode extends AbstractNode {

    /**
     * Fixed child list of two copies of the platform's empty node, passed to MyChildren by every
     * constructor.
     */
    static Collection bogusNodes =
	Arrays.asList(new Node [] {
            Node.EMPTY, Node.EMPTY});
    
    /**
     * Only its runtime class, String[], is used, as the property type of the user and group list
     * entries in createSheet.
     */
    private static String userList[] = new String[0];
    /**
     * Current log level name, shared by all instances; loadPluginProperties sets it to "OFF" when
     * the file has no logLevel key.
     */
    private static String logLevel = null;
    /**
     * Set by init to the plugin.properties file; saveChange writes to it, and skips writing while
     * it is null.
     */
    private static FileObject propertiesFile = null;

    /**
     * Key prefixes that PropertiesUtil uses to store each entry of the principal and group arrays
     * as its own key.
     */
    private static final String PRINCIPAL_PREFIX = "principalEntry.";
    private static final String GROUP_PREFIX = "groupEntry.";
    private static final String LOG_LEVEL_KEY = "logLevel";
    private static final String CHARSET_DISP_PREF_KEY = 
            "charsetDisplayPreference";
    private static final String INSTALL_ROOT_KEY = "installRoot";

    /** The InstallRoot property name. */
    public static final String INSTALL_ROOT_PROP_NAME = 
    "com.sun.aas.installRoot";
    /** The default InstallRoot for unix systems. */
    public static final String UNIX_DEFAULT_INSTALL_ROOT = 
            new StringBuffer().append(System.getProperty("user.home"))
            .append("/SUNWappserver").toString();
    /** The default InstallRoot on win32 systems */
    public static final String WINDOWS_DEFAULT_INSTALL_ROOT = 
	"C:\\Sun\\AppServer";
    /**
     * The default InstallRoot for cobundled modules.
     */
    public static String COBUNDLE_DEFAULT_INSTALL_PATH =
	new StringBuffer()
	.append(System.getProperty("netbeans.home"))
	.append("/SunAppServer8")
	.toString();
        
    /**
     * Install root shared by all instances; kept in step with the com.sun.aas.installRoot system
     * property on load and on each accepted change.
     */
    private static File installRoot = null;

    private DeploymentFactory factory;
    /**
     * Holds the listeners that may reject an installRoot change before setInstallRoot stores it.
     */
    private VetoableChangeSupport vetoableChangeSupport = new VetoableChangeSupport(this);

    /**
     * Entry names that a directory must list to be accepted as an install root; VetoInstallRoot
     * checks them through hasRequiredChildren.
     */
    private static Collection fileColl = new ArrayList();
    static {
	fileColl.add("bin");
	fileColl.add("lib");
	fileColl.add("appserv_uninstall.class");
	// Runs after fileColl is filled, so the settings are loaded as soon as the class is first
	// used.
	init();
    }

    public PluginNode(DeploymentFactory factory){
	// The placeholder children are shared through the static collection, not built per node.
	super(new MyChildren(bogusNodes));
	this.factory = factory;
	setDisplayName(factory.getDisplayName());
	setIconBase("com/sun/enterprise/tools/studio/resources/sun-cluster_16_pad");	
	setShortDescription(NbBundle.getMessage(PluginNode.class, "HINT_PluginNode"));
	// will trigger initialy storing the propertiesFile var.	
	init();
	
    }

    /**
     * Finds the properties file (creating it when the folder exists) and opens it, then always
     * hands the stream to loadPluginProperties in the finally block. So when the file is missing,
     * or the lookup or open fails, the defaults are still applied from an empty Properties object.
     * The return inside the IOException handler does not skip that finally block. The stream is
     * closed afterwards, and a failure to close is ignored.
     */
    static void init() {
	InputStream inStream = null;
	try {
	    propertiesFile = getPropertiesFile();
	    if (null != propertiesFile) {
		inStream = propertiesFile.getInputStream();
	    }
	} catch (FileNotFoundException fnfe) {
	    com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		info(NbBundle.getMessage(PluginNode.class, 
						 "INFO_NO_PROPERTY_FILE"));
	} catch (IOException ioe) {
	    com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		info(NbBundle.getMessage(PluginNode.class, 
						 "ERR_READING_PROPERTIES"));
	    com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		throwing(PluginNode.class.getName(), "<init>", ioe); 
	    return;
	} finally {
	    loadPluginProperties(inStream);
	    try {		      
		if (null != inStream) {
		    inStream.close();
		}
	    } catch (IOException ioe) {
	    }
	}
    }

    /**
     *	<p> Return a FileObject corresponding to the plugin.properties
     *	    file.  If the folder can be located but the file does not
     *	    exist yet, it will be created by this method.</p>
     */

    private static FileObject getPropertiesFile() throws IOException {
	// Looks up J2EE/DeploymentPlugins/J2EE; when that folder is absent this returns null and init
	// loads defaults without a file.
	FileSystem fs = Repository.getDefault().getDefaultFileSystem();
	FileObject dir = fs.findResource("J2EE/DeploymentPlugins/J2EE"); // NOI18N
	FileObject retVal = null;
		    
	if (null != dir) {
	    retVal = dir.getFileObject("plugin", "properties"); // NOI18N
	    if (null == retVal) {
		retVal = dir.createData("plugin","properties"); // NOI18N
	    }
	}
	return retVal;
    }
    /**
     *	<p> Load the plugin properties and apply them to the loggers,
     *	    the charset display option, the install root and the
     *	    principal and group master lists.</p>
     */
    
    static void loadPluginProperties(InputStream inStream) {
	// Stays empty when the stream is null or cannot be read, so every getProperty below falls back
	// to its default.
	Properties inProps = new Properties();
	if (null != inStream) {
	    try {
		inProps.load(inStream);
	    } catch (IOException ioe) {
		com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		    throwing(PluginNode.class.toString(), 
			     "loadPluginProperties", ioe); // NOI18N
	    }
	}
	
	// For example, a file holding "logLevel=FINE" yields "FINE"; with no key the value is "OFF".
	logLevel = inProps.getProperty(LOG_LEVEL_KEY, Level.OFF.toString());
	
	// user list & group list
	
	String[] inputUsers = PropertiesUtil.
	    getArrayPropertyValue(inProps, PRINCIPAL_PREFIX);
	String[] inputGroups = PropertiesUtil.
	    getArrayPropertyValue(inProps, GROUP_PREFIX);
	
	// charset display preference
	setCharsetDisplayPreferenceStatic(Integer.valueOf(inProps.
		getProperty(CHARSET_DISP_PREF_KEY, "1")));
	
	// install root
	installRoot = new File(inProps.
	    getProperty(INSTALL_ROOT_KEY, getDefaultInstallRoot()));
	System.setProperty(INSTALL_ROOT_PROP_NAME, 
	    installRoot.getAbsolutePath());

	// save the results
	setUserListStatic(inputUsers);
	setGroupListStatic(inputGroups);
        // Turn the loggers fully on before applying the configured level.
        com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
	    setLevel(Level.ALL);
        com.sun.enterprise.tools.share.Constants.jsr88Logger.
	    setLevel(Level.ALL);
	// Level.parse accepts a level name such as "WARNING" or an integer value such as "900". If it
	// rejects the text, both loggers stay at ALL from the lines above, and logLevel is rewritten
	// to "ALL" so the getter matches the effective level.
	Level parsed = null;
	try {
	    parsed = Level.parse(logLevel);
	    com.sun.enterprise.tools.share.Constants.jsr88Logger.
		setLevel(parsed);
	    com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		setLevel(parsed);
	    // Logs the chosen level name at that same level, so the setting is recorded whenever it is
	    // not OFF.
	    com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		log(parsed,logLevel);
	    com.sun.enterprise.tools.share.Constants.jsr88Logger.
		log(parsed,logLevel);
	} catch (IllegalArgumentException iae) {
	    logLevel = Level.ALL.toString();
	    com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		severe(NbBundle.getMessage(PluginNode.class, 
					   "ERR_ILLEGAL_LEVEL_VALUE"));
	}	
    }

    /**
     * The null entry is rendered by the platform as a separator between the register action and
     * the explorer and properties actions.
     */
    public Action[] getActions(boolean context) {	
	return new Action[] {
	    // actions for the PluginNode
	    //   register server instance
            SystemAction.get(RegisterServerAction.class),
            null,
            //open as folder in Explorer
            SystemAction.get(OpenLocalExplorerAction.class),
	    SystemAction.get(PropertiesAction.class),
        }; // end of getActions
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("AS_RTT_Plugin"); // NO18N
    }

    /**
     * Each PropertySupport.Reflection binds a sheet entry to the bean getter and setter named
     * after it. For example, "logLevel" maps to getLogLevel and setLogLevel. Edits therefore pass
     * through those setters and their change events. NoSuchMethodException would mean a getter or
     * setter did not match the given type; the stack trace is printed and the sheet is returned
     * with whatever entries were added.
     */
    protected Sheet createSheet() {
        Sheet sheet = super.createSheet();
        Sheet.Set props = sheet.get(Sheet.PROPERTIES);
        if (props == null) {
            props = Sheet.createPropertiesSet();
            sheet.put(props);
        }
        String propName = "helpID"; // NOI18N
        // Sets the help ID on the whole property set; single entries get the same ID through
        // setCustomEditorHelpID.
        props.setValue(propName, "AS_RTT_Plugin_PropSheet");

        // add all the properties to the property sheet
        try {
            // The type String[] means getUserList and setUserList(String[]) must exist, otherwise
            // the constructor throws NoSuchMethodException.
            Node.Property p = new PropertySupport.Reflection(this, userList.
                getClass(), "userList") {        // NOI18N
                public String getDisplayName() {
                    return NbBundle.getMessage(PluginNode.class, "LBL_UserList");
                }
                public String getShortDescription() {
                    return NbBundle.getMessage(PluginNode.class, "DSC_UserList");
                }
            };
            p.setName("userList"); // NOI18N
            
            setCustomEditorHelpID(p);
            props.put(p);

            p = new PropertySupport.Reflection(this, userList.
                getClass(), "groupList") {        // NOI18N
                public String getDisplayName() {
                    return NbBundle.getMessage(PluginNode.class, "LBL_GroupList");
                }
                public String getShortDescription() {
                    return NbBundle.getMessage(PluginNode.class, "DSC_GroupList");
                }
            };
            p.setName("groupList"); // NOI18N
            
            setCustomEditorHelpID(p);
            props.put(p);


	    // The custom LoggingLevelEditor supplies the editing UI; the value reaches setLogLevel as
	    // a String, where it is parsed.
	    p = new PropertySupport.Reflection(this, String.class, "logLevel") {
                public String getDisplayName() {
                    return NbBundle.getMessage(PluginNode.class, 
					       "LBL_PluginLogLevel");
                }
                public String getShortDescription() {
                    return NbBundle.getMessage(PluginNode.class, 
					       "DSC_PluginLogLevel");
                }
		public PropertyEditor getPropertyEditor() {
		    return new LoggingLevelEditor();
		}
            };
            p.setName("logLevel"); // NOI18N
	    props.put(p);
            
            // Set display preferences for charset mappings.
            p = new PropertySupport.Reflection(this, Integer.class, 
                    "charsetDisplayPreference")        // NO18N
                    {
                public String getDisplayName() {
                    return NbBundle.getMessage(PluginNode.class, "LBL_CharsetDispPref");
                }
                public String getShortDescription() {
                    return NbBundle.getMessage(PluginNode.class, "DSC_CharsetDispPref");
                }
		public PropertyEditor getPropertyEditor() {
		    return new CharsetDisplayPreferenceEditor();
		}
            };
            p.setName("charsetDisplayPreference");

            props.put(p);

	    // Install root property
	    p = new PropertySupport.Reflection(this, File.class, "installRoot") {
		public String getDisplayName() {
		    return NbBundle.getMessage(PluginNode.class,
					       "LBL_InstallRoot");
		}
		public String getShortDescription() {
		    return NbBundle.getMessage(PluginNode.class,
					       "DSC_InstallRoot");
		}
	    };
	    p.setName("installRoot");
	    // Hints read by the File property editor: no plain files are offered, and the value is
	    // only applied once the edit is confirmed.
	    p.setValue("files", Boolean.FALSE); 
	    p.setValue("changeImmediate", Boolean.FALSE); // NOI18N
            setCustomEditorHelpID(p);
	    props.put(p);

	    p.getPropertyEditor();

            p.setName("installRoot"); // NOI18N

        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        // Listeners are attached here, after the sheet is built. After this, any fired property
        // change rewrites the properties file, and any installRoot change is checked first.
        addPCL();
	return sheet;
    } // end of createSheet
    
    /**
     *	<p>	Set the propery editor help ID used by the plugin node.</p>
     */
    
    void setCustomEditorHelpID(Node.Property p) {
	p.setValue("helpID", "AS_RTT_Plugin_PropSheet"); // NOI18N
    }

    /**
     * Plain array-backed children holding the given nodes in order.
     */
    public static class MyChildren extends Children.Array {
        public MyChildren(java.util.Collection nodes) {
            super(nodes);
        }
    }
    
    /**
     * Reads the shared principal model, so the result shows changes made through any instance.
     */
    public String[] getUserList() {
        SecurityMasterListModel pModel = SecurityMasterListModel.
            getPrincipalMasterModel();        
        return masterListToStringArray(pModel);
    }
        
    public String[] getGroupList() {
        SecurityMasterListModel pModel = SecurityMasterListModel.
            getGroupMasterModel();
        return masterListToStringArray(pModel);
    }
    
    /**
     * Copies the model entries in order into a new array; an empty model yields an empty array.
     */
    private static String[] masterListToStringArray(SecurityMasterListModel
        pModel) {
            int len = pModel.getSize();
            String retVal[] = new String[len];
            for (int i = 0; i < len;i++) {
                retVal[i] = (String) pModel.getElementAt(i);
            }
            return retVal;
    }
    
    /**
     * Returns true only when the model was refilled. This lets callers fire a change event, and a
     * file write, only for real changes.
     */
    public static boolean setUserListStatic(String[] list) {
        SecurityMasterListModel pModel = SecurityMasterListModel.
            getPrincipalMasterModel();
	boolean retVal = false;
        if (!containsSameElements(pModel, list)) {
            fillMasterList(pModel, list);
	    retVal = true;
        }        
	return retVal;
    }

    public void setUserList(String[] list) {
	// The old value is given as null, so listeners receive the event without comparing against the
	// previous list.
	if ( setUserListStatic(list)) {
            firePropertyChange("userList", null, list); // NOI18N
	}
    }

    public static boolean setGroupListStatic(String list[]) {
        SecurityMasterListModel pModel = SecurityMasterListModel.
            getGroupMasterModel();
	boolean retVal = false;
        if (!containsSameElements(pModel, list)) {
            fillMasterList(pModel, list);
	    retVal = true;
        }
	return retVal;
    }


    public void setGroupList(String list[]) {
	if (setGroupListStatic(list)) {
	    firePropertyChange("groupList", null, list); // NOI18N
	}
    }
    
    /**
     * Treats the model and the array as equal when they have the same length and each position's
     * entry is found in the other. For example, model [a, b] and list [b, a] match. List [a, c]
     * fails at index 1, because c is not in the model. A null list would fail on list.length, so
     * callers must pass an array.
     */
    static boolean containsSameElements(SecurityMasterListModel pModel, 
	    String[] list) {
        int len = pModel.getSize();
        if (len != list.length) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (!pModel.contains(list[i]) || !Arrays.asList(list).contains(pModel.getElementAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     *	<p>	Replace the contents of the MasterListModel with the given
     *		values, skipping duplicates.</p>
     *  @param  values  The values to put into the model.
     */
    private static void fillMasterList(SecurityMasterListModel pModel,
	String[] values) {
	int len = values.length;
	for (int i = pModel.getSize() - 1; i >= 0; i--) {
	    pModel.removeElementAt(i);
	}
	for (int i = 0; i < len; i++) {
	    if (!pModel.contains(values[i])) {
		pModel.addElement(values[i]);
	    }
	}
    }    
   
    public String getLogLevel() {
	return logLevel;
    }

    /**
     * Only a changed name is applied. Both loggers switch to the parsed level, and logLevel is
     * stored before the event fires, so saveChange writes the new value. An unparseable name is
     * logged as severe, leaves the old level in place and fires nothing.
     */
    public void setLogLevel(String ll) {
	String oll = logLevel;
	if (!oll.equals(ll)) {
	    Level parsed = null;
	    try {
		parsed = Level.parse(ll);
		com.sun.enterprise.tools.share.Constants.jsr88Logger.
		    setLevel(parsed);
		com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		    setLevel(parsed);
		com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		    log(parsed,ll);
		com.sun.enterprise.tools.share.Constants.jsr88Logger.
		    log(parsed,ll);
		logLevel = ll;
		firePropertyChange("logLevel", oll, ll); // NOI18N
	    } catch (IllegalArgumentException iae) {
		com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		    severe(NbBundle.getMessage(PluginNode.class, 
					       "ERR_ILLEGAL_LEVEL_VALUE"));
	    }
	}
    }

    void addPCL() {
	addPropertyChangeListener(new saveChange());
	addVetoableChangeListener(new VetoInstallRoot());
    }
    
    /**
     * Rebuilds the full settings from current state on every property change event, whatever
     * property it names. It writes them over plugin.properties while holding a file lock. Values
     * equal to their defaults (log level OFF, default charset preference) are left out, so a later
     * load falls back to the same defaults.
     */
    class saveChange implements PropertyChangeListener {

	public void propertyChange(PropertyChangeEvent evt) {
	    Properties outProp = new Properties();
	    PropertiesUtil.setArrayPropertyValue(outProp, PRINCIPAL_PREFIX, 
		    getUserList());
	    PropertiesUtil.setArrayPropertyValue(outProp, GROUP_PREFIX,
		    getGroupList());
	    // Only write the log level when it differs from the default, OFF.
	    if (!logLevel.equals(Level.OFF.toString())) { 
		outProp.setProperty(LOG_LEVEL_KEY, logLevel);
	    }
	    
	    if (!getCharsetDisplayPreferenceStatic().equals(
		    CharsetDisplayPreferenceEditor.DEFAULT_PREF_VAL)) {
		outProp.setProperty(CHARSET_DISP_PREF_KEY, 
		    getCharsetDisplayPreferenceStatic().toString());
	    }
	    
	    if (null != installRoot) {
		outProp.setProperty(INSTALL_ROOT_KEY, 
		    installRoot.getAbsolutePath());
	    }

	    FileLock l = null;
	    OutputStream outStream = null;
	    try {
		if (null != propertiesFile) {
		    // The output stream is obtained under the lock; the finally block closes the stream
		    // before releasing the lock.
		    l = propertiesFile.lock();
		    outStream= propertiesFile.getOutputStream(l);
		    if (null != outStream) {
			// The comment argument is empty; the whole file is replaced with these keys, so any
			// key not set above is dropped.
			outProp.store(outStream, "");
		    }
		} 
	    } catch (IOException ioe) {
		com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		    severe(NbBundle.getMessage(PluginNode.class, 
					       "ERR_SAVING_PROPERTIES"));		
		com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
		    throwing(PluginNode.class.toString(), 
			"saveChange", ioe);
	    } finally {
		try {
		    if (null != outStream) {
			outStream.close();
		    }
		    if (null != l) {
			l.releaseLock();
		    }
		} catch (IOException ioe) {
		    com.sun.enterprise.tools.studio.j2ee.Constants.pluginLogger.
			throwing(PluginNode.class.toString(), 
			    "saveChange", ioe);
		}
	    }
	}
    } // end of saveChange

    /**
     * The preference lives in CharsetMapping, so the node keeps no copy of its own.
     */
    public static Integer getCharsetDisplayPreferenceStatic() {
	return CharsetMapping.getDisplayOption();
    }

    public static void setCharsetDisplayPreferenceStatic(
	    Integer displayPreference) {
	CharsetMapping.setDisplayOption(displayPreference);
    }
	
    public Integer getCharsetDisplayPreference() {
	return getCharsetDisplayPreferenceStatic();
    }

    public void setCharsetDisplayPreference(Integer displayPreference) {
	Integer oldDisplayPreference = getCharsetDisplayPreferenceStatic();
	if (!displayPreference.equals(oldDisplayPreference)) {
	    setCharsetDisplayPreferenceStatic(displayPreference);
	    // Reads the value back after setting it, so the event carries what CharsetMapping actually
	    // holds.
	    Integer newDisplayPreference = getCharsetDisplayPreferenceStatic();
	    firePropertyChange("charsetDisplayPreference",  // NO18N
		oldDisplayPreference, newDisplayPreference);
	}
    }

    /**
     * Getter for property installRoot.
     * @return Value of property installRoot.
     */
    public static File getInstallRootStatic() {
	return installRoot;
    }

    public File getInstallRoot() {
	return getInstallRootStatic();
    }

    /**
     * Setter for property installRoot.
     * @param fo New value of property installRoot.
     */
    public void setInstallRoot(File fo) {
	// The vetoable event fires before any state changes, so a rejected path leaves installRoot and
	// the system property untouched. Its message goes to the status bar and an information dialog.
	// On acceptance, the system property is updated and the change event triggers a save. The
	// class loader is then reset, and the display name is fetched from the factory again.
	try {
	    File of = installRoot;
	    // Both values are compared with File.equals; the old value is read from the shared static
	    // field.
	    if (!of.equals(fo)) {
		vetoableChangeSupport.fireVetoableChange("installRoot", of, fo);
		installRoot = fo;
		System.setProperty(INSTALL_ROOT_PROP_NAME, 
		    fo.getAbsolutePath());
		firePropertyChange("installRoot", of, fo);
		Installer.resetClassLoader();
		setDisplayName(factory.getDisplayName());
	    }
	} catch (PropertyVetoException pve) {
	    String mess = pve.getMessage();
	    StatusDisplayer.getDefault().setStatusText(mess);
	    Util.showInformation(mess);
	}
    }

	
    /**
     * Add a VetoableChangeListener.
     * @param l The VetoableChangeListener.
     */
    public void addVetoableChangeListener(VetoableChangeListener l) {
	vetoableChangeSupport.addVetoableChangeListener(l);
    }
    
    /**
     * Remove a VetoableChangeListener.
     * @param l The VetoableChangeListener.
     */
    public void removeVetoableChangeListener(VetoableChangeListener l) {
	vetoableChangeSupport.removeVetoableChangeListener(l);
    }

    /**
     * Compute the default value of installRoot.
     * Will only work on systems with windows or unix filesystems.
     */
    static private String getDefaultInstallRoot() {
	// Tries three sources in order. First an existing com.sun.aas.installRoot path, then
	// SunAppServer8 under netbeans.home if present, then a fixed per-platform default. A backslash
	// separator selects the Windows path, for example C:\Sun\AppServer. Only the last case sets
	// the system property here.
	String candidate = System.getProperty(INSTALL_ROOT_PROP_NAME);
	if (null != candidate) {
	    File f = new File(candidate);
	    if (f.exists()) {
		return candidate;
	    }
	}
	candidate = COBUNDLE_DEFAULT_INSTALL_PATH;
	File f = new File(candidate);
	if (f.exists()) {
	    return candidate;
	}
	String retVal = null;
	if (File.separator.equals("\\")) {
	    retVal = WINDOWS_DEFAULT_INSTALL_ROOT;
	} else {
	    retVal = UNIX_DEFAULT_INSTALL_ROOT;
	}
	System.setProperty(INSTALL_ROOT_PROP_NAME, retVal);
	return retVal;
    }
    /**
     * Vetoes a change of the installRoot property if the new value
     * is not a valid install root.
     */
    class VetoInstallRoot implements VetoableChangeListener {

	public void vetoableChange(PropertyChangeEvent evt) 
	    throws PropertyVetoException {
	
	    // Ignores events for other properties. It rejects null, missing, unreadable or
	    // non-directory paths, and directories without bin, lib and appserv_uninstall.class. The
	    // veto message includes the absolute path, or an empty string when the value is null.
	    if (evt.getPropertyName().equals("installRoot")) {
		File candidate = (File) evt.getNewValue();
		if ((null == candidate) ||
		    !candidate.exists() ||
		    !candidate.canRead() ||
		    !candidate.isDirectory() ||
		    !hasRequiredChildren(candidate, fileColl)) {

		    String extra = "";
		    if (candidate != null) {
			extra = candidate.getAbsolutePath();
		    }
		    String mess = 
			NbBundle.getMessage(PluginNode.class,
					    "ERR_NOT_AN_INSTALL_ROOT",
					    extra);
		    PropertyVetoException pve = 
			new PropertyVetoException(mess, evt);
		    throw pve;
		}
	    }
	}
    }

    /**
     * File.list returns null for a non-directory or on an I/O error, which counts as failing. A
     * null requirement collection accepts any listable directory. Otherwise every required name
     * must appear among the direct child names.
     */
    static boolean hasRequiredChildren(File candidate, Collection 
	requiredChildren) {
	if (null == candidate) {
	    return false;
	}
	String [] children = candidate.list();
	if (null == children) {
	    return false;
	}
	if (null == requiredChildren) {
	    return true;
	}
	List kidsList = Arrays.asList(children);
	return kidsList.containsAll(requiredChildren);
    }

}
