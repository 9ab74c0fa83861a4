/*
 * Provides the 3D clock widget item, sized 4 by 2 cells with the same minimum. It supplies a
 * Clock3dHostView as both its view and its presenter. createView lets the superclass run first and
 * then returns the new host view, tagged with this item.
 */
package com.telbenex.launcher.customitem;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.telbenex.launcher.ClockView;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.customitem.clock3d.Clock3dHostView;
import com.launcher.Halloween.phone.os.R;

/**
 * The 3D clock widget item, 4x2: Clock3dHostView shows the 3D clock's scene (AlarmWidget) and
 * takes the widget's lifecycle.
 */
public class Clock3DAppWidget extends CustomWidgetItem {

    public static final String CLASS_NAME = "com.telbenex.launcher.customitem.Clock3DAppWidget";

    public Clock3DAppWidget(int type, ComponentName provider) {
        super(type, provider);
        // Span and minimum span are both 4 by 2, so the widget cannot be made smaller.
        spanX = 4;
        spanY = 2;
        minSpanX = 4;
        minSpanY = 2;
    }

    @Override
    public View createView(Context context, IconCache iconCache) {
        // The superclass's return value is not used; the host view below takes its place.
        super.createView(context, iconCache);
        ClockView view = new Clock3dHostView(context);
        // The tag lets code that holds only the view find this item.
        view.setTag(this);
        presenter = view;
        return view;
    }

    @Override
    public int getViewType() {
        return R.drawable.weather;
    }

    @Override
    public String getId() {
        return "3d clock";
    }

    @Override
    public Bitmap getPreview() {
        // No preview bitmap is supplied.
        return null;
    }
}
