/*
 * Drives the online-games card in search: SearchGameView creates one presenter and calls bindViews
 * after inflation, which finds the title, grid and more button and applies theme colours. After
 * that, showIfAvailable, refreshGames and clearGames show or hide the card. The card shows only
 * when game data exists and both config flags allow games; showIfAvailable also needs a connected
 * network. While registered with EventCenter for event 1, each such event re-runs showIfAvailable.
 * Clicks on the more button or a grid item open a URL in SearchWebViewActivity through the SDK's
 * main view and log an analytics event.
 */
package com.telbenex.business.sdk.search.views.games;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.ResString;
import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.config.AppConfig;
import com.telbenex.business.sdk.data.GameDataManager;
import com.telbenex.business.sdk.data.model.GameItem;
import com.telbenex.business.sdk.search.SearchThemeHelper;
import com.telbenex.business.sdk.search.views.SearchController;
import com.telbenex.business.sdk.search.webview.SearchWebViewActivity;
import com.telbenex.business.sdk.utils.EventListener2;
import com.telbenex.business.sdk.utils.EventCenter;
import com.telbenex.business.sdk.utils.NetworkUtils;
import com.telbenex.launcher.util.ServerUrls;

/**
 * Presenter for showing game card.
 */
public class GameCardPresenter implements View.OnClickListener, GameItemClickListener, EventListener2 {
    /**
     * Optional; while null, openUrl skips setting the click module to report.
     */
    private SearchController searchController;
    private SearchGameView gameView;
    /**
     * Null until bindViews runs, so showIfAvailable, clearGames and refreshGames need bindViews to
     * have run first.
     */
    private GameGridView gameGrid;

    public GameCardPresenter(SearchGameView gameView) {
        this.gameView = gameView;
    }

    /**
     * Must run after inflation, which is why SearchGameView calls it from onFinishInflate, since
     * it looks up child views by id; it also makes this presenter the click listener for both the
     * more button and the grid.
     */
    public void bindViews() {
        TextView title = (TextView) gameView.findViewById(ViewIds.title);
        title.setText(gameView.getContext().getString(ResString.search_online_games));
        SearchThemeHelper.getInstance().applyTextColor(title, ResStyleable.SearchThemeAttr_search_text_color_card_title);
        gameGrid = (GameGridView) gameView.findViewById(ViewIds.search_game_gridview);
        Button moreButton = (Button) gameView.findViewById(ViewIds.search_game_more_button);
        moreButton.setOnClickListener(this);
        gameGrid.setGameItemClickListener(this);
        bindButtonTheme(moreButton);
    }

    private void bindButtonTheme(Button moreButton) {
        SearchThemeHelper helper = SearchThemeHelper.getInstance();
        helper.applyTextColor(moreButton, ResStyleable.SearchThemeAttr_search_text_color_card_game_footer);
        helper.applyBackground(moreButton, ResStyleable.SearchThemeAttr_search_card_game_footer_bg);
        View separateV = gameView.findViewById(ViewIds.search_game_separate);
        helper.applyBackground(separateV, ResStyleable.SearchThemeAttr_search_card_game_separate_bg);
    }

    /**
     * Unlike refreshGames, it also requires a connected network, and when hiding it leaves the
     * grid contents as they are instead of clearing them.
     */
    public void showIfAvailable() {
        if (isNetworkConnected() && hasGameData() && !isGameHidden()) {
            gameView.setVisibility(View.VISIBLE);
            gameGrid.refreshGames();
        } else {
            gameView.setVisibility(View.GONE);
        }
    }

    private boolean isNetworkConnected() {
        return NetworkUtils.isConnected(NetworkUtils.getNetworkState(gameView.getContext()));
    }

    private boolean hasGameData() {
        // Any non-zero count from GameDataManager with argument 3 counts as data; the grid asks
        // for games with the same first argument.
        return GameDataManager.getInstance().getGameCount(3) != 0;
    }

    /**
     * The grid is cleared only while game data is reported; otherwise it is left untouched.
     */
    public void clearGames() {
        if (hasGameData()) {
            gameGrid.clearGames();
        }
    }

    @Override
    public void onEvent(int why, Object param, Object param1) {
        // Only event id 1 re-evaluates visibility; other ids and both parameters are ignored.
        if (why == 1) {
            showIfAvailable();
        }
    }

    public void register() {
        // Uses the same id 1 as unregister; SearchGameView registers on show and unregisters on
        // hide and on detach.
        EventCenter.getInstance().register(1, this);
    }

    public void unregister() {
        EventCenter.getInstance().unregister(1, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.search_game_more_button) {
            // Logged as click type 2, with the literal string "null" for both position and name.
            openUrl(ServerUrls.of("http://h5game.example/?f=launcher"));
            logClick("2", "null", "null");
        }
    }

    /**
     * Sets report module 6 on the controller before launching, then starts the web view for result
     * with request code 13 through the SDK's main view, so the result goes to that view rather
     * than to this presenter.
     */
    private void openUrl(String url) {
        if (searchController != null) {
            searchController.setWillReportClickModule("6");
        }
        Intent intent = new Intent(gameView.getContext(), SearchWebViewActivity.class);
        intent.setData(Uri.parse(url));
        BusinessSdk.getInstance().getMainView().startActivityForResult(intent, 13);
    }

    @Override
    public void onGameClick(GameItem item, int position) {
        // Items without a click URL are ignored and not logged. Position is logged one-based: the
        // first cell, position 0, is logged as "1".
        if (!TextUtils.isEmpty(item.clickUrl)) {
            openUrl(item.clickUrl);
            logClick("1", String.valueOf(position + 1), item.name);
        }
    }

    private void logClick(String clickType, String position, String appName) {
        // Logs only while the SDK's isEnabled flag is set; the three arguments fill the result,
        // location and keyword fields.
        if (BusinessSdk.isEnabled) {
            Analytics.logEvent(false, "Launcher_search_games", "result",
                    clickType, "location", position, "keyword", appName);
        }
    }

    private boolean isGameHidden() {
        // Either config flag being off hides games; both must be on for them to show.
        return !AppConfig.getInstance().getState().isGamesEnabled() || !AppConfig.getInstance().getState().isGameSwitchOn();
    }

    public boolean hasGames() {
        // Same test as showIfAvailable without the network check, so this can be true while
        // offline.
        return hasGameData() && !isGameHidden();
    }

    public void refreshGames() {
        // On the hidden path it also clears the grid before hiding, unlike showIfAvailable.
        if (hasGames()) {
            gameView.setVisibility(View.VISIBLE);
            gameGrid.refreshGames();
        } else {
            clearGames();
            gameView.setVisibility(View.GONE);
        }
    }

    public void setSearchController(SearchController controller) {
        searchController = controller;
    }
}
