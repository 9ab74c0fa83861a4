package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.balloon.ScrollListener;
import com.telbenex.launcher.wallpaper.WallpaperController;

import java.util.ArrayList;

/**
 * The home screen's pages side by side, one CellLayout a page, each with its screen id. A
 * horizontal swipe turns the page and the page indicator follows. As drop target it takes a
 * dragged icon to a free cell of the current page or the hotseat, and turns the page when the
 * icon is held at the left or right edge.
 */
public class Workspace extends GLViewGroup implements DragListener {
    private static final int EDGE_DELAY = 500;

    private final ArrayList<Long> screenIds = new ArrayList<>();
    private final int touchSlop;
    private final int flingVelocity;
    private int currentPage;
    private PageIndicator pageIndicator;
    Launcher launcher;
    /** The mark of a widget being added, while one is. */
    WidgetPlaceholder pendingWidget;
    /** 0: normal, 1: a widget is being placed. */
    private int state;
    private WallpaperController wallpaperController;

    private float downX;
    private float downY;
    private int downScrollX;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    private final ArrayList<ScrollListener> scrollListeners = new ArrayList<>();

    private boolean dragging;
    private final Rect dragRect = new Rect();
    private int edgeDirection;
    private final Runnable edgeTurn = new Runnable() {
        @Override
        public void run() {
            setCurrentPage(currentPage + edgeDirection);
            edgeDirection = 0;
        }
    };

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        flingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
    }

    void setup(Launcher launcher, PageIndicator indicator) {
        this.launcher = launcher;
        this.pageIndicator = indicator;
        // The wallpaper follows the pages as they turn.
        wallpaperController = new WallpaperController(this);
        wallpaperController.setParallaxEnabled(true);
    }

    public WallpaperController getWallpaperController() {
        return wallpaperController;
    }

    public void addScrollListener(ScrollListener listener) {
        if (!scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public PageIndicator getPageIndicator() {
        return pageIndicator;
    }

    /** Adds an empty page at the end for the given screen id. */
    public CellLayout addScreen(long screenId) {
        DeviceProfile grid = LauncherApplication.getInstance().getDeviceProfile();
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(grid.getColumnCount(), grid.getRowCount());
        page.setPadding(grid.edgeMarginPx, grid.edgeMarginPx, grid.edgeMarginPx, 0);
        if (launcher != null) {
            // A long press on the page's free space opens the widget picker.
            page.setOnLongClickListener(launcher);
        }
        screenIds.add(screenId);
        addView(page);
        if (pageIndicator != null) {
            pageIndicator.setPageCount(getPageCount());
        }
        return page;
    }

    public void removeAllPages() {
        removeAllViews();
        screenIds.clear();
        currentPage = 0;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public CellLayout getPageAt(int page) {
        return page >= 0 && page < getChildCount() ? (CellLayout) getChildAt(page) : null;
    }

    public long getScreenIdForPage(int page) {
        return page >= 0 && page < screenIds.size() ? screenIds.get(page) : -1;
    }

    public int getPageForScreenId(long screenId) {
        return screenIds.indexOf(screenId);
    }

    public CellLayout getCellLayout(long screenId) {
        return getPageAt(getPageForScreenId(screenId));
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public long getCurrentScreenId() {
        return getScreenIdForPage(currentPage);
    }

    /** Shows the page, clamped to the pages there are. */
    public void setCurrentPage(int page) {
        currentPage = Math.max(0, Math.min(getPageCount() - 1, page));
        scrollTo(currentPage * getWidth(), 0);
        if (pageIndicator != null) {
            pageIndicator.setActivePage(currentPage);
        }
    }

    public View getViewForItem(ItemInfo info) {
        for (int p = 0; p < getPageCount(); p++) {
            CellLayout2 page = getPageAt(p).getShortcutsAndWidgets();
            for (int i = 0; i < page.getChildCount(); i++) {
                if (page.getChildAt(i).getTag() == info) {
                    return page.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (!swiping) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    startSwipe();
                }
                break;
        }
        trackVelocity(ev);
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && Math.abs(ev.getX() - downX) > touchSlop) {
                    startSwipe();
                }
                if (swiping) {
                    int max = Math.max(0, (getPageCount() - 1) * getWidth());
                    scrollTo(Math.max(0, Math.min(max, downScrollX - (int) (ev.getX() - downX))), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    float dx = ev.getX() - downX;
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int page = currentPage;
                    // A swipe past a third of the width, or a fling, turns the page its way.
                    if (dx < -getWidth() / 3f || velocity < -flingVelocity) {
                        page++;
                    } else if (dx > getWidth() / 3f || velocity > flingVelocity) {
                        page--;
                    }
                    swiping = false;
                    setCurrentPage(page);
                    boolean fling = Math.abs(velocity) > flingVelocity;
                    for (ScrollListener l : new ArrayList<>(scrollListeners)) {
                        l.onScrollEnd(currentPage, currentPage, false, fling, !fling);
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    /** The swipe turns the pages from here on; the scroll listeners hear of it. */
    private void startSwipe() {
        swiping = true;
        for (ScrollListener l : new ArrayList<>(scrollListeners)) {
            l.onScrollStart(currentPage, currentPage, false, false, true);
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downScrollX = getScrollX();
        swiping = false;
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    // Drop target

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void onDragStart(DragObject dragObject) {
        dragging = true;
    }

    @Override
    public void onDragEnd(DragObject dragObject) {
        dragging = false;
        removeCallbacks(edgeTurn);
        edgeDirection = 0;
    }

    /** Holding the icon at an edge turns the page that way after a moment. */
    @Override
    public void onDragOver(DragObject d) {
        int edge = getWidth() / 10;
        int direction = d.x < edge ? -1 : d.x > getWidth() - edge ? 1 : 0;
        if (direction != edgeDirection) {
            removeCallbacks(edgeTurn);
            edgeDirection = direction;
            if (direction != 0) {
                postDelayed(edgeTurn, EDGE_DELAY);
            }
        }
    }

    @Override
    public void setDragRect(Rect rect) {
        dragRect.set(rect);
    }

    @Override
    public boolean canDrop(DragObject d) {
        int[] cell = new int[2];
        CellLayout target = findDropLayout(d, cell);
        return target != null && (target.isRegionFree(cell[0], cell[1], d.dragInfo.spanX, d.dragInfo.spanY, d.dragSource)
                || launcher.getFolderController().acceptsDrop(target.getChildAtCell(cell[0], cell[1]), d));
    }

    /**
     * Moves the icon to the cell under the drop point and stores its new place; an app dropped on
     * an app or a folder goes into a folder there.
     */
    @Override
    public void onDrop(DragObject d) {
        int[] cell = new int[2];
        CellLayout target = findDropLayout(d, cell);
        ItemInfo info = d.dragInfo;
        View view = d.dragSource;
        View under = target.getChildAtCell(cell[0], cell[1]);
        if (under != null && under != view) {
            launcher.getFolderController().dropOnItem(under, d);
            return;
        }
        long oldContainer = info.container;
        ((CellLayout2) view.getParent()).removeView(view);
        if (target == launcher.getHotseat().getLayout()) {
            info.container = ItemInfo.CONTAINER_HOTSEAT;
            info.screenId = cell[0];
        } else {
            info.container = ItemInfo.CONTAINER_DESKTOP;
            info.screenId = getCurrentScreenId();
        }
        info.cellX = cell[0];
        info.cellY = cell[1];
        target.addViewToCell(view, new CellLayoutParams2(info.cellX, info.cellY, info.spanX, info.spanY));
        ItemDataManager.moveItemInDatabase(getContext(), info);
        // Out of a folder: the folder lets it go.
        launcher.getFolderController().onItemRemoved(info, oldContainer);
    }

    /** The layout under the drop point (hotseat or current page) and the cell in it. */
    private CellLayout findDropLayout(DragObject d, int[] cell) {
        DragLayer dragLayer = launcher.getDragLayer();
        int[] pos = new int[2];
        CellLayout hotseat = launcher.getHotseat().getLayout();
        dragLayer.getLocationInDragLayer(hotseat, pos);
        CellLayout target = hotseat;
        if (d.y < pos[1]) {
            target = getPageAt(currentPage);
            if (target == null) {
                return null;
            }
            dragLayer.getLocationInDragLayer(target, pos);
        }
        target.pointToCell(d.x - pos[0], d.y - pos[1], cell);
        return target;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
