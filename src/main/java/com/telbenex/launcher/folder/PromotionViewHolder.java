/*
 * Holds a grid cell's title view, its current ad and the uptime at which that ad entered the cell;
 * PromotionGridAdapter sets the ad and the time.
 */
package com.telbenex.launcher.folder;

import android.widget.TextView;

import com.alterel.ui.app.market.Ad;

/**
 * A cell of the promotion grid, kept as its tag: the ad it shows and since when it has stayed
 * in view (uptime ms).
 */
class PromotionViewHolder {
    final TextView title;
    Ad ad;
    long dwellStart;

    PromotionViewHolder(TextView title) {
        this.title = title;
    }
}
