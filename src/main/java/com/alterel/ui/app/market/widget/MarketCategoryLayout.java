/*
 * Wraps a two-button header inflated from market_category_layout. The left and right containers
 * take the click listeners, while the image and title setters look up their child views by id on
 * every call. Callers set the images, titles and listeners after construction.
 */
package com.alterel.ui.app.market.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

/**
 * The head of a market list: two buttons side by side, each a picture over its title (the top
 * list on the left, the categories on the right).
 */
public class MarketCategoryLayout extends LinearLayout {
    private final View left;
    private final View right;

    public MarketCategoryLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.market_category_layout, this);
        left = findViewById(R.id.market_category_left);
        right = findViewById(R.id.market_category_right);
    }

    public void setLeftTopBtBg(int resId) {
        ((ImageView) findViewById(R.id.market_category_left_image)).setImageResource(resId);
    }

    public void setLeftTitleText(String text) {
        ((TextView) findViewById(R.id.market_category_left_title)).setText(text);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    /**
     * Unlike the left image setter, this one takes no argument and always sets the
     * market_category_normal drawable.
     */
    public void setRightBtCategoryBg() {
        ((ImageView) findViewById(R.id.market_category_right_image)).setImageResource(R.drawable.market_category_normal);
    }

    public void setRightTitle(String text) {
        ((TextView) findViewById(R.id.market_category_right_title)).setText(text);
    }

    public void setRightBtClickListener(View.OnClickListener listener) {
        // The listener goes on the right container, not on its image or title view.
        right.setOnClickListener(listener);
    }
}
