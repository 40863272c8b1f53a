/*
 * Stand-in for the IDE's old server-registry plug-in API, which no registry serves: a template
 * the IDE hands a plug-in for a management folder in its runtime tree. Called members only.
 */
package org.netbeans.modules.j2ee.deployment.plugins.api;

import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public interface NodeTemplate {

    /** Sub-folder templates, or null. */
    NodeTemplate[] getChildren();

    String getDisplayName();

    String getIconBase();

    String getShortDescription();

    HelpCtx getHelpCtx();

    NodeAction[] getAdditionalActions();

    /** The object name of the managed objects the folder lists, or null for a plain folder. */
    String getObjectNameTemplate();
}
