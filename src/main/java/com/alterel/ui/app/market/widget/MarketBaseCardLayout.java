/*
 * Binds one market app to a card inflated from market_card. setAd fills the title, the category
 * with the description, and an open or install label chosen by the installed flag; setTopNum adds
 * a rank. Because setAd hides the rank, setTopNum must come after it on each bind.
 */
package com.alterel.ui.app.market.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.ui.app.market.Ad;
import com.launcher.Halloween.phone.os.R;

/**
 * A market list's card: the app's title, description and category, and in a top list its rank.
 */
public class MarketBaseCardLayout extends LinearLayout {
    private final TextView rank;
    private final TextView title;
    private final TextView desc;
    private final TextView action;

    public MarketBaseCardLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.market_card, this);
        rank = (TextView) findViewById(R.id.market_card_rank);
        title = (TextView) findViewById(R.id.market_card_title);
        desc = (TextView) findViewById(R.id.market_card_desc);
        action = (TextView) findViewById(R.id.market_card_action);
    }

    public void setAd(Ad ad) {
        // Hidden on every bind, because a recycled card may still show a rank from an earlier row.
        rank.setVisibility(View.GONE);
        title.setText(ad.getTitle());
        desc.setText(ad.getCategory() + " · " + ad.getDesc());
        action.setText(ad.isInstalled() ? R.string.market_open : R.string.market_install);
    }

    /** Shows the rank of the list's position num (from 0). */
    public void setTopNum(int num) {
        // Ranks count from 1, so position 0 shows "1".
        rank.setText(String.valueOf(num + 1));
        rank.setVisibility(View.VISIBLE);
    }
}
