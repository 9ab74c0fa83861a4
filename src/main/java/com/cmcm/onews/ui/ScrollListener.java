package com.cmcm.onews.ui;

/**
 * What a detail page's host hands it to hear about its scrolling.
 */
public interface ScrollListener {
}
