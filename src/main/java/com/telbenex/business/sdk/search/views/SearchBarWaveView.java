/*
 * Animates the search bar's wave using the circle state inherited from SearchRoundedView.
 * startRelease resets the circle to minRadius, alpha 0 and scale -1. setRadiusIncrementScale then
 * grows the radius and alpha with a progress value in 0..1, and finishWave clears the pulled and
 * release flags. When the SDK runs as a launcher and has a search view, each step is mirrored to
 * that view: release started, wave scale, transition progress and wave finished. isExpanded
 * reports the pulled or release state to the base class.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.ResDimen;

public class SearchBarWaveView extends SearchRoundedView {
    private SearchBar searchBar;
    private boolean pulled = false; // 下拉显示suggestion
    private boolean animating = false;// 动画中
    private boolean hidden = false;
    private boolean dragging = false;
    private boolean released = false;
    private boolean releaseActive = false;// 释放动画状态
    private int maxWaveRadius;
    private int minWaveRadius;
    /**
     * Computed during construction, after the superclass constructor has run. If the dimension is
     * 100 px, radiusSmall and radiusStart are 30, radiusMiddle is 50 and radiusLarge is 70.
     */
    private final float maxPullDistance = getResources()
            .getDimension(ResDimen.search_view_pull_show_max);
    private final float radiusSmall = maxPullDistance * 0.3f;
    private final float radiusLarge = maxPullDistance * 0.7f;
    private final float radiusStart = maxPullDistance * 0.3f;
    private final float radiusMiddle = maxPullDistance * 0.5f;

    public SearchBarWaveView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        float density = context.getResources().getDisplayMetrics().density;
        // Pixel values scaled by density: at density 2.0 these are 800 and 50.
        maxWaveRadius = (int)(400.0f * density);
        minWaveRadius = (int)(density * 25.0f);
    }

    public void setSearchBar(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    private void resetPull() {
        pulled = false;
        invalidate();
        if (hasController()) {
            BusinessSdk.getInstance().getSearchView().onWaveFinished(true);
        }
    }

    private void resetWave() {
        if (hasController()) {
            BusinessSdk.getInstance().getSearchView().onWaveFinished(true);
        }
        // In launcher mode the content offset returns to 0, and the bar offset is set to minus the
        // substitute bar height, for example -48 for 48 px.
        int offset = getResources().getDimensionPixelSize(ResDimen.search_bar_height_substitute);
        if (BusinessSdk.isLauncher) {
            if (BusinessSdk.getInstance().getSearchView() != null) {
                BusinessSdk.getInstance().getSearchView().setContentOffset(0.0f);
                BusinessSdk.getInstance().getSearchView().setSearchBarOffset((float) -offset);
            }
        }
        hidden = false;
        released = false;
    }

    @Override
    protected boolean isExpanded() {
        return pulled || releaseActive;
    }

    public void startRelease() {
        releaseActive = true;
        // 计算位置
        if (!pressed) {
            measureBounds();
        }
        // 恢复动画值
        circleRadius = minRadius;
        roundThreshold = baseRadius - assistRadius;
        setAlphaValue(0);
        invalidate();
        if (hasController()) {
            BusinessSdk.getInstance().getSearchView().onReleaseStarted();
        }
        // -1 lies outside 0..1, so the next setRadiusIncrementScale call passes the repeat check
        // even when its value is 0.
        scale = -1;
    }

    private void resetRelease() {
        releaseActive = false;
        invalidate();
        if (hasController()) {
            BusinessSdk.getInstance().getSearchView().onWaveFinished(true);
        }
    }

    public void setRadiusIncrementScale(float inc) {
        // Values outside 0..1 and a repeat of the last value are ignored. Example: minRadius 10,
        // innerRadius 100 and inc 0.5 give circleRadius 60 and alpha (50 * 255 / 100) = 127.
        if (Float.compare(inc, 1.0f) <= 0 && Float.compare(inc, 0.0f) >= 0
                && Float.compare(inc, scale) != 0) {
            circleRadius = minRadius + (int)(innerRadius * inc);
            setAlphaValue((int)((circleRadius - minRadius) * 255.0f / innerRadius));
            invalidate();
            if (hasController()) {
                BusinessSdk.getInstance().getSearchView().setWaveScale(inc);
            }
            if (BusinessSdk.isLauncher) {
                if (BusinessSdk.getInstance().getSearchView() != null) {
                    // The progress is inverted before it is sent: inc 0.25 sends 0.75.
                    BusinessSdk.getInstance().getSearchView().setTransitionProgress(true, 1.0f - inc);
                }
            }
            scale = inc;
        }
    }

    /**
     * Each reset below notifies the search view on its own, so onWaveFinished may run more than
     * once. The wave state itself is reset only when the search view is absent or not showing.
     */
    public void finishWave() {
        if (pulled) {
            resetPull();
        }
        if (releaseActive) {
            resetRelease();
        }
        if (BusinessSdk.isLauncher) {
            if (BusinessSdk.getInstance().getSearchView() == null
                    || !BusinessSdk.getInstance().getSearchView().isSearchShowing()) {
                resetWave();
            }
        }

        if (BusinessSdk.isLauncher) {
            if (BusinessSdk.getInstance().getSearchView() != null) {
                BusinessSdk.getInstance().getSearchView().setTransitionProgress(true, -1.0f);
            }
        }
    }

    /**
     * Guards every controller call: true only in launcher mode when a search view exists.
     */
    private boolean hasController() {
        return BusinessSdk.isLauncher && BusinessSdk.getInstance().getSearchView() != null;
    }
}
