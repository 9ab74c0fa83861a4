/*
 * Callback interface that takes an action string, a value string and an integer.
 */
package com.cmcm.onews.core;

public interface ReportListener {
    public void onReport(String action, String value, int number);
}
