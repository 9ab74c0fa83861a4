/*
 * Backs a list of matched SearchKeyword suggestions for a SearchEngineKeywordResultView.
 * setKeywords copies the incoming list into an owned ArrayList and refreshes. getView inflates or
 * reuses a row, applies a themed pressed background, fills a ScrollableTextView whose bold length
 * follows the view's current keyword, and attaches a click handler. A click reports analytics,
 * then asks the page's search controller to leave edit mode and start a web search for the tapped
 * keyword.
 */
package com.telbenex.business.sdk.search.views;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.ResColor;
import com.telbenex.business.sdk.ResLayout;
import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.search.SearchThemeHelper;
import com.telbenex.business.sdk.search.ThemeStyle;
import com.telbenex.business.sdk.search.model.SearchKeyword;
import com.telbenex.business.sdk.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordAdapter extends BaseAdapter {
    final SearchEngineKeywordResultView resultView;
    List results;

    public SearchKeywordAdapter(SearchEngineKeywordResultView view) {
        super();
        this.resultView = view;
    }



    /**
     * Copies rather than keeps the caller's list, reusing the same ArrayList after the first call;
     * a null argument leaves it empty but non-null.
     */
    void setKeywords(List keywords) {
        if (results == null) {
            results = new ArrayList();
        } else {
            results.clear();
        }
        if (keywords != null) {
            results.addAll(keywords);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return getKeywordAt(position);
    }

    public SearchKeyword getKeywordAt(int position) {
        // Returns null instead of throwing for negative or out-of-range positions and before any
        // keywords were set.
        return results != null && position >= 0 && position < results.size() ? (SearchKeyword)results.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View coverView, ViewGroup arg2) {
        View view = null;
        if (coverView != null) {
            view = coverView;
        } else {
            view = resultView.inflater.inflate(ResLayout.search_keyword_matched_item, null);
        }



        // Applied on every bind; when no pressed style is themed the row keeps whatever background
        // it already had.
        applyPressState(view);
        ScrollableTextView textView = (ScrollableTextView) view.findViewById(ViewIds.search_key_word_text);
        // Only reused rows are reset, since a freshly inflated text view has not yet been bound by
        // this adapter.
        if (coverView != null) {
            textView.reset();
        }

        SearchKeyword item = getKeywordAt(position);

        textView.setText(item.text);

        // Taken from resultView.keyword, so a keyword "wea" sets a bold length of 3 on every row.
        textView.setBoldLen(resultView.keyword.length());

        textView.startScroll(3000, 10400, 5);

        SearchThemeHelper.getInstance().applyTextColor(textView, ResStyleable.SearchThemeAttr_search_text_color_result_item);

        // The click handler reads the keyword back from this tag when the row is tapped.
        view.setTag(item);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // These fixed values are reported on every click, even when no page or controller
                // is attached.
                if (BusinessSdk.isEnabled) {
                    Analytics.report(false, "launcher_search_value", "result", "6", "enter", "null", "keyword", "null", "url", "null","location", "0", "ufrom", "2004", "target", "2006");
                }
                SearchKeyword item = (SearchKeyword)v.getTag();

                // The search starts only when a page and controller are attached, leaving edit
                // mode first. The user-action flag is set whenever a page is attached.
                if (resultView.getPage() != null && resultView.getPage().getSearchController() != null) {
                    ((SearchController) resultView.getPage().getSearchController()).setEditMode(false);

                    resultView.getPage().getSearchController().startSearch(item.text, SearchTrigger.search_web);
                }

                if (resultView.getPage() != null) {
                    ((SearchResultPage) resultView.getPage()).setUserAction(true);
                }


            }
        });

        return view;
    }

    /**
     * The style type selects the background: 0 resolves value as a color-state-list resource and
     * uses its default color, 2 uses value as a color, 1 uses it as a background resource. Types 0
     * and 2 are wrapped so the color shows only while pressed, and any failure in the type 0
     * lookup leaves the background unchanged.
     */
    private void applyPressState(View view) {
        ThemeStyle style = SearchThemeHelper.getInstance().getStyle(ResStyleable.SearchThemeAttr_search_result_item_press);
        if (style != null) {
            if (style.type == 0) {
                try {
                    ViewUtils.setBackground(view, createPressedDrawable(resultView.getResources().getColorStateList(style.value).getDefaultColor()));
                } catch (Exception e) {
                }
            } else if (style.type == 2) {
                ViewUtils.setBackground(view, createPressedDrawable(style.value));
            } else if (style.type == 1) {
                view.setBackgroundResource(style.value);
            }
        }
    }

    /**
     * Builds a two-state drawable: the given color while pressed, the transparent resource color
     * otherwise. The pressed state is added first because a StateListDrawable uses the first
     * matching entry and WILD_CARD matches every state.
     */
    private StateListDrawable createPressedDrawable(int color) {
        StateListDrawable sld = new StateListDrawable();
        ColorDrawable pressed = new ColorDrawable(color);
        sld.addState(new int[]{android.R.attr.state_pressed}, pressed);
        ColorDrawable cd = new ColorDrawable(resultView.getResources().getColor(ResColor.akbm_transparent));
        sld.addState(StateSet.WILD_CARD, cd);
        return sld;
    }



}
