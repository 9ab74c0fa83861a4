/*
 * A row view for one related article: the constructor inflates the layout into this LinearLayout,
 * finds the title and source text views, fills them from the NewsItem and then colours them
 * through applyTheme.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.onews.core.ColorRes;
import com.cmcm.onews.core.IdRes;
import com.cmcm.onews.core.LayoutRes;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.theme.ThemeHelper;

/**
 * A related article under a detail page (onews__item_relate_righticon): its title and source.
 */
public class RelatedNewsView extends LinearLayout {
    private final TextView title;
    private final TextView source;

    public RelatedNewsView(Context context, NewsItem news, boolean fromCache) {
        super(context);
        View.inflate(context, LayoutRes.onews__item_relate_righticon, this);
        title = (TextView) findViewById(IdRes.item_title);
        source = (TextView) findViewById(IdRes.item_source);
        title.setText(news.getTitle());
        source.setText(news.getSource());
        // Runs last, once both views are found; calling applyTheme again recolours the two texts
        // from ThemeHelper's current colours.
        applyTheme();
    }

    public void applyTheme() {
        title.setTextColor(ThemeHelper.getColor(ColorRes.onews_sdk_font_title_black));
        source.setTextColor(ThemeHelper.getColor(ColorRes.onews_sdk_font_big_gray));
    }
}
