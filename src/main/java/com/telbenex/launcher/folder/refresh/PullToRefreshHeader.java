/*
 * Header view for pull-to-refresh that shows child 0 while pulling and child 1 while refreshing.
 * The loading spinner sits in a view stub that onPull inflates on the first pull, styled RADAR;
 * showRefreshing does nothing before that, so onPull has to run first for the refreshing child to
 * appear.
 */
package com.telbenex.launcher.folder.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.alterel.common.Commons;
import com.cmcm.gl.view.GLViewStub;
import com.cmcm.gl.view.LayoutInflater;
import com.cmcm.gl.widget.GLViewAnimator;
import com.launcher.Halloween.phone.os.R;

@SuppressLint("ViewConstructor")
public class PullToRefreshHeader extends GLViewAnimator {

    protected final Orientation orientation;
    protected final RefreshMode refreshMode;

    static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private FolderMarketLoadingView loadingView = null;

    public PullToRefreshHeader(Context context, RefreshMode mode,
            Orientation scrollDirection, TypedArray attrs) {
        super(context);

        refreshMode = mode;
        orientation = scrollDirection;

        // VERTICAL and every other orientation reach the same vertical layout.
        switch (scrollDirection) {
        case VERTICAL:
        default:
            LayoutInflater.from(context).inflate(
                    R.layout.pull_to_refresh_header_vertical, this);
            break;
        }

        // With false, measuring counts only visible children rather than the largest of all
        // children.
        setMeasureAllChildren(false);

    }

    /**
     * Both setters write into existing layout params, so they need the header to already have them
     * from a parent.
     */
    public final void setHeaderHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    public final void setHeaderWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

    public final int getHeaderHeight() {
        // Fixed height of 115 dp in pixels, independent of the current layout params.
        return Commons.dip2px(this.getContext(), 115);
    }

    public final void onPull(float scaleOfLayout) {
        if (null == loadingView) {
            GLViewStub viewStub = (GLViewStub) this
                    .findViewById(R.id.rotaed_progress);
            loadingView = (FolderMarketLoadingView) viewStub.inflate();
            loadingView.setLoadingStyle(LoadingStyle.RADAR);
        }
    }

    public final void onReleaseToRefresh() {
    }

    public final void showRefreshing() {
        if (null != loadingView) {
            this.setDisplayedChild(1);
        }
    }

    public final void onRefreshReset() {
    }

    public final void showPulling() {
        this.setDisplayedChild(0);
    }
}
