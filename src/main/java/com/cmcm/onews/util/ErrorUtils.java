/*
 * Joins the class name and the message, e.g. "IOException: timeout"; a null exception gives an
 * empty string.
 */
package com.cmcm.onews.util;

/**
 * The text a failed request is reported with.
 */
public class ErrorUtils {
    public static String toErrorString(Exception e) {
        return e == null ? "" : e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
