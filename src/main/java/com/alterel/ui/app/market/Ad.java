package com.alterel.ui.app.market;

/**
 * An app of the market's lists, as the ad loaders hand them on. Only its type is used here (the
 * ad adapters wrap it); its fields come with the market pages.
 */
public class Ad {
}
