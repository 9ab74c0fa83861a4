/*
 * Two tabs share one content slot. Each tab click, and the first creation, replaces the slot's
 * fragment with a MarketPopFragment for that tab's resource type and position id, and marks only
 * that tab as selected.
 */
package com.alterel.ui.app.market;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alterel.ui.app.market.fragment.MarketPopFragment;
import com.launcher.Halloween.phone.os.R;

/**
 * The market's picks: the popular apps or games (MarketPopFragment, with the top list and the
 * categories above), one tab each; the extra "resType" picks the tab first shown (apps unless 2).
 */
public class MarketPicksActivity extends FragmentActivity {
    /** Set when a market page resumes inside the catalog, that is once the picks were left for it. */
    public static boolean mIsClick;

    private View appsTab;
    private View gamesTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_picks);
        appsTab = findViewById(R.id.market_tab_apps);
        gamesTab = findViewById(R.id.market_tab_games);
        appsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(MarketPopFragment.APP_RESTYPE);
            }
        });
        gamesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(MarketPopFragment.GAME_RESTYPE);
            }
        });
        if (savedInstanceState == null) {
            // Runs only on first creation; after recreation the restored fragment stays in place.
            show(getIntent().getIntExtra("resType", MarketPopFragment.APP_RESTYPE));
        }
    }

    private void show(int resType) {
        // Any value but the game type counts as apps, so an unknown resType such as 3 opens the
        // apps tab.
        boolean games = resType == MarketPopFragment.GAME_RESTYPE;
        appsTab.setSelected(!games);
        gamesTab.setSelected(games);
        // replace drops the other tab's fragment, so only one list exists at a time; each tab
        // passes its own position id string.
        getSupportFragmentManager().beginTransaction().replace(R.id.market_content,
                MarketPopFragment.newInstance(games ? "1911139" : "1911138", R.id.market_list,
                        games ? MarketPopFragment.GAME_RESTYPE : MarketPopFragment.APP_RESTYPE)).commit();
    }
}
