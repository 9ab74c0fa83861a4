/*
 * Plain holder whose public fields are filled by whoever builds the page; none is set here, so
 * each stays null until assigned.
 */
package com.telbenex.business.sdk.search.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The search page's views a search theme colours. The history and the swipe tip may be absent.
 */
public class SearchViewHolder {
    public View mainContainer;
    public ViewGroup cardContainer;
    public View historyContainer;
    public TextView goCancelText;
    public TextView cardTitle;
    public TextView swipeDownTip;
}
