/*
 * Binds a row showing two wallpaper items side by side. bindView must run first: it caches both
 * halves' views and sends clicks on either half to the adapter. bindItem then reads the row's
 * children and stores a separately bound SubItemHolder as the tag of each half, so each clicked
 * layout carries the data of its own child.
 */
package com.telbenex.business.sdk.balloon;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.ads.AdItem;
import com.telbenex.business.sdk.search.views.news.SearchItem;

import java.util.List;

class DualWallpaperHolder extends BalloonViewHolder {

    final BalloonAdapter host;
    View leftLayout;
    BalloonWallpaperImageView leftIcon;
    TextView leftTitle;
    ProgressBar leftProgressBar;
    TextView leftDownloadCount;
    View rightLayout;
    BalloonWallpaperImageView rightIcon;
    TextView rightTitle;
    ProgressBar rightProgressBar;
    TextView rightDownloadCount;

    DualWallpaperHolder(BalloonAdapter adapter) {
        super(adapter);
        host = adapter;
    }

    public void bindView(View view) {
        leftLayout = view.findViewById(ViewIds.left_layout);
        leftIcon = (BalloonWallpaperImageView)view.findViewById(ViewIds.left_icon);
        leftProgressBar = (ProgressBar)view.findViewById(ViewIds.left_progress_bar);
        leftTitle = (TextView)view.findViewById(ViewIds.left_title);
        leftDownloadCount = (TextView)view.findViewById(ViewIds.left_download_count);
        leftIcon.setType(1);

        rightLayout = view.findViewById(ViewIds.right_layout);
        rightIcon = (BalloonWallpaperImageView)view.findViewById(ViewIds.right_icon);
        rightProgressBar = (ProgressBar)view.findViewById(ViewIds.right_progress_bar);
        rightTitle = (TextView)view.findViewById(ViewIds.right_title);
        rightDownloadCount = (TextView)view.findViewById(ViewIds.right_download_count);
        rightIcon.setType(1);
        // Clicks are set on the two half layouts, not on the whole row, so the view passed to the
        // listener is the one whose tag holds that side's child.
        leftLayout.setOnClickListener(host);
        rightLayout.setOnClickListener(host);
    }


    @Override
    public void bindItem(SearchItem item, int adapterPosition) {

        super.bindItem(item, adapterPosition);

        // The item must be an AdItem; any other SearchItem makes this cast throw.
        AdItem adItem = (AdItem) item;
        List<SearchItem> adItemChildren = adItem.getChildren();
        // Children past the second are ignored; with one child only the left tag is set and the
        // right layout's tag is left as it was, and an empty list sets neither.
        if(adItemChildren.size() > 0) {
            SubItemHolder subItemHolder = new SubItemHolder(host);
            subItemHolder.bindItem(adItemChildren.get(0), adapterPosition);
            leftLayout.setTag(subItemHolder);
        }
        if(adItemChildren.size() > 1) {
            SubItemHolder subItemHolder1 = new SubItemHolder(host);
            subItemHolder1.bindItem(adItemChildren.get(1), adapterPosition);
            rightLayout.setTag(subItemHolder1);
        }
    }
}
