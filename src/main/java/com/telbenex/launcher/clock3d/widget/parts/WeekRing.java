/*
 * Builds seven day toggles on a half ring, each with a one-letter name label in front of it, plus
 * a Done button with its label at the centre. bind hands in the alarm's repeatDays and alarmState,
 * which the ring holds without copying, so each tap writes straight into them. toggle then swaps
 * the day's art, recomputes the alarm state and asks the back page to refresh its time. Done only
 * runs whatever Runnable setOnDone supplied.
 */
package com.telbenex.launcher.clock3d.widget.parts;

import android.view.MotionEvent;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.touch.MouseEventListener;
import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.telbenex.launcher.clock3d.widget.AlarmWidget;
import com.telbenex.launcher.clock3d.widget.ClockSkinUtils;
import com.telbenex.launcher.clock3d.widget.SkinTransition;
import com.telbenex.launcher.clock3d.widget.TextLabel;

import com.launcher.Halloween.phone.os.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The alarm's week on the back page: seven day toggles, Monday first, on a half ring round a
 * Done button. A tap on a day turns its repeat on or off (the toggle swaps its art through a
 * SkinTransition) and the alarm is on while any day is; Done ends the choice.
 */
public class WeekRing extends ObjectContainer {
    private final AlarmWidget owner;
    private final ShaderRectangle[] toggles = new ShaderRectangle[7];
    private final ShaderRectangle doneButton;
    /**
     * Null until bind runs; a day tap before bind has nothing to write to, so bind must come
     * first.
     */
    private boolean[] repeatDays;
    private AtomicBoolean alarmState;
    private Runnable onDone;

    public WeekRing(AlarmWidget owner) {
        this.owner = owner;
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        float radius = ScreenConfig.toWorld(120);
        for (int i = 0; i < 7; i++) {
            final int day = i;
            ShaderRectangle toggle = new ShaderRectangle(ScreenConfig.toWorld(56), ScreenConfig.toWorld(56));
            // Monday at the top, round the left to Sunday at the bottom.
            double angle = Math.toRadians(90 + i * 30);
            toggle.position().x = (float) (radius * Math.cos(angle));
            toggle.position().y = (float) (radius * Math.sin(angle));
            // Every toggle starts off; bind later sets the real art.
            toggle.texture(owner.weekOffTexture);
            toggle.setMouseEventListener(new TapListener(toggle) {
                @Override
                public boolean onTap(MotionEvent e) {
                    toggle(day);
                    return true;
                }
            });
            addChild(toggle);
            TextLabel name = new TextLabel(owner);
            name.setTextSize(28);
            // Calendar numbers Monday 2 to Saturday 7 and Sunday 1, so i = 0..5 maps to 2..7, and
            // i = 6, which would give 8, wraps to Sunday; only the first letter of the short name
            // is shown.
            name.setText(names[Calendar.MONDAY + i > Calendar.SATURDAY ? Calendar.SUNDAY : Calendar.MONDAY + i]
                    .substring(0, 1), owner.getColorSet().week);
            // Takes the same x and y as its toggle, at z 10 so the letter sits in front of it.
            name.position().set(toggle.position().x, toggle.position().y, ScreenConfig.toWorld(10));
            addChild(name);
            toggles[i] = toggle;
        }
        doneButton = new ShaderRectangle(ScreenConfig.toWorld(96), ScreenConfig.toWorld(56));
        doneButton.texture(ClockSkinUtils.loadSkinTexture(R.drawable.clock_theme_week_done, "clock_theme_week_done"));
        doneButton.setMouseEventListener(new TapListener(doneButton) {
            @Override
            public boolean onTap(MotionEvent e) {
                // Taps before setOnDone do nothing.
                if (onDone != null) {
                    onDone.run();
                }
                return true;
            }
        });
        addChild(doneButton);
        TextLabel done = new TextLabel(owner);
        done.setTextSize(28);
        done.setText(EngineHost.getContext().getString(R.string.clock3d_done), owner.getColorSet().general);
        // The label stays at the container's origin like the button, only raised to z 10.
        done.position().z = ScreenConfig.toWorld(10);
        addChild(done);
    }

    /** Shows the days the alarm repeats on and keeps them, with its state, for the taps. */
    public void bind(boolean[] repeatDays, AtomicBoolean alarmState) {
        this.repeatDays = repeatDays;
        this.alarmState = alarmState;
        for (int i = 0; i < 7; i++) {
            // Redraws every toggle to match the array passed in, without a transition.
            toggles[i].texture(repeatDays[i] ? owner.weekOnTexture : owner.weekOffTexture);
        }
    }

    public void setOnDone(Runnable onDone) {
        this.onDone = onDone;
    }

    void toggle(int day) {
        repeatDays[day] = !repeatDays[day];
        boolean any = false;
        for (boolean on : repeatDays) {
            // The alarm counts as on while at least one day repeats; clearing the last day turns
            // it off.
            any |= on;
        }
        alarmState.set(any);
        new SkinTransition(toggles[day], 0).withTexture(repeatDays[day] ? owner.weekOnTexture : owner.weekOffTexture)
                .fadeOut();
        // Called last, after repeatDays and alarmState already hold the new values.
        owner.backPage.refreshTime();
    }

    /** Takes a touch from its start, for a tap. */
    private static class TapListener extends MouseEventListener {
        TapListener(ShaderRectangle target) {
            super(target);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }
}
