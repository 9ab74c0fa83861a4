package com.telbenex.launcher.folder.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.gl.widget.GLLinearLayout;

/**
 * Stand-in for the pull-to-refresh library's base view (the library is not served): a vertical
 * layout of a PullToRefreshHeader above the refreshable view that a subclass makes. Pulled down
 * where isReadyForPullStart (or up where isReadyForPullEnd) the view moves by half the pull and
 * the header shows; let go past the header's height it refreshes and stays so until reset, else
 * it slides back. An over-scroll of the refreshable view (OverScrollHelper) moves it the same way.
 * enabled: whether folders offer pull to refresh.
 */
public abstract class FolderRefreshConfig extends GLLinearLayout {
    public static boolean enabled;

    protected View refreshableView;

    private final RefreshMode mode;
    private final PullToRefreshHeader header;
    private RefreshState state = RefreshState.RESET;
    private boolean scrollLocked;
    private float downY;
    private boolean pulling;

    public FolderRefreshConfig(Context context) {
        this(context, RefreshMode.PULL_FROM_START, AnimationStyle.ROTATE, null);
    }

    public FolderRefreshConfig(Context context, AttributeSet attrs) {
        this(context, RefreshMode.PULL_FROM_START, AnimationStyle.ROTATE, attrs);
    }

    public FolderRefreshConfig(Context context, RefreshMode mode) {
        this(context, mode, AnimationStyle.ROTATE, null);
    }

    public FolderRefreshConfig(Context context, RefreshMode mode, AnimationStyle style) {
        this(context, mode, style, null);
    }

    private FolderRefreshConfig(Context context, RefreshMode mode, AnimationStyle style, AttributeSet attrs) {
        super(context, attrs);
        this.mode = mode;
        setOrientation(VERTICAL);
        header = new PullToRefreshHeader(context, mode, getScrollDirection(), null);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getScrollDirection();

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** The header sits above the view, out of sight until pulled. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int headerHeight = header.getMeasuredHeight();
        header.layout(0, -headerHeight, r - l, 0);
        refreshableView.layout(0, 0, r - l, b - t);
    }

    public RefreshMode getMode() {
        return mode;
    }

    public View getRefreshableView() {
        return refreshableView;
    }

    public boolean isRefreshing() {
        return state == RefreshState.REFRESHING;
    }

    public boolean isScrollLocked() {
        return scrollLocked;
    }

    public void setScrollLocked(boolean locked) {
        scrollLocked = locked;
    }

    public RefreshState getState() {
        return state;
    }

    public final void setState(RefreshState state, boolean... params) {
        updateState(state, params);
    }

    void updateState(RefreshState state, boolean... params) {
        this.state = state;
        switch (state) {
            case PULL_TO_REFRESH:
            case OVERSCROLLING:
                header.showPulling();
                break;
            case RELEASE_TO_REFRESH:
                header.onReleaseToRefresh();
                break;
            case REFRESHING:
                header.showRefreshing();
                break;
            case RESET:
            default:
                header.onRefreshReset();
                slideBack();
                break;
        }
    }

    /** Moves the content by value (negative: pulled down, the header shows). */
    void setHeaderScroll(int value) {
        scrollTo(0, value);
        if (value != 0) {
            header.onPull(Math.abs(value) / (float) header.getHeaderHeight());
        }
    }

    /** After an over-scroll the layout is asked for again on the next turn. */
    void onOverScroll() {
        post(new RequestLayoutRunnable(this));
        if (state == RefreshState.OVERSCROLLING) {
            slideBack();
        }
    }

    void handleAnimationEnd() {
        if (state != RefreshState.REFRESHING) {
            state = RefreshState.RESET;
        }
    }

    private void slideBack() {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), 0);
        final AnimationEndListener end = new AnimationEndHandler(this);
        animator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.onAnimationEnd();
            }
        });
        animator.setDuration(200).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mode.permitsPull() && !isRefreshing()) {
            float dy = ev.getY() - downY;
            pulling = (dy > 0 && isReadyForPullStart()) || (dy < 0 && isReadyForPullEnd());
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int scroll = Math.round(-(ev.getY() - downY) / 2);
                setHeaderScroll(scroll);
                updateState(Math.abs(scroll) >= header.getHeaderHeight()
                        ? RefreshState.RELEASE_TO_REFRESH : RefreshState.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                updateState(state == RefreshState.RELEASE_TO_REFRESH ? RefreshState.REFRESHING : RefreshState.RESET);
                return true;
            default:
                return pulling;
        }
    }
}
