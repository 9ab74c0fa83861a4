/*
 * Drives one search panel through a cycle of open and close, tracked by the open flag.
 * onFinishInflate finds the views and hooks up the box, so it must run before any other method.
 * Every change of the box text, typed or set by code, goes through onQueryChanged, which picks
 * between the cards and the result page. Every search goes through startSearch, which reports it
 * and calls openPage; the page's return comes back to handleResult. The static searchReported is
 * reset on every fresh open.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenex.business.sdk.AdSettings;
import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.CardAdapter;
import com.telbenex.business.sdk.ResLayout;
import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.SdkBundle;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.news.NewsView;
import com.telbenex.business.sdk.search.SearchPanelCallback;
import com.telbenex.business.sdk.search.SearchReporter;
import com.telbenex.business.sdk.search.SearchThemeHelper;
import com.telbenex.business.sdk.search.model.ITrendingkeyInit;
import com.telbenex.business.sdk.search.model.SearchEngine;
import com.telbenex.business.sdk.search.model.TrendingSearchData;
import com.telbenex.business.sdk.search.model.TrendingSearchManager;
import com.telbenex.business.sdk.search.views.games.SearchGameView;
import com.telbenex.business.sdk.search.views.news.LoadResult;
import com.telbenex.business.sdk.search.views.news.NewsLoadError;
import com.telbenex.business.sdk.search.webview.SearchWebViewActivity;
import com.telbenex.business.sdk.ui.SearchPanel;
import com.telbenex.business.sdk.utils.SearchFrom;
import com.telbenex.launcher.menu.setting.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page. An empty box shows the cards: the trending words as tags, the weather, the
 * games and the news. Text typed shows the results page instead: the matching apps and the
 * engine's suggestions. A search (the go key, a suggestion, a tag) opens the engine's page for
 * the word in SearchWebViewActivity, as does a news entry or a game; the host is told through its
 * SearchPanelCallback when the page shows and hides and of each touch and search.
 */
public class SearchController extends SearchControllerBase implements SearchPanel, AdSettings {
    /** Request code of the pages the search opens (web, games, news). */
    public static final int REQUEST_WEB_PAGE = 13;
    /** Request code of the voice search. */
    public static final int REQUEST_VOICE = 12;

    /** Leaves the launch source out of the reports. */
    public static boolean hideLaunchSource = false;
    /** Set once a search was reported, so the web page does not report it again. */
    public static boolean searchReported = false;

    /** The news feed's place in the search page, as the reports name it (green 2: "32"). */
    static final RgbColor NEWS_PLACEMENT = new RgbColor((byte) 0, (byte) 2, (byte) 0);

    /**
     * May be null: every use checks it, and with no host nothing blocks input, searches or
     * touches.
     */
    private SearchPanelCallback callback;
    private EditText edit;
    private TextView goCancel;
    private ProgressBar progressBar;
    private View cards;
    private View trendingView;
    private TagAdapter tags;
    private SearchWeatherCard weatherCard;
    private SearchGameView gameView;
    private ViewGroup newsContainer;
    private NewsView newsView;
    private SearchResultPage resultPage;
    private View editLayout;
    /**
     * The source given by the latest open; it sets the reported source number and the src of the
     * search address.
     */
    private SearchFrom from;
    /**
     * Set to "1" for a search and "4" for a news entry before their page opens.
     */
    private String clickModule;
    /**
     * Makes open report and show the panel once per session, and makes close undo that once.
     */
    private boolean open;

    public SearchController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Every view field is looked up here; until this runs they are null, and most methods
        // would throw.
        super.onFinishInflate();
        editLayout = findViewById(ViewIds.search_edit_layout);
        edit = (EditText) findViewById(ViewIds.search_edit);
        goCancel = (TextView) findViewById(ViewIds.search_webview_go_or_cancel);
        progressBar = (ProgressBar) findViewById(ViewIds.search_browser_progress);
        cards = findViewById(ViewIds.search_no_input);
        trendingView = findViewById(ViewIds.search_trending_view);
        weatherCard = (SearchWeatherCard) findViewById(ViewIds.weather_card);
        gameView = (SearchGameView) findViewById(ViewIds.search_game_layout);
        gameView.setSearchController(this);
        newsContainer = (ViewGroup) findViewById(ViewIds.search_news);
        resultPage = (SearchResultPage) findViewById(ViewIds.switcher_result);
        resultPage.setSearchController(this);

        tags = new TagAdapter();
        GridView grid = (GridView) findViewById(ViewIds.trending_gridview);
        grid.setAdapter(tags);

        // The holder gathers the views the theme colours, so the theme is applied at inflation.
        SearchViewHolder holder = new SearchViewHolder();
        holder.mainContainer = findViewById(ViewIds.search_frame_layout);
        holder.cardContainer = (ViewGroup) cards;
        holder.goCancelText = goCancel;
        holder.cardTitle = (TextView) findViewById(ViewIds.search_trending_title);
        SearchThemeHelper.getInstance().applyTheme(holder);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also fires for setText, so every text set by code below updates
                // the page as well.
                onQueryChanged(s.toString());
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search and go keys start a search; returning false for other actions
                // leaves the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                    startSearch(getQuery(), SearchTrigger.search_btn);
                    return true;
                }
                return false;
            }
        });
        goCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button cancels on an empty box and searches otherwise, matching the
                // label onQueryChanged gives it.
                if (isEmpty()) {
                    close();
                } else {
                    startSearch(getQuery(), SearchTrigger.search_btn);
                }
            }
        });
        findViewById(ViewIds.search_clear_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box fires the text watcher, which brings the cards back.
                edit.setText("");
            }
        });
        findViewById(ViewIds.btn_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Sets up the state for an empty box: the cancel label, the clear button hidden and the
        // cards shown.
        onQueryChanged("");
    }

    /** The theme colour and the host's cards; the news card is made on the first call. */
    public void setup(RgbColor themeColor, CardAdapter adapter) {
        if (themeColor != null) {
            // Packs an opaque colour: alpha is forced to 0xff and each byte is masked, since Java
            // bytes are signed (red 0x80 is -128 and would fill the upper bits without the mask);
            // red 0x12, green 0x34 and blue 0x56 give 0xff123456.
            setBackgroundColor(0xff000000 | (themeColor.red & 0xff) << 16 | (themeColor.green & 0xff) << 8
                    | (themeColor.blue & 0xff));
        }
        // The news view is made only once; later calls change only the background, and their
        // adapter is not used.
        if (newsView == null) {
            newsView = BusinessSdk.getInstance().getSearchProvider().createNewsView();
            newsContainer.addView(newsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            SdkBundle bundle = new SdkBundle();
            bundle.context = getContext();
            bundle.colors = NEWS_PLACEMENT;
            bundle.adSettings = this;
            bundle.adapter = adapter;
            newsView.initView(bundle);
            newsView.showEmpty();
        }
    }

    @Override
    public void setCallback(SearchPanelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void open(String query, SearchFrom from) {
        this.from = from;
        if (!open) {
            open = true;
            searchReported = false;
            setVisibility(View.VISIBLE);
            SearchReporter.onSearchStateChanged(true);
            // An empty source code is passed as 0; a code such as "5" is parsed to 5.
            BusinessSdk.getInstance().onShow(SearchFrom.getSourceCode(from).isEmpty() ? 0
                    : Integer.parseInt(SearchFrom.getSourceCode(from)));
            if (callback != null) {
                callback.show();
            }
            showCards();
        }
        // Checked on every open, not only the first, so the host can change it between opens.
        edit.setEnabled(callback == null || callback.isInputEnabled());
        // Setting the text runs onQueryChanged, so a non-empty query can show the results at once.
        edit.setText(query == null ? "" : query);
        // Puts the cursor after the last character.
        edit.setSelection(edit.getText().length());
        setEditMode(true);
    }

    private void showCards() {
        // false lets unexpired words in memory answer; the loader may answer twice, and each
        // answer replaces the tags.
        TrendingSearchManager.getInstance().loadTrendingKeys(false, new ITrendingkeyInit() {
            @Override
            public void onTrendingkeyInit(int code, List<TrendingSearchData> list) {
                tags.setWords(list);
                // With no words, the trending card is hidden.
                trendingView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                SearchReporter.saveTrendingWords("trending_tags", list);
            }
        });
        weatherCard.updateVisibility();
        gameView.show();
        if (newsView != null) {
            newsView.onPageChanged(true);
        }
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    /**
     * Returns the same flag as isOpen and isSearching.
     */
    public boolean isActive() {
        return open;
    }

    public boolean isSearching() {
        return open;
    }

    /** The box is empty. */
    public boolean isEmpty() {
        // The text is trimmed, so a box holding only spaces counts as empty.
        return getQuery().isEmpty();
    }

    @Override
    public void close() {
        // A second close does nothing, so callback.hide runs once per open.
        if (!open) {
            return;
        }
        open = false;
        // The keyboard is hidden while the box still has a window, before the panel goes GONE.
        setEditMode(false);
        resultPage.hide(false);
        gameView.hide();
        weatherCard.nextRequest();
        if (newsView != null) {
            newsView.onPageChanged(false);
        }
        SearchReporter.onSearchStateChanged(false);
        // Clearing the box runs onQueryChanged with "", so the next open starts from the cards.
        edit.setText("");
        setVisibility(View.GONE);
        if (callback != null) {
            callback.hide();
        }
    }

    public void destroy() {
        // Does not close the panel or change open.
        if (newsView != null) {
            newsView.destroy();
        }
        resultPage.onDestroy();
    }

    /**
     * A page the search opened came back with RESULT_OK: the voice's words are searched; going
     * home from a web page closes the search.
     */
    public void handleResult(Intent data, int requestCode) {
        if (requestCode == REQUEST_VOICE) {
            // A null intent or an empty list does nothing; otherwise the first entry, the
            // recogniser's best match, is searched.
            ArrayList<String> words = data == null ? null
                    : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (words != null && !words.isEmpty()) {
                // Putting the words in the box first makes getQuery equal the word when the search
                // is reported.
                edit.setText(words.get(0));
                startSearch(words.get(0), SearchTrigger.search_voice);
            }
        } else if (requestCode == REQUEST_WEB_PAGE) {
            // Every page openPage starts uses this code, so any of them coming back closes the
            // whole search.
            close();
        }
    }

    /** Opens the current engine's page for the word. */
    @Override
    public void startSearch(String word, SearchTrigger trigger) {
        SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();
        // The host can refuse a word by returning false from onSearchSubmit; then nothing is
        // reported or opened.
        if (TextUtils.isEmpty(word) || engine == null
                || (callback != null && !callback.onSearchSubmit(word))) {
            return;
        }
        // Reported before the page opens; getQuery passes the box text, which can differ from
        // word.
        SearchReporter.reportSearchResult(word, trigger, engine, getQuery());
        // Stays true until the next fresh open resets it.
        searchReported = true;
        resultPage.onSearch();
        setWillReportClickModule("1");
        // The src parameter comes from the source given by the latest open.
        openPage(engine.getSearchUrl(SearchReporter.getSearchSource(from), word));
    }

    /** Opens a page (a result, a game, a news entry) in SearchWebViewActivity. */
    void openPage(String url) {
        // Hides the keyboard before the page covers the panel.
        setEditMode(false);
        Intent intent = new Intent(getContext(), SearchWebViewActivity.class);
        intent.setData(Uri.parse(url));
        // Started for a result with REQUEST_WEB_PAGE, so handleResult, when given that code,
        // closes the search.
        BusinessSdk.getInstance().getMainView().startActivityForResult(intent, REQUEST_WEB_PAGE);
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /** Which module the page now opened came from, for the report when it closes. */
    public void setWillReportClickModule(String module) {
        clickModule = module;
    }

    /** In edit mode the box has the focus and the keyboard. */
    public void setEditMode(boolean editMode) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before showSoftInput, which needs a focused view; hiding uses the
        // box's window token.
        if (editMode) {
            edit.requestFocus();
            imm.showSoftInput(edit, 0);
        } else {
            edit.clearFocus();
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /** The bar's colours while a themed web page shows. */
    public void setSearchBarColor(int color, int editColor) {
        setBackgroundColor(color);
        // Paints the whole panel and the edit layout; resetSearchBar clears only the edit layout
        // and leaves the panel colour set here.
        editLayout.setBackground(new ColorDrawable(editColor));
    }

    public void resetSearchBar() {
        editLayout.setBackground(null);
    }

    public void updateSearchBar() {
        editLayout.invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A host that returns false swallows the event: it is reported as handled, and no child
        // sees it.
        if (callback != null && !callback.dispatchTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private String getQuery() {
        return edit.getText().toString().trim();
    }

    private void onQueryChanged(String text) {
        // Trimmed, so spaces alone keep the cancel label and the cards.
        boolean empty = text.trim().isEmpty();
        goCancel.setText(empty ? com.telbenex.business.sdk.ResString.search_cancel
                : com.telbenex.business.sdk.ResString.search_go);
        findViewById(ViewIds.search_clear_btn).setVisibility(empty ? View.GONE : View.VISIBLE);
        // The results show as the words are typed while the settings' Search as you type is on;
        // off, the cards stay until the go key searches.
        boolean results = !empty && AppSettings.getInstance().isAutoSearch();
        // With Search as you type off, typing "maps" keeps the cards and hides the results, yet
        // the result page still gets "maps" below.
        cards.setVisibility(results ? View.GONE : View.VISIBLE);
        if (!results) {
            resultPage.hide(false);
        } else {
            resultPage.show();
        }
        // The result page is told of every change, including "" and changes made while it is
        // hidden.
        resultPage.onQueryChanged(text.trim());
    }

    // AdSettings: the news card's host

    @Override
    public View getLoadingView() {
        return null;
    }

    @Override
    public View getErrorView() {
        return null;
    }

    @Override
    public void setLoading(boolean loading) {
    }

    /** A news entry opens in the search's web page. */
    @Override
    public boolean onSearch(String word, String url, int position) {
        // An entry without an address opens nothing and returns false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Module "4" marks pages opened from the news card.
        setWillReportClickModule("4");
        openPage(url);
        return true;
    }

    @Override
    public void onLoadSuccess(int addedItems, LoadResult type) {
    }

    @Override
    public void onLoadFailed(NewsLoadError error) {
    }

    /** The trending words as tags; a tap searches one. */
    private class TagAdapter extends BaseAdapter {
        /**
         * Holds the list it is given, not a copy.
         */
        private List<TrendingSearchData> words = new ArrayList<TrendingSearchData>();

        void setWords(List<TrendingSearchData> list) {
            words = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public Object getItem(int position) {
            return words.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled tag when there is one and binds the text and listener again, so
            // a reused tag searches its new word.
            TextView tag = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(ResLayout.search_trending_item, parent, false));
            final TrendingSearchData data = words.get(position);
            tag.setText(data.getKeyword());
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reported as a tap before the search; the text is set first so the box shows
                    // the word and getQuery matches it.
                    SearchReporter.reportTrendingWord("trending_tags", data, true);
                    edit.setText(data.getKeyword());
                    startSearch(data.getKeyword(), SearchTrigger.search_trending);
                }
            });
            return tag;
        }
    }
}
