/*
 * Shows two labels on the back page's centre line: today's weekday name 40 units up and the AM or
 * PM string 40 units down, both redrawn only when setAm is called.
 */
package com.telbenex.launcher.clock3d.widget.parts;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.telbenex.launcher.clock3d.widget.AlarmWidget;
import com.telbenex.launcher.clock3d.widget.TextLabel;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * The back page's centre: today's weekday (in the week colour) over the AM or PM of the hour the
 * dials show (in the AM/PM colour).
 */
public class WeekdayStrip extends ObjectContainer {
    private final AlarmWidget owner;
    private final TextLabel dayLabel;
    private final TextLabel ampmLabel;

    public WeekdayStrip(AlarmWidget owner) {
        this.owner = owner;
        dayLabel = new TextLabel(owner);
        dayLabel.position().y = ScreenConfig.toWorld(40);
        dayLabel.position().z = ScreenConfig.toWorld(80);
        addChild(dayLabel);
        ampmLabel = new TextLabel(owner);
        ampmLabel.position().y = ScreenConfig.toWorld(-40);
        ampmLabel.position().z = ScreenConfig.toWorld(80);
        addChild(ampmLabel);
    }

    public void setAm(boolean am) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        // The weekday comes from the current date on each call, not from the hour passed in;
        // getWeekdays is indexed by Calendar's DAY_OF_WEEK, Sunday 1 to Saturday 7.
        dayLabel.setText(symbols.getWeekdays()[Calendar.getInstance().get(Calendar.DAY_OF_WEEK)],
                owner.getColorSet().week);
        // Index 0 is the locale's AM string and index 1 its PM string.
        ampmLabel.setText(symbols.getAmPmStrings()[am ? 0 : 1], owner.getColorSet().ampm);
    }
}
