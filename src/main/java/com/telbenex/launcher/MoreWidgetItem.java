/*
 * A list entry carrying a drawable id for its icon and a title read from string resources.
 */
package com.telbenex.launcher;

import android.content.Context;

import com.launcher.Halloween.phone.os.R;

public class MoreWidgetItem extends ItemInfo {
    public int iconResId = R.drawable.widget_more;

    public MoreWidgetItem(Context context) {
        this.title = context.getString(R.string.system_widget);
    }
}
