/*
 * Narrows the base dial to hours: values are reduced modulo 12 before they reach Dial, and the
 * label shows 12 in place of 0.
 */
package com.telbenex.launcher.clock3d.widget;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;

/**
 * The hour dial: twelve hours round the circle, the hour of the day (0 to 23) shown as on a
 * 12-hour clock, 12 for 0.
 */
public class HourDial extends Dial {

    public HourDial(ShaderRectangle circle, TextLabel label, int start, int count) {
        super(circle, label, start, count);
    }

    @Override
    public void setValue(int hour) {
        // Hours 13 and 1 both set the dial to 1, so AM and PM hours share one position.
        super.setValue(hour % 12);
    }

    @Override
    protected String format(int value) {
        return super.format(value == 0 ? 12 : value);
    }
}
