/*
 * isEmpty treats null and zero length alike; text of only whitespace counts as not empty.
 */
package com.pelvinex.core.util;

/** Null-safe string checks. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
