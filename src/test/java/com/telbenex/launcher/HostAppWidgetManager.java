/*
 * Shadow of AppWidgetManager that turns an update addressed to a provider's component into an
 * update of every widget id bound to it, reusing the per-id update that ShadowAppWidgetManager
 * already handles.
 */
package com.telbenex.launcher;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The host's widget service (tests and the start, robolectric.properties): Robolectric updates a
 * widget by its id only; a provider that updates all its widgets by its component, as the system
 * allows, gets each of them updated here.
 */
@Implements(AppWidgetManager.class)
public class HostAppWidgetManager extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
