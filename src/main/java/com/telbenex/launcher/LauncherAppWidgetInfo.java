/*
 * Describes a home-screen widget as a stored item. The constructor fixes the item type and records
 * the widget id and provider. writeValues goes through fillContentValues, so the base item columns
 * are written first and the widget's own two columns are added after them. getType, onUpdate and
 * onDestroy do nothing here and exist to be overridden.
 */
package com.telbenex.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

/**
 * A widget on the home screen: its widget id, its provider and the smallest span it can be
 * shrunk to. Stored like any item, with the widget id and provider added.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    public ComponentName providerName;
    /**
     * Both minimum spans start at one cell, and nothing in this class changes them.
     */
    public int minSpanX = 1;
    public int minSpanY = 1;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        itemType = 4;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }

    @Override
    public void writeValues(ContentValues values) {
        fillContentValues(values);
    }

    public void fillContentValues(ContentValues values) {
        super.writeValues(values);
        values.put("appWidgetId", appWidgetId);
        // With no provider, the appWidgetProvider column is left out of values rather than written
        // as null.
        if (providerName != null) {
            values.put("appWidgetProvider", providerName.flattenToString());
        }
    }

    /** The widget's kind, for reports; null when it has none. */
    public String getType() {
        return null;
    }

    /** Called when the widget's content is to be brought up to date. */
    public void onUpdate() {
    }

    /** Called when the widget leaves the home screen for good. */
    public void onDestroy() {
    }
}
