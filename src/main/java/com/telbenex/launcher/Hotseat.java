/*
 * Holds one CellLayout grid of hotseatCount columns by one row, made on first use, and finds the
 * icon view bound to a given item. Its constructor computes the screen-size class and the label
 * setting into static fields, so the last Hotseat built decides them for all code.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.gl.widget.GLFrameLayout;
import com.telbenex.launcher.menu.setting.AppSettings;

/**
 * The row of icons below the pages, the same on every page. Its items have container -101 and
 * their column as screen.
 */
public class Hotseat extends GLFrameLayout {
    /**
     * Hotseat icons are drawn a little smaller, with their labels: the settings' app names on the
     * dock, on a large screen, as the launcher starts.
     */
    public static boolean enabled;
    /** The screen is large or bigger (the system's size class), so the row has room for labels. */
    public static boolean isLargeScreen;

    private CellLayout content;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Masking leaves only the size class, and the comparison counts both large and extra-large
        // screens.
        isLargeScreen = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // Both parts must hold: a small screen never shows labels, whatever the setting.
        enabled = isLargeScreen && AppSettings.getInstance().isShowNameOnDockBar();
    }

    public CellLayout getLayout() {
        // Created lazily, so any caller of getLayout, including findViewForItem, may be the one
        // that builds it.
        if (content == null) {
            content = new CellLayout(getContext());
            content.setGridSize(LauncherApplication.getInstance().getDeviceProfile().hotseatCount, 1);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return content;
    }

    public View findViewForItem(ItemInfo info) {
        CellLayout2 layout = getLayout().getShortcutsAndWidgets();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Compared by identity, not equals: only the very item object bound as the tag
            // matches, and no match gives null.
            if (layout.getChildAt(i).getTag() == info) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }
}
