/*
 * Gives TagsEditor the four isolation level names in lower-case hyphenated form, from weakest to
 * strictest.
 */
package com.sun.enterprise.tools.studio.editors;

/** Editor for a connection pool's transaction-isolation-level on a running server. */
public class IsolationLevelEditorRT extends TagsEditor {

    public IsolationLevelEditorRT() {
        super("read-uncommitted", "read-committed", "repeatable-read", "serializable");
    }
}
