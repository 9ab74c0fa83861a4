/*
 * Handles taps on All Apps icons. An AppInfo tag is passed to the searcher's callbacks and
 * recorded by ItemRankManager; if it has an intent, the app is launched together with its position
 * across the pages. Any other tag sets the searcher to state 2 and hides its search UI.
 */
package com.telbenex.launcher.customitem.view;

import android.view.View;
import android.content.Intent;

import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.ranking.ItemRankManager;

/**
 * All Apps上应用图标点击监听器
 *
 */
class AppClickListener implements GLView.OnClickListener {
    final AppPageAdapter adapter;

    AppClickListener(AppPageAdapter ap) {
        adapter = ap;
    }
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            Intent intent = ((AppInfo) tag).getIntent();

            // Callbacks are optional; the click is still recorded and the app still launched
            // without them.
            if (adapter.searcher.callbacks != null) {
                adapter.searcher.callbacks.onAppClick(v, intent, tag);
            }

            ItemRankManager.getInstance().recordClick((ItemInfo) tag);
            if (intent != null) {
                // 1-based position of the app across all pages
                int rank = 0;
                if (adapter.apps != null && adapter.apps.size() > 0) {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        AppPage page = adapter.getPage(i);
                        if (page != null) {
                            int index = page.items.indexOf(tag);
                            if (index != -1) {
                                // Example: index 3 on page 1 gives 1 * PAGE_SIZE + 3 + 1. The rank
                                // stays 0 if no page contains the tag.
                                rank = i * AllAppsSearcher.PAGE_SIZE + index + 1;
                                break;
                            }
                        }
                    }
                }
                adapter.searcher.launchApp(intent, rank);
            }
        } else {
            adapter.searcher.setState(2);
            adapter.searcher.showSearch(false, true);
        }
    }
}
