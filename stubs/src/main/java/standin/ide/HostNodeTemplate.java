/*
 * Part of the IDE stand-in: a node template the IDE hands the plug-in for a management folder of
 * a server instance; a template with an object name lists those objects in its parent folder.
 */
package standin.ide;

import org.netbeans.modules.j2ee.deployment.plugins.api.NodeTemplate;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

final class HostNodeTemplate implements NodeTemplate {

    private final String displayName;
    private final String objectNameTemplate;
    private final NodeTemplate[] children;

    HostNodeTemplate(String displayName, String objectNameTemplate, NodeTemplate... children) {
        this.displayName = displayName;
        this.objectNameTemplate = objectNameTemplate;
        this.children = children;
    }

    public NodeTemplate[] getChildren() {
        return children;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconBase() {
        return "com/sun/enterprise/tools/studio/resources/folder";
    }

    public String getShortDescription() {
        return displayName;
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    public NodeAction[] getAdditionalActions() {
        return null;
    }

    public String getObjectNameTemplate() {
        return objectNameTemplate;
    }
}
