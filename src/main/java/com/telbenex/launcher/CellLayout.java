package com.telbenex.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.gl.view.GLViewGroup;

/**
 * One page of the home screen: a grid of countX by countY cells. Each child carries
 * CellLayoutParams2 with its cell and span; a cell is occupied while a child covers it.
 */
public class CellLayout extends GLViewGroup {
    private int countX = 4;
    private int countY = 5;
    private int cellWidth;
    private int cellHeight;

    public CellLayout(Context context) {
        super(context);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /**
     * Adds the child at its params' cell. Refused (false) when the span leaves the grid or
     * covers an occupied cell.
     */
    public boolean addViewToCell(View child, CellLayoutParams2 lp) {
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.cellHSpan > countX || lp.cellY + lp.cellVSpan > countY
                || !isRegionFree(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, null)) {
            return false;
        }
        addView(child, lp);
        return true;
    }

    public boolean isOccupied(int x, int y) {
        return getChildAtCell(x, y) != null;
    }

    /** Whether the span at x, y lies inside the grid with no cell taken, except by ignore. */
    public boolean isRegionFree(int x, int y, int spanX, int spanY, View ignore) {
        if (x < 0 || y < 0 || x + spanX > countX || y + spanY > countY) {
            return false;
        }
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                View v = getChildAtCell(i, j);
                if (v != null && v != ignore) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the first free span, row by row, and writes its cell to xy[0], xy[1].
     */
    public boolean findCellForSpan(int[] xy, int spanX, int spanY) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isRegionFree(x, y, spanX, spanY, null)) {
                    xy[0] = x;
                    xy[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    public View getChildAtCell(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            CellLayoutParams2 lp = (CellLayoutParams2) c.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan && lp.cellY <= y && y < lp.cellY + lp.cellVSpan) {
                return c;
            }
        }
        return null;
    }

    /** The cell under a point in this layout's coordinates, clamped to the grid. */
    public void pointToCell(int x, int y, int[] result) {
        int w = Math.max(1, cellWidth);
        int h = Math.max(1, cellHeight);
        result[0] = Math.max(0, Math.min(countX - 1, (x - getPaddingLeft()) / w));
        result[1] = Math.max(0, Math.min(countY - 1, (y - getPaddingTop()) / h));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        cellWidth = (width - getPaddingLeft() - getPaddingRight()) / countX;
        cellHeight = (height - getPaddingTop() - getPaddingBottom()) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayoutParams2 lp = (CellLayoutParams2) child.getLayoutParams();
            lp.layout(cellWidth, cellHeight, 0, 0, false, countX, false);
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayoutParams2 lp = (CellLayoutParams2) child.getLayoutParams();
            int left = getPaddingLeft() + lp.pixelX;
            int top = getPaddingTop() + lp.pixelY;
            child.layout(left, top, left + lp.width, top + lp.height);
        }
    }
}
