/*
 * A single callback; KSwitchLinearView passes its Boolean state and null for prohibit.
 */
package com.telbenex.launcher.menu.setting;

/**
 * Told when the user changes a settings row's value; newValue is the new state (a Boolean for a
 * switch row).
 */
public interface OnKViewChangeListener {
    void onViewChanged(PreferenceItem view, Object newValue, boolean[] prohibit);
}
