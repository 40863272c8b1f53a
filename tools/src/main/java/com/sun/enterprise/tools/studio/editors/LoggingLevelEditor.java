/*
 * Gives TagsEditor the nine standard level names, ordered from OFF to ALL, that is, from fewest to
 * most messages logged.
 */
package com.sun.enterprise.tools.studio.editors;

/** Editor for a log level, one of the java.util.logging.Level names. */
public class LoggingLevelEditor extends TagsEditor {

    public LoggingLevelEditor() {
        super("OFF", "SEVERE", "WARNING", "INFO", "CONFIG", "FINE", "FINER", "FINEST", "ALL");
    }
}
