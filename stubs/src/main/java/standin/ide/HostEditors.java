/*
 * Part of the IDE stand-in: property editors the IDE registers for its property sheets, for
 * String[] (values separated by commas) and for File (a path), and the IDE's own editor for
 * NbClassPath.
 */
package standin.ide;

import java.beans.PropertyEditorManager;
import java.beans.PropertyEditorSupport;
import java.io.File;

import org.netbeans.core.execution.beaninfo.editors.NbClassPathEditor;
import org.openide.execution.NbClassPath;

public final class HostEditors {

    private HostEditors() {
    }

    static void register() {
        PropertyEditorManager.registerEditor(String[].class, StringArrayEditor.class);
        PropertyEditorManager.registerEditor(File.class, FileEditor.class);
        PropertyEditorManager.registerEditor(NbClassPath.class, NbClassPathEditor.class);
    }

    public static class StringArrayEditor extends PropertyEditorSupport {
        public String getAsText() {
            String[] values = (String[]) getValue();
            return values == null ? "" : String.join(", ", values);
        }

        public void setAsText(String text) {
            setValue(text.trim().isEmpty() ? new String[0] : text.trim().split("\\s*,\\s*"));
        }
    }

    /**
     * Editing is by text only, with no custom editor, unlike the IDE's File editor, which offers a
     * file chooser.
     */
    public static class FileEditor extends PropertyEditorSupport {
        public String getAsText() {
            return getValue() == null ? "" : ((File) getValue()).getPath();
        }

        public void setAsText(String text) {
            setValue(new File(text.trim()));
        }
    }
}
