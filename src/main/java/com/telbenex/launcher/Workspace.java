/*
 * Lays its pages out as full-size children side by side, so page i starts at i times the width,
 * and turns pages by scrolling horizontally, with currentPage times the width as the rest
 * position. screenIds runs parallel to the children and changes with them on every add, delete and
 * move. Page ranks and the home page setting are written back to the workspace screens table.
 * Touch is split between onInterceptTouchEvent, which decides whether a gesture is a swipe, and
 * onTouchEvent, which follows it; the indicator slide has a separate guide path. The drag
 * callbacks arm and cancel a timed edge turn, and every scroll change reapplies the page effect.
 */
package com.telbenex.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.business.sdk.utils.SearchFrom;
import com.telbenex.launcher.balloon.ScrollListener;
import com.telbenex.launcher.effect.factory.EffectFactory;
import com.telbenex.launcher.effect.shape.PageTarget;
import com.telbenex.launcher.effect.transition.AbstractEffect;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.wallpaper.WallpaperController;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen's pages side by side, one CellLayout a page, each with its screen id. A
 * horizontal swipe turns the page and the page indicator follows. As drop target it takes a
 * dragged icon to a free cell of the current page or the hotseat, and turns the page when the
 * icon is held at the left or right edge.
 */
public class Workspace extends GLViewGroup implements DragListener {
    /**
     * The hold time at an edge, in milliseconds, before the page turns; changing direction
     * restarts it.
     */
    private static final int EDGE_DELAY = 500;

    /**
     * Index i holds the id of child page i; an unknown id maps to -1.
     */
    private final ArrayList<Long> screenIds = new ArrayList<>();
    /**
     * touchSlop is the horizontal travel, in pixels, before a swipe starts. flingVelocity, in
     * pixels per second, is four times the system minimum.
     */
    private final int touchSlop;
    private final int flingVelocity;
    /**
     * setCurrentPage keeps this in the range 0 to pageCount - 1, and at 0 when there are no pages.
     */
    private int currentPage;
    private PageIndicator pageIndicator;
    Launcher launcher;
    /** The mark of a widget being added, while one is. */
    WidgetPlaceholder pendingWidget;
    /** 0: normal, 1: a widget is being placed. */
    private int state;
    private WallpaperController wallpaperController;

    /**
     * The finger's start point and the scroll at that moment, shared by the swipe path and the
     * guide path.
     */
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    /**
     * addScrollListener refuses duplicates, and the list is always iterated over a copy.
     */
    private final ArrayList<ScrollListener> scrollListeners = new ArrayList<>();

    /**
     * True between onDragStart and onDragEnd; while it is set, intercepting never starts a swipe.
     */
    private boolean dragging;
    private final Rect dragRect = new Rect();
    /**
     * -1 for left, 1 for right, 0 for none; it matches the edgeTurn that is pending, if any.
     */
    private int edgeDirection;
    private final Runnable edgeTurn = new Runnable() {
        @Override
        public void run() {
            // setCurrentPage clamps, so turning left from page 0 stays on page 0.
            setCurrentPage(currentPage + edgeDirection);
            // Back to 0, so the next onDragOver at the same edge posts another turn: holding at an
            // edge keeps turning one page every EDGE_DELAY.
            edgeDirection = 0;
        }
    };

    // The overview's zoom, run one step a frame by PreDrawAnimator: the pages' scale, the
    // background's blur and the rotations head for these targets.
    boolean preDrawAnimating;
    float targetScale = 1f;
    float targetBlurLevel;
    float targetRotationX;
    float targetRotationY;
    float easeFactor = 0.08f;
    /** Whether every page has reached its place in childStates (none are given here). */
    boolean pagesSettled = true;
    /**
     * Set to currentPage when the zoom starts; updateChildrenOrder ranks the pages by their
     * distance from it.
     */
    int focusedPageIndex;
    /**
     * Non-null only while it is registered as a pre-draw listener.
     */
    private PreDrawAnimator preDrawAnimator;
    /**
     * Reallocated by updateChildrenOrder whenever the page count differs from its length.
     */
    private float[] pageOrderZ = new float[0];
    private static final float OVERVIEW_BLUR = 20f;
    /**
     * One identity matrix, shared by every effect draw call.
     */
    private static final float[] IDENTITY = new float[16];

    static {
        // A new float[16] is zero-filled; setIdentityM fills in the diagonal before any effect
        // reads the array.
        Matrix.setIdentityM(IDENTITY, 0);
    }

    // Fast slip: a slide along the page indicator runs through the pages, the finger's place on
    // the indicator giving the place in the row of pages.
    private TouchReleaseCallback touchReleaseCallback;
    /** Set while a touch held back by the fast slip guide is given again. */
    public boolean replayingTouch;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        flingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
    }

    /**
     * Must run before pages are added: addScreen sets the long-press listener and the indicator
     * count only when these are non-null.
     */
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
        // Adding the same listener twice still leaves one entry.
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
        // Every page gets the device profile's column and row counts, with the edge margin on
        // three sides and no bottom padding.
        DeviceProfile grid = LauncherApplication.getInstance().getDeviceProfile();
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(grid.getColumnCount(), grid.getRowCount());
        page.setPadding(grid.edgeMarginPx, grid.edgeMarginPx, grid.edgeMarginPx, 0);
        if (launcher != null) {
            // A long press on the page's free space opens the widget picker.
            page.setOnLongClickListener(launcher);
        }
        // The id is added before addView, so screenIds and the children line up at every index.
        screenIds.add(screenId);
        addView(page);
        if (pageIndicator != null) {
            pageIndicator.setPageCount(getPageCount());
        }
        return page;
    }

    public void removeAllPages() {
        // Each page's items go first, so that an item that takes another off its page as it goes
        // (the weather widget, its reminder) does so while its page isn't walking its items.
        for (int i = 0; i < getPageCount(); i++) {
            getPageAt(i).removeAllViews();
        }
        removeAllViews();
        // The ids go with the views, and the current page returns to 0 without scrolling.
        screenIds.clear();
        currentPage = 0;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public CellLayout getPageAt(int page) {
        // An out-of-range index gives null, and so does -1 from an unknown screen id.
        return page >= 0 && page < getChildCount() ? (CellLayout) getChildAt(page) : null;
    }

    public long getScreenIdForPage(int page) {
        // An out-of-range page gives -1.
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
        // Example: with 5 pages, 7 becomes 4 and -1 becomes 0; with no pages, min gives -1 and max
        // then gives 0. Before layout the width is 0, so the scroll is 0, but onLayout scrolls to
        // the current page again.
        currentPage = Math.max(0, Math.min(getPageCount() - 1, page));
        scrollTo(currentPage * getWidth(), 0);
        if (pageIndicator != null) {
            pageIndicator.setActivePage(currentPage);
        }
    }

    /** Told when the next slide along the page indicator is over. */
    public void setTouchReleaseCallback(TouchReleaseCallback callback) {
        touchReleaseCallback = callback;
    }

    /** Where the next slide along the page indicator starts, in the drag layer. */
    public void setTouchDownPosition(int x, int y) {
        downX = x;
        downY = y;
    }

    /** Stops a swipe under way, so that a slide along the indicator starts from the pages at rest. */
    public void prepareGuideScroll() {
        swiping = false;
        // Snaps back to the current page's rest position and records it as the start scroll of the
        // slide.
        setCurrentPage(currentPage);
        downScrollX = getScrollX();
    }

    /**
     * A touch on the page indicator, in the drag layer's coordinates: sliding along the whole
     * indicator runs through the whole row of pages, and they settle on the nearest page when the
     * finger lifts.
     */
    public boolean onGuideTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with an indicator 300 pixels wide and 5 pages, a 150-pixel move right
                // gives 150 / 300 * 4 = 2 pages forward. Unlike a swipe, moving right moves
                // forward. Math.max(1, ...) avoids dividing by zero.
                float pages = (ev.getX() - downX) / Math.max(1, pageIndicator.getWidth()) * (getPageCount() - 1);
                int max = Math.max(0, (getPageCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(max, downScrollX + (int) (pages * getWidth()))), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the nearest page; for example, a scroll of 2.6 widths gives page 3.
                setCurrentPage(Math.round(getScrollX() / (float) Math.max(1, getWidth())));
                replayingTouch = false;
                TouchReleaseCallback callback = touchReleaseCallback;
                // Cleared before the call, so the callback fires only once, and a callback that
                // sets a new one is not wiped by this method.
                touchReleaseCallback = null;
                if (callback != null) {
                    callback.releaseTouch();
                }
                break;
        }
        // Every guide event is consumed.
        return true;
    }

    /** Goes to the page; from the overview, the overview closes. */
    public void moveToPage(int page, boolean animate) {
        setCurrentPage(page);
        if (launcher != null) {
            // hideOverview is called whether or not the overview is open.
            launcher.hideOverview();
        }
    }

    public boolean isInTransition() {
        // True during a finger swipe or the overview zoom.
        return swiping || preDrawAnimating;
    }

    /** Adds an empty page at the end and stores it. */
    void addNewPage() {
        long screenId = LauncherApplication.getScreenIdProvider().generateNewScreenId();
        ContentValues values = new ContentValues();
        values.put("_id", screenId);
        // The rank is the index the page will take at the end; for example, with 3 pages the new
        // page gets rank 3.
        values.put("screenRank", getPageCount());
        getContext().getContentResolver().insert(WorkspaceScreensUris.workspaceScreensUri, values);
        addScreen(screenId);
    }

    /** Deletes an empty page; the home page stays the same page, or becomes the first. */
    void deletePage(int page) {
        CellLayout layout = getPageAt(page);
        // Only an empty page is deleted, and never the last page left.
        if (layout == null || layout.getShortcutsAndWidgets().getChildCount() > 0 || getPageCount() < 2) {
            return;
        }
        // The row is deleted while screenIds still holds the page's id.
        getContext().getContentResolver().delete(WorkspaceScreensUris.workspaceScreensUri, "_id=?",
                new String[] {String.valueOf(screenIds.get(page))});
        removeViewAt(page);
        screenIds.remove(page);
        LauncherSettings settings = LauncherSettings.getInstance();
        int home = settings.getKeyDefaultScreen();
        // Example: with pages 0 to 4 and the home page at 3, deleting 1 makes home 2, deleting 3
        // makes home 0, and deleting 4 leaves it at 3.
        settings.setKeyDefaultScreen(home == page ? 0 : home > page ? home - 1 : home);
        // Rewrites the ranks so they stay 0 to n - 1 with no gap.
        storeRanks();
        pageIndicator.setPageCount(getPageCount());
        // Clamps again: if the current page was the last one and was deleted, the new last page is
        // shown.
        setCurrentPage(currentPage);
    }

    /** Moves a page to another place in the row and stores the new order; the home page goes along. */
    void movePage(int from, int to) {
        // Indices out of range are ignored.
        if (from == to || getPageAt(from) == null || getPageAt(to) == null) {
            return;
        }
        CellLayout layout = getPageAt(from);
        removeViewAt(from);
        // to is read after the removal, so the page ends at index to; for example, moving 1 to 3
        // of 5 pages puts it at index 3.
        addView(layout, to);
        screenIds.add(to, screenIds.remove(from));
        LauncherSettings settings = LauncherSettings.getInstance();
        int home = settings.getKeyDefaultScreen();
        // Example: moving 1 to 3 shifts home 2 to 1 and home 3 to 2; moving 3 to 1 shifts home 1
        // to 2 and home 2 to 3. A home page outside the moved range stays where it is.
        if (home == from) {
            home = to;
        } else if (from < home && home <= to) {
            home--;
        } else if (to <= home && home < from) {
            home++;
        }
        settings.setKeyDefaultScreen(home);
        storeRanks();
    }

    private void storeRanks() {
        // Sets each page's stored rank to its index, one update for each page.
        for (int i = 0; i < screenIds.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("screenRank", i);
            getContext().getContentResolver().update(WorkspaceScreensUris.workspaceScreensUri, values, "_id=?",
                    new String[] {String.valueOf(screenIds.get(i))});
        }
    }

    /**
     * The overview's opening: the pages zoom out to half, with the background blurred, and come
     * back, a step each frame (PreDrawAnimator).
     */
    void startOverviewZoom() {
        focusedPageIndex = currentPage;
        targetScale = 0.5f;
        targetBlurLevel = OVERVIEW_BLUR;
        // The listener is registered only once; starting again while the zoom runs just resets the
        // targets.
        if (preDrawAnimator == null) {
            preDrawAnimator = new PreDrawAnimator(this, new HashMap<Integer, float[]>());
            getViewTreeObserver().addOnPreDrawListener(preDrawAnimator);
        }
        // While this flag is set, dispatchDraw keeps asking for frames.
        preDrawAnimating = true;
        invalidate();
    }

    void onPreDrawAnimationEnd() {
        preDrawAnimating = false;
        // Unregistered and dropped, so the next zoom registers a fresh animator.
        if (preDrawAnimator != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawAnimator);
            preDrawAnimator = null;
        }
    }

    /** Pages nearer the focused page are drawn over those further away. */
    void updateChildrenOrder() {
        if (pageOrderZ.length != getPageCount()) {
            pageOrderZ = new float[getPageCount()];
        }
        for (int i = 0; i < pageOrderZ.length; i++) {
            // Example: with focus 2 and 5 pages, the ranks are -2, -1, 0, -1, -2.
            pageOrderZ[i] = -Math.abs(i - focusedPageIndex);
        }
    }

    float getPageOrderZ(int page) {
        // A page beyond the array gets 0, the same as the focused page.
        return page < pageOrderZ.length ? pageOrderZ[page] : 0f;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The zoom moves a step each frame, so it asks for the next one.
        if (preDrawAnimating) {
            invalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs on every scroll, including each frame of a swipe.
        applyPageEffect();
    }

    /**
     * Has the chosen page effect place each page for its offset from the screen (-1 one page to
     * the left, 1 one to the right); pages at rest or out of sight lie flat.
     */
    void applyPageEffect() {
        int width = getWidth();
        // Before layout the width is 0; returning avoids dividing by it.
        if (width == 0) {
            return;
        }
        // Created on every call from the current setting. When it is null, the pages are only
        // reset.
        AbstractEffect effect = EffectFactory.createEffect(LauncherSettings.getInstance().getKeyEffectDesktopType(),
                getContext());
        for (int i = 0; i < getPageCount(); i++) {
            // Example: with width 1000 and scroll 1500, page 1 gets -0.5 and page 2 gets 0.5; page
            // 0, at -1.5, is out of sight.
            float t = (i * width - getScrollX()) / (float) width;
            CellLayout page = getPageAt(i);
            // Every page is reset first, so a page that has left view does not keep the last
            // effect.
            PageTarget.reset(page);
            if (effect != null && t != 0f && Math.abs(t) < 1f) {
                // PageTarget points at this page only for the duration of the effect's draw call.
                PageTarget.set(page);
                effect.draw(i, width, getHeight(), t, 1f, IDENTITY);
                PageTarget.set(null);
            }
        }
    }

    public View getViewForItem(ItemInfo info) {
        for (int p = 0; p < getPageCount(); p++) {
            CellLayout2 page = getPageAt(p).getShortcutsAndWidgets();
            for (int i = 0; i < page.getChildCount(); i++) {
                // Compares tags by identity and returns the first match; only workspace pages are
                // searched, not the hotseat.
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
            // Every page gets exactly the workspace's full size.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i lies at i times the width.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // During a swipe the scroll is left alone, so a layout pass cannot yank the pages back.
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
                // The horizontal travel since the touch went down.
                float dx = Math.abs(ev.getX() - downX);
                // with a second finger down it is a pinch, not a swipe
                if (!dragging && ev.getPointerCount() == 1 && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    // Once swiping is set, this method returns true, and the child that had the
                    // touch gets a cancel.
                    startSwipe();
                }
                break;
        }
        // Moves are fed to the tracker while intercepting too, so the fling speed includes them.
        trackVelocity(ev);
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Runs before the switch, so the lifting event is counted when UP computes the velocity.
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A touch that no child took starts a swipe on horizontal slop alone, without the
                // vertical comparison.
                if (!swiping && ev.getPointerCount() == 1 && Math.abs(ev.getX() - downX) > touchSlop) {
                    startSwipe();
                }
                if (swiping) {
                    int max = Math.max(0, (getPageCount() - 1) * getWidth());
                    // The pages follow the finger: with downScrollX 1000 and the finger 200 pixels
                    // to the right, the scroll is 800, bringing the previous page into view; it is
                    // clamped to the row of pages.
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
                    // With the settings' endless page scrolling a swipe past either end goes round.
                    // Else, with Swipe right for search, one right on the first page opens the search.
                    if (AppSettings.getInstance().isEndlessScrollScreenLocalSwitch()) {
                        // The page is at most one step off, so a single addition suffices: with 4
                        // pages, -1 becomes 3 and 4 becomes 0.
                        page = (page + getPageCount()) % getPageCount();
                    } else if (page < 0 && launcher != null && AppSettings.getInstance().isSearchRightSlipEnter()) {
                        // page stays -1 here, and setCurrentPage then clamps it to 0.
                        launcher.openSearch("", SearchFrom.from_fling);
                    }
                    // Cleared before setCurrentPage, so later layouts snap to the page again.
                    swiping = false;
                    setCurrentPage(page);
                    // Iterates over a copy, so a listener may remove itself.
                    boolean fling = Math.abs(velocity) > flingVelocity;
                    for (ScrollListener l : new ArrayList<>(scrollListeners)) {
                        l.onScrollEnd(currentPage, currentPage, false, fling, !fling);
                    }
                }
                // Recycled at the end of each gesture; trackVelocity obtains a new tracker on the
                // next event.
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
        // Each new touch starts out not swiping.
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
        // Cancels any pending edge turn, so the page cannot turn after the drop.
        removeCallbacks(edgeTurn);
        edgeDirection = 0;
    }

    /** Holding the icon at an edge turns the page that way after a moment. */
    @Override
    public void onDragOver(DragObject d) {
        // The edge zone is a tenth of the width; for example, at 1080 pixels, x below 108 is left
        // and x above 972 is right.
        int edge = getWidth() / 10;
        int direction = d.x < edge ? -1 : d.x > getWidth() - edge ? 1 : 0;
        // Acts only on a change, so moving inside the same zone does not restart the timer.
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
        // findDropLayout fills in the cell. A drop is allowed on a free region, or where the
        // folder controller accepts the item at that cell.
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
        // Dropping an icon back on its own cell does not count as a drop onto another item.
        View under = target.getChildAtCell(cell[0], cell[1]);
        if (under != null && under != view) {
            launcher.getFolderController().dropOnItem(under, d);
            return;
        }
        // Kept before it is overwritten, so the folder controller learns where the item came from.
        long oldContainer = info.container;
        ((CellLayout2) view.getParent()).removeView(view);
        // In the hotseat, screenId holds the cell's x position.
        if (target == launcher.getHotseat().getLayout()) {
            info.container = ItemInfo.CONTAINER_HOTSEAT;
            info.screenId = cell[0];
        } else {
            info.container = ItemInfo.CONTAINER_DESKTOP;
            // On the workspace, the item takes the current page's screen id.
            info.screenId = getCurrentScreenId();
        }
        info.cellX = cell[0];
        info.cellY = cell[1];
        target.addViewToCell(view, new CellLayoutParams2(info.cellX, info.cellY, info.spanX, info.spanY));
        // Stored only after the view is in its new cell and its info is updated.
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
        // A point above the hotseat's top belongs to the current page. Example: with the hotseat's
        // top at 1700, a drop at y 1800 lands in the hotseat at a local y of 100.
        if (d.y < pos[1]) {
            target = getPageAt(currentPage);
            if (target == null) {
                return null;
            }
            dragLayer.getLocationInDragLayer(target, pos);
        }
        // Converted into the layout's own coordinates before the cell is looked up.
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
