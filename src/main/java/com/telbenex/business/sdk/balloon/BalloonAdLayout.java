/*
 * Builds a full-size white card from an inflated layout. Right after inflation it collects the
 * card's image, icon, name, description, download button and progress bar into a
 * BalloonAdViewHolder, so later code can reach them without repeated lookups.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenex.business.sdk.ResLayout;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.imageload.AppIconImageView;
import com.telbenex.business.sdk.market.MarketAppIconImageView;
import com.telbenex.business.sdk.utils.DensityUtils;

public class BalloonAdLayout extends LinearLayout {

    private BalloonAdViewHolder viewHolder;

    public BalloonAdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    private void setupView(Context context) {
        // Inflates into this view itself, so the layout's views become children here and
        // findViewById in bindViews can find them; bindViews must therefore run after this call.
        LayoutInflater.from(context).inflate(ResLayout.wind_chime_card_ad_layout, this);
        bindViews();

        setPadding(0, 0, 0, DensityUtils.dpToPx(8.0F));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void bindViews() {
        // Each cast assumes the layout defines that id with that view type; a mismatch throws
        // ClassCastException while the card is being constructed.
        viewHolder = new BalloonAdViewHolder();
        viewHolder.imageView = (MarketAppIconImageView) findViewById(ViewIds.wind_image);
        viewHolder.iconView = (AppIconImageView) findViewById(ViewIds.imageview_icon);
        viewHolder.nameView = (TextView) findViewById(ViewIds.app_name);
        viewHolder.descView = (TextView) findViewById(ViewIds.app_desc);
        viewHolder.downloadButton = (Button) findViewById(ViewIds.btn_download);
        viewHolder.progressBar = (ProgressBar) findViewById(ViewIds.wind_progress_bar);
    }
}
