/*
 * Lets a host take over the balloon's search bar: its hot tip, search handling, the types it
 * intercepts, and balloon deletion.
 */
package com.telbenex.business.sdk;

/**
 * A host's own handling of the balloon's search bar; without one the SDK's own applies.
 */
public interface SearchStyle {
    SearchItem getHotTip();

    /** True when the host handled the search itself. */
    boolean handleSearch(boolean searchButton, SearchItem hotTip);

    boolean interceptType(int type);

    boolean isIntercepting();

    void onBalloonDeleted();
}
