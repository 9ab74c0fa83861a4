/*
 * Shows a ring bitmap of the percentage of memory in use on the boost shortcut and redraws it when
 * MemoryMonitor reports a new percentage. Inflating the view registers the item as a
 * MemoryObserver. A tap records used and total memory, registers a CleanMemoryReceiver for
 * ACTION_CLEAN_RESULT, and starts the boost. The boost callback broadcasts the freed megabytes and
 * the new percentage, and shows a toast if anything was freed. While isCleaning is true, taps and
 * observer updates are ignored.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.IconSizeManager;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.memory.MemoryMonitor;
import com.telbenex.launcher.memory.MemoryObserver;
import com.launcher.Halloween.phone.os.R;

/**
 * The one-tap memory boost shortcut. Its icon is the boost ring (BoostIconView) with the memory
 * in use; a tap boosts through MemoryMonitor, whose result comes back as the clean-result
 * broadcast that CleanMemoryReceiver turns into the new figure. Its cell child pads itself
 * through applyPadding.
 */
public class CleanMemoryShortcutInfo extends CustomShortcutItem implements MemoryObserver {
    /**
     * The result broadcast carries the app's package and its receiver is registered as not
     * exported, so delivery is limited to this app's package.
     */
    public static final String ACTION_CLEAN_RESULT = "action_cm_one_tap_clean_result";

    /**
     * Set when a boost starts; while it is true, further taps return at once and onPercentChanged
     * skips icon updates.
     */
    boolean isCleaning;
    /** Memory in use and in all, in KB, as the boost started. */
    long usedMemory;
    long totalMemory;
    /**
     * Last percentage drawn on the icon, set by createIcon and updateMemoryPercent.
     */
    int percent;

    /** Pads the boost icon's view like any icon view. */
    public static void applyPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /** The ring's colour: green below 60%, amber below 80%, red above. */
    static int colorFor(int percent) {
        // The limits in numbers: 59 is green, 60 to 79 are amber, and 80 or more is red.
        return percent < 60 ? 0xFF43A047 : percent < 80 ? 0xFFFFA000 : 0xFFE53935;
    }

    /** The boost ring showing percent, drawn into a width by height bitmap. */
    public static Bitmap createBoostIcon(Context context, int width, int height, int percent) {
        // The view is never attached: it is measured with EXACTLY specs and laid out at the
        // bitmap's size so that draw fills the bitmap, then released.
        BoostIconView view = new BoostIconView(context, null);
        view.setProgress(percent, colorFor(percent));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        view.release();
        return bitmap;
    }

    private static int iconSize(Context context) {
        // The boost icon dimension in pixels, scaled by the icon size manager and truncated to
        // int.
        return (int) IconSizeManager.getInstance().scale(
                context.getResources().getDimensionPixelSize(R.dimen.boost_icon_size));
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        // Registers as soon as a view exists, so percentage changes can redraw it.
        MemoryMonitor.getInstance().addObserver(this);
        return createView(context, iconCache, parent, this);
    }

    /**
     * Boosts unless a boost runs: the result (MB freed, the new percent) is broadcast to a
     * one-shot CleanMemoryReceiver, which updates the icon.
     */
    @Override
    public void onInit(Context context) {
        if (isCleaning) {
            return;
        }
        isCleaning = true;
        final MemoryMonitor monitor = MemoryMonitor.getInstance();
        totalMemory = monitor.getTotalMemory();
        // Used memory comes from the monitor's percentage; total 4,000,000 KB at 55% gives
        // 2,200,000 KB, because the multiply happens before the divide.
        usedMemory = totalMemory * monitor.getPercent() / 100;
        // The application context is used, so the receiver and broadcasts are not tied to the
        // tapped activity.
        final Context app = LauncherApplication.getInstance().getContext();
        app.registerReceiver(new CleanMemoryReceiver(this, null), new IntentFilter(ACTION_CLEAN_RESULT),
                Context.RECEIVER_NOT_EXPORTED);
        monitor.startBoost(context, freedKb -> {
            // Kilobytes to megabytes by a 10-bit shift: 5,120 KB gives 5 MB, anything under 1,024
            // KB gives 0, and a negative value is raised to 0.
            int freedMb = (int) Math.max(0, freedKb >> 10);
            app.sendBroadcast(new Intent(ACTION_CLEAN_RESULT).setPackage(app.getPackageName())
                    .putExtra("clean_size_mb", freedMb)
                    .putExtra("clean_curr_percent", monitor.getPercent()));
            // No toast when nothing was freed; the toast is posted to the UI thread because Toast
            // must be shown from a looper thread.
            if (freedMb > 0) {
                ThreadUtils.runOnUiThread(() -> Toast.makeText(app,
                        app.getString(R.string.boost_freed, freedMb), Toast.LENGTH_SHORT).show());
            }
        });
    }

    /** Shows percent on the icon: the view is bound again, as it draws the icon it was bound with. */
    public void updateMemoryPercent(int percent) {
        this.percent = percent;
        Context context = LauncherApplication.getInstance().getContext();
        int size = iconSize(context);
        // The bitmap is built again at the current icon size each time.
        setIconBitmap(createBoostIcon(context, size, size, percent));
        if (bubbleView != null) {
            // The view is bound again so that it picks up the new bitmap.
            bubbleView.bindItem(this, LauncherApplication.getInstance().getIconCache());
        }
        updateView();
    }

    public int getMemoryPercent() {
        return percent;
    }

    @Override
    public void onPercentChanged(final int percent) {
        // Skipped during a boost so that live readings do not overwrite the result; posted to the
        // UI thread because it touches views.
        if (!isCleaning) {
            ThreadUtils.runOnUiThread(() -> updateMemoryPercent(percent));
        }
    }

    @Override
    public String getKey() {
        return "CleanMemoryShortcutInfo";
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // Also loads percent from the monitor's cached value, so a new icon starts at the last
        // known reading.
        percent = MemoryMonitor.getInstance().getCachedPercent();
        int size = iconSize(context);
        return new BitmapDrawable(context.getResources(), createBoostIcon(context, size, size, percent));
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(R.string.boost);
    }

    @Override
    public String getType() {
        return "boost";
    }

    @Override
    public String getPackageKey() {
        return "com.telbenex.launcher.customitem.CleanMemoryShortcutInfo";
    }

    @Override
    public boolean canLaunch() {
        return false;
    }
}
