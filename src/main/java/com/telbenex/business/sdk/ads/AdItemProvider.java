/*
 * Builds the balloon list's row sequence on demand. update() reads the content list from AdManager
 * and, after every AD_STEP content rows, asks AdQueueManager for the next balloon ad and inserts
 * it if one comes back. The adapter then reads the result through getCount and getItem, so update
 * must run before the rows are read.
 */
package com.telbenex.business.sdk.ads;

import com.telbenex.business.sdk.AdType;
import com.telbenex.business.sdk.ads2.AdQueueManager;
import com.telbenex.business.sdk.search.views.news.SearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The balloon list's rows: the content AdManager holds (themes, wallpapers, apps), with the
 * balloon ads of the ad queue among them, one after every AD_STEP rows. update() takes what they
 * hold now.
 */
public class AdItemProvider {
    /** Rows of content before each ad. */
    static final int AD_STEP = 2;

    private final List<SearchItem> items = new ArrayList<SearchItem>();

    public void update() {
        // Rebuilds from nothing on each call; a null content list leaves no rows at all.
        items.clear();
        List content = AdManager.getInstance().getAds();
        int adPosition = 1;
        if (content != null) {
            for (Object item : content) {
                // Every content entry must be a SearchItem, or the cast throws.
                items.add((SearchItem) item);
                // An ad goes in when the size leaves remainder AD_STEP. With AD_STEP 2, the sizes
                // 2, 5 and 8 qualify, giving content, content, ad, content, content, ad. After a
                // miss at size 2, the next try comes at size 5, after three more content rows.
                if (items.size() % (AD_STEP + 1) == AD_STEP) {
                    // adPosition grows only when an ad was placed, so after a miss the queue is
                    // asked for the same position again.
                    com.telbenex.business.sdk.AdItem ad = AdQueueManager.getInstance().getAdItem(AdType.BALLOON, adPosition);
                    if (ad != null) {
                        items.add(ad);
                        adPosition++;
                    }
                }
            }
        }
    }

    public int getCount() {
        return items.size();
    }

    public SearchItem getItem(int position) {
        return items.get(position);
    }
}
