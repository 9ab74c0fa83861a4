/*
 * Places a bell image and an on/off label side by side on the back page. refresh keeps the label
 * in step with the model's alarmState, and play and pause drive a fading swing of the bell.
 */
package com.telbenex.launcher.clock3d.widget.parts;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.easing.TweenRunner;
import com.cmcm.gl.engine.c3dengine.easing.TweenTarget;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.telbenex.launcher.clock3d.widget.AlarmWidget;
import com.telbenex.launcher.clock3d.widget.BackPage;
import com.telbenex.launcher.clock3d.widget.ClockSkinUtils;
import com.telbenex.launcher.clock3d.widget.TextLabel;

import com.launcher.Halloween.phone.os.R;

/**
 * The back page's alarm mark at its top: a bell, and beside it whether the alarm is on. The bell
 * rings (swings, dying down) when the page turns to the front.
 */
public class StatusIndicator {
    private final AlarmWidget owner;
    private final ShaderRectangle bell;
    private final TextLabel state;

    public StatusIndicator(BackPage page, AlarmWidget owner) {
        this.owner = owner;
        bell = new ShaderRectangle(ScreenConfig.toWorld(64), ScreenConfig.toWorld(64));
        bell.texture(ClockSkinUtils.loadSkinTexture(R.drawable.clock_theme_alarm_bell, "clock_theme_alarm_bell"));
        bell.position().x = ScreenConfig.toWorld(-90);
        bell.position().y = ScreenConfig.toWorld(175);
        bell.position().z = ScreenConfig.toWorld(80);
        page.addChild(bell);
        state = new TextLabel(owner);
        state.position().x = ScreenConfig.toWorld(20);
        state.position().y = ScreenConfig.toWorld(175);
        state.position().z = ScreenConfig.toWorld(80);
        page.addChild(state);
        // Called last so the label shows the current state as soon as the page is built.
        refresh();
    }

    public String getText() {
        return state.getText();
    }

    /** Shows the alarm's state again. */
    public void refresh() {
        // Reads alarmState on each call; TextLabel skips redrawing when the text and colour are
        // unchanged, so calling this after every toggle is cheap.
        state.setText(EngineHost.getContext().getString(owner.model.alarmState.get()
                ? R.string.clock3d_alarm_on : R.string.clock3d_alarm_off), owner.getColorSet().general);
    }

    public void setShown(boolean shown) {
        bell.visible(shown);
        state.visible(shown);
    }

    public void play() {
        TweenTarget ring = new TweenTarget() {
            @Override
            public void onUpdate(float t) {
                // sin(t·6π) gives three full swings over the tween, and (1 − t) shrinks them from
                // 20 to nothing, so the bell rests at 0 when t reaches 1.
                bell.rotation().z = (float) (20 * Math.sin(t * 6 * Math.PI) * (1 - t));
                bell.invalidate();
            }
        };
        // Stopping first means a second play restarts the swing rather than running beside the
        // first.
        TweenRunner.stop(bell);
        TweenRunner.start(bell, 1200, ring);
    }

    public void pause() {
        TweenRunner.pause(bell);
    }
}
