/*
 * Places child views on a cell grid whose geometry comes from setCellMetrics. onMeasure measures
 * each visible child: a CellLayoutParams2 turns cell coordinates into pixelX, pixelY, width and
 * height through layout(), or fills the whole view when marked, and the child is measured at
 * exactly that size. onLayout then puts each child at those pixels, so it relies on a measure pass
 * having run first. WeatherReminderView children skip the grid: they span the width minus margins,
 * at their own height and at a y stored on the view when added. A child whose params are locked
 * triggers one wallpaper drop command at its screen center.
 */
package com.telbenex.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.customitem.CleanMemoryShortcutInfo;
import com.telbenex.launcher.customitem.CustomShortcutInfo;
import com.telbenex.launcher.util.BitmapUtils;
import com.telbenex.launcher.weather.WeatherReminderView;
import com.launcher.Halloween.phone.os.R;

public class CellLayout2 extends GLViewGroup {

    /**
     * Used only to send the drop command from onLayout.
     */
    private final WallpaperManager wallpaperManager;

    private int paddingLeft;

    private int paddingTop;

    private int cellWidth;

    private int cellHeight;

    private int gap;

    /**
     * Reused buffer for this view's screen position, so onLayout does not allocate one per child.
     */
    private final int[] locationOnScreen = new int[2];

    private boolean forceRtl = false;

    /**
     * Passed to every lp.layout call, and picks the hotseat cell height in getAvailableHeight.
     */
    private boolean hotseatMode;

    public CellLayout2(Context context) {
        super(context);
        wallpaperManager = WallpaperManager.getInstance(context);
    }

    /**
     * Stores the metrics that measureChild, applyCellParams and applyCellParamsWithSpan read, so
     * it must be called before children are measured; widthGap is stored as gap.
     */
    public void setCellMetrics(int paddingLeft, int paddingTop, int cellWidth, int cellHeight, int widthGap, int heightGap) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.gap = widthGap;
    }

    /**
     * Scans children in order and returns the first whose span covers the cell, or null if none
     * does. Spans are half-open: a child at cellX 1 with cellHSpan 2 covers x 1 and 2 but not 3.
     * Every child must carry CellLayoutParams2 or the cast fails.
     */
    public View getChildAtCell(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            CellLayoutParams2 st = (CellLayoutParams2) c.getLayoutParams();
            if (st.cellX <= x && x < st.cellX + st.cellHSpan) {
                if (st.cellY <= y && y< st.cellY + st.cellVSpan) {
                    return c;
                }
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // Takes the sizes from the specs whatever their mode; measureChild reads this measured
        // size for marked children, so it is set before the loop.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Weather views get a size unrelated to cells, and measureChild returns early for
                // them.
                if (child instanceof WeatherReminderView) {
                    measureWeatherView(child, widthMeasureSpec, heightMeasureSpec);
                } else {
                    measureChild(child);
                }
            }
        }
    }

    private void measureWeatherView(View v, int widthMeasureSpec, int heightMeasureSpec) {
        WeatherReminderView w = (WeatherReminderView)v;
        CellLayoutParams2 lp = (CellLayoutParams2) v.getLayoutParams();
        // Turning layout off keeps the view out of the drop command in onLayout and the scroll in
        // requestChildFocus.
        lp.isLayoutEnabled = false;
        int xy[] = w.getPosition();
        lp.width = MeasureSpec.getSize(widthMeasureSpec) - lp.leftMargin - lp.rightMargin;
        lp.height = w.getReminderHeight();
        lp.pixelX = lp.leftMargin;
        // The y comes from the position stored on the view by addChildWithLayout, already in this
        // layout's coordinates.
        lp.pixelY = xy[1];

        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        // A reminder height of zero or more yields an EXACTLY spec of that height.
        int childheightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
        v.measure(childWidthMeasureSpec, childheightMeasureSpec);
    }

    /**
     * For weather views, converts lp.pixelY from screen to local coordinates and stores the result
     * on the view for later measures. Example: pixelY 300, a screen top of 100 for this view and
     * paddingTop 20 give 220. The x in the stored pair stays this view's screen x. Always returns
     * true.
     */
    public boolean addChildWithLayout(View childView, CellLayoutParams2 layoutParams) {
        int [] OnScreen = new int[2];
        getLocationOnScreen(OnScreen);
        if (childView instanceof WeatherReminderView) {
            layoutParams.pixelY = layoutParams.pixelY - OnScreen[1] + paddingTop;
            OnScreen[1] = layoutParams.pixelY;
            WeatherReminderView w = (WeatherReminderView)childView;
            w.setPosition(OnScreen);
        }

        addView(childView, layoutParams);
        return true;
    }



    public void applyCellParams(CellLayoutParams2 lp) {
        // Fills lp's pixel geometry from the stored metrics, the same way measureChild does for
        // unmarked children.
        lp.layout(paddingLeft, paddingTop, cellWidth, cellHeight, isForcedRtl(), gap, hotseatMode);
    }

    public void applyCellParamsWithSpan(CellLayoutParams2 lp, int cellSpan, int cellGap) {
        // Same as applyCellParams, but with cellSpan in place of the cell width and cellGap in
        // place of the stored gap.
        lp.layout(paddingLeft, paddingTop, cellSpan, cellHeight, isForcedRtl(), cellGap, hotseatMode);
    }

    public void setForceRtl(boolean forceRtl) {
        this.forceRtl = forceRtl;
    }

    public void setHotseatMode(boolean hotseat) {
        hotseatMode = hotseat;
    }

    /**
     * Returns the smaller of the measured height and one cell height: in hotseat mode the hotseat
     * height, plus its extra when Hotseat.enabled, else the workspace cell height. Example:
     * measured 200 and cellHeightPx 180 outside hotseat mode give 180.
     */
    int getAvailableHeight() {
        final DeviceProfile grid = LauncherApplication.getInstance().getGrid().getDeviceProfile();
        int hotseatHeight = grid.hotseatCellHeightPx;
        if (Hotseat.enabled) {
            hotseatHeight += grid.hotseatExtraHeightPx;
        }

        int availableHeight = Math.min(getMeasuredHeight(), hotseatMode ? hotseatHeight : grid.cellHeightPx);
        return availableHeight;
    }

    /**
     * Computes the child's pixel rectangle, adds padding that keeps its icon within the available
     * height, and measures it at exactly that size. Weather views and children without params are
     * left unmeasured.
     */
    public void measureChild(View child) {
        if (child instanceof WeatherReminderView) {
            return;
        }
        DeviceProfile grid = LauncherApplication.getInstance().getGrid().getDeviceProfile();
        // These locals hold paddingLeft and paddingTop, so lp.layout gets the same argument order
        // as in applyCellParams.
        final int cellWidth = this.paddingLeft;
        final int cellHeight = this.paddingTop;

        CellLayoutParams2 lp = (CellLayoutParams2) child.getLayoutParams();
        if (lp != null) {
            if (!lp.isMarked) {
                lp.layout(cellWidth, cellHeight, this.cellWidth, this.cellHeight, isForcedRtl(), gap, hotseatMode);

                // Padding is set only on children that don't pad themselves, aren't custom
                // shortcuts and carry no mul_addapps tag.
                if (!(child instanceof SelfPaddedView)
                        && !(child.getTag() instanceof CustomShortcutInfo)
                        && (child.getTag(R.id.mul_addapps) == null)) {
                    int availableHeight2 = getAvailableHeight();
                    // dy is half of what the child is taller than the available height, never
                    // negative; dx is half the icon padding. Example: lp.height 220 and an
                    // available height of 180 give dy 20.
                    int dy = (int) Math.max(0, ( lp.height - availableHeight2) / 2.0f);
                    int dx = (int) (grid.iconPaddingPx / 2.0f);
                    Object tag = child.getTag();
                    // Clean-memory shortcuts take the padding through their own applyPadding.
                    if (tag instanceof CleanMemoryShortcutInfo) {
                        CleanMemoryShortcutInfo.applyPadding(child, dx, dy, dx, 0);
                    } else {
                        child.setPadding(dx, dy, dx, 0);
                    }
                }
            } else {
                // A marked child fills the whole view from its origin.
                lp.pixelX = 0;
                lp.pixelY = 0;
                lp.width = getMeasuredWidth();
                lp.height = getMeasuredHeight();
            }
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childheightMeasureSpec);
        }
    }

    // True, iff forceRtl == true && isLayoutRtl() == true
    private boolean isForcedRtl() {
        return forceRtl && isLayoutRtl();
    }

    @Override
    public boolean isLayoutRtl() {
        return BitmapUtils.isLayoutRtl(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final CellLayoutParams2 lp = (CellLayoutParams2) child.getLayoutParams();
                if (child instanceof WeatherReminderView) {
                    lp.isLayoutEnabled = false;
                }

                int childLeft = lp.pixelX;
                int childTop = lp.pixelY;
                // Uses the pixels computed during measure, so a layout without a prior measure
                // places children with whatever geometry the params last held.
                child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);

                if (lp.isLayoutEnabled) {
                    // isLocked is cleared first, so the drop command is sent once per lock. The
                    // point is the child's center in screen pixels: childLeft 100, width 80 and a
                    // screen x of 0 give x 140.
                    if (lp.isLocked) {
                        lp.isLocked = false;
                        getLocationOnScreen(locationOnScreen);
                        final int x = childLeft + locationOnScreen[0] + lp.width / 2;
                        final int y = childTop + locationOnScreen[1] + lp.height / 2;
                        wallpaperManager.sendWallpaperCommand(getWindowToken(),
                                "android.home.drop", x, y, 0, null);
                    }
                }
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // False lets children show the pressed state without delay.
        return false;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null) {
            CellLayoutParams2 lp = (CellLayoutParams2) child.getLayoutParams();
            // Only layout-enabled children are scrolled onto the screen, so weather views are not.
            if (lp.isLayoutEnabled) {
                Rect r = new Rect();
                child.getDrawingRect(r);
                requestRectangleOnScreen(r);
            }
        }
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Also cancels pending long presses on every child.
            child.cancelLongPress();
        }
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            // The cache is built at once only when enabling it on a view without hardware
            // acceleration.
            if (!view.isHardwareAccelerated() && enabled) {
                view.buildDrawingCache(true);
            }
        }
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

}
