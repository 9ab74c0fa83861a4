/*
 * Caches the card's child views so they are looked up once and then reused. There is no
 * constructor logic, so every field starts null and is set directly by code in this package.
 */
package com.telbenex.business.sdk.balloon;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenex.business.sdk.imageload.AppIconImageView;
import com.telbenex.business.sdk.market.MarketAppIconImageView;

/**
 * The views of the wind chime card (BalloonAdLayout): its picture, the app's icon, name and
 * description, the download button and its progress.
 */
class BalloonAdViewHolder {
    MarketAppIconImageView imageView;
    AppIconImageView iconView;
    TextView nameView;
    TextView descView;
    Button downloadButton;
    ProgressBar progressBar;
}
