/*
 * An abstract base for built-in launcher widgets that adds view creation, identity, preview and
 * lifecycle hooks to LauncherAppWidgetInfo. The hooks from onResume to onLayoutChanged do nothing
 * unless a subclass overrides them. fromUri maps a stored string to one of two widget types and
 * sets its item type and localised title.
 */
package com.telbenex.launcher.customitem;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import android.view.View;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.LauncherAppWidgetInfo;
import com.launcher.Halloween.phone.os.R;

import java.net.URISyntaxException;

public abstract class CustomShortcutInfo extends LauncherAppWidgetInfo {
    public abstract View createView(Context context, IconCache iconCache);

    public abstract int getViewType();

    public abstract String getId();

    public abstract Bitmap getPreview();

    public abstract void onRemove();

    public abstract void release();

    public abstract void refresh();

    public abstract void prepare(Context context);

    CustomShortcutInfo(int key, ComponentName name) {
        super(key, name);
    }

    /** A built-in widget is named by its class, as fillContentValues stores it. */
    @Override
    public Intent getIntent() {
        return new Intent().putExtra("custome_class_name", getClass().getName());
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * The base class always reports true.
     */
    public boolean isAvailable() {
        return true;
    }

    public void onLayoutChanged(int w, int h) {
    }

    public static CustomShortcutInfo fromUri(Context context, String uri, IconCache iconCache) {
        Intent intent = null;
        try {
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        CustomShortcutInfo info = null;
        String title = null;
        // When present, the class-name extra replaces the raw string as the lookup key. Otherwise,
        // including when parsing fails, the stored string itself, such as a bare class name, is
        // compared.
        String className = intent != null ? intent.getStringExtra("custome_class_name") : null;
        if(className != null){
            uri = className;
        }
        // A key that matches neither check falls through and returns null.
        if (uri.equals("com.telbenex.launcher.customitem.AlertClockAppWidget")) {
            info = new AlertClockAppWidget(0, null);
            info.itemType = 102;
            title = context.getString(R.string.widget_weather);
        }

        if(uri.equals(Clock3DAppWidget.CLASS_NAME)) {
            info = new Clock3DAppWidget(0,null);
            info.itemType = 102;
            title = context.getString(R.string.widgetSelector_3dclock);
        }

        // The title is set only together with info, so this check covers the case where nothing
        // matched.
        if (info != null && title != null) {
            info.title = title;
        }
        return info;
    }
}
