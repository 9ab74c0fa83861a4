/*
 * Carries one host event to the widget scene as an int type, such as TAP.
 */
package com.telbenex.launcher.clock3d.widget.host;

/**
 * An event the widget's host hands to the widget scene (AlarmWidget.forwardEvent).
 */
public class WidgetEvent {
    /** The face was tapped. */
    public static final int TAP = 1;

    public final int type;

    public WidgetEvent(int type) {
        this.type = type;
    }
}
