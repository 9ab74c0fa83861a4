package com.pelvinex.core.ui.cover;

/** What the cover does for the items of its settings menu. */
public interface OnSettingsClickListener {

    /** The settings item: the launcher's locker settings. */
    void onSettingsClicked();

    /** The disable item: turns off what shows this cover. */
    void onDisableClicked();
}
