/*
 * One home-screen page as a GL view group whose only child, CellLayout2, holds every item.
 * onMeasure splits the padded area into mCountX by mCountY cells and passes the cell size to
 * CellLayout2, which answers which view covers a cell. addViewToCell and findCellForSpan build on
 * that answer to refuse spans that leave the grid or overlap, and addPlaceholder combines them.
 * dispatchDraw draws the pressed icon's outline after the items, so it lies on top.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;

import java.util.HashMap;

/**
 * One page of the home screen: a grid of countX by countY cells. Its items sit in one
 * CellLayout2 inside the padding, each carrying CellLayoutParams2 with its cell and span; a cell
 * is occupied while an item covers it. The outline of a pressed icon is drawn over the items.
 */
public class CellLayout extends GLViewGroup {
    /**
     * The defaults match DeviceProfile's 4 columns and 5 rows; setGridSize changes them.
     */
    protected int mCountX = 4;
    protected int mCountY = 5;
    /** Gaps between cells; a layout that sets them (the folder's) lays its cells out with them. */
    protected int mWidthGap;
    protected int mHeightGap;
    /** The size a layout of fixed size (the folder's) is given before it is measured; -1 unset. */
    protected int mFixedWidth = -1;
    protected int mFixedHeight = -1;
    private boolean fixedGrid;
    private int cellWidth;
    private int cellHeight;
    /**
     * Created in the constructor and never removed (removeAllViews is overridden), so
     * getShortcutsAndWidgets never returns null.
     */
    private final CellLayout2 shortcuts;
    private BubbleTextView pressedIcon;
    /** Each item view's cell, as it was put in its cell. */
    final HashMap<View, CellInfo> cellInfoByView = new HashMap<>();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shortcuts = new CellLayout2(context);
        addView(shortcuts);
    }

    /** The layout that holds this page's items. */
    public CellLayout2 getShortcutsAndWidgets() {
        return shortcuts;
    }

    /** The icon whose press outline is drawn, or null for none. */
    public void setPressedIcon(BubbleTextView icon) {
        pressedIcon = icon;
        // Invalidating makes dispatchDraw redraw, so the outline appears or disappears at once.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the outline lies over them.
        super.dispatchDraw(canvas);
        Bitmap overlay = pressedIcon == null ? null : pressedIcon.getPressOverlay();
        // The outline is drawn only while the icon is a child of this page's item layout; an icon
        // moved elsewhere is skipped even if still set.
        if (overlay != null && pressedIcon.getParent() == shortcuts) {
            int offset = pressedIcon.getPressOffset();
            // The overlay is larger than the icon by offset on every side, so it is shifted up and
            // left; e.g. an icon at (10, 20) in an item layout at (16, 16) with offset 24 draws at
            // (2, 12).
            canvas.drawBitmap(overlay, shortcuts.getLeft() + pressedIcon.getLeft() - offset,
                    shortcuts.getTop() + pressedIcon.getTop() - offset, null);
        }
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        // A new layout pass makes onMeasure recompute the cell size for the new counts.
        requestLayout();
    }

    /** Items are drawn in the order they were added. */
    float getChildOrderZ(int index) {
        return 0f;
    }

    /**
     * The view that belongs over this page alone, faded with it in the overview's zoom; pages here
     * have none (the hotseat is shared by all).
     */
    GLView getOverlayView() {
        return null;
    }

    /**
     * A fixed grid keeps the home screen's cell height, rows from the top, however tall the
     * layout is (the pages of the add and sort panels).
     */
    public void setFixedGrid(boolean fixed) {
        fixedGrid = fixed;
        requestLayout();
    }

    /** The size the layout takes when it is measured (a layout of fixed size). */
    public void setFixedSize(int width, int height) {
        mFixedWidth = width;
        mFixedHeight = height;
        requestLayout();
    }

    /** Lays the items out in cells of this size, with the layout's gaps between them. */
    public void setCellDimensions(int width, int height) {
        cellWidth = width;
        cellHeight = height;
        // These values hold only until the next onMeasure, which recomputes the cell size and
        // passes gaps of 0.
        shortcuts.setCellMetrics(width, height, mWidthGap, mHeightGap, mCountX, 0);
    }

    /** Takes the items away; the layout that holds them stays. */
    @Override
    public void removeAllViews() {
        // Only the items are cleared; the CellLayout2 itself stays as this page's child.
        shortcuts.removeAllViews();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    /** The cell width; before the first measure, the one the grid gives. */
    public int getCellWidth() {
        // Falls back to the profile's width while cellWidth is still 0; getCellHeight has no such
        // fallback and gives 0 before the first measure.
        return cellWidth > 0 ? cellWidth : LauncherApplication.getInstance().getDeviceProfile().cellWidthPx;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /**
     * Adds the child at its params' cell. Refused (false) when the span leaves the grid or
     * covers an occupied cell.
     */
    public boolean addViewToCell(View child, CellLayoutParams2 lp) {
        // With 4 columns, cellX 3 and a span of 2 reach column 5 and are refused; a null ignore
        // means any occupant blocks.
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.cellHSpan > mCountX || lp.cellY + lp.cellVSpan > mCountY
                || !isRegionFree(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, null)) {
            return false;
        }
        shortcuts.addChildWithLayout(child, lp);
        // Children that are not GLViews are added but get no CellInfo entry.
        if (child instanceof GLView) {
            CellInfo info = new CellInfo(this);
            info.view = (GLView) child;
            info.cellX = lp.cellX;
            info.cellY = lp.cellY;
            info.spanX = lp.cellHSpan;
            info.spanY = lp.cellVSpan;
            info.isOccupied = true;
            cellInfoByView.put(child, info);
        }
        return true;
    }

    /**
     * Adds the child at its params' cell, as addViewToCell(child, lp) does; index and childId
     * name its place among the children and its id, which the cell decides here.
     */
    public boolean addViewToCell(View child, int index, int childId, CellLayoutParams2 lp, boolean markCells) {
        return addViewToCell(child, lp);
    }

    /**
     * Adds a view that places itself over the items, such as the weather reminder, at the point
     * x, y of the screen (its params take it), so no cell is checked. index -1 puts it on top.
     */
    public boolean addViewToCell(GLView child, int x, int y, int index, CellLayoutParams2 lp) {
        lp.pixelX = x;
        lp.pixelY = y;
        shortcuts.addChildWithLayout(child, lp);
        return true;
    }

    public boolean isOccupied(int x, int y) {
        return getChildAtCell(x, y) != null;
    }

    /** Whether the span at x, y lies inside the grid with no cell taken, except by ignore. */
    public boolean isRegionFree(int x, int y, int spanX, int spanY, View ignore) {
        // A span that leaves the grid counts as not free, so findCellForSpan and addViewToCell
        // never accept it.
        if (x < 0 || y < 0 || x + spanX > mCountX || y + spanY > mCountY) {
            return false;
        }
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                View v = getChildAtCell(i, j);
                // A view covering several cells is met once per cell; only the view passed as
                // ignore is allowed to be there.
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
        // Rows are scanned top to bottom, columns left to right, and the loop bounds keep the span
        // inside the grid; a 2 by 1 span on 4 columns tries x 0 to 2. On failure xy is left
        // unchanged.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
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
        return shortcuts.getChildAtCell(x, y);
    }

    /** The cell under a point in this layout's coordinates, clamped to the grid. */
    public void pointToCell(int x, int y, int[] result) {
        // The floor of 1 avoids dividing by zero before the first measure.
        int w = Math.max(1, cellWidth);
        int h = Math.max(1, cellHeight);
        // E.g. x 300, left padding 16 and cell width 170 give column 1; points past either edge
        // are clamped to the first or last cell.
        result[0] = Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / w));
        result[1] = Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / h));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The spec sizes are taken whatever their mode.
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        // Integer division drops the remainder, e.g. an inner width of 1039 over 4 columns gives
        // 259; a count of 0 would throw ArithmeticException here.
        cellWidth = innerWidth / mCountX;
        cellHeight = innerHeight / mCountY;
        if (fixedGrid) {
            // The cap keeps home-screen cell height, and the unused height is left below the last
            // row because the rows start at the top.
            cellHeight = Math.min(cellHeight, LauncherApplication.getInstance().getDeviceProfile().cellHeightPx);
        }
        // CellLayout2 hands these on to CellLayoutParams2.layout: cell size, no gaps, columns.
        shortcuts.setCellMetrics(cellWidth, cellHeight, 0, 0, mCountX, 0);
        // EXACTLY makes the item layout fill the whole area inside the padding.
        shortcuts.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are ignored; the item layout sits at the padding corner, at its
        // measured size.
        shortcuts.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + shortcuts.getMeasuredWidth(), getPaddingTop() + shortcuts.getMeasuredHeight());
    }

    /** Puts the mark of a widget being added over the first free span that fits it; false when none does. */
    public boolean addPlaceholder(WidgetPlaceholder placeholder) {
        int[] xy = new int[2];
        // When no span fits, the page is left unchanged.
        if (!findCellForSpan(xy, placeholder.spanX, placeholder.spanY)) {
            return false;
        }
        // The span was just found free, so addViewToCell normally accepts it and records it in
        // cellInfoByView.
        return addViewToCell(placeholder, new CellLayoutParams2(xy[0], xy[1], placeholder.spanX, placeholder.spanY));
    }

    /** Lays the items out again. */
    public void refreshLayout() {
        // The item layout gets a new layout pass for its children, and this view is redrawn for
        // the outline.
        shortcuts.requestLayout();
        invalidate();
    }
}
