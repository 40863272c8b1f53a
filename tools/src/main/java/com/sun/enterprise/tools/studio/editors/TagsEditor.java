/*
 * Base for String properties picked from a fixed tag list: the tags fill the chooser, typed text
 * goes to setValue unchecked, and a null value reads as empty text.
 */
package com.sun.enterprise.tools.studio.editors;

import java.beans.PropertyEditorSupport;

/**
 * A property editor for a String value chosen from a fixed list of tags; other text typed in is
 * kept as it is.
 */
abstract class TagsEditor extends PropertyEditorSupport {

    private final String[] tags;

    TagsEditor(String... tags) {
        this.tags = tags;
    }

    public String[] getTags() {
        // Returns a copy, so callers cannot change the list.
        return tags.clone();
    }

    public String getAsText() {
        Object value = getValue();
        return value == null ? "" : value.toString();
    }

    public void setAsText(String text) {
        setValue(text);
    }
}
