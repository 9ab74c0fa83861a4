/*
 * Adapter that reads the games list directly from its GameGridView, so every change to that list
 * needs a notifyDataSetChanged, which the grid's refreshGames and clearGames both call. Item ids
 * are just positions, and rows are reused through convertView with a GameViewHolder kept as its
 * tag.
 */
package com.telbenex.business.sdk.search.views.games;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telbenex.business.sdk.ResDrawable;
import com.telbenex.business.sdk.ResLayout;
import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.data.model.GameItem;
import com.telbenex.business.sdk.search.SearchThemeHelper;

class GameGridAdapter extends BaseAdapter {
    /**
     * Source of both the games list and the inflater, which the grid sets up in onFinishInflate.
     */
    final GameGridView gridView;

    GameGridAdapter(GameGridView view) {
        gridView = view;
    }

    @Override
    public int getCount() {
        return gridView.games.size();
    }

    @Override
    public Object getItem(int position) {
        return gridView.games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, then given its holder as a tag so later binds skip the
            // id lookups.
            convertView = gridView.inflater.inflate(ResLayout.searcher_game_item, null);

            holder = new GameViewHolder(gridView, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GameViewHolder) convertView.getTag();
        }
        // Theme colour is applied on every bind, so new and recycled rows are both covered.
        SearchThemeHelper.getInstance().applyTextColor(holder.name, ResStyleable.SearchThemeAttr_search_text_color_card_game_item);
        GameItem item = (GameItem) gridView.games.get(position);
        holder.icon.setDefaultImageResId(ResDrawable.search_game_default_ad);
        // Icon loading runs only for a non-empty URL; the default image resource is set first in
        // every case.
        if (!TextUtils.isEmpty(item.iconUrl)) {
            holder.icon.loadIcon(item.iconUrl, 0, true);
        }
        if (!TextUtils.isEmpty(item.name)) {
            holder.name.setText(item.name);
        }
        return convertView;
    }
}
