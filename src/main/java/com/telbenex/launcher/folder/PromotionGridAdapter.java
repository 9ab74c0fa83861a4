/*
 * The adapter reads the grid's displayedAds list directly, so the adapter's count always matches
 * the list. Each reused cell keeps a PromotionViewHolder as its tag, holding the ad it shows and
 * the time that ad came into view.
 */
package com.telbenex.launcher.folder;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alterel.ui.app.market.Ad;
import com.cmcm.gl.view.LayoutInflater;
import com.launcher.Halloween.phone.os.R;

/**
 * The promotion grid's cells: each ad it shows (displayedAds) by its title under a plain icon.
 * A cell that takes another ad starts its time in view again.
 */
class PromotionGridAdapter extends BaseAdapter {
    final PromotionGridView grid;

    PromotionGridAdapter(PromotionGridView grid) {
        this.grid = grid;
    }

    @Override
    public int getCount() {
        return grid.displayedAds.size();
    }

    @Override
    public Object getItem(int position) {
        return grid.displayedAds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with an ad when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_grid_item, parent, false);
            convertView.setTag(new PromotionViewHolder((TextView) convertView));
        }
        PromotionViewHolder holder = (PromotionViewHolder) convertView.getTag();
        Ad ad = (Ad) getItem(position);
        // The start time is reset only when the cell gets a different ad. Redrawing the same ad in
        // the same cell keeps its time running.
        if (holder.ad != ad) {
            holder.ad = ad;
            holder.dwellStart = SystemClock.uptimeMillis();
        }
        holder.title.setText(ad.getTitle());
        return convertView;
    }
}
