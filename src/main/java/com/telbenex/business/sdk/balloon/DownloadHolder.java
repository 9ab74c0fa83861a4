/*
 * Binds a download row by looking up its icon, progress bar and download-count text in the row
 * view and making the adapter the row's click listener.
 */
package com.telbenex.business.sdk.balloon;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenex.business.sdk.ViewIds;

class DownloadHolder extends BalloonViewHolder {

    final BalloonAdapter host;
    BalloonThemeImageView icon;
    ProgressBar progressBar;
    TextView downloadCount;

    DownloadHolder(BalloonAdapter adapter) {
        super(adapter);
        host = adapter;
    }

    public void bindView(View view) {
        icon = (BalloonThemeImageView)view.findViewById(ViewIds.icon);
        icon.setType(1);
        progressBar = (ProgressBar)view.findViewById(ViewIds.progress_bar);
        downloadCount = (TextView)view.findViewById(ViewIds.download_count);
        // The adapter itself serves as the OnClickListener, as in the other balloon holders.
        view.setOnClickListener(host);

    }
}
