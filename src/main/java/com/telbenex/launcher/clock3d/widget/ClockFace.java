/*
 * Builds the clock's front as layers along z: the disc at 0, the progress arc at 20 and both
 * labels at 40 (each through ScreenConfig.toWorld), with the date label raised. The constructor
 * draws the current time once and then subscribes to the owner's time updates, and onTimeChanged
 * rewrites the labels on each update. Taps arrive as WidgetEvents through handleEvent, which turns
 * the clock and starts the back page's intro.
 */
package com.telbenex.launcher.clock3d.widget;

import android.text.format.DateFormat;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.telbenex.launcher.clock3d.widget.host.WidgetEvent;

import com.launcher.Halloween.phone.os.R;

import java.util.Calendar;

/**
 * Front of the 3D clock: the face's disc (touchTarget, which takes its taps), the minute arc
 * (ClockProgressBar), the time and, above it, the date, following the widget's time updates; a
 * new day's date plays in (ClockIntroAnimation). A tap turns the clock to its back page.
 */
public class ClockFace extends ObjectContainer implements StyleAdapter {
    private final AlarmWidget owner;
    public final ShaderRectangle touchTarget;
    private final ClockProgressBar progressBar;
    private final TextLabel timeLabel;
    private final TextLabel dateLabel;

    public ClockFace(AlarmWidget owner) {
        this.owner = owner;
        // The disc is 416 units square through ScreenConfig.toWorld, and it is also the object
        // that receives touches.
        touchTarget = new ShaderRectangle(ScreenConfig.toWorld(416), ScreenConfig.toWorld(416));
        touchTarget.texture(ClockSkinUtils.loadSkinTexture(R.drawable.clock_theme_face, "clock_theme_face"));
        addChild(touchTarget);

        progressBar = new ClockProgressBar(owner);
        progressBar.position().z = ScreenConfig.toWorld(20);
        addChild(progressBar);

        timeLabel = new TextLabel(owner);
        timeLabel.setTextSize(96);
        timeLabel.position().z = ScreenConfig.toWorld(40);
        addChild(timeLabel);

        dateLabel = new TextLabel(owner);
        dateLabel.position().y = ScreenConfig.toPixels(175);
        dateLabel.position().z = ScreenConfig.toWorld(40);
        addChild(dateLabel);

        Calendar now = Calendar.getInstance();
        // Draws the time once now so the face is not blank before the owner's first update.
        onTimeChanged(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        owner.addTimeListener(this);
    }

    @Override
    public void onTimeChanged(int hour, int minute) {
        // Only hour and minute are replaced, so the date part is the system's today; the day shown
        // follows the system date, not the arguments.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        // getTimeFormat follows the device's 12-hour or 24-hour setting.
        timeLabel.setText(DateFormat.getTimeFormat(EngineHost.getContext()).format(time.getTime()),
                owner.getColorSet().general);
        String date = DateFormat.format("EEE, MMM d", time).toString();
        // On the first fill the date is set directly, with no animation.
        if (dateLabel.getText().length() == 0) {
            dateLabel.setText(date, owner.getColorSet().week);
        } else if (dateLabel.prepareText(date, owner.getColorSet().week)) {
            new ClockIntroAnimation(dateLabel, touchTarget);
        }
    }

    /** An event from the host: a tap turns the clock to its back page, whose indicator plays in. */
    public void handleEvent(WidgetEvent e) {
        if (e.type == WidgetEvent.TAP) {
            // The flip is requested first, and the back page's intro starts after it.
            owner.flipToBack();
            owner.backPage.playIntro();
        }
    }

    public void show() {
        visible(true);
    }
}
