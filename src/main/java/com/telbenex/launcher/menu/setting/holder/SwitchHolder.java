/*
 * Lets a recycled switch row reach its switch and its separator without searching the view again.
 */
package com.telbenex.launcher.menu.setting.holder;

import android.view.View;

import com.telbenex.launcher.menu.setting.KSwitchLinearView;

/**
 * Views of a switch row, kept in the row view's tag.
 */
public class SwitchHolder {
    public KSwitchLinearView switchView;
    public View separator;
}
