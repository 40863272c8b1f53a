/*
 * A node action that, for each selected node, finds the first of several refreshable cookies the
 * node offers and reloads it. A server node rebuilds all its folders through
 * TargetServerNode.refresh, while a folder reloads only its own children. The checks run in a
 * fixed order and stop at the first match, so a node offering more than one of these cookies is
 * refreshed once, through the earliest type.
 */
package com.sun.enterprise.tools.studio.j2ee.runtime.actions;

import com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ApplicationFolderNode;
import com.sun.enterprise.tools.studio.j2ee.runtime.nodes.ConnectorFolderNode;
import com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JMSFolderNode;
import com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JdbcFolderNode;
import com.sun.enterprise.tools.studio.j2ee.runtime.nodes.JndiFolderNode;
import com.sun.enterprise.tools.studio.j2ee.runtime.nodes.MFolderNode;
import com.sun.enterprise.tools.studio.j2ee.runtime.nodes.TargetServerNode;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Reloads the runtime folder it is invoked on, or a server instance's folders, with what the
 * server now holds.
 */
public class RefreshAction extends NodeAction {

    protected void performAction(Node[] nodes) {
        for (Node node : nodes) {
            refresh(node);
        }
    }

    private static void refresh(Node node) {
        TargetServerNode server = node.getCookie(TargetServerNode.class);
        if (server != null) {
            server.refresh();
            return;
        }
        MFolderNode folder = node.getCookie(MFolderNode.class);
        if (folder != null) {
            folder.refreshNodes();
            return;
        }
        ApplicationFolderNode applications = node.getCookie(ApplicationFolderNode.class);
        if (applications != null) {
            applications.refreshNodes();
            return;
        }
        JdbcFolderNode jdbc = node.getCookie(JdbcFolderNode.class);
        if (jdbc != null) {
            jdbc.refreshNodes();
            return;
        }
        ConnectorFolderNode connectors = node.getCookie(ConnectorFolderNode.class);
        if (connectors != null) {
            connectors.refreshNodes();
            return;
        }
        JMSFolderNode jms = node.getCookie(JMSFolderNode.class);
        if (jms != null) {
            jms.refreshNodes();
            return;
        }
        JndiFolderNode jndi = node.getCookie(JndiFolderNode.class);
        if (jndi != null) {
            jndi.refreshNodes();
        }
    }

    /**
     * Enabled for any non-empty selection, so nodes with none of the cookies are accepted and left
     * unchanged.
     */
    protected boolean enable(Node[] nodes) {
        return nodes != null && nodes.length > 0;
    }

    public String getName() {
        return NbBundle.getMessage(RefreshAction.class, "LBL_RefreshAction");
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false makes performAction run synchronously in the invoking thread instead of in a
     * background task.
     */
    protected boolean asynchronous() {
        return false;
    }
}
