package com.cmcm.onews.core;

/**
 * Collects the news pages' statistics for the host; NewsManager hands it out.
 */
public class StyleAdapter {
}
