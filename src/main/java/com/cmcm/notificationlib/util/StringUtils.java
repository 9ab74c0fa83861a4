/*
 * Two emptiness tests that differ only in whether whitespace counts: isEmpty(" ") is false, while
 * isEmptyString(" ") is true.
 */
package com.cmcm.notificationlib.util;

/**
 * Null-safe string checks shared by the parsers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and for a sequence of length 0. Blanks count as text.
     */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    /**
     * True for null, for "" and for a string of blanks only.
     */
    public static boolean isEmptyString(String value) {
        // trim strips every character up to U+0020, so control characters count as blanks too.
        return value == null || value.trim().length() == 0;
    }
}
