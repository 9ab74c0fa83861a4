/*
 * ComponentItemInfo for an app widget, holding its provider info, host view and options; toString
 * needs componentName set.
 */
package com.telbenex.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;

class WidgetInfoItem extends ComponentItemInfo {
    AppWidgetProviderInfo providerInfo;
    AppWidgetHostView hostView;
    Bundle options;

    @Override
    public String toString() {
        return "Widget: " + componentName.toShortString();
    }
}
