/*
 * Offers the tags true and false; other typed text is still stored as it is.
 */
package com.sun.enterprise.tools.studio.editors;

/** Editor for attributes whose String value is "true" or "false". */
public class booleanEditor extends TagsEditor {

    public booleanEditor() {
        super("true", "false");
    }
}
