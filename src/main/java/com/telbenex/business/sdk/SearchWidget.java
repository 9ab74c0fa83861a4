/*
 * View contract extending SearchBar that BusinessSdk stores in both its search and main view slots
 * through setSearchView. It covers text, filter and adapter setup, visibility with an optional
 * alpha, offset and scale, queries on showing, expanded, loading and attached state, and hooks for
 * the wave and pull transition that take a scale, offsets and progress.
 */
package com.telbenex.business.sdk;

import android.graphics.drawable.Drawable;

import com.telbenex.business.sdk.search.views.HotSearchDataSource;
import com.telbenex.business.sdk.utils.SearchListAdapter;

public interface SearchWidget extends SearchBar {

    public void setTextSize(float fontSize);

    public void setMaxLines(int lines);

    public void setBackgroundDrawable(Drawable color);

    /**
     * Pairs with removeFilter, which takes the same StringFilter object back off.
     */
    public void setFilter(StringFilter filter);

    public void setCardAdapter(SearchListAdapter adapter);

    public void setTextAt(String text, int i);

    public void setVisible(boolean visible);

    /**
     * Like setVisible, but the alpha is applied along with the visibility change.
     */
    public void setVisibleWithAlpha(boolean visible, final float defaultAlpha);

    public boolean matchesText(String text);

    public void setScale(float scale);

    public void removeFilter(StringFilter filter);

    public void setEnabled(boolean b);

    public void setOffsetX(float offset);

    public void setClickable(boolean b);

    public void setOffsetY(float offset);

    public void setFocusable(boolean b);

    public void refresh();

    public void setAnimated(boolean animated);

    public void setExpanded(boolean expanded);

    public boolean isExpanded();

    public boolean isShowing();

    public boolean isLoading();

    public void show();

    public HotSearchDataSource getResultView();

    public boolean isEmpty();

    public void hide();

    public boolean isAttached();

    public boolean isDestroyed();

    public boolean isSearchShowing();

    public void onWaveFinished(boolean reset);

    public void onReleaseStarted();

    public void setWaveScale(float scale);

    public void setContentOffset(float offset);

    public void setSearchBarOffset(float offset);

    /**
     * pulling reports the gesture direction and progress how far the transition has gone.
     */
    public void setTransitionProgress(boolean pulling, float progress);

}
