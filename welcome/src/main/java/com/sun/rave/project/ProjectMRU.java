/*
 * Keeps the recently opened projects as one list in memory, loaded from its file on first use and
 * written back whole after every change. Every read or change of the list or the listener list
 * holds the ProjectMRU class lock, which the synchronized static methods also take. fireChange
 * runs outside that lock and on the event thread. add and remove each change the list, save it and
 * then notify listeners, in that order.
 */
package com.sun.rave.project;

import com.sun.rave.project.model.ProjectDescriptor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.ErrorManager;

/**
 * The most recently used projects, most recent first. The list is kept in the file
 * recent-projects under the user directory (system property netbeans.user, by default
 * ~/.rave), one "path&lt;TAB&gt;display name" line a project, so it lasts across runs.
 */
public final class ProjectMRU {

    static final int MAX_SIZE = 20;

    /**
     * Null until the first load, then the single list that every later call reads and changes; it
     * is never read from the file again.
     */
    private static List<ProjectDescriptor> list;
    private static final List<ChangeListener> listeners = new ArrayList<>();

    private ProjectMRU() {
    }

    public static synchronized ProjectDescriptor[] getList() {
        return load().toArray(new ProjectDescriptor[0]);
    }

    /** Puts the project first, dropping an older entry for the same file. */
    static void add(ProjectDescriptor pd) {
        synchronized (ProjectMRU.class) {
            List<ProjectDescriptor> l = load();
            // Duplicates are found by absolute path only, so a project reopened under a new
            // display name replaces its old entry.
            removePath(l, pd.getAbsolutePath());
            l.add(0, pd);
            // Trims from the end. With 20 entries, adding a project makes 21, and the oldest, last
            // entry is dropped.
            while (l.size() > MAX_SIZE) {
                l.remove(l.size() - 1);
            }
            save();
        }
        // Called after the lock is released, so listeners never run while holding it.
        fireChange();
    }

    public static void remove(ProjectDescriptor pd) {
        synchronized (ProjectMRU.class) {
            // Removing a project that is not in the list still rewrites the file and notifies
            // listeners.
            removePath(load(), pd.getAbsolutePath());
            save();
        }
        fireChange();
    }

    public static synchronized void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    /** Listeners update Swing models, so they are told on the event thread. */
    private static void fireChange() {
        // Called off the event thread, it re-posts itself and returns at once, so listeners may
        // run after add or remove has returned.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    fireChange();
                }
            });
            return;
        }
        ChangeListener[] ls;
        synchronized (ProjectMRU.class) {
            // Copied under the lock, so a listener can add listeners while being notified, and
            // additions from other threads cannot disturb the loop.
            ls = listeners.toArray(new ChangeListener[0]);
        }
        ChangeEvent e = new ChangeEvent(ProjectMRU.class);
        for (ChangeListener l : ls) {
            l.stateChanged(e);
        }
    }

    private static void removePath(List<ProjectDescriptor> l, String path) {
        for (Iterator<ProjectDescriptor> it = l.iterator(); it.hasNext();) {
            // Removes every entry with that path, not just the first.
            if (it.next().getAbsolutePath().equals(path)) {
                it.remove();
            }
        }
    }

    static File storeFile() {
        String userDir = System.getProperty("netbeans.user",
                System.getProperty("user.home") + File.separator + ".rave");
        return new File(userDir, "recent-projects");
    }

    private static List<ProjectDescriptor> load() {
        if (list == null) {
            list = new ArrayList<>();
            File f = storeFile();
            if (f.isFile()) {
                try {
                    for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                        // Lines with no tab, or with the tab first and so an empty path, are
                        // skipped. The display name is everything after the first tab and may
                        // itself contain tabs.
                        int tab = line.indexOf('\t');
                        if (tab > 0) {
                            list.add(new ProjectDescriptor(new File(line.substring(0, tab)), line.substring(tab + 1)));
                        }
                    }
                } catch (IOException e) {
                    // readAllLines fails before any line is added, so on a read error the list
                    // stays empty and, being non-null, is not read again.
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                }
            }
        }
        return list;
    }

    private static void save() {
        // Writes the cached list, so load must have run first, as it does in both callers.
        List<String> lines = new ArrayList<>();
        for (ProjectDescriptor pd : list) {
            lines.add(pd.getAbsolutePath() + "\t" + pd.getDisplayName());
        }
        File f = storeFile();
        try {
            // The user directory is created when missing. A failed write is only reported, and the
            // in-memory list keeps the change.
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
    }
}
