/*
 * Immutable pairing of an adapter position with its image URL; CoverFlowView.open checks position
 * before it opens url.
 */
package com.telbenex.launcher.menu;

/**
 * What a cover-flow item shows: the adapter's cover at position, whose image is at url.
 */
public class CoverDrawable {
    final int position;
    final String url;

    CoverDrawable(int position, String url) {
        this.position = position;
        this.url = url;
    }
}
