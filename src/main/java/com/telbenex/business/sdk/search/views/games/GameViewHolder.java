package com.telbenex.business.sdk.search.views.games;

import android.view.View;
import android.widget.TextView;

import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.imageload.AppIconImageView;

/**
 * Handler to hold the views of a game item.
 */
class GameViewHolder {

    /**
     * Keeps the grid the item belongs to.
     */
    final GameGridView grid;

    /**
     * The game icon view.
     */
    AppIconImageView icon;

    /**
     * The game title view.
     */
    TextView name;

    /**
     * The subviews are looked up once per inflated view and reused through the tag.
     */
    public GameViewHolder(GameGridView grid, View itemView) {
        this.grid = grid;
        icon = (AppIconImageView) itemView.findViewById(ViewIds.search_game_app_icon);
        name = (TextView) itemView.findViewById(ViewIds.search_game_app_name);
    }
}
