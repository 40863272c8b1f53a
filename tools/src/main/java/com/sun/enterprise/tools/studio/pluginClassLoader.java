/*
 * Builds a class loader over every jar in the install root's lib folder, with the plug-in's loader
 * as parent. It reverses the usual delegation, so a class found in those jars wins over one of the
 * same name the parent could give.
 */
package com.sun.enterprise.tools.studio;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads classes from the application server's install root first (the jars in its lib folder),
 * then from the plug-in's own class loader.
 */
public class pluginClassLoader extends URLClassLoader {

    public pluginClassLoader(File installRoot, ClassLoader pluginLoader) {
        super(libJars(installRoot), pluginLoader);
    }

    private static URL[] libJars(File installRoot) {
        List<URL> urls = new ArrayList<>();
        // A null root, a missing lib folder or an unreadable one all leave jars null, which the
        // loop guard turns into an empty URL list.
        File[] jars = installRoot == null ? null : new File(installRoot, "lib").listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".jar");
            }
        });
        for (int i = 0; jars != null && i < jars.length; i++) {
            try {
                urls.add(jars[i].toURI().toURL());
            } catch (MalformedURLException e) {
                // a file name is always a valid URL
            }
        }
        return urls.toArray(new URL[0]);
    }

    public Class<?> loadClass(String name) throws ClassNotFoundException {
        // This loader's own jars are searched before the parent, and only a class absent from them
        // falls through to getParent; an already loaded class is returned at once.
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    c = getParent().loadClass(name);
                }
            }
            return c;
        }
    }
}
