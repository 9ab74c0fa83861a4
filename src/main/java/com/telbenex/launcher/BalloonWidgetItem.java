/*
 * A list entry carrying a drawable id for its icon and a title read from string resources.
 */
package com.telbenex.launcher;

import android.content.Context;

import com.launcher.Halloween.phone.os.R;

public class BalloonWidgetItem extends ItemInfo {
    public int iconResId = R.drawable.widget_balloon_icon;

    public BalloonWidgetItem(Context context) {
        this.title = context.getString(R.string.widget_balloon);
    }
}
