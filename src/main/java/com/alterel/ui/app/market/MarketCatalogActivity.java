/*
 * Opened through startCategory, which packs the position id, type and title into the intent.
 * onCreate unpacks them, sets the title and picks one fragment for the list by type. Missing
 * extras fall back to an empty bundle, the default market title and type 0.
 */
package com.alterel.ui.app.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alterel.common.Commons;
import com.alterel.ui.app.market.fragment.MarketCategoryItemFragment;
import com.alterel.ui.app.market.fragment.MarketFilterFragment;
import com.alterel.ui.app.market.fragment.MarketTopFragment;
import com.launcher.Halloween.phone.os.R;

/**
 * A market list under its title: for type -1 the top list of the position id (MarketTopFragment),
 * for a category type (1 apps, 2 games) the category's apps (MarketCategoryItemFragment), else
 * the position id's apps that aren't installed (MarketFilterFragment).
 */
public class MarketCatalogActivity extends FragmentActivity {
    static final String EXTRA_POSID = "posid";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_TITLE = "title";

    public static void startCategory(Context context, String posid, int type, String title) {
        // Goes through Commons, so the page opens as a new task and a missing activity throws
        // nothing.
        Commons.startActivity(context, new Intent(context, MarketCatalogActivity.class)
                .putExtra(EXTRA_POSID, posid).putExtra(EXTRA_TYPE, type).putExtra(EXTRA_TITLE, title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_catalog);
        // An intent without extras is handled as an empty bundle, so the lookups below never see
        // null.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        ((TextView) findViewById(R.id.market_title)).setText(extras.getString(EXTRA_TITLE, getString(R.string.market)));
        // a position id given as a number is the same id
        String posid = extras.get(EXTRA_POSID) == null ? "" : String.valueOf(extras.get(EXTRA_POSID));
        int type = extras.getInt(EXTRA_TYPE, 0);
        // Examples: -1 gives the top list, 2 the games category, and 0 or any other negative value
        // the filter page.
        Fragment page = type == -1 ? MarketTopFragment.newInstance(posid)
                : type > 0 ? MarketCategoryItemFragment.newInstance(posid, type, R.id.market_list)
                : MarketFilterFragment.newInstance(posid, R.id.market_list);
        // On recreation the fragment manager restores the fragment it had, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.market_content, page).commit();
        }
    }
}
