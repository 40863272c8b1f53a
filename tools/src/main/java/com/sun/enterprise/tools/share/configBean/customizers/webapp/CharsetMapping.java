/*
 * Keeps one option for the whole process in a static field that the editors read and change. It
 * starts as CHARSET_CANONICAL.
 */
package com.sun.enterprise.tools.share.configBean.customizers.webapp;

/**
 * How the web application editors show a character set: by its alias (0), by its canonical name
 * (1, the default) or by both (2).
 */
public class CharsetMapping {

    public static final int CHARSET_ALIAS = 0;
    public static final int CHARSET_CANONICAL = 1;
    public static final int CHARSET_ALIAS_AND_CANONICAL = 2;

    private static Integer displayOption = Integer.valueOf(CHARSET_CANONICAL);

    private CharsetMapping() {
    }

    public static Integer getDisplayOption() {
        return displayOption;
    }

    /** Values other than the three options are refused, keeping the option as it was. */
    public static void setDisplayOption(Integer option) {
        // The range test depends on the options being the consecutive values 0 to 2, so 3, -1 or
        // null is ignored without an exception.
        if (option != null && option.intValue() >= CHARSET_ALIAS && option.intValue() <= CHARSET_ALIAS_AND_CANONICAL) {
            displayOption = option;
        }
    }
}
