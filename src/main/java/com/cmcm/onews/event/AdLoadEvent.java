package com.cmcm.onews.event;

/**
 * The detail page's ad loaded.
 */
public class AdLoadEvent extends Event {
}
