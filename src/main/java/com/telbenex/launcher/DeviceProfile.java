/*
 * Derives the home-screen grid from DisplayMetrics once, in the constructor. All sizes are dp
 * values scaled by density and truncated to whole pixels, except the label's line height, which
 * uses scaledDensity so it follows the user's font scale. The cell height adds the label line to
 * the icon, which makes it depend on that font scale.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;

/**
 * The home screen's grid worked out from the display: columns and rows, cell and icon sizes in
 * pixels, the hotseat's height and the label's text size (sp).
 */
public class DeviceProfile {
    public final int numColumns;
    public final int numRows;
    public final int availableWidthPx;
    public final int availableHeightPx;
    public final int edgeMarginPx;
    public final int iconSizePx;
    public final int iconPaddingPx;
    public final float iconTextSize;
    public final int cellWidthPx;
    public final int cellHeightPx;
    public final int hotseatCellHeightPx;
    public final int hotseatExtraHeightPx;
    public final int hotseatCount;
    /** Height an icon view adds above its icon; none in this grid. */
    public final int extraHeight = 0;

    public DeviceProfile(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        availableWidthPx = dm.widthPixels;
        availableHeightPx = dm.heightPixels;
        numColumns = 4;
        numRows = 5;
        hotseatCount = 4;
        // At density 2.75 this gives 22 px, and the icon size 143 px.
        edgeMarginPx = (int) (8 * density);
        iconSizePx = (int) (52 * density);
        iconPaddingPx = (int) (4 * density);
        iconTextSize = 12;
        // A width of 1080 px at density 2.75 gives (1080 - 44) / 4 = 259 px per column.
        cellWidthPx = (availableWidthPx - 2 * edgeMarginPx) / numColumns;
        hotseatCellHeightPx = (int) (80 * density);
        hotseatExtraHeightPx = (int) (8 * density);
        // An icon's height: the icon, a 5dp gap and a label line. The page's cells centre it (CellLayout2's
        // top padding), as BubbleTextView centres what it draws on a plain canvas (its press outline).
        Paint label = new Paint();
        // sp becomes px through scaledDensity, so a larger system font makes every cell taller.
        label.setTextSize(iconTextSize * dm.scaledDensity);
        Paint.FontMetrics line = label.getFontMetrics();
        // The line height is rounded up so the label is never clipped; at density 2.75 the gap
        // adds 13 px (13.75 truncated).
        cellHeightPx = iconSizePx + (int) (5 * density) + (int) Math.ceil(line.bottom - line.top);
    }

    /** The layout's settings, shared by everything that lays out the home screen. */
    public LayoutConfig getLayoutConfig() {
        // The same static config is returned by every profile, so a change to it affects all of
        // them.
        return LayoutConfigProvider.defaultConfig;
    }

    public int getColumnCount() {
        return numColumns;
    }

    public int getRowCount() {
        return numRows;
    }
}
