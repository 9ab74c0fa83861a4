/*
 * Drives the search bar above all apps. The bar's buttons share one SearcherClickListener, and the
 * edit box's typing, focus and action key go to one SearchInputWatcher; both call back into this
 * view. Matches are handed to showResults, which fills the separate result pager given by
 * setResultList, so that call must come first. showSearch switches the open state: closing reports
 * the exit with the current state and whether anything matched, then clears the words, the focus
 * and the keyboard. Taps that leave the screen go through the Launcher's startActivitySafely.
 */
package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alterel.ui.widget.CmPopupWindow;
import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLLinearLayout;
import com.cmcm.gl.widget.GLViewPager;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.launcher.Halloween.phone.os.R;

import java.util.Collections;
import java.util.List;

/**
 * All apps' search bar: a tap on it (or focus in its box) opens the search, the words typed
 * show the matching apps in resultList (an empty box shows all apps again), Back closes it.
 * The bar also opens the market, a web search for the words and the layout menu (horizontal
 * pages or one vertical list). The state says how the search was left (1 reset, 2 a tap that
 * is no app, 3 Back).
 */
public class AllAppsSearcher extends GLLinearLayout {
    /** What all apps does with the bar's taps. */
    public interface Callbacks {
        void onAppClick(View view, Intent intent, Object item);

        void switchToHorizontal();

        void switchToVertical();

        /**
         * AllAppsView answers this by tracking the bar's menu as its open popup while it shows.
         */
        void onMoreMenuVisibilityChanged(boolean visible);
    }

    /** Apps a page in horizontal pages, four columns by five rows. */
    static final int PAGE_SIZE = 20;

    /**
     * Null until setCallbacks runs; AllAppsView sets itself here.
     */
    Callbacks callbacks;
    View searchLogo;
    ImageView clearButton;
    EditText searchEdit;
    View resultList;
    GLView anchorView;
    /**
     * The words last searched; openMarket sends them to the market, and
     * AllAppsView.clearSearchState empties them.
     */
    String lastQuery = "";
    boolean searchShown;
    /**
     * Whether the current search matched anything; sent with the exit report, then reset when the
     * search closes.
     */
    boolean hasResults;
    /**
     * The bar's menu; while it shows, AllAppsView treats it as the popup to close on pause.
     */
    CmPopupWindow moreMenuPopup;
    View moreMenuView;
    int moreMenuWidth;

    private View backButton;
    private View webSearchButton;
    private AppPageAdapter resultAdapter;
    /**
     * How the search was last left (see the class comment); the exit report reads it, so it must
     * be set before showSearch(false, ...).
     */
    private int state;

    public AllAppsSearcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchLogo = findViewById(R.id.allapp_search_logo_label);
        clearButton = (ImageView) findViewById(R.id.allapp_search_clear);
        searchEdit = (EditText) findViewById(R.id.allapp_search_edit);
        backButton = findViewById(R.id.allapp_search_back_btn);
        webSearchButton = findViewById(R.id.allapp_web_search);
        anchorView = (GLView) findViewById(R.id.allapp_search_anchor);
        // One shared listener goes on each of the six ids below; the layout must hold all of them,
        // because each lookup is used without a null check.
        SearcherClickListener listener = new SearcherClickListener(this);
        for (int id : new int[] {R.id.allapp_market_btn_left, R.id.allapp_search_back_btn, R.id.allapp_search_logo_label,
                R.id.allapp_search_edit_layout, R.id.allapp_switch_layout, R.id.allapp_web_search}) {
            findViewById(id).setOnClickListener(listener);
        }
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box goes through the text watcher like typing does, so an empty box
                // brings back all apps.
                searchEdit.setText("");
            }
        });
        // The same watcher handles text changes, focus changes and the keyboard's action key.
        SearchInputWatcher watcher = new SearchInputWatcher(this);
        searchEdit.addTextChangedListener(watcher);
        searchEdit.setOnFocusChangeListener(watcher);
        searchEdit.setOnEditorActionListener(watcher);
        searchEdit.setHint(R.string.allapp_search_tips);
    }

    /** The pages the results show in, over all apps' own. */
    void setResultList(GLViewPager list, AppPageAdapter adapter) {
        resultList = list;
        resultAdapter = adapter;
        // The adapter is attached here, so later showResults calls repaint this pager.
        list.setAdapter(adapter);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** The matching apps; null for none. */
    @SuppressWarnings("unchecked")
    void showResults(List results) {
        // A null list becomes an empty one, so the result pages simply empty out.
        resultAdapter.setApps(results == null ? Collections.emptyList() : results);
    }

    void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isSearchShown() {
        return searchShown;
    }

    /** Opens the search (Back and the web search show) or closes it (the words go, the keyboard hides). */
    void showSearch(boolean show, boolean animate) {
        // AllAppsView also reads this flag: it refuses the swipe-away while the search is open.
        searchShown = show;
        backButton.setVisibility(show ? VISIBLE : GONE);
        webSearchButton.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            // The report is sent before the words and hasResults are reset, so it carries how the
            // search was left and whether it had matches; for example, Back sends state 3.
            UserBehaviorReporter.report(false, "launcher_allapps_search", "exit", String.valueOf(state),
                    "result", hasResults ? "1" : "0");
            // Emptying the box also fires the text watcher.
            searchEdit.setText("");
            hasResults = false;
            searchEdit.clearFocus();
            hideKeyboard();
        }
    }

    /** from: 1 the bar tapped or focused. */
    void onSearchOpened(int from) {
        UserBehaviorReporter.report(false, "launcher_allapps_search", "open", String.valueOf(from));
    }

    void onSearchFocused() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, 0);
    }

    void onSearchUnfocused() {
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The edit box's window token is used, so this has effect only while the box is attached
        // to a window.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    void closeSearch() {
        // State 1 is set before closing, so the exit report sent by showSearch records a reset.
        setState(1);
        showSearch(false, false);
    }

    /** The market's search for the words typed. */
    void openMarket(View v) {
        // Uri.encode escapes spaces and symbols, so "photo edit" goes into the query as
        // "photo%20edit".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(lastQuery)));
        ((Launcher) getContext()).startActivitySafely(v, intent, null);
    }

    /** Starts the app; rank is its place in the list shown, from 1 (0 not found). */
    void launchApp(Intent intent, int rank) {
        // The click is reported only when the start succeeds; "search" says whether the tap came
        // from the open search (1) or the plain list (0).
        if (((Launcher) getContext()).startActivitySafely(null, intent, null)) {
            UserBehaviorReporter.report(false, "launcher_allapps_click", "rank", String.valueOf(rank),
                    "search", searchShown ? "1" : "0");
        }
    }
}
