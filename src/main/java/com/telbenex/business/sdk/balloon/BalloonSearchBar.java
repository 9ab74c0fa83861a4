/*
 * Search bar shown in the balloon panel. A tap on the edit area or on the search button first lets
 * any installed SearchStyle take the search; otherwise it opens the SDK's current search view with
 * hotTip. hotTip starts from the search model and can be replaced by the style's hot tip in
 * setSearchHotTip. Each search that reaches the panel dismisses the balloon container and then
 * reports the click.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.SearchItem;
import com.telbenex.business.sdk.SearchStyle;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.search.SearchReporter;
import com.telbenex.business.sdk.search.model.TrendingSearchData;
import com.telbenex.business.sdk.search.model.TrendingSearchManager;
import com.telbenex.business.sdk.search.views.HotSearchDataSource;
import com.telbenex.business.sdk.ui.SearchHintUtils;
import com.telbenex.business.sdk.utils.SearchFrom;

public class BalloonSearchBar extends FrameLayout implements View.OnClickListener {

    private ImageView searchIcon;
    private View searchEditLayout;
    private TextView searchTips;
    private View searchBtnContainer;

    private HotSearchDataSource searchPanel;

    /**
     * Hot word shown as the hint and passed on to the search panel; when it is null,
     * setSearchHotTip leaves the hint text unchanged.
     */
    private SearchItem hotTip;

    public BalloonSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        searchIcon = (ImageView) findViewById(ViewIds.search_icon);
        searchEditLayout = findViewById(ViewIds.search_edit_layout);
        searchTips = (TextView) findViewById(ViewIds.search_edit_tips);
        Typeface typeface = BusinessSdk.getInstance().getTypeface(getContext());
        if (typeface != null) {
            searchTips.setTypeface(typeface);
        }
        searchBtnContainer = findViewById(ViewIds.search_btn_container);
        searchEditLayout.setOnClickListener(this);
        searchBtnContainer.setOnClickListener(this);

        // 默认摆设 热词
        hotTip = BusinessSdk.getInstance().getSearchModel().getSearchItem("");

        getSearchBar();
    }

    private void getSearchBar() {
        // Captured once at inflation; if the provider returns null here, performSearch never
        // reaches a panel.
        searchPanel = BusinessSdk.getInstance().getSearchProvider().getCurrentSearchView();
    }

    public void clearSearchText() {
        searchTips.setText("");
    }

    /** set hottip */
    public void setSearchHotTip(boolean isAnimation) {
        SearchStyle searchStyle = BusinessSdk.getInstance().getSearchStyle();
        if (searchStyle != null) {
            // Whenever a SearchStyle is present it overwrites hotTip, even with null, and the
            // shown text then stays as it was.
            hotTip = searchStyle.getHotTip();
        }

        if (hotTip != null) {
            searchTips.setText(hotTip.getTitle());
            if (!isAnimation && TrendingSearchManager.getInstance().isTrendingEnabled()) {
                // The cast requires hotTip to be a TrendingSearchData whenever trending is
                // enabled; reporting is skipped for animated updates.
                SearchReporter.reportTrendingWord("120", (TrendingSearchData) hotTip, false);
            }
        }
    }

    private void performSearch(boolean isSearchBtnClick) {
        SearchStyle searchStyle = BusinessSdk.getInstance().getSearchStyle();
        // handleSearch returning true means the style took the search, and nothing below runs.
        if (searchStyle == null || !searchStyle.handleSearch(isSearchBtnClick, hotTip)) {
            if (searchPanel != null) {
                BalloonController.getInstance().dismissContainer(false);

                // A button click passes the hot word as a trending search and reports "2"; an
                // edit-area tap reports "1".
                if (true == isSearchBtnClick) {
                    searchPanel.bindHotKey(SearchFrom.from_balloon_with_trending_word, hotTip);
                    reportClick("2");
                } else {
                    searchPanel.unbindHotKey(SearchFrom.from_balloon, hotTip);
                    reportClick("1");
                }
            }
        }
    }

    public void setSearchBtnShown(boolean shown) {
        if (searchPanel != null) {
            searchPanel.setSearchBtnShown(shown);
        }
    }

    private void reportClick(String operate) {
        if (BusinessSdk.isEnabled) {
            Analytics.report(false, "launcher_balloon_search", "click", operate, "display", "0");
        }
    }

    @Override
    public void onClick(View v) {
        if (ViewIds.search_btn_container == v.getId()) {
            String defaultHint = SearchHintUtils.getDefaultHint();
            // An empty hint or the default hint means there is no hot word, so the button behaves
            // like a tap on the edit area. Otherwise the button is shown and the hot word is
            // searched.
            if (TextUtils.isEmpty(searchTips.getText())
                    || searchTips.getText().equals(defaultHint)) {
                performSearch(false);
            } else {
                setSearchBtnShown(true);
                performSearch(true);
            }
        } else if (ViewIds.search_edit_layout == v.getId()) {
            performSearch(false);
        }
    }
}
