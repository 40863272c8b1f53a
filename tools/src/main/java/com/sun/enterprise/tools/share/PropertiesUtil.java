/*
 * Stores a String array in a Properties object under keys made of a prefix and a zero-based index,
 * and reads it back in index order.
 */
package com.sun.enterprise.tools.share;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Keeps a String array in Properties as numbered entries: prefix0, prefix1, ...
 */
public class PropertiesUtil {

    private PropertiesUtil() {
    }

    /** The entries prefix0, prefix1, ... up to the first missing one; empty when there is none. */
    public static String[] getArrayPropertyValue(Properties props, String prefix) {
        List<String> values = new ArrayList<>();
        // Reading stops at the first gap, so with prefix "p" and keys p0, p1 and p3 only the
        // values of p0 and p1 come back.
        for (int i = 0; props.getProperty(prefix + i) != null; i++) {
            values.add(props.getProperty(prefix + i));
        }
        return values.toArray(new String[0]);
    }

    /** Replaces every entry with the prefix by the values given. */
    public static void setArrayPropertyValue(Properties props, String prefix, String[] values) {
        // Keys are matched by startsWith, so with prefix "p" a key such as "path" is removed along
        // with the old array entries.
        for (Iterator<Object> keys = props.keySet().iterator(); keys.hasNext();) {
            if (keys.next().toString().startsWith(prefix)) {
                keys.remove();
            }
        }
        // A null array leaves no entry with the prefix at all.
        for (int i = 0; values != null && i < values.length; i++) {
            props.setProperty(prefix + i, values[i]);
        }
    }
}
