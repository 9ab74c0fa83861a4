/*
 * Pages through the search bar's trending list with a wrapping cursor. getItems returns the next
 * batch and advances the cursor, moveIndex shifts it back, and a batched read may start an
 * asynchronous reload once the bar's expiry time has passed.
 */
package com.telbenex.launcher.search.view;

import com.telbenex.business.sdk.search.model.ITrendingkeyInit;
import com.telbenex.business.sdk.search.model.TrendingSearchData;
import com.telbenex.business.sdk.search.model.TrendingSearchManager;

import java.util.ArrayList;
import java.util.List;

public class TrendingSearchPager {
    final GLSearchBar searchBar;
    private int index;

    public TrendingSearchPager(GLSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    public void resetIndex() {
        index = 0;
    }

    public int getIndex() {
        return index;
    }

    public void moveIndex(int distance) {
        int size = searchBar.trendingSearchList.size();
        index -= distance;
        if (index < 0) {
            // Adds size - 1: with 5 items, index 1 moved by 3 gives -2 and then 2. Anything still
            // negative is pinned to 0.
            index = index + size - 1;
        }

        if (index < 0) {
            index = 0;
        }
    }

    public List getItems(final int count) {
        List result = null;

        int size = searchBar.trendingSearchList.size();
        // A count of -1 or an empty list returns the search bar's own list object, and leaves the
        // cursor and the expiry check untouched.
        if (count == -1 || searchBar.trendingSearchList.size() == 0) {
            return searchBar.trendingSearchList;

        } else {
            if (index < 0 || index >= size) {
                resetIndex();
            }

            result = new ArrayList(count);

            int added = 0;
            // Visits each slot at most once, so a short list yields fewer than count items and no
            // repeats. For example, 5 items with index 3 and count 3 return slots 3, 4 and 0, and
            // leave index at 1.
            for (int i = 0; added < count && i < size; i++) {
                TrendingSearchData item = (TrendingSearchData) searchBar.trendingSearchList.get(index);
                if (null != item) {
                    result.add(item);
                    ++added;
                }

                index++;
                index %= size;
            }

            refreshIfExpired();
        }

        return result;
    }

    // Reloads the trending keys once the cached ones have expired.
    private void refreshIfExpired() {
        // An expiry time of 0 or less never triggers a reload.
        if (searchBar.trendingExpireTime > 0 && searchBar.trendingExpireTime < System.currentTimeMillis()) {
            TrendingSearchManager.getInstance().loadTrendingKeys(true, new ITrendingkeyInit() {

                @Override
                public void onTrendingkeyInit(
                        final int code,
                        List<TrendingSearchData> list) {
                    // Posting with no delay hands the update to the search bar's message queue
                    // instead of running it inside the loader callback.
                    searchBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchBar.onTrendingkeysUpdated(code);
                        }
                    }, 0);
                }
            });
        }
    }
}
