/*
 * Every method is empty or answers null or zero, so no card is bound.
 */
package com.cmcm.adsdk;

import android.content.Context;
import android.view.View;

import com.telbenex.business.sdk.AdItem;
import com.telbenex.business.sdk.CardAdapter;

import java.util.List;

/**
 * Stand-in for the ad SDK's cards among the search news (an ad service, not rebuilt): it answers
 * no ad, so it holds no card and the news list's card places are dropped.
 */
public class NoAdCardAdapter implements CardAdapter {
    @Override
    public AdItem getCardStyle() {
        return null;
    }

    @Override
    public void setPosition(int position) {
    }

    @Override
    public void bindCard(Context context, View view, AdItem card) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setItems(List items) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void reportAdImpressions(List ads) {
    }
}
