/*
 * Mirrors a tree of ManagedObjects as IDE nodes. Each node puts its object in its cookie set,
 * builds its children lazily from the object's children, and asks the object for its actions and
 * property sheet. When a sheet is created, the node registers a JMX notification listener on the
 * object, filtered to attribute changes, that makes the object update the node's current sheet.
 * Failures from the object are shown in an information dialog rather than thrown, so the node
 * still displays with defaults.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

import com.sun.enterprise.tools.studio.j2ee.ui.Util;

import java.rmi.ServerException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.swing.Action;

import org.netbeans.modules.j2ee.deployment.plugins.api.NodeTemplate;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/** Node representing one management object; its children are the object's own managed children.
 *
 */
public class ManagementNode extends AbstractNode {

    ManagedObject mgmtObject;

    /* The following static fields are for caching the relevant classes */
    static Class managedObjectClass;
    
    /** Construct node with the given ManagedObject
     * @param mo The ManagedObject
     */
    public ManagementNode(ManagedObject mo) {
        // Children come from mo.getChildren() when the node is expanded.
        super(new ManagementChildren(mo));
        mgmtObject = mo;
        setDisplayName(mo.getDisplayName());
        // Adding mo to the cookie set is what lets getManagedObject find it.
        getCookieSet().add(mo);
        
        // A null icon base keeps the default icon.
        String icon = mo.getIconBase();
        if (icon != null) {
            setIconBase(icon);
        }
    }

    /** Construct node with the given ManagedObject, listed in a folder built from the template.
     */
    public ManagementNode(ManagedObject mo, NodeTemplate nt) {
        this(mo);
    }
    
    /** Gets the actions that can be invoked on the node */
    public Action[] getActions(boolean b) {
        // Any failure is shown to the user, and the node then offers no actions.
        try {
            // The object's standard actions are copied through a list into a new array, so the
            // caller gets its own array.
            ArrayList actions =
                new ArrayList(Arrays.asList(getManagedObject().getStandardActions()));
            return (Action[])actions.toArray(new Action[actions.size()]);
        } catch(ServerException se){
            Util.showInformation(se.getLocalizedMessage());
            return new Action[0];
        } catch(Exception ex) {
            Util.showInformation(ex.getLocalizedMessage());
            return new Action[0];
        }
    }

    /** Gets the help context of the node
     * @return The help context
     */
    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }

    void addListener() {
	ManagedObject mo = getManagedObject();
	// Each call registers a new listener and filter pair with the managed object.
	mo.registerListener(new AttributesListener(), new AttributeNotificationFilter());
    }
    
    /** Creates a property sheet for the node */
    public Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
	try {
	    // A failed update is shown to the user and leaves the default sheet. The listener is
	    // registered anyway.
	    getManagedObject().updateSheet(sheet);
	} catch (Exception ex) {
	    Util.showInformation(ex.getLocalizedMessage());
	}
	addListener();
	return sheet;
    }
    
    /** Gets the ManagedObject associated with the node
     * @return The ManagedObject
     */
    ManagedObject getManagedObject() {
	// The ManagedObject class is loaded by name on first use and cached in the static field. The
	// cookie lookup then returns the object the constructor added, or null if the cookie set holds
	// none.
	return (ManagedObject) getCookie(managedObjectClass == null ? (managedObjectClass = loadClass("com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ManagedObject")) : managedObjectClass);
    }

    /**
     * Children keyed by the object's child ManagedObjects, with each key becoming one
     * ManagementNode.
     */
    private static class ManagementChildren extends Children.Keys {
        
        private ManagedObject mo;
        
        ManagementChildren(ManagedObject mo) {
            this.mo = mo;
        }
        
        protected void addNotify() {
            // Runs when the children are first needed, and the keys are read from the object at
            // that moment. Children added to the object later appear only when addNotify runs
            // again.
            setKeys(mo.getChildren());
        }
        
        protected void removeNotify() {
            // Dropping the keys releases the child nodes once they are no longer needed; the next
            // addNotify rebuilds them.
            setKeys(Collections.EMPTY_SET);
        }
        
        protected Node[] createNodes(Object obj) {
            ManagedObject child = (ManagedObject)obj;
            // These objects are flagged as children of another managed object.
            child.setIsMgmtChild(true);
            // The child is built with the one-argument constructor, so its own children come from
            // its getChildren in the same lazy way.
            return (new Node[]{ new ManagementNode(child)});
        }
    }
    
    /* The class which is used to update properties according to the attribute
     * change for the managed object
     */
    private class AttributesListener  implements NotificationListener {
        
        /**
         * handback is ignored; any notification the filter accepts triggers a full sheet update.
         */
        public void handleNotification (Notification notification, Object handback){
            try {
                // The current sheet is refreshed in place for each accepted notification.
                getManagedObject().updateSheet(getSheet());
            } catch (Exception ex) {
                Util.showInformation(ex.getLocalizedMessage());
            }
        }
    }
    
    /* Filter that accepts only attribute change notifications
     */
    private class AttributeNotificationFilter implements NotificationFilter {
        /**
         * The type string must match exactly; any other notification is dropped before
         * handleNotification.
         */
        public boolean isNotificationEnabled(Notification notification) {
            // Only notifications of type "j2ee.management.attribute" reach the listener.
            if ("j2ee.management.attribute".equals(notification.getType()))
                return true;
            return false;
        }
    }

    /** Load a class without raising a checked exception.
     */
    static Class loadClass(final String name) {
        // ClassNotFoundException becomes an unchecked NoClassDefFoundError that carries the
        // original cause.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
	
}
