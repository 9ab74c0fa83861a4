/*
 * Feeds LocalAppItem entries from a SearchLocalAppResultView to a list widget, inflating or
 * reusing rows and caching their child views in a LocalAppHolder stored as the row tag. setItems
 * replaces the list, picks the icon background mode from the configured theme name and requests a
 * redraw. getView then hands each row to bindView, which applies theme colours, icon and title,
 * and attaches a click handler that launches the app, reports analytics and marks the owning page
 * as driven by the user.
 */
package com.telbenex.business.sdk.search.views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.ResDrawable;
import com.telbenex.business.sdk.ResLayout;
import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.config.AppConfig;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.search.SearchThemeHelper;
import com.telbenex.business.sdk.search.ThemeStyle;
import com.telbenex.business.sdk.search.model.LocalAppItem;
import com.telbenex.business.sdk.ui.IconUtils;
import com.telbenex.business.sdk.utils.ViewUtils;

import java.util.List;

public class LocalAppResultAdapter extends BaseAdapter {

    final SearchLocalAppResultView view;
    private List items;
    /**
     * True when no theme name is configured; bindView then gives the icon container the shadow
     * drawable if no themed style exists.
     */
    private boolean useShadowBackground;

    public LocalAppResultAdapter(SearchLocalAppResultView view) {
        this.view = view;
    }

    /**
     * Stores the caller's list itself rather than a copy; a null argument leaves the adapter with
     * a count of zero.
     */
    public void setItems(List appList) {
        if (appList == null) {
            this.items = null;
        } else {
            this.items = appList;
        }

        // Recomputed on every call, so a theme change takes effect the next time the list is set;
        // an empty or null theme name selects the shadow background.
        if (TextUtils.isEmpty(AppConfig.getInstance().getConfig().getThemeName())) {
            useShadowBackground = true;
        } else {
            useShadowBackground = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the count return null instead of reaching List.get; with no list
        // set the count is zero, so any non-negative position returns null.
        if (position >= getCount()) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Casts each entry to LocalAppItem, so the list given to setItems must hold only that
        // type.
        final LocalAppItem item = (LocalAppItem) items.get(position);
        View itemView;
        if (convertView == null) {
            itemView = (LinearLayout) View.inflate(view.getContext(), ResLayout.search_app_item, null);
        } else {
            itemView = convertView;
        }

        // A reused row already carries its holder in the tag, so the findViewById lookups run once
        // per inflated row.
        LocalAppHolder holder = (LocalAppHolder) itemView.getTag();
        if (holder == null) {
            holder = new LocalAppHolder(this);
            holder.iconContainer = itemView.findViewById(ViewIds.app_icon_container);
            holder.iconView = (ImageView) itemView.findViewById(ViewIds.app_icon);
            holder.titleView = (TextView) itemView.findViewById(ViewIds.app_title);
            itemView.setTag(holder);
        }

        bindView(itemView, holder, item, position);
        return itemView;
    }

    private void bindView(View itemView, LocalAppHolder holder, final LocalAppItem item, final int position) {


        // Background precedence: a themed style for the app item wins; otherwise the container is
        // cleared or given the shadow drawable depending on useShadowBackground. Clearing matters
        // for reused rows, which would otherwise keep an earlier background.
        ThemeStyle style = SearchThemeHelper.getInstance().getStyle(ResStyleable.SearchThemeAttr_search_result_app_item_bg);
        if (style != null) {
            SearchThemeHelper.getInstance().applyBackground(holder.iconContainer, style);
        } else {
            if (!useShadowBackground) {
                holder.iconContainer.setBackgroundResource(0);
            } else {
                ViewUtils.setBackground(holder.iconContainer, view.getContext().getResources().getDrawable(ResDrawable.search_appp_shadow));
            }
        }
        SearchThemeHelper.getInstance().applyTextColor(holder.titleView, ResStyleable.SearchThemeAttr_search_text_color_recent_local_app_name);

        holder.iconView.setImageDrawable(IconUtils.getDrawable(item.getIcon()));
        holder.titleView.setText(item.getTitle());

        // The listener captures this bind's item and position, so it is recreated on each bind to
        // match the row's current content.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                item.launch(v);

                if (item.getTitle() != null) {
                    if (BusinessSdk.isEnabled) {
                        Analytics.report(false, "launcher_search_results", "result","0", "keyword", item.getTitle().toString(), "url", "");
                        // The location field is one-based, so the first row (position 0) reports
                        // "1"; view.query is sent as the enter value.
                        Analytics.report(false, "launcher_search_value", "result", "1", "enter", view.query, "keyword", item.getTitle().toString(), "url", "", "location", String.valueOf(position + 1), "ufrom", "2004","target","2010");
                    }
                }


                // The page is marked as user-driven even when analytics is off or the title is
                // null.
                if (view.getPage() != null) {
                    ((SearchResultPage) view.getPage()).setUserAction(true);
                }
            }
        });

    }


}
