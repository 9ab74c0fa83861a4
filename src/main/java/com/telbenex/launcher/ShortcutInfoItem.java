/*
 * ComponentItemInfo carrying ActivityInfo; toString needs activityInfo set, since it prints its
 * package name.
 */
package com.telbenex.launcher;

import android.content.pm.ActivityInfo;

class ShortcutInfoItem extends ComponentItemInfo {
    ActivityInfo activityInfo;

    @Override
    public String toString() {
        return "Shortcut: " + activityInfo.packageName;
    }
}
