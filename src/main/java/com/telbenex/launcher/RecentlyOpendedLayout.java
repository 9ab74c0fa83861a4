/*
 * Builds one clickable text row for each app in the given list, with the app's icon scaled to 32dp
 * on its left, and starts that app when its row is tapped. Each call to setItems rebuilds every
 * row from the new list. Clicks are routed through the launcher that the application holds.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cmcm.gl.widget.GLLinearLayout;
import com.telbenex.launcher.customitem.RecentlyOpenedShortcutInfo;

import java.util.List;

/**
 * The recently opened apps' popup: one row an app, its icon and label; a tap opens the app.
 */
public class RecentlyOpendedLayout extends GLLinearLayout implements View.OnClickListener {
    private RecentlyOpenedShortcutInfo shortcut;

    public RecentlyOpendedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are stacked top to bottom in list order.
        setOrientation(VERTICAL);
    }

    public void bindShortcut(RecentlyOpenedShortcutInfo shortcut) {
        this.shortcut = shortcut;
    }

    public void setItems(List<AppInfo> items, IconCache iconCache) {
        // Old rows are dropped first, so calling setItems again replaces the rows instead of
        // adding a second set.
        removeAllViews();
        for (AppInfo item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.title);
            row.setGravity(Gravity.CENTER_VERTICAL);
            android.graphics.Bitmap icon = item.getIcon(iconCache);
            // An app without an icon still gets a row, with text only.
            if (icon != null) {
                BitmapDrawable d = new BitmapDrawable(getResources(), icon);
                // 32dp is turned into pixels; for example, a density of 2.0 gives a 64 by 64 pixel
                // icon.
                int size = (int) (32 * getResources().getDisplayMetrics().density);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set here.
                d.setBounds(0, 0, size, size);
                row.setCompoundDrawables(d, null, null, null);
            }
            // onClick reads the app back from this tag.
            row.setTag(item);
            row.setOnClickListener(this);
            addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        // Nothing happens when there is no launcher or the tapped view does not carry an AppInfo.
        if (launcher != null && v.getTag() instanceof AppInfo) {
            launcher.startActivitySafely(v, ((AppInfo) v.getTag()).getIntent(), v.getTag());
        }
    }
}
