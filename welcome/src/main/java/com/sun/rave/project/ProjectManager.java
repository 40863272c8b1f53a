/*
 * Opens project files one at a time. openProject reads the file, asks before replacing a different
 * open project, and then records the new one as current and in ProjectMRU. The file is read before
 * any question is asked, so a missing or unreadable file fails without a dialog and without
 * changing current.
 */
package com.sun.rave.project;

import com.sun.rave.project.model.ProjectDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * Opens projects. A project is a project file in properties form whose "name" entry is the name
 * shown for it (the file name when there is none). One project is open at a time.
 */
public final class ProjectManager {

    private static final ProjectManager INSTANCE = new ProjectManager();

    /**
     * The open project, or null before the first open; compared by absolute path to decide whether
     * an open replaces it.
     */
    private ProjectDescriptor current;

    private ProjectManager() {
    }

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the project file and puts it first in ProjectMRU. While another project is open the
     * user is asked whether to close it, unless silent is set.
     *
     * @throws UserCancelledException when the user keeps the other project open
     * @throws IOException when the file is missing or cannot be read as a project file
     */
    public ProjectDescriptor openProject(File projectFile, boolean silent) throws IOException, UserCancelledException {
        ProjectDescriptor pd = read(projectFile);
        // No question is asked when nothing is open, when the same file is opened again (same
        // absolute path), or when silent is set.
        if (!silent && current != null && !current.getAbsolutePath().equals(pd.getAbsolutePath())) {
            NotifyDescriptor.Confirmation ask = new NotifyDescriptor.Confirmation(
                    NbBundle.getMessage(ProjectManager.class, "MSG_CloseProject", current.getDisplayName(), pd.getDisplayName()),
                    NotifyDescriptor.OK_CANCEL_OPTION);
            // Any answer but OK, including closing the dialog, cancels, and current and the recent
            // list then stay as they were.
            if (DialogDisplayer.getDefault().notify(ask) != NotifyDescriptor.OK_OPTION) {
                throw new UserCancelledException(projectFile.getPath());
            }
        }
        // current is replaced and the project put first in the recent list only once the read and
        // any confirmation have succeeded.
        current = pd;
        ProjectMRU.add(pd);
        return pd;
    }

    private static ProjectDescriptor read(File projectFile) throws IOException {
        if (!projectFile.isFile()) {
            // A missing path and a directory fail the same way, with FileNotFoundException.
            throw new FileNotFoundException(NbBundle.getMessage(ProjectManager.class, "MSG_NoSuchFile"));
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(projectFile)) {
            p.load(in);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
        // Without a name entry, the file's own name, extension included, is shown.
        return new ProjectDescriptor(projectFile, p.getProperty("name", projectFile.getName()));
    }
}
