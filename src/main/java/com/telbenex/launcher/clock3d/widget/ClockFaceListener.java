/*
 * Converts engine touch callbacks on a render target into widget events for the owning widget.
 */
package com.telbenex.launcher.clock3d.widget;

import android.view.MotionEvent;

import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.c3dengine.touch.MouseEventListener;
import com.telbenex.launcher.clock3d.widget.host.WidgetEvent;

/**
 * Touches on the clock face: a tap goes to the widget as a tap event, which turns the clock round.
 */
class ClockFaceListener extends MouseEventListener {
    private final AlarmWidget owner;

    ClockFaceListener(AlarmWidget owner, RenderState target) {
        super(target);
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Every press is reported as handled.
        return true;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // Sends a TAP WidgetEvent, which is the event type ClockFace.handleEvent answers by
        // flipping.
        owner.forwardEvent(new WidgetEvent(WidgetEvent.TAP));
        return true;
    }
}
