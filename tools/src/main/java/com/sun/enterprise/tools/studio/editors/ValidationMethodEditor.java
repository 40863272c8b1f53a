/*
 * Offers three tags for the connection validation method; any other typed text is still stored.
 */
package com.sun.enterprise.tools.studio.editors;

/** Editor for a connection pool's connection-validation-method. */
public class ValidationMethodEditor extends TagsEditor {

    public ValidationMethodEditor() {
        super("auto-commit", "meta-data", "table");
    }
}
