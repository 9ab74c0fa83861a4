/*
 * Package-private callback that passes the tapped game item and its position in the grid.
 */
package com.telbenex.business.sdk.search.views.games;

import com.telbenex.business.sdk.data.model.GameItem;

/**
 * Told which game of the grid was tapped, and where.
 */
interface GameItemClickListener {
    void onGameClick(GameItem item, int position);
}
