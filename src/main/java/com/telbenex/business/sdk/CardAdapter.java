/*
 * Contract for a card list that BusinessSdk keeps as its left and right adapters: it receives a
 * title, raw items and a position, binds an AdItem into a View, and takes a batch of ads for
 * impression reporting.
 */
package com.telbenex.business.sdk;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface CardAdapter {

    public AdItem getCardStyle();

    public void setPosition(int position);

    public void bindCard(Context context, View view, AdItem card);

    public void setTitle(String title);

    public void setItems(List items);

    public int getCount();

    /** The ads shown since the last report. */
    public void reportAdImpressions(List ads);

}
