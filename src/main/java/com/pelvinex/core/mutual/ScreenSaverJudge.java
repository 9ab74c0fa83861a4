/*
 * Gives the same answer as MutualSwitch.isEnabled, read fresh on each call.
 */
package com.pelvinex.core.mutual;

/** Whether this app may show its charging screen: only while it holds it. */
public class ScreenSaverJudge {

    public static boolean judge() {
        return MutualSwitch.getInstance().isEnabled();
    }
}
