/*
 * Holds the plug-in's shared Logger, named after this package, for any class to use.
 */
package com.sun.enterprise.tools.studio.j2ee;

import java.util.logging.Logger;

/**
 * Constants of the IDE side of the plug-in.
 */
public interface Constants {

    Logger pluginLogger = Logger.getLogger("com.sun.enterprise.tools.studio.j2ee");
}
