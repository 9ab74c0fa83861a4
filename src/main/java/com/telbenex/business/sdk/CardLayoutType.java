/*
 * Four card layouts: a normal card and three news-flow variants with a small image, a big image or
 * several images.
 */
package com.telbenex.business.sdk;

public enum CardLayoutType {
    NORMAL,

    NEWS_FLOW_SMALL_IMAGE,

    NEWS_FLOW_BIG_IMAGE,

    NEWS_FLOW_MULTI_IMAGE
}
