/*
 * Hosts a news list fragment inside a frame built in code. The frame gets a fixed id so that,
 * after re-creation, the fragment the manager restored is found and reused instead of a second one
 * being added. The fragment is registered for news events, and the activity with NewsManager, for
 * the activity's lifetime; onDestroy undoes both.
 */
package com.cmcm.onews.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.cmcm.onews.core.IdRes;
import com.cmcm.onews.core.NewsManager;
import com.cmcm.onews.event.NewsEvents;
import com.cmcm.onews.fragment.NewsListFragment;
import com.cmcm.onews.model.ONewsScenario;

/**
 * The news feed: the list of the category that the "category" extra names (0 by default).
 */
public class NewsListActivity extends FragmentActivity {
    private NewsListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The id must be set before the lookup below so that findFragmentById can match a restored
        // fragment's container.
        content.setId(IdRes.content_fragment);
        setContentView(content);
        fragment = (NewsListFragment) getSupportFragmentManager().findFragmentById(IdRes.content_fragment);
        if (fragment == null) {
            // The category extra picks the scenario through fromCategory; without the extra, 0 is
            // used.
            fragment = NewsListFragment.newInstance(ONewsScenario.fromCategory(getIntent().getIntExtra("category", 0)));
            getSupportFragmentManager().beginTransaction().add(IdRes.content_fragment, fragment).commit();
        }
        NewsEvents.register(fragment);
        NewsManager.instance.registerActivity(this);
    }

    @Override
    protected void onDestroy() {
        NewsEvents.unregister(fragment);
        NewsManager.instance.unregisterActivity(this);
        super.onDestroy();
    }
}
