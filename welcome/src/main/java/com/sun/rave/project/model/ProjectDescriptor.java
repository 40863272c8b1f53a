/*
 * Immutable value pairing a project file's absolute path with its display name. Neither value can
 * change after construction.
 */
package com.sun.rave.project.model;

import java.io.File;

/**
 * Describes one project by its project file: the file's absolute path and the name shown for it.
 */
public class ProjectDescriptor {

    private final String absolutePath;
    private final String displayName;

    public ProjectDescriptor(File projectFile, String displayName) {
        // Resolved once, so a relative file is fixed against the working directory at construction
        // time.
        this.absolutePath = projectFile.getAbsolutePath();
        // The name is stored as given and not checked.
        this.displayName = displayName;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public String getDisplayName() {
        return displayName;
    }
}
