/*
 * Back side of the clock, where the alarm time is set: the big touch ring turns the minute dial,
 * the inner small circle turns the hour dial, and around them sit labels, a week ring bound to the
 * model, a weekday strip showing AM or PM, a status indicator and a decoration. The page registers
 * as a time listener on its owner, so both AlarmWidget.updateTime and refreshTime push an hour and
 * minute through onTimeChanged into the dials. onDrawStart lets the dials advance a frame on each
 * draw. RotateTouchListener handles touch and calls postRefresh or restartRefreshTimer, which set
 * the dials back to the current time.
 */
package com.telbenex.launcher.clock3d.widget;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.touch.MouseEventListener;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.profiling.trace.TraceMarker;
import com.telbenex.launcher.clock3d.widget.parts.Decoration;
import com.telbenex.launcher.clock3d.widget.parts.StatusIndicator;
import com.telbenex.launcher.clock3d.widget.parts.WeekRing;
import com.telbenex.launcher.clock3d.widget.parts.WeekdayStrip;

import com.launcher.Halloween.phone.os.R;

import java.util.Date;

public class BackPage extends ObjectContainer implements StyleAdapter {


    final AlarmWidget owner;

    private ShaderRectangle smallCircle;
    TouchCircle bigCircle;
    private ShaderRectangle timeBar;

    private Decoration decoration;
    private TextLabel hourLabel;
    private TextLabel minuteLabel;


    HourDial hourDial;
    Dial minuteDial;

    private StatusIndicator statusIndicator;

    private WeekdayStrip weekdayStrip;

    private WeekRing weekRing;
    private PageRefreshTask refreshTask;

    String tag = "BackPage";


    @Override
    public void onTimeChanged(int hour, int minute) {
        minuteDial.setValue(minute);
        hourDial.setValue(hour);
        // Hours below 12 count as AM; for example, 13 sets the strip to PM.
        weekdayStrip.setAm(hour < 12);
        statusIndicator.refresh();
    }

    public void refreshTime() {
        Date date = new Date();
        onTimeChanged(date.getHours(), date.getMinutes());
    }

    @Override
    public void onDrawStart() {
        // Runs at the start of each draw so the dials can step their own animation.
        hourDial.updateFrame();
        minuteDial.updateFrame();

    }

    public BackPage(AlarmWidget owner) {

        this.owner = owner;

        initViews();

        // The dials get the current time before the parts are hidden, so they already show it when
        // showAll makes them visible.
        refreshTime();
        hideAll();
    }

    private void initViews() {

        refreshTask = new PageRefreshTask(this);

        bigCircle = new TouchCircle(owner);
        // Reads ClockColors.colors, so the palette must already be reloaded before the page is
        // built, as AlarmWidget.createChildren does.
        bigCircle.doubleSidedEnabled(ClockColors.colors.doubleSided);
        bigCircle.texture(ClockSkinUtils.loadSkinTexture(
                R.drawable.clock_theme_back_big_circle,
                "clock_theme_back_big_circle"));
        bigCircle.calAABB();
        // One listener serves both dials; on each down event it picks a dial from
        // bigCircle.isPressed.
        MouseEventListener indicatorListener = new RotateTouchListener(this,
                bigCircle);
        bigCircle.setMouseEventListener(indicatorListener);
        addChild(bigCircle);

        TraceMarker.mark(tag);
        smallCircle = new ShaderRectangle(ScreenConfig.toWorld(316f),
                ScreenConfig.toWorld(316f));
        // Depth layering: the small circle sits at 40, and the time bar and labels at 80, in front
        // of the big circle.
        smallCircle.position().z = ScreenConfig.toWorld(40);
        smallCircle.texture(ClockSkinUtils.loadSkinTexture(
                R.drawable.clock_theme_back_small_circle,
                "clock_theme_back_small_circle"));
        addChild(smallCircle);

        timeBar = new ShaderRectangle(ScreenConfig.toWorld(217f),
                ScreenConfig.toWorld(44f));
        TraceMarker.mark(tag);
        timeBar.position().z = ScreenConfig.toWorld(80f);
        timeBar.position().x = ScreenConfig.toWorld(134);
        timeBar.texture(ClockSkinUtils.loadSkinTexture(
                R.drawable.clock_theme_back_time_bar_bg,
                "clock_theme_back_time_bar_bg"));
        addChild(timeBar);

        hourLabel = new TextLabel(owner);
        TraceMarker.mark(tag);
        hourLabel.position().z = ScreenConfig.toWorld(80);
        hourLabel.position().x = ScreenConfig.toWorld(100);
        hourLabel.position().y = ScreenConfig.toWorld(0f);
        addChild(hourLabel);

        minuteLabel = new TextLabel(owner);
        TraceMarker.mark(tag);
        minuteLabel.position().z = ScreenConfig.toWorld(80);
        minuteLabel.position().x = ScreenConfig.toWorld(156);
        minuteLabel.position().y = ScreenConfig.toWorld(0f);
        addChild(minuteLabel);

        weekRing = new WeekRing(owner);
        TraceMarker.mark(tag);
        weekRing.position().x = ScreenConfig.toWorld(-180);
        weekRing.position().y = ScreenConfig.toWorld(-150);
        weekRing.position().z = ScreenConfig.toWorld(0);
        // Needs owner.model to exist already.
        weekRing.bind(owner.model.repeatDays, owner.model.alarmState);
        addChild(weekRing);
        statusIndicator = new StatusIndicator(this, owner);

        // Each dial drives one circle and one label: the hour dial uses smallCircle and hourLabel,
        // and the minute dial uses bigCircle and minuteLabel with the arguments 0 and 60.
        hourDial = new HourDial(smallCircle, hourLabel, 9, 12);
        minuteDial = new Dial(bigCircle, minuteLabel, 0, 60);

        weekdayStrip = new WeekdayStrip(owner);
        addChild(weekdayStrip);
        decoration = new Decoration();
        TraceMarker.mark(tag);
        addChild(decoration);

        // Finishing on the week ring flips the widget back to the clock face.
        weekRing.setOnDone(new Runnable() {
            @Override
            public void run() {
                owner.flipToFront();
            }
        });

        // After this call, AlarmWidget.updateTime also reaches onTimeChanged here.
        owner.addTimeListener(this);

    }

    final void postRefresh() {
        // The same task object is posted each time, so restartRefreshTimer can remove it by
        // identity.
        EngineHost.getScheduler().post(refreshTask);
    }

    public void restartRefreshTimer() {
        // Removing the task first leaves at most one delayed refresh pending, so each tap pushes
        // the refresh to 1500 ms after the latest tap.
        EngineHost.getScheduler().removeCallbacks(refreshTask);
        EngineHost.getScheduler().postDelayed(refreshTask, 1500);
    }

    /**
     * bigCircle is not touched here or in hideAll, so it stays visible throughout.
     */
    public void showAll() {
        statusIndicator.setShown(true);
        decoration.visible(true);
        weekdayStrip.visible(true);
        smallCircle.visible(true);
        minuteLabel.visible(true);
        hourLabel.visible(true);
        weekRing.visible(true);
        timeBar.visible(true);

    }

    public void playIntro() {
        statusIndicator.play();
    }

    public void hideAll() {
        statusIndicator.setShown(false);
        decoration.visible(false);
        weekdayStrip.visible(false);
        smallCircle.visible(false);
        minuteLabel.visible(false);
        hourLabel.visible(false);
        weekRing.visible(false);
        timeBar.visible(false);

    }

    public void pauseAnimation() {
        statusIndicator.pause();
    }
}
