/*
 * A horizontal pager on a plain ViewGroup: onMeasure and onLayout put every child at full size in
 * one row, the touch methods drag the scroll offset, and switchToPage animates that offset to a
 * page boundary with a ValueAnimator. currentPage changes at once in setSelection, but in
 * switchToPage only when the settle animation finishes. pendingRunning is held from
 * setPendingRunning until the next arrival and is cleared as it is handed out, so each request
 * reaches the listener once.
 */
package com.pelvinex.core.ui.cover.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.CoverInfo;

/**
 * The cover's pages side by side, each as wide as the view: a horizontal drag moves them, and on
 * release they settle on the nearer page (a drag past a third of the width turns the page).
 * Arriving at a page tells the listener, with the request that waited for that switch.
 */
public class ScrollableView extends ViewGroup {

    /** Told when the pages came to rest on a page. */
    public interface OnViewSwitchListener {
        void onViewSwitched(int page, CoverInfo pending);
    }

    private OnViewSwitchListener listener;
    private CoverInfo pendingRunning;
    private int currentPage;
    private final int touchSlop;
    private float downX;
    /**
     * The scroll offset at the finger's down event; a drag is measured from it, so the pages
     * follow the finger without a jump.
     */
    private int downScrollX;
    /**
     * True while a horizontal drag owns the touch stream; onLayout checks it, so a relayout in the
     * middle of a drag does not snap the pages.
     */
    private boolean dragging;
    /**
     * The running settle animation, if any; cancelling or replacing it stops its arrival.
     */
    private ValueAnimator settle;

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewSwitchListener(OnViewSwitchListener listener) {
        this.listener = listener;
    }

    /** Kept until the next page switch, which hands it to the listener. */
    public void setPendingRunning(CoverInfo info) {
        pendingRunning = info;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the page at once, without telling the listener. */
    public void setSelection(int page) {
        if (settle != null) {
            settle.cancel();
        }
        // clamp keeps the page in 0..childCount-1, so page 5 with 3 children becomes 2.
        currentPage = clamp(page);
        // Before the first layout getWidth() is 0, so this scrolls to 0; onLayout then scrolls to
        // currentPage times the real width.
        scrollTo(currentPage * getWidth(), 0);
    }

    /** Moves to the page, then tells the listener. */
    public void switchToPage(int page) {
        // Final because the end listener reads it after this method has returned.
        final int target = clamp(page);
        if (settle != null) {
            settle.cancel();
        }
        // Starts from the current offset, so a release in the middle of a drag, or a second call
        // while an animation runs, goes on from where the pages are.
        settle = ValueAnimator.ofInt(getScrollX(), target * getWidth());
        settle.setDuration(250);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        settle.addListener(new AnimatorListenerAdapter() {
            // One flag per animation, so cancelling one settle stops only that settle from
            // arriving.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel, so this flag is what
                // keeps a cancelled settle from arriving, such as one replaced by a newer
                // switchToPage or setSelection.
                if (!cancelled) {
                    arrive(target);
                }
            }
        });
        settle.start();
    }

    private void arrive(int page) {
        currentPage = page;
        // Read and cleared before the listener runs, so a setPendingRunning made inside the
        // listener is kept for the next switch.
        CoverInfo pending = pendingRunning;
        pendingRunning = null;
        if (listener != null) {
            listener.onViewSwitched(page, pending);
        }
    }

    private int clamp(int page) {
        // With no children, min gives -1 and max lifts it to 0.
        return Math.max(0, Math.min(page, getChildCount() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            // Every page is measured EXACTLY to the view's own size, whatever the child asks for.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i starts at i times the width; with width 1080, page 1 lies at 1080..2160, so
            // scrollX 1080 shows it.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Scrolls only at rest, because during a drag or a settle the offset belongs to the
        // gesture or the animator.
        if (!dragging && (settle == null || !settle.isRunning())) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here as well, because once interception starts onTouchEvent never saw
                // the down event; the drag is then measured from this point.
                downX = ev.getX();
                downScrollX = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts; vertical movement of any size leaves the touch
                // with the children.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true on a move takes the rest of the gesture away from the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downScrollX = getScrollX();
                // Reached when no child took the down event; returning true keeps the following
                // events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                int max = (getChildCount() - 1) * getWidth();
                // Moving the finger right (a positive delta) lowers scrollX and shows the page on
                // the left; the offset stays between 0 and the start of the last page.
                scrollTo(Math.max(0, Math.min(max, downScrollX - (int) (ev.getX() - downX))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Example: width 900, page 1, scrollX 1250 gives moved 350, which is above 300, so
                // the target is 2; scrollX 1100 gives 200, and the pages settle back on page 1.
                float moved = getScrollX() - currentPage * getWidth();
                int target = currentPage;
                if (Math.abs(moved) > getWidth() / 3f) {
                    target = currentPage + (moved > 0 ? 1 : -1);
                }
                // Runs even when the target is the current page, so a short drag animates back and
                // the listener is still told.
                switchToPage(target);
                return true;
            default:
                return true;
        }
    }
}
