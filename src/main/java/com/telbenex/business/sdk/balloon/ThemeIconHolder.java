/*
 * Binds a single-icon row: looks up the icon, title, progress bar and a rounded ad icon, applies
 * their fixed display settings, and makes the adapter the row's click listener. AdMobHolder builds
 * on this binding.
 */
package com.telbenex.business.sdk.balloon;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenex.business.sdk.ViewIds;

class ThemeIconHolder extends BalloonViewHolder {

    final BalloonAdapter host;
    com.telbenex.business.sdk.AdItem searchItem;
    BalloonThemeImageView icon;
    TextView title;
    ProgressBar progressBar;
    CustomRoundView searchAdIcon;


    ThemeIconHolder(BalloonAdapter adapter) {
        super(adapter);
        host = adapter;
    }

    public void bindView(View view) {
        // The row layout must contain these IDs, otherwise the setter calls below throw on null.
        icon = (BalloonThemeImageView)view.findViewById(ViewIds.icon);
        progressBar = (ProgressBar)view.findViewById(ViewIds.progress_bar);
        title = (TextView)view.findViewById(ViewIds.title);
        icon.setType(1);
        searchAdIcon = (CustomRoundView) view.findViewById(ViewIds.search_ad_icon);
        searchAdIcon.setCorners(8);
        view.setOnClickListener(host);

    }
}
