package com.telbenex.launcher.customitem;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cmcm.gl.view.LayoutInflater;
import com.telbenex.launcher.ClockView;
import com.telbenex.launcher.IconCache;
import com.launcher.Halloween.phone.os.R;

/**
 * The 3D clock widget item, 4x2. Its 3D scene (Clock3dHostView with the clock3d widgets) is not
 * in the build, so it shows the plain clock frame, which takes the widget's lifecycle.
 */
public class Clock3DAppWidget extends CustomWidgetItem {

    public static final String CLASS_NAME = "com.telbenex.launcher.customitem.Clock3DAppWidget";

    public Clock3DAppWidget(int type, ComponentName provider) {
        super(type, provider);
        spanX = 4;
        spanY = 2;
        minSpanX = 4;
        minSpanY = 2;
    }

    @Override
    public View createView(Context context, IconCache iconCache) {
        super.createView(context, iconCache);
        ClockView view = (ClockView) LayoutInflater.from(context).inflate(R.layout.clock_view, null);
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
        return null;
    }
}
