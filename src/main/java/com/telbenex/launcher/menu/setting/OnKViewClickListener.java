/*
 * A single callback taking the tapped row, used by KSpinnerLinearView.
 */
package com.telbenex.launcher.menu.setting;

/**
 * Told when a settings row is tapped.
 */
public interface OnKViewClickListener {
    void onViewClicked(PreferenceItem view);
}
