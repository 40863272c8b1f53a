/*
 * Converts between the CharsetMapping display option, an Integer, and a localized label from this
 * class's resource bundle. Because getTags returns non-null, JavaBeans property sheets offer a
 * fixed choice list.
 */
package com.sun.enterprise.tools.studio.editors;

import com.sun.enterprise.tools.share.configBean.customizers.webapp.CharsetMapping;

import java.beans.PropertyEditorSupport;
import java.util.Arrays;

import org.openide.util.NbBundle;

/**
 * Editor for how character sets are shown: its value is the CharsetMapping display option, an
 * Integer, and its tags name the options.
 */
public class CharsetDisplayPreferenceEditor extends PropertyEditorSupport {

    public static final Integer DEFAULT_PREF_VAL = Integer.valueOf(CharsetMapping.CHARSET_CANONICAL);

    /**
     * The tag order must match the CharsetMapping constants, because an option's int value is the
     * index into this array: 0 is alias, 1 is canonical and 2 is both.
     */
    private static final String[] TAGS = {NbBundle.getMessage(CharsetDisplayPreferenceEditor.class, "LBL_Alias"),
        NbBundle.getMessage(CharsetDisplayPreferenceEditor.class, "LBL_CanonicalName"),
        NbBundle.getMessage(CharsetDisplayPreferenceEditor.class, "LBL_CanonicalNameAndAlias")};

    public String[] getTags() {
        // Returns a copy, so callers cannot change the shared labels.
        return TAGS.clone();
    }

    public String getAsText() {
        Object value = getValue();
        // Values that are not Integers, or are out of range, fall back to String.valueOf, so 5
        // shows as "5" and null as "null".
        return value instanceof Integer && (Integer) value >= 0 && (Integer) value < TAGS.length
                ? TAGS[(Integer) value] : String.valueOf(value);
    }

    public void setAsText(String text) {
        // Text must equal one of the labels exactly; anything else throws
        // IllegalArgumentException.
        int option = Arrays.asList(TAGS).indexOf(text);
        if (option < 0) {
            throw new IllegalArgumentException(text);
        }
        setValue(Integer.valueOf(option));
    }
}
