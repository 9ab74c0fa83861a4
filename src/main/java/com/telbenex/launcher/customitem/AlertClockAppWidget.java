/*
 * Builds a 4x1 home-screen clock widget item and picks one of three kinds of clock view each time
 * its view is built. createView asks createClockView for a view, chosen by span, by the 3D upgrade
 * settings and by the current theme. It then tags that view with this item and, if the view is a
 * ClockView, also stores it as the presenter. The view is kept in clockView so that release can
 * pass the call on to it. fillContentValues saves the item as an intent URI that carries its class
 * name.
 */
package com.telbenex.launcher.customitem;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import android.view.View;
import com.cmcm.gl.view.LayoutInflater;
import com.telbenex.launcher.ClockView;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.customitem.alertclock.WeatherWidgetView;
import com.telbenex.launcher.customitem.view.ClockBaseView;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.theme.weathericons.ThemeClockView;
import com.launcher.Halloween.phone.os.R;

public class AlertClockAppWidget extends CustomWidgetItem {

    public static String CLASS_NAME = "com.telbenex.launcher.customitem.AlertClockAppWidget";
    private View clockView;

    public AlertClockAppWidget() {
        this(0, null);
    }

    /**
     * Both constructors fix the footprint and the minimum at 4 columns by 1 row, so a resize
     * cannot make the widget smaller than its default size.
     */
    public AlertClockAppWidget(int type, ComponentName provider) {
        super(type, provider);
        spanX = 4;
        spanY = 1;
        minSpanX = 4;
        minSpanY = 1;
    }

    @Override
    public View createView(Context context, IconCache iconCache) {
        super.createView(context, iconCache);
        clockView = createClockView(context);
        clockView.setTag(this);
        // The click sound setting is read only when the view is built, so a later change to the
        // theme setting does not reach views that already exist.
        clockView.setSoundEffectsEnabled(!ThemeManager2.getInstance().isClickSoundDisabled());
        if (clockView instanceof ClockView) {
            presenter = (ClockView) clockView;
        }

        return clockView;
    }

    public View createClockView(Context context) {
        View clockView;
        // A span of 3 always gets the plain clock layout, whatever the theme. The constructors set
        // spanX to 4, so this branch runs only if spanX is changed before createView.
        if (spanX == 3) {
            clockView = LayoutInflater.from(context).inflate(R.layout.clock_view, null);
        } else if ((AppSettings.getInstance().isUpgradeTo3dNew() || (AppSettings.getInstance().isUpgradeTo3d() && !AppSettings.getInstance().is3dModel())) ? false : (ThemeManager2.getInstance().isWeatherClockSupported() && shouldUseThemeView())) {
            if (ThemeManager2.getInstance().isThemeClockStyle()) {
                clockView = new ThemeClockView(context, this);
            } else {
                clockView = new WeatherWidgetView(context, this);
            }
        } else {
            clockView = LayoutInflater.from(context).inflate(R.layout.clock_upgrade_view, null);
        }
        return clockView;
    }

    @Override
    public void prepare(Context context) {
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public String getId() {
        return "cm weather";
    }

    @Override
    public void onRemove() {
    }

    @Override
    public int getViewType() {
        return R.drawable.weather;
    }

    @Override
    public Bitmap getPreview() {
        return null;
    }

    @Override
    public void fillContentValues(ContentValues values) {
        super.fillContentValues(values);

        final Intent intent = new Intent();
        // getClass() gives the runtime class, so a subclass saves its own name. The intent is
        // stored as a URI string under the "intent" key.
        intent.putExtra("custome_class_name", this.getClass().getName());
        values.put("intent", intent.toUri(0));
    }

    @Override
    public void release() {
        // clockView stays null until createView runs, and release does nothing before then. A view
        // that is neither of the two checked types is also left alone.
        if (clockView != null) {
            if (clockView instanceof ClockBaseView) {
                ((ClockBaseView)clockView).onRelease();
            } else if (clockView instanceof WeatherWidgetView) {
                ((WeatherWidgetView)clockView).updateClock();
            }
        }
    }

    private boolean shouldUseThemeView() {
        String theme = ThemeManager2.getInstance().getCurrentThemeId();
        // A null theme id and the literal "SYSTEM" id both turn the theme views off.
        return theme != null && !"SYSTEM".equals(theme);
    }
}
