/*
 * Row holder for wallpaper halves; it adds nothing to BalloonViewHolder but its type.
 */
package com.telbenex.business.sdk.balloon;

/**
 * The holder of one half of a wallpaper row: a tap on it shows that wallpaper.
 */
class SubItemHolder extends BalloonViewHolder {
    SubItemHolder(BalloonAdapter adapter) {
        super(adapter);
    }
}
