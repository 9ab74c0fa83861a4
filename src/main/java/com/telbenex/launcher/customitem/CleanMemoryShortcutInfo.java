package com.telbenex.launcher.customitem;

import android.view.View;

/**
 * The one-tap memory boost shortcut. Its cell child pads itself through applyPadding. The boost
 * icon and the cleaning itself (CustomShortcutFactory, CleanMemoryReceiver, BoostIconView) are
 * not in the build yet, so only the type and its padding rule are here.
 */
public abstract class CleanMemoryShortcutInfo extends CustomShortcutItem {

    /** Pads the boost icon's view like any icon view. */
    public static void applyPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
