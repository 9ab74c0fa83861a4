/*
 * Layout parameters for a child of a cell grid: layout() turns the child's cell position and span
 * into a pixel width, height and origin. Callers set the cell fields, or lastCellX/lastCellY
 * together with hasLast. They then call layout() with the grid's cell size, gaps and column count,
 * and read pixelX and pixelY to place the child.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewDebug;

import com.cmcm.gl.view.GLViewGroup;
import com.launcher.Halloween.phone.os.R;

public class CellLayoutParams2 extends GLViewGroup.MarginLayoutParams {

    @ViewDebug.ExportedProperty
    public int cellX;

    @ViewDebug.ExportedProperty
    public int cellY;

    @ViewDebug.ExportedProperty
    public int cellHSpan;

    @ViewDebug.ExportedProperty
    public int cellVSpan;

    @ViewDebug.ExportedProperty
    int pixelX;

    @ViewDebug.ExportedProperty
    int pixelY;

    boolean isLocked;

    /**
     * When false, layout() leaves the width, height and pixel origin as they are.
     */
    public boolean isLayoutEnabled = true;
    public boolean isMarked = false;
    public boolean isVisible = true;

    /**
     * When set and horizontal scrolling is off, layout() places the child at lastCellX/lastCellY
     * instead of cellX/cellY.
     */
    public boolean hasLast;
    public int lastCellY;
    public int lastCellX;


    public CellLayoutParams2(int cellX, int cellY, int cellHSpan, int cellVSpan) {
        // layout() overwrites width and height.
        super(MATCH_PARENT, MATCH_PARENT);
        this.cellX = cellX;
        this.cellY = cellY;
        this.cellHSpan = cellHSpan;
        this.cellVSpan = cellVSpan;
    }

    /**
     * Spans default to a single cell; cellX and cellY stay at 0.
     */
    public CellLayoutParams2(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.cellHSpan = 1;
        this.cellVSpan = 1;
    }

    public CellLayoutParams2(GLViewGroup.LayoutParams source) {
        super(source);
        this.cellHSpan = 1;
        this.cellVSpan = 1;
    }

    public CellLayoutParams2(CellLayoutParams2 source) {
        super(source);
        this.cellX = source.cellX;
        this.cellY = source.cellY;
        this.cellHSpan = source.cellHSpan;
        this.cellVSpan = source.cellVSpan;
    }

    public void layout(int cellWidth, int cellHeight, int widthGap, int heightGap, boolean invert, int countX, boolean allowHorizontalScroll) {
        if (isLayoutEnabled) {
            int countYd = 0;
            // The extra horizontal offset applies only in scrolling mode with 1 to 5 columns.
            // getDockPadding receives the column count minus one.
            if (allowHorizontalScroll && countX >= 1 && countX <= 5) {
                countYd = getDockPadding(countX - 1);
            }
            int spanx = this.cellHSpan;
            int spany = this.cellVSpan;
            int cellx = allowHorizontalScroll ? this.cellX : (hasLast ? lastCellX : this.cellX);
            int celly = allowHorizontalScroll ? this.cellY : (hasLast ? lastCellY : this.cellY);
            // Mirror the column for right-to-left placement.
            if (invert) {
                // For example, with countX 4, cellx 0 and span 1, the child moves to column 3.
                cellx = countX - cellx - this.cellHSpan;
            }
            // A span covers its cells plus the gaps between them, minus margins. For example,
            // cellWidth 100, span 2 and gap 10 give 210 before margins.
            this.width = (cellWidth * spanx + (spanx - 1) * widthGap - this.leftMargin - this.rightMargin);
            this.height = (cellHeight * spany + (spany - 1) * heightGap - this.topMargin - this.bottomMargin);
            // For example, column 2 with cellWidth 100 and gap 10 starts at leftMargin + 220, plus
            // the dock padding.
            this.pixelX = (leftMargin + cellx * (cellWidth + widthGap)) + countYd;
            this.pixelY = (topMargin + celly * (cellHeight + heightGap));
        }
    }

    /**
     * Index 0 (a single column) centres one fifth-width cell: an available width of 1000 gives a
     * cell of 200 and an offset of 400. Indexes 1 to 4 read fixed dimension resources, and any
     * other index gives 0.
     */
    private int getDockPadding(int countX) {
        int countYd = 0;
        LauncherApplication app = LauncherApplication.getInstance();
        Resources res = app.getContext().getResources();
        switch (countX) {
            case 0:
                DeviceProfile profile = app.getProfileProvider().getDeviceProfile();
                int cellwidth = profile.availableWidthPx / 5;
                return (profile.availableWidthPx - cellwidth) / 2;
            case 1:
                countYd = res.getDimensionPixelSize(R.dimen.dock_center_padding_2);
                return countYd;
            case 2:
                countYd = res.getDimensionPixelSize(R.dimen.dock_center_padding_3);
                return countYd;
            case 3:
                countYd = res.getDimensionPixelSize(R.dimen.dock_center_padding_4);
                return countYd;
            case 4:
                countYd = res.getDimensionPixelSize(R.dimen.dock_center_padding_5);
                return countYd;

        }
        return 0;
    }

    @Override
    public String toString() {
        return "(" + this.cellX + ", " + this.cellY + ")";
    }

}
