/*
 * Grid for folder contents with a fixed 4 columns: the constructor takes cell width from the
 * device profile's usable width and cell height from a dimension resource, and onMeasure spreads
 * the spare width evenly into gaps and sizes every child to the whole cell area. mFixedWidth and
 * mFixedHeight must be set before measuring, or onMeasure throws.
 */
package com.telbenex.launcher.folder;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;

import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.DeviceProfile;
import com.telbenex.launcher.LauncherApplication;
import com.launcher.Halloween.phone.os.R;

public class FolderCellLayout extends CellLayout {

    private int maxRows = -1;

    private int cellWidth;
    private int cellHeight;

    public int getCellHeight() {
        return cellHeight;
    }

    public FolderCellLayout(Context context) {
        this(context, null);
    }

    public FolderCellLayout(Context context, AttributeSet atts) {
        super(context, atts);

        final DeviceProfile grid = LauncherApplication.getInstance().getDynamicGrid().getDeviceProfile();

        mHeightGap = -1;
        mWidthGap = -1;
        mCountX = 4;
        // The folder shows at most one row fewer than the workspace grid.
        maxRows = grid.numRows - 1;

        // With 1080 px available and a 24 px edge margin, (1080 - 48) / 4 = 258 px per cell.
        cellWidth = (grid.availableWidthPx - 2 * grid.edgeMarginPx)/ mCountX;

        cellHeight = getContext().getResources().getDimensionPixelSize(R.dimen.folder_cell_height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        final int n = getChildCount();

        // laying out child view
        for (int i=0; i<n; i++) {
            final View view = getChildAt(i);
            // Every child receives the full width and height of this layout, offset by the
            // padding, rather than a single cell.
            view.layout(paddingLeft, paddingTop, paddingLeft + right - left, paddingTop + bottom - top);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mFixedWidth < 0){
            throw new RuntimeException("mFixedWidth < 0 " + mFixedWidth);
        }

        if(mFixedHeight < 0) {
            throw new RuntimeException("mFixedHeight < 0" + mFixedHeight);
        }

        // Use the full fixed height when fewer rows than the maximum fit into it
        boolean fixedHeightLayout = mCountY < maxRows &&
                getResources().getDimensionPixelSize(R.dimen.folder_grid_cell_each_height) * mCountY   <= mFixedHeight;
        int rows = fixedHeightLayout ? maxRows :  mCountY;

        final int n = getChildCount();

        int colGaps = mCountX - 1;

        int cellAreaWidth = mFixedWidth - getPaddingLeft() - getPaddingRight();
        // This uses the gap from the previous measure, which is -1 on the first pass, since the
        // gap is recomputed only below.
        int maxHeight = rows * cellHeight + (rows - 1) * mHeightGap;
        int widthGaps = cellAreaWidth - mCountX * cellWidth;

        int sidePadding = 0;
        if (colGaps > 0) {
            // With 1000 px of cell area and 240 px cells, 40 spare px over 3 gaps gives 13 px; the
            // same value is then used as the row gap.
            sidePadding = widthGaps / colGaps;
        }

        mHeightGap = sidePadding;
        mWidthGap = sidePadding;

        setCellDimensions(cellWidth, cellHeight);

        for (int i=0; i<n; i++) {
            final View view = getChildAt(i);
            view.measure(GLView.MeasureSpec.makeMeasureSpec(cellAreaWidth, GLView.MeasureSpec.EXACTLY),
                    GLView.MeasureSpec.makeMeasureSpec(maxHeight, GLView.MeasureSpec.EXACTLY));
        }

        // In the fixed-height case the view takes the whole fixed height while its children are
        // sized for maxRows rows.
        setMeasuredDimension(mFixedWidth, fixedHeightLayout ? mFixedHeight : maxHeight);


    }
}
