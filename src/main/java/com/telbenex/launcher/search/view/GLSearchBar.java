/*
 * Shows the home screen's search bar and keeps its hint text fed from the SDK's trending words.
 * loadTrendingWords asks the TrendingSearchManager for them. When it answers,
 * onTrendingkeysUpdated copies the manager's list and expiry into this bar's fields and shows the
 * next hint. The bar also serves the SDK as its SearchBar, forwarding activity starts and the
 * balloon stub to the launcher context.
 */
package com.telbenex.launcher.search.view;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cmcm.gl.view.GLViewStub;
import com.telbenex.business.sdk.SearchBar;
import com.telbenex.business.sdk.search.model.ITrendingkeyInit;
import com.telbenex.business.sdk.search.model.TrendingSearchData;
import com.telbenex.business.sdk.search.model.TrendingSearchManager;
import com.telbenex.business.sdk.utils.SearchFrom;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.theme.SearchResource;
import com.telbenex.launcher.theme.ThemeResourceHelper;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's search bar. Its hint is the next trending word in turn (TrendingSearchPager;
 * the search's own hint without words), taken again each time the search page closes; a tap
 * opens the search page. It is the SDK's SearchBar: the pages the search opens start from here.
 */
public class GLSearchBar extends SearchFrameLayout implements SearchBar, View.OnClickListener {
    /** The trending words of the hint, in turn. */
    List trendingSearchList = new ArrayList();
    /** When the words expire (0: never asked again). */
    long trendingExpireTime;

    /**
     * Made with this bar; showNextHint takes the hint words from it one at a time.
     */
    private final TrendingSearchPager pager = new TrendingSearchPager(this);
    private TextView hint;

    public GLSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the user shows the search bar (the widget choice's check). */
    public static boolean isSearchBarShown() {
        return LauncherSettings.getInstance().isSearchBarShown();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The hint view must be found here before showNextHint runs, because showNextHint writes
        // to it.
        hint = (TextView) findViewById(R.id.search_bar_hint);
        setOnClickListener(this);
        // Visibility follows the setting only at inflate time.
        setVisibility(isSearchBarShown() ? View.VISIBLE : View.GONE);
        applyTheme();
    }

    /** The theme's search bar background (its "search" group's), else the bar's own. */
    public void applyTheme() {
        Drawable themed = ThemeResourceHelper.getSearchDrawable(SearchResource.SEARCH_BACKGROUND);
        setBackground(themed != null ? themed : getResources().getDrawable(R.drawable.search_edit_bg, null));
    }

    /** Asks for the trending words; they become the hint when they come. */
    public void loadTrendingWords() {
        // The callback ignores the list it is handed; onTrendingkeysUpdated reads the manager's
        // list again.
        TrendingSearchManager.getInstance().loadTrendingKeys(false, new ITrendingkeyInit() {
            @Override
            public void onTrendingkeyInit(int code, List<TrendingSearchData> list) {
                onTrendingkeysUpdated(code);
            }
        });
    }

    /** The manager's words (new ones or after a reload) are the hint's now, from the first. */
    void onTrendingkeysUpdated(int code) {
        List<TrendingSearchData> words = TrendingSearchManager.getInstance().getTrendingList();
        // An empty list keeps the words and expiry already held, and only new words reset the
        // pager to the first one. The hint is refreshed either way.
        if (!words.isEmpty()) {
            trendingSearchList = words;
            trendingExpireTime = TrendingSearchManager.getInstance().getExpireTime();
            pager.resetIndex();
        }
        showNextHint();
    }

    /** The next trending word as the hint; a reload is asked once the words expired. */
    public void showNextHint() {
        // Asks the pager for one word; with none, the hint is the search_hint string.
        List items = pager.getItems(1);
        hint.setText(!items.isEmpty() ? ((TrendingSearchData) items.get(0)).getKeyword()
                : getContext().getString(R.string.search_hint));
    }

    /**
     * A tap opens the search page with an empty query, marked from_click; the context must be the
     * Launcher.
     */
    @Override
    public void onClick(View v) {
        ((Launcher) getContext()).openSearch("", SearchFrom.from_click);
    }

    /**
     * Forwards to the hosting activity; the context must be an Activity or the cast fails.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }

    /** The balloon hangs from the launcher's stub (Launcher.getBalloonStub). */
    @Override
    public GLViewStub getBalloonStub() {
        return ((Launcher) getContext()).getBalloonStub();
    }
}
