/*
 * Fills a news list row for one article. It reuses the recycled view when one is given, or else
 * inflates the right-icon layout. It then sets the title with the inherited line limit and colour,
 * and the source line in the inherited gray colour. The colour and line-limit fields come from
 * ColorfulScenarioItem.
 */
package com.cmcm.onews.ui.scenario;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.onews.core.IdRes;
import com.cmcm.onews.core.LayoutRes;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * A news list row with the picture on the right (onews__item_righticon): the title, dimmed once
 * read, over the source.
 */
public class NewsScenarioItem extends ColorfulScenarioItem {

    public NewsScenarioItem(NewsItem item, ONewsScenario scenario) {
        super(item, scenario);
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be of this same layout, since the ids below are looked up
        // in it.
        View view = convertView != null ? convertView : inflater.inflate(LayoutRes.onews__item_righticon, parent, false);
        TextView title = (TextView) view.findViewById(IdRes.item_title);
        TextView source = (TextView) view.findViewById(IdRes.item_source);
        title.setText(getItem().getTitle());
        title.setMaxLines(maxLines);
        // Read articles get the lighter colour. Every field is set on each call, so a reused row
        // never keeps the previous article's look.
        title.setTextColor(getItem().isRead() ? titleLightBlackColor : titleBlackColor);
        source.setText(getItem().getSource());
        source.setTextColor(bigGrayColor);
        return view;
    }
}
