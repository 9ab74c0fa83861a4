/*
 * A recycled spinner row's view is found again through this tag object.
 */
package com.telbenex.launcher.menu.setting.holder;

import com.telbenex.launcher.menu.setting.KSpinnerLinearView;

/**
 * Views of a spinner row, kept in the row view's tag.
 */
public class SpinnerHolder {
    public KSpinnerLinearView spinnerView;
}
