/*
 * Builds the folder nodes of a server's runtime management tree, whose children come from queries
 * made with JMX ObjectName patterns on a JSR-77 Management object. A folder is built either from a
 * name plus query strings or from a NodeTemplate. Its MFolderChildren uses the folder's localized
 * name to pick which static query builder supplies its keys, and which node type each key becomes.
 * Keys are computed on the RequestProcessor while a single "wait_node" placeholder is shown. The
 * label-to-pattern tables are built lazily into static caches. On a ServerException the code
 * reloads once through refreshNodes, tracked by the folder's reloadedAfterServerError flag, and
 * reports a repeated failure as a warning.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import com.sun.enterprise.tools.share.SunDeploymentManagerInterface;
import com.sun.enterprise.tools.studio.j2ee.ServerMngtCookie;
import com.sun.enterprise.tools.studio.j2ee.ui.Util;

import java.rmi.ServerException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.management.ObjectName;
import javax.management.j2ee.Management;
import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.j2ee.deployment.plugins.api.NodeTemplate;
import org.openide.ErrorManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

/**
 *
 * This node represents a management folder in the run-time tree of
 * the module. It implements Node.Cookie so it can be looked up from itself.
 *
 */


public class MFolderNode extends AbstractNode implements Node.Cookie {

    /**
     * Set only by the template constructor. When non-null, refresh and refreshNodes rebuild
     * children from template.getChildren(), and createActions appends the template's additional
     * actions.
     */
    private NodeTemplate template;
    /**
     * Copied from the template when it supplies one; getHelpCtx returns it before trying the
     * name-based lookup.
     */
    private HelpCtx helpCtx;
    /**
     * Query strings given to the name-based constructor, and null for template folders. The JVM
     * folder reads queries[0] itself; other folders pass them on to MFolderChildren.
     */
    private String[] queries;
    /**
     * Used for the ServerMngtCookie, the JVM lookup and refreshNodes; refresh(Management) builds
     * children on the Management it is given but leaves this field as it was.
     */
    private Management mgmt;
    /** The server this folder belongs to; the getMgmt*Queries builders are handed it. */
    private ObjectName target;
    /**
     * Only set through setDeploymentManager; isLocal delegates to it.
     */
    private SunDeploymentManagerInterface sdm;
    /**
     * Compared against localized bundle labels to choose icon, tooltip, help, actions and child
     * type, so the name passed in must equal the bundle text for that behavior to apply.
     */
    String folderName;
    /** Set by a reload after a ServerException, so that a second one is reported, not reloaded. */
    boolean reloadedAfterServerError;

    static String CONFIG_J2EEAPPS = "ias:category=config,type=applications";


    // cache
    private static J2eeTypeQueries[] j2eeTypeQueries = null;
    /**
     * Each cache array stays null until its get method first runs the matching init method; that
     * init fills it once and later calls return the same array.
     */
    private static JdbcQueries[] jdbcQueries = null;
    private static ConnectorQueries[] connectorQueries = null;
    private static JmsQueries[] jmsQueries = null;
    private static JndiQueries[] jndiQueries = null;


    /**
     * Create the root node for the tree.
     *
     * @param in_mgmt The Management object handling the interaction with the module.
     * @param name The folder name, also used as display name.
     */
    public MFolderNode(Management in_mgmt, ObjectName target, String [] queries, String name) {
        // The children are created inside the super call, before any field of this node is set, so
        // they receive mgmt, target, queries and name directly instead of reading them from the
        // node.
        super(new MFolderChildren(in_mgmt, target, queries, name));

        this.mgmt = in_mgmt;
        this.target = target;
        this.folderName = name;
        this.queries  = queries;

        // Puts the Management object in the cookie set so it can be looked up from this node.
        getCookieSet().add(new ServerMngtCookie(mgmt));

        // display name for the node, set to same as name for the moment
        setDisplayName(name);

        // An unmatched name falls through to the JVM hint and the server instance icon.
        setFolderTooltipIcon(name);

        // Only a folder named with the JVM label gets a ManagedObject cookie, which later feeds
        // its property sheet through getManagedObject and updateMgmtObjectSheet.
        if (name.equals(getLocString("LBL_JVMs"))) {
            // get the JVM object name
            List mbeans = new ArrayList();
            ObjectName objName = null;
            try {
                // queries[0] is parsed as the JVM ObjectName pattern; a malformed pattern or a
                // missing first entry ends in the catch below.
                ObjectName jvmQuery = new ObjectName(queries[0]);
                Set childSet = mgmt.queryNames(jvmQuery, null);
                if (childSet != null) {
		    mbeans.addAll(childSet);
		}
                // When several MBeans match, only the first in the set's iteration order becomes
                // the cookie; for example, two matching JVM MBeans still yield one ManagedObject.
                if (mbeans != null && mbeans.size() > 0) {
		    objName = (ObjectName)mbeans.get(0);
		    ManagedObject mo = new ManagedObject(mgmt, objName, this);
                    getCookieSet().add(mo);
		}

            } catch (Exception e) {
                // The node is still created; without the ManagedObject cookie its property sheet
                // stays the default one.
                Util.showError(e.getLocalizedMessage());
	    }
        }

    }


    /**
     * Create a sub folder node for a parent node.
     *
     * @param in_mgmt The Management object handling the interaction with the module.
     * @param template The node template describing this folder.
     */
    public MFolderNode(Management in_mgmt, ObjectName target, NodeTemplate template) {
        // Passing the template's children selects the template mode of MFolderChildren, so keys
        // will be NodeTemplates instead of query strings.
        super(new MFolderChildren(in_mgmt, target, template.getChildren(), template.getDisplayName()));

        this.mgmt = in_mgmt;
        this.target = target;

        this.folderName = template.getDisplayName();
        // With queries null and template set, refresh and refreshNodes always take their template
        // branch for this folder.
        this.queries = null;
        this.template = template;

        getCookieSet().add(new ServerMngtCookie(mgmt));

        // display name for the node, set to same as name for the moment
        setDisplayName(folderName);

        // Template folders take icon and tooltip from the template, not from setFolderTooltipIcon.
        setIconBase(template.getIconBase());
        setShortDescription(template.getShortDescription());

        // Without template help, helpCtx stays null and getHelpCtx falls back to the folder-name
        // lookup.
        if (template.getHelpCtx() != null) {
	    this.helpCtx = template.getHelpCtx();
	}

    }

    /**
     * Only the JVM folder opens its properties as the default action; every other folder returns
     * null and so has no preferred action.
     */
    public Action getPreferredAction() {
        if (folderName.equals(getLocString("LBL_JVMs"))) {
	    // The action class is resolved once through loadClass and cached in the static field for
	    // later calls.
	    return SystemAction.get(propertiesActionClass == null ? propertiesActionClass = loadClass("org.openide.actions.PropertiesAction") : propertiesActionClass);
        } else {
            return null;
	}
    }


    /**
     * Actions are ordered refresh first, then properties for the JVM folder, then the template's
     * additional actions in the template's order.
     */
    protected SystemAction[] createActions() {
	List actions = new ArrayList();
        actions.add(SystemAction.get(refreshActionClass == null ? refreshActionClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.actions.RefreshAction") : refreshActionClass));
        if (folderName.equals(getLocString("LBL_JVMs"))) {
	    actions.add(SystemAction.get(propertiesActionClass == null ? propertiesActionClass = loadClass("org.openide.actions.PropertiesAction") : propertiesActionClass));
        }
        if (template != null && template.getAdditionalActions() != null) {
	    NodeAction[] additionalActions = template.getAdditionalActions();
            for (int i=0; i< additionalActions.length; i++) {
		actions.add(additionalActions[i]);
	    }
	}
        return (SystemAction[])actions.toArray(new SystemAction[actions.size()]); 
    }


    /**
     * Swaps in new children built on the given Management. Unlike refreshNodes it does not check
     * isTreeRemoved or call refreshKeys; the new children compute their keys when addNotify runs
     * on them.
     */
    public void refresh(Management mgmtObject) {
        MFolderChildren mfc;
	if (template != null) {
            mfc = new MFolderChildren(mgmtObject, target, template.getChildren(), folderName);
        } else {
            mfc = new MFolderChildren(mgmtObject, target, queries, folderName);
        }
        setChildren(mfc);

        // The JVM sheet is reread through the ManagedObject cookie, which still holds the
        // Management given at construction.
        if (folderName.equals(getLocString("LBL_JVMs"))) {
            updateMgmtObjectSheet(getSheet());
        }
    }


    /**
     * isAssignableFrom is true when cls is MFolderNode or a subclass, so those requests return
     * this node; any other class goes to the cookie set, which holds ServerMngtCookie and, for the
     * JVM folder, ManagedObject.
     */
    public Cookie getCookie(Class cls) {
	if ((mFolderNodeClass == null ? mFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode") : mFolderNodeClass).isAssignableFrom(cls)) {
            return this;
        } else {
            return super.getCookie(cls);
        }
    }


    /**
     * Builds fresh children and calls refreshKeys at once, so the wait node shows and keys reload
     * in the background; the ServerException handlers in this class use this as their single
     * reload.
     */
    public void refreshNodes() {
        if (!isTreeRemoved()) {
	    MFolderChildren mfc;
	    if (template != null) {
		mfc = new MFolderChildren(mgmt, target, template.getChildren(), folderName);
	    } else {
		mfc = new MFolderChildren(mgmt, target, queries, folderName);
	    }
	    setChildren(mfc);
	    ((MFolderChildren)getChildren()).refreshKeys();

	    if (folderName.equals(getLocString("LBL_JVMs"))) {
		updateMgmtObjectSheet(getSheet());
	    }
	}
    }

    /**
     * Assumes the parent is a TargetServerNode; another parent type fails here. A node with no
     * parent has been removed from the tree.
     */
    public boolean isTreeRemoved() {
        TargetServerNode targetNode = (TargetServerNode)getParentNode();
        // When the parent reports true, refreshNodes leaves the children untouched.
        return targetNode == null || targetNode.removeSubtreeIfServerNotRunning();
    }


    ManagedObject getManagedObject() {
	// The ManagedObject class goes past the MFolderNode check to the cookie set; only the JVM
	// constructor adds that cookie, so other folders, and a JVM folder whose lookup failed, get
	// null.
	Cookie c = getCookie(managedObjectClass == null ? managedObjectClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ManagedObject") : managedObjectClass);
        if (c != null)
            return (ManagedObject)c;
        else
            return null;
    }


    public void setDeploymentManager(SunDeploymentManagerInterface in_dm) {
        this.sdm = in_dm;
    }


    /**
     * Starts from the default sheet; only the JVM folder fills it from its ManagedObject.
     */
    public Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();

        if (folderName.equals(getLocString("LBL_JVMs"))) {
            updateMgmtObjectSheet(sheet);
        }
        return sheet;
    }

    /**
     * A successful update clears reloadedAfterServerError, so a later ServerException earns a
     * fresh reload.
     */
    private void updateMgmtObjectSheet(Sheet sheet) {
        try {
            ManagedObject mo = getManagedObject();
            if (mo != null) {
		mo.updateSheet(sheet);
		reloadedAfterServerError = false;
            }
        } catch (ServerException se) {
            // One reload follows, which also drops the tree when the server stopped; a server
            // that fails again is reported and not asked again.
            if (reloadedAfterServerError) {
                ErrorManager.getDefault().notify(ErrorManager.WARNING, se);
            } else {
                reloadedAfterServerError = true;
                // For the JVM folder refreshNodes calls this method again; a second
                // ServerException then finds the flag true and is reported, so the recursion stops
                // after one reload.
                refreshNodes();
            }
        } catch (Exception e) {
	    // Other failures are shown to the user without a reload and without touching the flag.
	    Util.showInformation(e.getLocalizedMessage());
	}
    }
    /**
     * @return true if the specific server instance is local, false otherwise
     */
    public boolean isLocal() {
	// Relies on setDeploymentManager having been called first.
	return sdm.isLocal();
    }



    /**
     * Names are tested in order and the first match wins; each branch uses the hint key with the
     * same suffix as its label key. Any other name, the JVM label included, gets the JVM hint and
     * the server instance icon.
     */
    private void setFolderTooltipIcon(String folderName) {
        if (folderName.equals(getLocString("LBL_Applications"))) {
            super.setShortDescription(NbBundle.getMessage(mFolderNodeClass == null ? mFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode") : mFolderNodeClass, "HINT_Applications"));
            setIconBase("com/sun/enterprise/tools/studio/resources/folder");
        } else if (folderName.equals(getLocString("LBL_JDBC"))) {
            super.setShortDescription(NbBundle.getMessage(mFolderNodeClass == null ? mFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode") : mFolderNodeClass, "HINT_JDBC"));
            setIconBase("com/sun/enterprise/tools/studio/resources/JDBC");
        } else if (folderName.equals(getLocString("LBL_JCAResources"))) {
            super.setShortDescription(NbBundle.getMessage(mFolderNodeClass == null ? mFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode") : mFolderNodeClass, "HINT_JCAResources"));
            setIconBase("com/sun/enterprise/tools/studio/resources/connector");

        } else if (folderName.equals(getLocString("LBL_JMSResources"))) {
            super.setShortDescription(NbBundle.getMessage(mFolderNodeClass == null ? mFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode") : mFolderNodeClass, "HINT_JMSResources"));
            setIconBase("com/sun/enterprise/tools/studio/resources/jms");

        } else if (folderName.equals(getLocString("LBL_JNDIResources"))) {
            super.setShortDescription(NbBundle.getMessage(mFolderNodeClass == null ? mFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode") : mFolderNodeClass, "HINT_JNDIResources"));
            setIconBase("com/sun/enterprise/tools/studio/resources/jndi");
        } else if (folderName.equals(getLocString("LBL_PMFResources"))) {
            setShortDescription(NbBundle.getMessage(mFolderNodeClass == null ? mFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode") : mFolderNodeClass, "HINT_PMFResources"));
            setIconBase("com/sun/enterprise/tools/studio/resources/persistenceMgr");
        } else if (folderName.equals(getLocString("LBL_JavaMailResources"))) {
            super.setShortDescription(NbBundle.getMessage(mFolderNodeClass == null ? mFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode") : mFolderNodeClass, "HINT_JavaMailResources"));
            setIconBase("com/sun/enterprise/tools/studio/resources/javaMailSession");
        } else {
            super.setShortDescription(NbBundle.getMessage(mFolderNodeClass == null ? mFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode") : mFolderNodeClass, "HINT_JVMs"));
            setIconBase("com/sun/enterprise/tools/studio/resources/ServerInstanceIcon");
        }
    }

    /**
     * Template help wins; otherwise the folder name picks a help id, and an unmatched name, the
     * JVM label included, gets "AS_RTT_JVM".
     */
    public HelpCtx getHelpCtx() {
	if (helpCtx != null) {
	    return helpCtx;
	}
        if (folderName.equals(getLocString("LBL_Applications"))) {
	    return new HelpCtx("AS_RTT_Applications");
        }
        if (folderName.equals(getLocString("LBL_JDBC"))) {
	    return new HelpCtx("AS_RTT_Jdbc");
        }
        if (folderName.equals(getLocString("LBL_JCAResources"))) {
	    return new HelpCtx("AS_RTT_Connector");
        }
        if (folderName.equals(getLocString("LBL_JMSResources"))) {
	    return new HelpCtx("AS_RTT_Jms");
        }
        if (folderName.equals(getLocString("LBL_JNDIResources"))) {
	    return new HelpCtx("AS_RTT_Jndi");
        }
        if (folderName.equals(getLocString("LBL_PMFResources"))) {
	    return new HelpCtx("AS_RTT_PMF");
        }
        if (folderName.equals(getLocString("LBL_JavaMailResources"))) {
	    return new HelpCtx("AS_RTT_Mail");
        }
	return new HelpCtx("AS_RTT_JVM");
    }


    /**
     * Get the localized string for the given key.
     * @param key The String that maps to the localized key.
     */
    private static String getLocString(String key) {
      // Every label compared in this class comes from this lookup on the bundle next to
      // MFolderNode, so the names given to constructors must be these localized strings.
      return NbBundle.getMessage(mFolderNodeClass == null ? mFolderNodeClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode") : mFolderNodeClass, key);
    }


    /**
     * Builds patterns only for the web-module row of the J2EE type table, giving a one-element
     * result. For example, a target with domain d and name s turns
     * "j2eeType=WebModule,J2EEApplication=null" into
     * "d:*,j2eeType=WebModule,J2EEApplication=null,J2EEServer=s".
     */
    public static MgmtQueries[] getMgmtWebAppQueries(ObjectName target, String name) {
      try {
	ObjectName j2eeServer = target;
        String serverName = j2eeServer.getKeyProperty("name");
        String domainName = j2eeServer.getDomain();
        String j2eeType = j2eeServer.getKeyProperty("j2eeType");

        if (j2eeServer == null)
           return new MgmtQueries[0];

        J2eeTypeQueries[] typeQueries =  getJ2eeTypeQueries();
        List retList = new ArrayList();
        for (int i=0; i < typeQueries.length; i++) {
            if (typeQueries[i].j2eeType.equals(getLocString("LBL_WebModules")))  {
                ObjectName[] searchPatterns;
		String[] queries = typeQueries[i].queries;
                searchPatterns = new ObjectName[queries.length];
                for (int j=0; j < queries.length; j++) {
                    StringBuffer sb = new StringBuffer(100);
                    // The ":*," wildcard lets a match carry other key properties besides the
                    // listed ones.
                    sb.append((domainName == null) ? "*" : domainName);
                    sb.append(":*,");
                    sb.append(queries[j]);
                    // Only patterns keyed by j2eeType are limited to this server through the
                    // J2EEServer key.
                    if (queries[j].startsWith("j2eeType=")) {
                        sb.append(",J2EEServer=");
                        sb.append(serverName);
                    }
                    searchPatterns[j] = new ObjectName(sb.toString());
                }
                retList.add(new MgmtQueries(typeQueries[i].j2eeType, searchPatterns));
            }
        }
        return (MgmtQueries[]) retList.toArray(new MgmtQueries[retList.size()]);
      } catch (Throwable t) {
          // Any failure is reported and an empty array returned, so the caller then gets no keys.
          ErrorManager.getDefault().notify(t);
          return new MgmtQueries[0];
      }
    }

    /**
     * Returns one MgmtQueries per row of the J2EE type table, five in initJ2eeTypesMap order, each
     * labeled with its localized name. For domain d and name s, "j2eeType=J2EEApplication" becomes
     * "d:*,j2eeType=J2EEApplication,J2EEServer=s".
     */
    public static MgmtQueries[] getMgmtApplicationQueries(ObjectName target, String name) {
      try {
        ObjectName j2eeServer = target;
        String serverName = j2eeServer.getKeyProperty("name");
        String domainName = j2eeServer.getDomain();
        String j2eeType = j2eeServer.getKeyProperty("j2eeType");

        if (j2eeServer == null) {
            return new MgmtQueries[0];
	}

        J2eeTypeQueries[] typeQueries =  getJ2eeTypeQueries();
        MgmtQueries[] ret = new MgmtQueries[typeQueries.length];
        for (int i=0; i < typeQueries.length; i++) {
            ObjectName[] searchPatterns;
            String[] queries = typeQueries[i].queries;
            searchPatterns = new ObjectName[queries.length];
            for (int j=0; j < queries.length; j++) {
                StringBuffer sb = new StringBuffer(100);
                sb.append((domainName == null) ? "*" : domainName);
                sb.append(":*,");
                sb.append(queries[j]);
                if (queries[j].startsWith("j2eeType=")) {
                    sb.append(",J2EEServer=");
                    sb.append(serverName);
                }
                searchPatterns[j] = new ObjectName(sb.toString());
            }
            ret[i] =  new MgmtQueries(typeQueries[i].j2eeType, searchPatterns);
        }
        return ret;
      } catch (Throwable t) {
          ErrorManager.getDefault().notify(t);
          return new MgmtQueries[0];
      }
    }

    /**
     * The JDBC patterns are taken from the table unchanged, with no domain or server key added;
     * the result has two entries, resources then connection pools.
     */
    public static MgmtQueries[] getMgmtJdbcQueries(ObjectName target, String name) {
      try {
	ObjectName j2eeServer = target;
        String serverName = j2eeServer.getKeyProperty("name");

        if (j2eeServer == null) {
            return new MgmtQueries[0];
	}

        JdbcQueries[] typeQueries =  getJdbcQueries();
        MgmtQueries[] ret = new MgmtQueries[typeQueries.length];
        for (int i=0; i < typeQueries.length; i++) {
            ObjectName[] searchPatterns;
            String[] queries = typeQueries[i].queries;
            searchPatterns = new ObjectName[queries.length];
            for (int j=0; j < queries.length; j++) {
                searchPatterns[j] = new ObjectName(queries[j]);
            }
            ret[i] =  new MgmtQueries(typeQueries[i].jdbcType, searchPatterns);
        }
        return ret;
      } catch (Throwable t) {
          ErrorManager.getDefault().notify(t);
          return new MgmtQueries[0];
      }
    }

    /**
     * Same shape as the JDBC builder, with three fixed connector patterns: resources, connection
     * pools, then admin objects.
     */
    public static MgmtQueries[] getMgmtConnectorQueries(ObjectName target, String name) {
      try {
	ObjectName j2eeServer = target;
        String serverName = j2eeServer.getKeyProperty("name");

        if (j2eeServer == null) {
            return new MgmtQueries[0];
	}

        ConnectorQueries[] typeQueries =  getConnectorQueries();
        MgmtQueries[] ret = new MgmtQueries[typeQueries.length];
        for (int i=0; i < typeQueries.length; i++) {
            ObjectName[] searchPatterns;
            String[] queries = typeQueries[i].queries;
            searchPatterns = new ObjectName[queries.length];
            for (int j=0; j < queries.length; j++) {
                searchPatterns[j] = new ObjectName(queries[j]);
            }
            ret[i] =  new MgmtQueries(typeQueries[i].connectorType, searchPatterns);
        }
        return ret;
      } catch (Throwable t) {
          ErrorManager.getDefault().notify(t);
          return new MgmtQueries[0];
      }
    }

    /**
     * Same shape as the JDBC builder, with two fixed JMS patterns: connection factories, then
     * destinations.
     */
    public static MgmtQueries[] getMgmtJMSQueries(ObjectName target, String name) {
      try {
	ObjectName j2eeServer = target;
        String serverName = j2eeServer.getKeyProperty("name");

        if (j2eeServer == null) {
            return new MgmtQueries[0];
	}

        JmsQueries[] typeQueries =  getJmsQueries();
        MgmtQueries[] ret = new MgmtQueries[typeQueries.length];
        for (int i=0; i < typeQueries.length; i++) {
            ObjectName[] searchPatterns;
            String[] queries = typeQueries[i].queries;
            searchPatterns = new ObjectName[queries.length];
            for (int j=0; j < queries.length; j++) {
                searchPatterns[j] = new ObjectName(queries[j]);
            }
            ret[i] =  new MgmtQueries(typeQueries[i].jmsType, searchPatterns);
        }
        return ret;
      } catch (Throwable t) {
          ErrorManager.getDefault().notify(t);
          return new MgmtQueries[0];
      }
    }

    /**
     * Same shape as the JDBC builder, with two fixed JNDI patterns: custom resources, then
     * external JNDI resources.
     */
    public static MgmtQueries[] getMgmtJndiQueries(ObjectName target, String name) {
      try {
	ObjectName j2eeServer = target;
        String serverName = j2eeServer.getKeyProperty("name");

        if (j2eeServer == null) {
            return new MgmtQueries[0];
	}

        JndiQueries[] typeQueries =  getJndiQueries();
        MgmtQueries[] ret = new MgmtQueries[typeQueries.length];
        for (int i=0; i < typeQueries.length; i++) {
            ObjectName[] searchPatterns;
            String[] queries = typeQueries[i].queries;
            searchPatterns = new ObjectName[queries.length];
            for (int j=0; j < queries.length; j++) {
                searchPatterns[j] = new ObjectName(queries[j]);
            }
            ret[i] =  new MgmtQueries(typeQueries[i].jndiType, searchPatterns);
        }
        return ret;
      } catch (Throwable t) {
          ErrorManager.getDefault().notify(t);
          return new MgmtQueries[0];
      }
    }


    /**
     * Ensures the table exists before returning the shared cached array.
     */
    private static J2eeTypeQueries[] getJ2eeTypeQueries() {
        initJ2eeTypesMap();
        return j2eeTypeQueries;
    }

    /**
     * The labels are resolved from the bundle on the first call and cached with the patterns. The
     * "J2EEApplication=null" key in module patterns matches modules whose J2EEApplication key
     * holds the literal null, which JSR-77 naming uses for standalone modules.
     */
    private static void initJ2eeTypesMap() {
	if (j2eeTypeQueries != null) {
	    return;
	}

        String queriesForApplications[] = {"j2eeType=J2EEApplication"};
        String queriesForWebModules[] = {"j2eeType=WebModule,J2EEApplication=null"};
        String queriesForEjbModules[] = {"j2eeType=EJBModule,J2EEApplication=null"};
        String queriesForRars[] = {"j2eeType=ResourceAdapterModule,J2EEApplication=null"};
        String queriesForClients[] = {"j2eeType=AppClientModule,J2EEApplication=null"};

        List queries = new ArrayList();

        queries.add(new J2eeTypeQueries(getLocString("LBL_AppModules"), queriesForApplications));
        queries.add(new J2eeTypeQueries(getLocString("LBL_WebModules"), queriesForWebModules));
        queries.add(new J2eeTypeQueries(getLocString("LBL_EjbModules"), queriesForEjbModules));
        queries.add(new J2eeTypeQueries(getLocString("LBL_ResourceAdapterModules"), queriesForRars));
        queries.add(new J2eeTypeQueries(getLocString("LBL_AppClientModules"), queriesForClients));

	j2eeTypeQueries =  (J2eeTypeQueries[])queries.toArray(new J2eeTypeQueries[queries.size()]);
    }


    private static JdbcQueries[] getJdbcQueries() {
        initJdbcMap();
        return jdbcQueries;
    }

    /**
     * Builds the two JDBC rows once; later calls return at the null check.
     */
    private static void initJdbcMap() {
	if (jdbcQueries != null) {
	    return;
	}
        String queriesForJdbcResources[] = {"ias:type=resources,category=config,res-type=jdbc-resource"};
        String queriesForConnectionPools[] = {"ias:type=resources,category=config,res-type=jdbc-connection-pool"};
        List queries = new ArrayList();
        queries.add(new JdbcQueries(getLocString("LBL_JDBCResources"), queriesForJdbcResources));

        queries.add(new JdbcQueries(getLocString("LBL_ConnPoolResources"), queriesForConnectionPools));

	jdbcQueries =  (JdbcQueries[])queries.toArray(new JdbcQueries[queries.size()]);
    }


    private static ConnectorQueries[] getConnectorQueries() {
        initConnectorMap();
        return connectorQueries;
    }

    /**
     * Builds the three connector rows once; row order fixes the order of the child folders.
     */
    private static void initConnectorMap() {
	if (connectorQueries != null) {
	    return;
	}
        String queriesForConnectorResources[] = {"ias:type=resources,category=config,res-type=connector-resource"};
        String queriesForConnectorConnectionPools[] = {"ias:type=resources,category=config,res-type=connector-connection-pool"};
        String queriesForAdminObjectResources[] = {"ias:type=resources,category=config,res-type=admin-object-resource"};
        List queries = new ArrayList();
        queries.add(new ConnectorQueries(getLocString("LBL_ConnectorResources"), queriesForConnectorResources));

        queries.add(new ConnectorQueries(getLocString("LBL_ConnectorConnPoolResources"), queriesForConnectorConnectionPools));
        queries.add(new ConnectorQueries(getLocString("LBL_AdminObjectResources"), queriesForAdminObjectResources));

	connectorQueries =  (ConnectorQueries[])queries.toArray(new ConnectorQueries[queries.size()]);
    }


    private static JmsQueries[] getJmsQueries() {
        initJmsMap();
        return jmsQueries;
    }

    /**
     * Builds the two JMS rows once.
     */
    private static void initJmsMap() {
	if (jmsQueries != null) {
	    return;
	}

        String queriesForJmsConnectionFactory[] = {"ias:type=resources,category=config,res-type=jms-connection-factory"};
        String queriesForJmsDestinationResource[] = {"ias:type=resources,category=config,res-type=jms-destination-resource"};

        List queries = new ArrayList();
        queries.add(new JmsQueries(getLocString("LBL_JmsConnectionFactory"), queriesForJmsConnectionFactory));
        queries.add(new JmsQueries(getLocString("LBL_JmsDestinationResource"), queriesForJmsDestinationResource));

	jmsQueries =  (JmsQueries[])queries.toArray(new JmsQueries[queries.size()]);
    }



    private static JndiQueries[] getJndiQueries() {
        initJndiMap();
        return jndiQueries;
    }

    /**
     * Builds the two JNDI rows once.
     */
    private static void initJndiMap() {
	if (jndiQueries != null) {
	    return;
	}

        String queriesForJndiCustomResource[] = {"ias:type=resources,category=config,res-type=custom-resource"};
        String queriesForJndiExternalResource[] = {"ias:type=resources,category=config,res-type=external-jndi-resource"};

        List queries = new ArrayList();
        queries.add(new JndiQueries(getLocString("LBL_JndiCustomResource"), queriesForJndiCustomResource));
        queries.add(new JndiQueries(getLocString("LBL_JndiExternalResource"), queriesForJndiExternalResource));

	jndiQueries =  (JndiQueries[])queries.toArray(new JndiQueries[queries.size()]);
    }





    /**
     * Keys are MgmtQueries for grouping folders, NodeTemplates for template folders, or query
     * strings for leaf folders, plus the "wait_node" placeholder; createNodes turns each key into
     * child nodes.
     */
    private static class MFolderChildren extends Children.Keys {

        private Management mgmtChildren;
        private ObjectName target;
        private String[] queries;
        private String parentFolderName;
        /**
         * Starts true and is set false by the background task for template and plain-query
         * folders, so createNodes handles keys as MgmtQueries only for the five grouping folders.
         */
        private boolean hasSubFolders = true;
        /**
         * Kept so removeNotify can unregister the listener added in addNotify.
         */
        private ChangeListener listener;
        private NodeTemplate [] templates;
        private boolean fromTemplate = false;

        MFolderChildren(Management in_mgmt, ObjectName target, String [] queries, String name) {
            this.mgmtChildren = in_mgmt;
            this.target = target;
            this.queries = queries;
            this.parentFolderName = name;

        }

        MFolderChildren(Management in_mgmt, ObjectName target, NodeTemplate [] templates, String name) {
            this.mgmtChildren = in_mgmt;
            this.target = target;
            this.templates = templates;
            this.parentFolderName = name;
            fromTemplate = true;
        }

        /**
         * Shows the single "wait_node" key at once, then posts the real key computation to the
         * RequestProcessor with no delay. The branches are tried in order: template, Applications,
         * JDBC, JCA, JMS, JNDI, else raw queries. For example, the JDBC folder gets two
         * MgmtQueries keys and so two JdbcFolderNode children.
         */
        public void refreshKeys() {
            Set ts = new TreeSet();
            ts.add("wait_node");
            setKeys(ts);

            RequestProcessor.getDefault().post(new Runnable() {
                public void run() {
                    if (fromTemplate) {
                        hasSubFolders = false;
                        setKeys(templates);
                    } else if (parentFolderName.equals(getLocString("LBL_Applications"))) {
                        setKeys(getMgmtApplicationQueries(target, parentFolderName));
                    } else if (parentFolderName.equals(getLocString("LBL_JDBC"))) {
                        setKeys(getMgmtJdbcQueries(target, parentFolderName));
                    } else if (parentFolderName.equals(getLocString("LBL_JCAResources"))) {
                        setKeys(getMgmtConnectorQueries(target, parentFolderName));
                    } else if (parentFolderName.equals(getLocString("LBL_JMSResources"))) {
                        setKeys(getMgmtJMSQueries(target, parentFolderName));
                    } else if (parentFolderName.equals(getLocString("LBL_JNDIResources"))) {
                        setKeys(getMgmtJndiQueries(target, parentFolderName));
		    } else {
                        hasSubFolders = false;
                        // Each raw query string becomes one key; createNodes parses it as an
                        // ObjectName pattern.
                        setKeys(queries);
                    }
                }
            }, 0);
        }


        @Override
            protected void addNotify() {
            // Keys are loaded when the children are first attached; afterwards any PropChanger
            // change event recomputes them.
            refreshKeys();
            PropChanger.getDefault().addChangeListener(listener = new ChangeListener() {
              public void stateChanged(ChangeEvent ev) {
                  refreshKeys();
              }
            });
        }

        @Override
            protected void removeNotify() {
            if (listener != null) {
		PropChanger.getDefault().removeChangeListener(listener);
                listener = null;
	    }
            // Clearing the keys drops all child nodes while the folder is not shown.
            setKeys(Collections.EMPTY_SET);
        }

        protected Node[] createNodes(Object key) {
            // The placeholder is replaced when the background task sets the real keys.
            if (key instanceof String && key.equals("wait_node")) {
                return new Node[] {TargetServerNode.createWaitNode()};
            }
            // The folder name picks the grouping folder type, and each child gets the key's
            // patterns and label. An unmatched name returns null, meaning no node for that key.
            if (hasSubFolders) {
                MgmtQueries queries = (MgmtQueries) key;
                ObjectName targetMobj = target;
                if (parentFolderName.equals(getLocString("LBL_Applications"))) {
                    Node childNode = new ApplicationFolderNode(mgmtChildren, targetMobj, queries.queries, queries.name);
                    return new Node[] {childNode};
                } else if (parentFolderName.equals(getLocString("LBL_JDBC"))) {
		    Node childNode = new JdbcFolderNode(mgmtChildren, targetMobj, queries.queries, queries.name);
		    return new Node[] {childNode};

		} else if (parentFolderName.equals(getLocString("LBL_JCAResources"))) {
		    Node childNode = new ConnectorFolderNode(mgmtChildren, targetMobj, queries.queries, queries.name);
		    return new Node[] {childNode};
		} else if (parentFolderName.equals(getLocString("LBL_JMSResources"))) {
		    Node childNode = new JMSFolderNode(mgmtChildren, targetMobj, queries.queries, queries.name);
		    return new Node[] {childNode};
		} else if (parentFolderName.equals(getLocString("LBL_JNDIResources"))) {
		    Node childNode = new JndiFolderNode(mgmtChildren, targetMobj, queries.queries, queries.name);
		    return new Node[] {childNode};
		} else {
                    return null;
		}
            } else if (fromTemplate) {
		// A template with children but no ObjectName template becomes a nested MFolderNode;
		// otherwise the template's ObjectName text decides what to query.
		NodeTemplate nt = (NodeTemplate)key;
		if (nt.getObjectNameTemplate() == null &&
		    nt.getChildren() != null) {
		    // it is a folder, it can be used to display other stuff
		    Node childNode = new MFolderNode(mgmtChildren, target, nt);
		    return new Node[] {childNode};
		} else {
	            List children = new ArrayList();
		    try {
			MgmtQueries[] keys = null;
			// A JDBCResource template uses one fixed pattern with an empty label, a WebModule
			// template uses the web-module builder, and any other template gets no nodes.
			if (nt.getObjectNameTemplate().indexOf("j2eeType=JDBCResource") >= 0) {
	                    keys = new MgmtQueries[1];
			    ObjectName[] searchPatterns = new ObjectName[1];
			    searchPatterns[0] = new ObjectName("ias:type=resources,category=config,j2eeType=JDBCResource");
	                    keys[0] = new MgmtQueries("", searchPatterns);
			} else if (nt.getObjectNameTemplate().indexOf("j2eeType=WebModule") >= 0) {
			    keys = getMgmtWebAppQueries(target, parentFolderName);
			}
			if (keys == null) {
			    return null;
			}
			for (int i =0; i < keys.length; i++) {
			    for (int j = 0; j < keys[i].queries.length; j++) {
                    		Set childSet = mgmtChildren.queryNames(keys[i].queries[j], null);
                    		((MFolderNode) getNode()).reloadedAfterServerError = false;
                    		if (childSet != null)
					children.addAll(childSet);
			    }
			}

		    } catch (ServerException se) {
			// One reload follows; a server that fails again is reported and not asked again.
			MFolderNode folder = (MFolderNode) getNode();
			if (folder.reloadedAfterServerError) {
			    ErrorManager.getDefault().notify(ErrorManager.WARNING, se);
			} else {
			    folder.reloadedAfterServerError = true;
			    folder.refreshNodes();
			}
		    } catch (Exception e) {
			ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
                    }
                    // One ManagementNode per ObjectName found, all sharing template nt. After a
                    // failure, children keeps what earlier patterns returned: if the first pattern
                    // yields three names and the second throws, three nodes are made.
                    ManagementNode[] nodes = new ManagementNode[children.size()];
		    for (int i = 0; i < children.size(); i++) {
			ObjectName objName = (ObjectName) children.get(i);
			ManagedObject mo = new ManagedObject(mgmtChildren, objName, (MFolderNode) getNode());
			mo.setIsMgmtChild(false);

			nodes[i] = new ManagementNode(mo, nt);
		    }
		    return nodes;
                }
            } else if (parentFolderName.equals(getLocString("LBL_JVMs"))){
		return null;
	    } else {
		// Leaf folders: the key's text is parsed as an ObjectName pattern, and each match becomes
		// a ManagementNode without a template.
		List children = new ArrayList();
		try {
		    ObjectName keyObjName = new ObjectName( key.toString());
                    Set childSet = mgmtChildren.queryNames(keyObjName, null);
                    ((MFolderNode) getNode()).reloadedAfterServerError = false;
                    if (childSet != null)
			children.addAll(childSet);
		} catch (ServerException se) {
	    	    // One reload follows; a server that fails again is reported and not asked again.
	    	    MFolderNode folder = (MFolderNode) getNode();
	    	    if (folder.reloadedAfterServerError) {
	    	        ErrorManager.getDefault().notify(ErrorManager.WARNING, se);
	    	    } else {
	    	        folder.reloadedAfterServerError = true;
	    	        folder.refreshNodes();
	    	    }
		} catch (Exception e) {
		    // Other failures are shown to the user; the list stays empty, giving zero nodes.
		    Util.showInformation(e.getLocalizedMessage());
		}
		ManagementNode[] nodes = new ManagementNode[children.size()];
		for (int i = 0; i < children.size(); i++) {
		    ObjectName objName = (ObjectName) children.get(i);
		    ManagedObject mo = new ManagedObject(mgmtChildren, objName, (MFolderNode) getNode());
		    mo.setIsMgmtChild(false);
		    nodes[i] = new ManagementNode(mo);
		}
		return nodes;
	    }
	}

    }

    /**
     * Each of these holders pairs a localized label with its raw pattern strings; the
     * getMgmt*Queries builders turn each into one MgmtQueries.
     */
    private static class JndiQueries {
	String jndiType;
        String[] queries;

        JndiQueries(String jndiType, String[] queries) {
	    this.jndiType = jndiType;
            this.queries = queries;
        }
    }
    private static class JmsQueries {
	String jmsType;
        String[] queries;

        JmsQueries(String jmsType, String[] queries) {
	    this.jmsType = jmsType;
            this.queries = queries;
        }
    }
    private static class ConnectorQueries {
	String connectorType;
        String[] queries;

        ConnectorQueries(String connectorType, String[] queries) {
	    this.connectorType = connectorType;
            this.queries = queries;
        }
    }

    private static class JdbcQueries {
	String jdbcType;
        String[] queries;

        JdbcQueries(String jdbcType, String[] queries) {
	    this.jdbcType = jdbcType;
            this.queries = queries;
        }
    }
    private static class J2eeTypeQueries {
	String j2eeType;
        String[] queries;

        J2eeTypeQueries(String j2eeType, String[] queries) {
	    this.j2eeType = j2eeType;
            this.queries = queries;
        }
    }

    /**
     * Key type for grouping folders; name becomes the child folder's display name and queries are
     * the ObjectName patterns handed to that child folder.
     */
    public static class MgmtQueries {
	public String name; // eg. AppModules, WebModules
        public ObjectName[] queries;

        public MgmtQueries(String name, ObjectName[] queries){
            this.name = name;
            this.queries = queries;
        }
    }



    // lazily resolved class references
    static Class propertiesActionClass;
    static Class refreshActionClass;
    static Class mFolderNodeClass;
    static Class managedObjectClass;
    /**
     * ClassNotFoundException becomes an unchecked NoClassDefFoundError with the cause attached, so
     * the inline lazy-caching expressions can call this without a try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(notFound);
        }
    }

}
