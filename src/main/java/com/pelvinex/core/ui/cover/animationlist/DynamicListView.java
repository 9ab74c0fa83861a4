/*
 * Shows one row per adapter item, stacked top to bottom, and lets the user scroll the stack or
 * swipe a row away. rebuild makes a RecyclerHolder and a child view for each item, so holder,
 * child and item share one index. onMeasure and onLayout stack those children and keep the scroll
 * between 0 and maxScroll. Both onInterceptTouchEvent and onTouchEvent pass moves to startDrag,
 * which picks either a row swipe (swipeView, swipePosition) or a vertical scroll (scrolling) once
 * the finger passes the touch slop. On release a swiped row either springs back through
 * cancelDismiss or goes to slideOff, whose animator must end before the dismiss callback hears the
 * position.
 */
package com.pelvinex.core.ui.cover.animationlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.DismissCallback;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.DismissChecker;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeItemLayout;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeListener;
import com.pelvinex.core.ui.cover.animationlist.widget.CoverLayoutManager;
import com.pelvinex.core.ui.cover.animationlist.widget.RecyclerHolder;
import com.pelvinex.core.ui.cover.animationlist.widget.ScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover's message list: one row per item of its adapter, one under another. A vertical drag
 * scrolls the rows; a horizontal drag moves one row, and a row let go past a third of the width
 * slides off and is handed to the dismiss callback with its direction (a row the checker keeps
 * slides back).
 */
public class DynamicListView extends ViewGroup {

    /** How the list animates its rows' changes. */
    public static class ItemAnimator {
        /**
         * Whether row changes may animate, as last set through setSupportsChangeAnimations.
         */
        boolean supportsChange;

        public void setSupportsChangeAnimations(boolean supports) {
            supportsChange = supports;
        }
    }

    private final ItemAnimator itemAnimator = new ItemAnimator();
    /**
     * Holders in adapter order: index i is also child i and item i, because rebuild adds them
     * together.
     */
    private final List<RecyclerHolder> holders = new ArrayList<RecyclerHolder>();
    /**
     * Distance in pixels a finger must move before startDrag treats the gesture as a swipe or a
     * scroll.
     */
    private final int touchSlop;
    private CoverAdapter adapter;
    private CoverLayoutManager layoutManager;
    private DismissCallback dismissCallback;
    private DismissChecker dismissChecker;
    private ViewRefreshListener guideListener;
    private ScrollListener scrollListener;
    private SwipeListener touchCallback;
    private boolean up;

    private float downX;
    private float downY;
    /**
     * Row being swiped, or -1 when none; slideOff copies it before the end of the animation clears
     * it.
     */
    private int swipePosition = -1;
    /**
     * Row that onLayout should scroll to once new rows have positions, or -1 when there is none.
     */
    private int pendingPosition = -1;
    /**
     * Non-null from the start of a swipe until the row springs back or its slide-off ends;
     * isDismissing and the touch handlers key on it.
     */
    private View swipeView;
    private boolean scrolling;
    /**
     * Non-null only while a row slides off; while it is set, moves no longer drag the row and no
     * new swipe starts.
     */
    private ValueAnimator dismissAnimator;

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setLayoutManager(CoverLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.attach(this);
    }

    public CoverLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public void setDismissableManager(DismissChecker checker) {
        dismissChecker = checker;
    }

    public void setNotifyGuideGesture(ViewRefreshListener listener) {
        guideListener = listener;
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setTouchCallback(SwipeListener callback) {
        touchCallback = callback;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public CoverAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CoverAdapter adapter) {
        // The old adapter is detached before the new one attaches, and rebuild then replaces every
        // row, even when the same adapter is set again.
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        rebuild();
    }

    /**
     * Null for any position outside the built rows, such as -1 or any position in an empty list.
     */
    public RecyclerHolder getViewHolder(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** Makes the rows again from the adapter, after its items changed. */
    void rebuild() {
        // A swipe in progress is undone first, because its view and position belong to rows that
        // are about to be removed.
        cancelDismiss();
        for (RecyclerHolder holder : holders) {
            // Each old holder goes back to the adapter and is reported to the dismiss callback
            // before the views are dropped.
            if (adapter != null) {
                adapter.recycleViewHolder(holder);
            }
            if (dismissCallback != null) {
                dismissCallback.onViewRecycled(holder);
            }
        }
        holders.clear();
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Views are added before binding, in item order, so child i matches item i; an
                // item that is not a MutableNotificationInfo makes the cast throw
                // ClassCastException.
                RecyclerHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
                holders.add(holder);
                addView(holder.itemView);
                holder.setMessage((MutableNotificationInfo) adapter.getItem(i));
                adapter.bindViewHolder(holder, i);
            }
        }
    }

    public boolean isDismissing() {
        return swipeView != null;
    }

    public boolean isBusy() {
        return isDismissing() || scrolling;
    }

    public void cancelDismiss() {
        if (dismissAnimator != null) {
            // Cancelling makes the slide-off listener see onAnimationCancel, so its end handler
            // returns without calling the dismiss callback.
            dismissAnimator.cancel();
            dismissAnimator = null;
        }
        if (swipeView != null) {
            // The moved part goes back to its place and to full opacity.
            swipeView.setTranslationX(0f);
            swipeView.setAlpha(1f);
            swipeView = null;
        }
        swipePosition = -1;
    }

    public void stopScroll() {
        setScrolling(false);
    }

    public void scrollToPosition(int position) {
        if (position >= 0 && position < getChildCount()) {
            // A pending layout would give stale tops, so the position is kept for onLayout
            // instead.
            if (isLayoutRequested()) {
                // new rows have no place yet: the layout scrolls to this one
                pendingPosition = position;
                return;
            }
            // The scroll is clamped so the last row never leaves a gap below it. With five 100px
            // rows, no padding and a 250px view, maxScroll is 250, so position 4 (top 400) scrolls
            // to 250.
            scrollTo(0, Math.min(getChildAt(position).getTop(), maxScroll()));
        }
    }

    private int maxScroll() {
        int bottom = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getBottom();
        // Zero when the rows fit the view, and also when there are no rows.
        return Math.max(0, bottom + getPaddingBottom() - getHeight());
    }

    private void setScrolling(boolean scrolling) {
        // The listener hears 1 when a drag scroll starts and 0 when it stops, and only when the
        // state really changes.
        if (this.scrolling != scrolling) {
            this.scrolling = scrolling;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, scrolling ? 1 : 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int total = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each row gets the full inner width but no height limit, so it takes its own height.
            // The list asks for the sum of the heights plus padding, limited by its own height
            // spec.
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            total += child.getMeasuredHeight();
        }
        setMeasuredDimension(width, resolveSize(total, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Rows sit edge to edge from the top padding, each at its measured size.
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // Rows made again keep the scroll, once they are laid out and the bottom is known.
        int y = pendingPosition >= 0 && pendingPosition < getChildCount()
                ? getChildAt(pendingPosition).getTop() : getScrollY();
        // A pending target is used only once; any other layout re-clamps the current scroll, which
        // matters when rows were removed.
        pendingPosition = -1;
        scrollTo(0, Math.min(y, maxScroll()));
    }

    private int positionAt(float y) {
        // The touch y is in view space; adding the scroll gives content space, where the rows'
        // tops are. A point on the shared edge of two rows belongs to the lower row, and -1 means
        // padding or empty space below the rows.
        float contentY = y + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (contentY >= child.getTop() && contentY < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /** The part of a row that moves: a swipe row's content, so its entry text shows beside it. */
    private View movingPart(View row) {
        // Any other row, or a swipe layout with no children, moves as a whole.
        if (row instanceof SwipeItemLayout && ((ViewGroup) row).getChildCount() > 0) {
            return ((ViewGroup) row).getChildAt(0);
        }
        return row;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A gesture that starts on a row is the list's, not the pages' around it.
                if (positionAt(downY) >= 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the down reach the rows, while the start point stays kept
                // for startDrag.
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                // Up, cancel and other actions are taken by the list only while it is dragging.
                return swipeView != null || scrolling;
        }
    }

    private boolean startDrag(MotionEvent ev) {
        // Once a kind of drag is chosen, it stays for the rest of the gesture.
        if (swipeView != null || scrolling) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Horizontal wins only when the move is past the slop and longer than the vertical move.
        // With a slop of 8, dx 30 and dy 10 give a swipe, while dx 30 and dy 40 give a scroll.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            int position = positionAt(downY);
            // No swipe starts while another row slides off, or when the checker refuses the row; a
            // refused horizontal move then neither swipes nor scrolls.
            if (position >= 0 && dismissAnimator == null
                    && (dismissChecker == null || dismissChecker.canDismiss(position, position))) {
                swipePosition = position;
                swipeView = movingPart(getChildAt(position));
                if (guideListener != null) {
                    guideListener.onRefresh();
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        } else if (Math.abs(dy) > touchSlop && maxScroll() > 0) {
            setScrolling(true);
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Called here too, because once the list owns the gesture its moves come straight
                // to onTouchEvent and skip onInterceptTouchEvent. A gesture that began on empty
                // space also starts here.
                startDrag(ev);
                // A row sliding off is left to its animation.
                if (swipeView != null && dismissAnimator == null) {
                    float dx = ev.getX() - downX;
                    swipeView.setTranslationX(dx);
                    // Opacity falls with distance: at half the width alpha is 0.5, and at the full
                    // width it is 0.
                    swipeView.setAlpha(Math.max(0f, 1f - Math.abs(dx) / getWidth()));
                    ((View) swipeView.getParent()).invalidate();
                } else if (scrolling) {
                    // downY moves with each event, so each step scrolls only by the new distance.
                    // A scroll of 100 and a finger 20px higher give 120, which is then clamped to
                    // 0..maxScroll.
                    int y = getScrollY() - (int) (ev.getY() - downY);
                    scrollTo(0, Math.max(0, Math.min(y, maxScroll())));
                    downY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swipeView != null && dismissAnimator == null) {
                    float dx = ev.getX() - downX;
                    // A release past a third of the width slides the row off (for a view 900px
                    // wide, more than 300px). A shorter drag, or any cancel, springs the row back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
                        slideOff(dx > 0);
                    } else {
                        cancelDismiss();
                    }
                }
                // Reported on every release; setScrolling stays silent if no scroll ran.
                setScrolling(false);
                return true;
            default:
                return true;
        }
    }

    /** Slides the swiped row off its side, then hands it to the dismiss callback. */
    private void slideOff(final boolean toRight) {
        // Copied so the listeners act on this row and position, even though the fields are cleared
        // when the animation ends.
        final View view = swipeView;
        final int position = swipePosition;
        // Runs from where the finger left the row to one full width off that side, over 200 ms;
        // alpha stays where the drag left it.
        dismissAnimator = ValueAnimator.ofFloat(view.getTranslationX(), toRight ? getWidth() : -getWidth());
        dismissAnimator.setDuration(200);
        dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // State is cleared before the callback, so isDismissing is false inside it and any
                // rebuild it starts has no swipe to undo.
                dismissAnimator = null;
                swipeView = null;
                swipePosition = -1;
                if (dismissCallback != null) {
                    dismissCallback.onDismiss(DynamicListView.this, position, toRight);
                }
            }
        });
        dismissAnimator.start();
    }
}
