/*
 * Lazily builds one pluginClassLoader over the directory named by com.sun.aas.installRoot, with
 * this class's own loader as its parent, and hands out that same instance until resetClassLoader
 * clears it. Both methods lock the class, so a reset cannot interleave with a build.
 */
package com.sun.enterprise.tools.studio;

import java.io.File;

import org.openide.ErrorManager;

/**
 * Holds the plug-in's class loader over the application server install root that the system
 * property com.sun.aas.installRoot names, made anew after the install root changes.
 */
public class Installer {

    private static pluginClassLoader classLoader;

    private Installer() {
    }

    public static synchronized pluginClassLoader getClassLoader() {
        if (classLoader == null) {
            String root = System.getProperty("com.sun.aas.installRoot");
            // When the property is unset, the loader is built with a null root instead of failing
            // here.
            classLoader = new pluginClassLoader(root == null ? null : new File(root), Installer.class.getClassLoader());
        }
        return classLoader;
    }

    /** Drops the class loader, so the next one reads the install root again. */
    public static synchronized void resetClassLoader() {
        classLoader = null;
    }

    public static ErrorManager getEM() {
        // Looks up the default ErrorManager on each call; nothing is cached.
        return ErrorManager.getDefault();
    }
}
