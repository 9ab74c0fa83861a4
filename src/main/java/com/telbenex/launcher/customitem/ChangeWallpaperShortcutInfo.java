/*
 * Applies the next wallpaper from the local wallpaper list on each tap, taking them in turn.
 * onInit reads the local list and picks an index from the private counter. It then sets
 * resultReceived to false, overlays a spinning ChangeWallpaperView on the icon's spot in the drag
 * layer, and passes the wallpaper to WallpaperStore.apply. The callback given there removes the
 * overlay once a result arrives. Taps are dropped while resultReceived is false, and with no local
 * wallpaper the launcher's wallpaper screen opens instead.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.IconRenderer;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.wallpaper.WallpaperData;
import com.telbenex.launcher.wallpaper.WallpaperStore;
import com.launcher.Halloween.phone.os.R;

import java.io.IOException;
import java.util.List;

/**
 * One-tap wallpaper change: a tap sets the next of the local wallpapers (in turn), a turning
 * arrow (ChangeWallpaperView) over the icon until it is set; ChangeWallpaperCallback keeps the
 * result. With no local wallpaper it opens the wallpaper picker.
 */
public class ChangeWallpaperShortcutInfo extends CustomShortcutItem {
    /**
     * Starts true so the first tap goes ahead; onInit sets it false when a change begins, and
     * every tap returns early while it stays false.
     */
    boolean resultReceived = true;
    boolean changeSucceeded;
    Object resultData;
    boolean hideErrorToast;
    /** The changing icon's drawable, while a change runs. */
    Drawable icon;
    /** The icon view's width, which the arrow is centred in. */
    int viewWidth;
    /**
     * Tap counter for taking the local list in turn: the index is next modulo the list size, so
     * with 3 wallpapers the taps pick 0, 1, 2, 0 and so on.
     */
    private int next;

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        // Read on every inflate, so the width follows the current workspace grid.
        viewWidth = IconRenderer.getWorkspaceCellWidth();
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onInit(Context context) {
        // Only a Launcher can host the overlay and open the wallpaper screen; a tap while a change
        // is pending is ignored.
        if (!(context instanceof Launcher) || !resultReceived) {
            return;
        }
        final Launcher launcher = (Launcher) context;
        List<WallpaperData> local;
        try {
            local = WallpaperStore.listLocal(context);
        } catch (IOException e) {
            // A read failure is treated like an empty list, so the tap falls back to the wallpaper
            // screen.
            local = null;
        }
        if (local == null || local.isEmpty()) {
            launcher.startWallpaper("1", "change");
            return;
        }
        // Post-increment, so the first tap uses index 0; with next at 5 and 2 wallpapers, index 1
        // is picked and next becomes 6.
        WallpaperData wallpaper = local.get(next++ % local.size());
        // Set before apply so that taps during the change are ignored.
        resultReceived = false;
        icon = getIcon();
        int[] pos = new int[2];
        final ChangeWallpaperView turning;
        // With no bound icon view there is no position to cover, so the wallpaper is applied with
        // no spinner.
        if (bubbleView != null) {
            // Fills pos with the icon view's coordinates in the drag layer, which become the
            // overlay's translation.
            launcher.getDragLayer().getLocationInDragLayer(bubbleView, pos);
            turning = new ChangeWallpaperView(this, launcher, pos);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(bubbleView.getWidth(), bubbleView.getHeight());
            turning.setTranslationX(pos[0]);
            turning.setTranslationY(pos[1]);
            launcher.getDragLayer().addView(turning, lp);
            // One full turn over 1000 ms, not repeated, so the arrow stops turning if the apply
            // takes longer.
            turning.colorView.animate().rotationBy(360).setDuration(1000);
        } else {
            turning = null;
        }
        WallpaperStore.apply(context, wallpaper, new ChangeWallpaperCallback(this) {
            @Override
            public void onResult(int result, Object data) {
                super.onResult(result, data);
                // Removes the overlay only if it is still attached to a parent.
                if (turning != null && turning.getParent() != null) {
                    launcher.getDragLayer().removeView(turning);
                }
            }
        });
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        return iconCache == null ? null : iconCache.getIcon(context.getResources(), R.drawable.change_wallpaper_bg);
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(R.string.change_wallpaper);
    }

    @Override
    public String getType() {
        return "change wallpaper";
    }

    @Override
    public String getPackageKey() {
        return "com.telbenex.launcher.customitem.ChangeWallpaperShortcutInfo";
    }

    @Override
    public boolean canLaunch() {
        return false;
    }
}
