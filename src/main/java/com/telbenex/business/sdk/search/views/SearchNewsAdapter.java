/*
 * Adapts a search result feed of news items (AdInfo) and ads (AdItem) into seven kinds of list
 * rows for an Android list, inflating or reusing a row layout per item and binding title, source,
 * images, divider and optional theme colors. Each row is fetched from the NewsListManager in
 * provider by position; getView picks a builder by item class and type, then records the row's
 * cumulative height in heightCache so getItemOffset can answer scroll-offset queries. Two sets
 * collect rows as they are shown: ads in exposedItems, later passed to feedCallback by
 * reportExposedItems, and some news rows in trackedItems, later sent to the session cache by
 * releaseTrackedItems. Clicks on news go through onNewsClicked to the NewsListener, with an ad
 * loader as fallback; clicks on ads go to feedCallback.bindCard. Analytics events are sent only
 * while BusinessSdk.isEnabled is true.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenex.business.sdk.AdInfo;
import com.telbenex.business.sdk.AdItem;
import com.telbenex.business.sdk.AdProvider;
import com.telbenex.business.sdk.AdLoader2;
import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.CardAdapter;
import com.telbenex.business.sdk.CardLayoutType;
import com.telbenex.business.sdk.ResColor;
import com.telbenex.business.sdk.ResDrawable;
import com.telbenex.business.sdk.ResLayout;
import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.imageload.AppIconImageView;
import com.telbenex.business.sdk.config.AppState;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.config.SdkManager;
import com.telbenex.business.sdk.cache.SessionCache;
import com.telbenex.business.sdk.news.NewsListener;
import com.telbenex.business.sdk.search.SearchReporter;
import com.telbenex.business.sdk.search.SearchThemeHelper;
import com.telbenex.business.sdk.search.views.news.NewsListManager;
import com.telbenex.business.sdk.search.views.news.SearchItem;
import com.telbenex.business.sdk.utils.DensityUtils;
import com.telbenex.business.sdk.utils.PopupManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Row data comes only from provider and the visible count only from itemCount, so both must be
 * kept in step by the caller through getProvider and setItemCount.
 */
public class SearchNewsAdapter extends BaseAdapter {

    /**
     * Used to inflate layouts, resolve the typeface for source and ad labels, and open ads on
     * click.
     */
    Context context;
    /**
     * Built once from context in the constructor and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Receives search requests from clicked news rows; when it is null a click on a news row does
     * nothing at all.
     */
    private NewsListener actionHandler;
    /**
     * Text color resolved once in the constructor and applied to titles of news that have been
     * read, either on bind or right after a click.
     */
    private int readedColor;
    /**
     * Built in the constructor from the same session and card adapter held here; it supplies items
     * by position and the counts used by reportShow.
     */
    private NewsListManager provider;
    /**
     * Also passed to the NewsListManager; receives ad impression lists and handles ad clicks
     * through bindCard.
     */
    CardAdapter feedCallback;
    // position -> accumulated item height up to and including that position
    private HashMap heightCache;
    /**
     * Returned as-is by getCount; it is not derived from provider, so it changes only through
     * setItemCount.
     */
    private int itemCount;
    /**
     * Keys the SessionCache and the ad loader, and its green field is turned into the analytics
     * position code; it may be null there, in which case -1 is used.
     */
    private RgbColor searchSession;
    /**
     * Ads bound while ads are enabled, collected so repeated binds of the same row are reported
     * together once per call to reportExposedItems.
     */
    private Set exposedItems = new HashSet();
    /**
     * News items whose rows used the small-image or text-only holders, waiting to be sent as
     * impressions by releaseTrackedItems.
     */
    private Set trackedItems = new HashSet();
    /**
     * Nominal row heights in pixels from dp values (36dp, 96dp, 260dp), added to heightCache per
     * row rather than measured from the real views.
     */
    private final static int TEXT_ONLY_HEIGHT = DensityUtils.dpToPx(36f);
    private final static int SMALL_IMAGE_HEIGHT = DensityUtils.dpToPx(96f);
    private final static int LARGE_IMAGE_HEIGHT = DensityUtils.dpToPx(260f);
    /**
     * Checked at inflation and at every bind; when false no theme colors, backgrounds or separator
     * colors are applied and the plain default image drawable is used.
     */
    private boolean themeEnabled = true;

    /**
     * A count of 0 also empties heightCache, so offsets from a previous result list are not reused
     * once the list is reset; any other count keeps cached offsets.
     */
    public void setItemCount(int count) {
        if (count == 0) {
            heightCache.clear();
        }

        this.itemCount = count;
        notifyDataSetChanged();
    }

    /**
     * The adapter keeps the passed context and listener, and creates its own NewsListManager
     * rather than accepting one.
     */
    public SearchNewsAdapter(Context context, NewsListener actionHandler, RgbColor searchSession, CardAdapter adapter) {
        this.context = context;
        this.actionHandler = actionHandler;
        inflater = LayoutInflater.from(this.context);
        this.searchSession = searchSession;
        feedCallback = adapter;
        // The provider must exist before any getView call, since every row lookup goes through it.
        provider = new NewsListManager(searchSession, feedCallback);
        heightCache = new HashMap();
        readedColor = context.getResources().getColor(ResColor.search_news_readed_color);
    }

    public NewsListManager getProvider() {
        return provider;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    /**
     * Rows are looked up through provider.getItem in getView rather than through this method,
     * which returns null for every position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * Every row reports id 0, so the list cannot tell rows apart by id.
     */
    @Override
    public long getItemId(int i) {
        return 0L;
    }

    /**
     * Must cover every value getItemViewType can return, which ranges from 0 to 6; the list keeps
     * a separate recycle pool for each so a row is normally given back a view built for its own
     * type.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * Maps each item to a view type that matches the builder getView will use. For example an
     * AdInfo of type "103" gives 2 and a large-image layout, while an AdItem laid out as
     * NEWS_FLOW_MULTI_IMAGE gives 6 and the three-image ad layout.
     */
    @Override
    public int getItemViewType(int position) {
        SearchItem searchItem = provider.getItem(position);

        if (searchItem instanceof AdInfo) {
            AdInfo adInfo = (AdInfo) searchItem;

            // Type strings are compared ignoring case; an AdInfo whose type matches none of the
            // four strings falls through to the final return of 1, the same type as "100".
            if (adInfo.type.equalsIgnoreCase("100")) {
                return 1;
            } else if (adInfo.type.equalsIgnoreCase("102")) {
                return 0;
            } else if (adInfo.type.equalsIgnoreCase("103")) {
                return 2;
            } else if (adInfo.type.equalsIgnoreCase("104")) {
                return 3;
            }
        } else {
            if (searchItem instanceof AdItem) {
                AdItem adItem = (AdItem) searchItem;
                // Small-image ads map to 4, multi-image ads to 6, and every other ad layout to 5,
                // which getView builds as a large-picture ad.
                return adItem.getLayoutType() == CardLayoutType.NEWS_FLOW_SMALL_IMAGE ? 4 : (adItem.getLayoutType() == CardLayoutType.NEWS_FLOW_MULTI_IMAGE ? 6 : 5);
            }
        }
        // Also reached when the item is null or of another class, although getView throws for
        // those cases.
        return 1;
    }

    /**
     * Builds the row, then updates heightCache and the tracked set; the order of these steps
     * matters because tracking reads the holder tag that the builder has just set on the returned
     * view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SearchItem searchItem = provider.getItem(position);
        // The count set through setItemCount must not exceed what the provider can supply, since a
        // null item here throws instead of drawing an empty row.
        if (searchItem == null) {
            throw new NullPointerException("mProvider.loadNewsDataByPosition return null pointer");
        }
        View retView = null;
        int height = 0;
        if (searchItem instanceof AdInfo) {
            final AdInfo adInfo = (AdInfo) searchItem;
            // The same four-way choice as getItemViewType: "102" small image, "103" large image,
            // "104" three images, anything else text only, each paired with the nominal height
            // used in heightCache.
            if (adInfo.type.equalsIgnoreCase("102")) {
                retView = buildSmallImageNewsView(position, adInfo, convertView);
                height = SMALL_IMAGE_HEIGHT;
            } else if (adInfo.type.equalsIgnoreCase("103")) {
                retView = buildLargeImageNewsView(position, adInfo, convertView);
                height = LARGE_IMAGE_HEIGHT;
            } else if (adInfo.type.equalsIgnoreCase("104")) {
                retView = buildThreeImageNewsView(position, adInfo, convertView);
                height = SMALL_IMAGE_HEIGHT;
            } else {
                retView = buildTextureNewsView(position, adInfo, convertView);
                height = TEXT_ONLY_HEIGHT;
            }
        } else if (searchItem instanceof AdItem) {
            AdItem adItem = (AdItem) searchItem;

            // Only ads bound while ads are enabled count as exposed; a set keeps an ad once even
            // if its row is bound many times.
            if (AppState.getInstance().isAdEnabled()) {
                exposedItems.add(adItem);
            }

            AdItem realAdItem = (AdItem) searchItem;
            // Small-image and multi-image ads both count as SMALL_IMAGE_HEIGHT; every other layout
            // is drawn as a large-picture ad with LARGE_IMAGE_HEIGHT.
            if (adItem.getLayoutType() == CardLayoutType.NEWS_FLOW_SMALL_IMAGE) {
                retView = buildAdView(position, realAdItem, convertView);
                height = SMALL_IMAGE_HEIGHT;
            } else if (adItem.getLayoutType() == CardLayoutType.NEWS_FLOW_MULTI_IMAGE) {
                retView = buildThreeImageAdView(position, realAdItem, convertView);
                height = SMALL_IMAGE_HEIGHT;
            } else {
                retView = buildLargeAdView(position, realAdItem, convertView);
                height = LARGE_IMAGE_HEIGHT;
            }
        } else {
            throw new RuntimeException("wrong data type; must be news or ad type");
        }

        // The cumulative height is the previous row's cached total plus this row's nominal height;
        // if the previous row was never bound the sum starts from 0. Example: row 0 small image
        // stores 96dp, then row 1 large image stores 96dp + 260dp = 356dp.
        int prev = 0;
        if (heightCache.containsKey(position - 1)) {
            prev = (Integer) heightCache.get(position - 1);
        }
        // The first value stored for a position is kept, so rebinding a row while scrolling does
        // not change its offset until setItemCount(0) clears the cache.
        if (!heightCache.containsKey(position)) {
            heightCache.put(position, prev + height);
        }

        // Called after the builder so the view's tag already holds the holder that decides whether
        // the item is tracked.
        trackViewedItem(retView, searchItem);

        return retView;
    }

    /**
     * Reuses convertView only when its tag already holds a SmallImageNewsHolder; a null view or
     * one tagged with another holder is replaced by a fresh inflation, so findViewById and theming
     * run once per created view, not per bind.
     */
    private View buildSmallImageNewsView(final int position,
                                         final AdInfo adInfo, View convertView) {
        final SmallImageNewsHolder holder;
        if (convertView != null) {
            Object tag = convertView.getTag();
            // A view tagged with another holder type cannot be rebound here, because the holder's
            // child views belong to a different layout.
            if (tag instanceof SmallImageNewsHolder) {
                holder = (SmallImageNewsHolder) tag;
            } else {
                holder = new SmallImageNewsHolder(this);
                convertView = inflater.inflate(ResLayout.search_news_item_layout,
                        null);
                applySeparatorTheme(convertView);
                holder.contentView = (TextView) convertView.findViewById(ViewIds.search_news_content);
                holder.sourceView = (TextView) convertView.findViewById(ViewIds.search_news_source);
                holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
                holder.iconView = (AppIconImageView) convertView.findViewById(ViewIds.search_news_img);
                holder.dividerView = convertView.findViewById(ViewIds.div);
                // Captured before any theme text color is set, so textColor records the color the
                // layout inflates with; bindNewsHolder restores it for unread items.
                holder.textColor = holder.contentView.getCurrentTextColor();

                // Theme backgrounds and text colors are applied only at creation, so toggling
                // setThemeEnabled later does not restyle views that already exist.
                if (themeEnabled) {
                    SearchThemeHelper.getInstance().applyBackground(convertView,
                            ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                    SearchThemeHelper.getInstance().applyTextColor(holder.contentView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                    SearchThemeHelper.getInstance().applyTextColor(holder.sourceView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
                }

                // The tag lets later calls recognise and reuse this view and lets trackViewedItem
                // classify it.
                convertView.setTag(holder);
            }
        } else {
            holder = new SmallImageNewsHolder(this);
            convertView = inflater.inflate(ResLayout.search_news_item_layout,
                    null);
            applySeparatorTheme(convertView);
            holder.contentView = (TextView) convertView.findViewById(ViewIds.search_news_content);
            holder.sourceView = (TextView) convertView.findViewById(ViewIds.search_news_source);
            holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
            holder.iconView = (AppIconImageView) convertView.findViewById(ViewIds.search_news_img);
            holder.dividerView = convertView.findViewById(ViewIds.div);
            holder.textColor = holder.contentView.getCurrentTextColor();

            if (themeEnabled) {
                SearchThemeHelper.getInstance().applyBackground(convertView,
                        ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                SearchThemeHelper.getInstance().applyTextColor(holder.contentView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                SearchThemeHelper.getInstance().applyTextColor(holder.sourceView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
            }

            convertView.setTag(holder);
        }

        // Binding runs on every call, new or reused, so text, read color and divider always
        // reflect the current position.
        bindNewsHolder(holder, adInfo, position);
        // With the theme on, the theme helper returns its value for the default image attribute,
        // falling back to the plain drawable id; with it off the plain drawable is used directly.
        int resId = !themeEnabled ? ResDrawable.img_search_news_item : SearchThemeHelper.getInstance().getColorOrDefault(ResStyleable.SearchThemeAttr_search_card_news_item_default_img_bg,
                ResDrawable.img_search_news_item);
        holder.iconView.setDefaultImageResId(resId);
        // Only the first image URL is used; with a null or empty list the default image set above
        // stays shown.
        if (adInfo.imageUrls != null && !adInfo.imageUrls.isEmpty()) {
            holder.iconView.loadImage((String) adInfo.imageUrls.get(0), 0, true);
        }

        // A new listener is set on every bind because it captures this call's position and adInfo,
        // and a recycled view would otherwise open the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewsClicked(position, adInfo, holder.contentView);
            }
        });
        return convertView;
    }

    /**
     * Shared by the three news builders, so every news row gets the same title, source, read color
     * and divider handling.
     */
    private void bindNewsHolder(NewsHolder holder, AdInfo adInfo, int position) {
        holder.contentView.setText(adInfo.title);
        holder.sourceView.setText(adInfo.source);
        // Both branches set a color because the view may be recycled from a read item; without the
        // else an unread item could show in readedColor.
        if (adInfo.isRead) {
            holder.contentView.setTextColor(readedColor);
        } else {
            holder.contentView.setTextColor(holder.textColor);
        }
        // Divider visibility also depends on position, which changes when a view is recycled, so
        // it is reset on each bind.
        updateDividerVisibility(holder.dividerView, position);
    }

    /**
     * Small-image ads use the news ad layout and the short-text rules of bindAdHolder.
     */
    private View buildAdView(int position, AdItem adItem, View convertView) {
        return inflateAdView(position, adItem, convertView,
                ResLayout.search_news_ad_layout, false);
    }

    /**
     * Large-picture ads use their own layout and the largePic rules of bindAdHolder, where a
     * missing description moves the title into the source line.
     */
    private View buildLargeAdView(int position, AdItem adItem, View convertView) {
        return inflateAdView(position, adItem, convertView,
                ResLayout.search_ad_large_pic_layout, true);
    }

    /**
     * Creates or reuses a row for a single-image ad from the given layout id. The holder remembers
     * its bound AdItem in imageLoader so that on reuse the old ad can be unregistered from the
     * view before the new ad registers it.
     */
    private View inflateAdView(final int position, final AdItem adItem, View convertView,
                               int resId, boolean isLargePic) {
        final View view;
        final SearchAppItemHolder holder;
        SearchThemeHelper themeHelper = SearchThemeHelper.getInstance();
        if (convertView != null) {
            Object obj = convertView.getTag();
            // Reuse depends only on the holder class, not on the layout id, so the list's view
            // type separation keeps small and large ad layouts apart.
            if (obj instanceof SearchAppItemHolder) {
                view = convertView;
                holder = (SearchAppItemHolder) obj;
                // The old ad must be detached before adItem.registerView below, so a recycled view
                // is registered to one ad at a time.
                holder.imageLoader.unregisterView();
            } else {
                holder = new SearchAppItemHolder(this);
                view = inflater.inflate(resId, null);
                applySeparatorTheme(view);
                holder.contentView = (TextView) view.findViewById(ViewIds.search_news_content);
                holder.sourceView = (TextView) view.findViewById(ViewIds.search_news_source);
                holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
                holder.iconView = (AppIconImageView) view.findViewById(ViewIds.search_news_img);
                holder.titleView = (TextView) view.findViewById(ViewIds.ad);
                holder.dividerView = view.findViewById(ViewIds.div);

                holder.titleView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
                // Set on creation so the holder is never without an ad reference if it is reused.
                holder.imageLoader = adItem;
                holder.textColor = holder.contentView.getCurrentTextColor();

                if (themeEnabled) {
                    themeHelper.applyBackground(view,
                            ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                    themeHelper.applyTextColor(holder.contentView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                    themeHelper.applyTextColor(holder.sourceView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
                    themeHelper.applyTextColor(holder.titleView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_ad);
                }

                view.setTag(holder);
            }
        } else {
            holder = new SearchAppItemHolder(this);
            view = inflater.inflate(resId, null);
            applySeparatorTheme(view);
            holder.contentView = (TextView) view.findViewById(ViewIds.search_news_content);
            holder.sourceView = (TextView) view.findViewById(ViewIds.search_news_source);
            holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
            holder.iconView = (AppIconImageView) view.findViewById(ViewIds.search_news_img);
            holder.titleView = (TextView) view.findViewById(ViewIds.ad);
            holder.dividerView = view.findViewById(ViewIds.div);

            holder.titleView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
            holder.imageLoader = adItem;
            holder.textColor = holder.contentView.getCurrentTextColor();

            if (themeEnabled) {
                themeHelper.applyBackground(view,
                        ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                themeHelper.applyTextColor(holder.contentView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                themeHelper.applyTextColor(holder.sourceView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
                themeHelper.applyTextColor(holder.titleView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_ad);
            }

            view.setTag(holder);
        }

        // Text is chosen after the holder is ready; the largePic flag picks which fallback rules
        // apply when the title or description is blank.
        bindAdHolder(holder, adItem, isLargePic);
        int resId1 = !themeEnabled ? ResDrawable.img_search_news_item : SearchThemeHelper.getInstance().getColorOrDefault(ResStyleable.SearchThemeAttr_search_card_news_item_default_img_bg,
                ResDrawable.img_search_news_item);
        holder.iconView.setDefaultImageResId(resId1);
        holder.iconView.loadImage(adItem.getImageUrl(), 0, true);
        updateDividerVisibility(holder.dividerView, position);
        // Overwritten on every bind so the next reuse unregisters the ad that this view now shows.
        holder.imageLoader = adItem;

        // Registered after binding and before the click listener, pairing this view with the ad
        // that the next reuse will unregister.
        adItem.registerView(view);
        // With ads disabled no click listener is installed here; the ad was also not added to
        // exposedItems in getView.
        if (AppState.getInstance().isAdEnabled()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClickStats(adItem);
                    feedCallback.bindCard(context, view, adItem);
                    PopupManager.getInstance().dismiss(null, false);
                }
            });
        }
        return view;
    }

    /**
     * Splits an ad's title (t1) and description (t2) between the content and source views, hiding
     * a view whose text ends up blank.
     */
    private void bindAdHolder(SearchAppItemHolder holder, AdItem adItem, boolean largePic) {
        String t1 = adItem.getTitle();
        String t2 = adItem.getDescription();

        // Both views are made visible first because a recycled row may have had one of them hidden
        // by an earlier bind.
        holder.contentView.setVisibility(View.VISIBLE);
        holder.sourceView.setVisibility(View.VISIBLE);
        String newsTitle;
        String newsSource;
        // Large picture: with a blank description the title moves to the source line and the
        // content line is hidden. Example: title "Sale", blank description gives content "" (GONE)
        // and source "Sale"; title "Sale" with description "Today" shows both.
        if (largePic) {
            if (provider.isBlank(t2)) {
                newsTitle = "";
                newsSource = t1;
            } else {
                newsTitle = t1;
                newsSource = t2;
            }
            if (provider.isBlank(newsTitle)) {
                holder.contentView.setVisibility(View.GONE);
            }
        } else {
            newsTitle = t1;
            newsSource = t2;

            if (provider.isBlank(t1)) {
                newsTitle = t2;
                newsSource = "";
            }

            if (provider.isBlank(newsSource)) {
                holder.sourceView.setVisibility(View.GONE);
            }
        }

        holder.contentView.setText(newsTitle);
        holder.sourceView.setText(newsSource);
    }

    /**
     * Three-image ad row; it shares the layout and ThreeImageNewsHolder with three-image news, but
     * keeps the ad label visible and registers the ad with the view like inflateAdView does.
     */
    private View buildThreeImageAdView(final int position, final AdItem adItem, View convertView) {
        final View view;
        final ThreeImageNewsHolder holder;
        SearchThemeHelper themeHelper = SearchThemeHelper.getInstance();
        if (convertView != null) {
            Object obj = convertView.getTag();
            if (obj instanceof ThreeImageNewsHolder) {
                view = convertView;
                holder = (ThreeImageNewsHolder) obj;
                // As in inflateAdView, the previously shown ad is detached before the new one
                // registers with this view.
                holder.imageLoader.unregisterView();
            } else {
                holder = new ThreeImageNewsHolder(this);
                view = inflater.inflate(ResLayout.search_ad_three_pic_layout, null);
                applySeparatorTheme(view);
                holder.contentView = (TextView) view.findViewById(ViewIds.search_news_content);
                holder.sourceView = (TextView) view.findViewById(ViewIds.search_news_source);
                holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
                holder.iconView = (NewsImageView) view.findViewById(ViewIds.search_ad_img1);
                holder.imageView2 = (NewsImageView) view.findViewById(ViewIds.search_ad_img2);
                holder.imageView3 = (NewsImageView) view.findViewById(ViewIds.search_ad_img3);
                holder.titleView = (TextView) view.findViewById(ViewIds.ad);
                holder.dividerView = view.findViewById(ViewIds.div);

                holder.titleView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
                holder.imageLoader = adItem;
                holder.textColor = holder.contentView.getCurrentTextColor();

                if (themeEnabled) {
                    themeHelper.applyBackground(view,
                            ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                    themeHelper.applyTextColor(holder.contentView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                    themeHelper.applyTextColor(holder.sourceView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
                    themeHelper.applyTextColor(holder.titleView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_ad);
                }

                view.setTag(holder);
            }
        } else {
            holder = new ThreeImageNewsHolder(this);
            view = inflater.inflate(ResLayout.search_ad_three_pic_layout, null);
            applySeparatorTheme(view);
            holder.contentView = (TextView) view.findViewById(ViewIds.search_news_content);
            holder.sourceView = (TextView) view.findViewById(ViewIds.search_news_source);
            holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
            holder.iconView = (NewsImageView) view.findViewById(ViewIds.search_ad_img1);
            holder.imageView2 = (NewsImageView) view.findViewById(ViewIds.search_ad_img2);
            holder.imageView3 = (NewsImageView) view.findViewById(ViewIds.search_ad_img3);
            holder.titleView = (TextView) view.findViewById(ViewIds.ad);
            holder.dividerView = view.findViewById(ViewIds.div);

            holder.titleView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
            holder.imageLoader = adItem;
            holder.textColor = holder.contentView.getCurrentTextColor();

            if (themeEnabled) {
                themeHelper.applyBackground(view,
                        ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                themeHelper.applyTextColor(holder.contentView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                themeHelper.applyTextColor(holder.sourceView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
                themeHelper.applyTextColor(holder.titleView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_ad);
            }

            view.setTag(holder);
        }

        // Three-image ads always use the small-picture text rules of bindAdHolder.
        bindAdHolder(holder, adItem, false);
        int resId = !themeEnabled ? ResDrawable.img_search_news_item : SearchThemeHelper.getInstance().getColorOrDefault(ResStyleable.SearchThemeAttr_search_card_news_item_default_img_bg,
                ResDrawable.img_search_news_item);
        holder.iconView.setDefaultImageResId(resId);
        holder.imageView2.setDefaultImageResId(resId);
        holder.imageView3.setDefaultImageResId(resId);
        // Up to three URLs are loaded in order into the three image views; views with no matching
        // URL keep the default image. Example: two URLs fill the first two views and the third
        // shows the default.
        List urls = adItem.getImageUrls();
        if (urls.size() > 0) {
            holder.iconView.loadImage((String) urls.get(0), 0, true);
        }
        if (urls.size() > 1) {
            holder.imageView2.loadImage((String) urls.get(1), 0, true);
        }
        if (urls.size() > 2) {
            holder.imageView3.loadImage((String) urls.get(2), 0, true);
        }
        // Divider and ad reference are refreshed on each bind, as in inflateAdView.
        updateDividerVisibility(holder.dividerView, position);
        holder.imageLoader = adItem;

        // Registration and the click listener follow the same order and ads-enabled rule as
        // inflateAdView.
        adItem.registerView(view);
        if (AppState.getInstance().isAdEnabled()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClickStats(adItem);
                    feedCallback.bindCard(context, view, adItem);
                    PopupManager.getInstance().dismiss(null, false);
                }
            });
        }
        return view;
    }

    /**
     * The first row hides its divider with INVISIBLE rather than GONE, so it keeps the same space
     * as other rows; every later row shows it.
     */
    private void updateDividerVisibility(View dividerView, int position) {
        dividerView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Large-image news row; same reuse, theming and click flow as the small-image builder but with
     * the large-picture layout and LargeImageNewsHolder.
     */
    private View buildLargeImageNewsView(final int position,
                                         final AdInfo adInfo, View convertView) {
        final LargeImageNewsHolder holder;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag instanceof LargeImageNewsHolder) {
                holder = (LargeImageNewsHolder) tag;
            } else {
                holder = new LargeImageNewsHolder(this);
                convertView = inflater.inflate(
                        ResLayout.search_news_large_pic_layout, null);
                applySeparatorTheme(convertView);
                holder.contentView = (TextView) convertView.findViewById(ViewIds.search_news_content);
                holder.sourceView = (TextView) convertView.findViewById(ViewIds.search_news_source);
                holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
                holder.iconView = (AppIconImageView) convertView.findViewById(ViewIds.search_news_img);
                holder.dividerView = convertView.findViewById(ViewIds.div);
                holder.textColor = holder.contentView.getCurrentTextColor();

                if (themeEnabled) {
                    SearchThemeHelper.getInstance().applyBackground(convertView,
                            ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                    SearchThemeHelper.getInstance().applyTextColor(holder.contentView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                    SearchThemeHelper.getInstance().applyTextColor(holder.sourceView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
                }

                convertView.setTag(holder);
            }
        } else {
            holder = new LargeImageNewsHolder(this);
            convertView = inflater.inflate(
                    ResLayout.search_news_large_pic_layout, null);
            applySeparatorTheme(convertView);
            holder.contentView = (TextView) convertView.findViewById(ViewIds.search_news_content);
            holder.sourceView = (TextView) convertView.findViewById(ViewIds.search_news_source);
            holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
            holder.iconView = (AppIconImageView) convertView.findViewById(ViewIds.search_news_img);
            holder.dividerView = convertView.findViewById(ViewIds.div);
            holder.textColor = holder.contentView.getCurrentTextColor();

            if (themeEnabled) {
                SearchThemeHelper.getInstance().applyBackground(convertView,
                        ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                SearchThemeHelper.getInstance().applyTextColor(holder.contentView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                SearchThemeHelper.getInstance().applyTextColor(holder.sourceView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
            }

            convertView.setTag(holder);
        }

        bindNewsHolder(holder, adInfo, position);

        int resId = !themeEnabled ? ResDrawable.img_search_news_item : SearchThemeHelper.getInstance().getColorOrDefault(ResStyleable.SearchThemeAttr_search_card_news_item_default_img_bg,
                ResDrawable.img_search_news_item);
        holder.iconView.setDefaultImageResId(resId);
        if (adInfo.imageUrls != null && !adInfo.imageUrls.isEmpty()) {
            holder.iconView.loadImage((String) adInfo.imageUrls.get(0), 0, true);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewsClicked(position, adInfo, holder.contentView);
            }
        });
        return convertView;
    }

    /**
     * Three-image news row using the same layout as three-image ads; views are reused only when
     * tagged with a ThreeImageNewsHolder.
     */
    private View buildThreeImageNewsView(final int position,
                                         final AdInfo adInfo, View convertView) {
        final ThreeImageNewsHolder holder;
        SearchThemeHelper themeHelper = SearchThemeHelper.getInstance();
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag instanceof ThreeImageNewsHolder) {
                holder = (ThreeImageNewsHolder) tag;
            } else {
                holder = new ThreeImageNewsHolder(this);
                convertView = inflater.inflate(ResLayout.search_ad_three_pic_layout, null);
                applySeparatorTheme(convertView);
                holder.contentView = (TextView) convertView.findViewById(ViewIds.search_news_content);
                holder.sourceView = (TextView) convertView.findViewById(ViewIds.search_news_source);
                holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
                holder.iconView = (NewsImageView) convertView.findViewById(ViewIds.search_ad_img1);
                holder.imageView2 = (NewsImageView) convertView.findViewById(ViewIds.search_ad_img2);
                holder.imageView3 = (NewsImageView) convertView.findViewById(ViewIds.search_ad_img3);
                holder.titleView = (TextView) convertView.findViewById(ViewIds.ad);
                holder.dividerView = convertView.findViewById(ViewIds.div);
                // The ad label in this shared layout is hidden at creation, since news rows carry
                // no ad label.
                holder.titleView.setVisibility(View.GONE);
                holder.textColor = holder.contentView.getCurrentTextColor();

                if (themeEnabled) {
                    themeHelper.applyBackground(convertView,
                            ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                    themeHelper.applyTextColor(holder.contentView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                    themeHelper.applyTextColor(holder.sourceView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
                }

                convertView.setTag(holder);
            }
        } else {
            holder = new ThreeImageNewsHolder(this);
            convertView = inflater.inflate(ResLayout.search_ad_three_pic_layout, null);
            applySeparatorTheme(convertView);
            holder.contentView = (TextView) convertView.findViewById(ViewIds.search_news_content);
            holder.sourceView = (TextView) convertView.findViewById(ViewIds.search_news_source);
            holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
            holder.iconView = (NewsImageView) convertView.findViewById(ViewIds.search_ad_img1);
            holder.imageView2 = (NewsImageView) convertView.findViewById(ViewIds.search_ad_img2);
            holder.imageView3 = (NewsImageView) convertView.findViewById(ViewIds.search_ad_img3);
            holder.titleView = (TextView) convertView.findViewById(ViewIds.ad);
            holder.dividerView = convertView.findViewById(ViewIds.div);
            holder.titleView.setVisibility(View.GONE);
            holder.textColor = holder.contentView.getCurrentTextColor();

            if (themeEnabled) {
                themeHelper.applyBackground(convertView,
                        ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                themeHelper.applyTextColor(holder.contentView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                themeHelper.applyTextColor(holder.sourceView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
            }

            convertView.setTag(holder);
        }

        bindNewsHolder(holder, adInfo, position);

        int resId = !themeEnabled ? ResDrawable.img_search_news_item : SearchThemeHelper.getInstance().getColorOrDefault(ResStyleable.SearchThemeAttr_search_card_news_item_default_img_bg,
                ResDrawable.img_search_news_item);
        holder.iconView.setDefaultImageResId(resId);
        holder.imageView2.setDefaultImageResId(resId);
        holder.imageView3.setDefaultImageResId(resId);
        // The URL list may be null here, so each slot checks both null and size before loading.
        List urls = adInfo.imageUrls;
        if (urls != null && urls.size() > 0) {
            holder.iconView.loadImage((String) urls.get(0), 0, true);
        }
        if (urls != null && urls.size() > 1) {
            holder.imageView2.loadImage((String) urls.get(1), 0, true);
        }
        if (urls != null && urls.size() > 2) {
            holder.imageView3.loadImage((String) urls.get(2), 0, true);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewsClicked(position, adInfo, holder.contentView);
            }
        });
        return convertView;
    }

    /**
     * Text-only news row with no image view, used for "100" and for every type string not matched
     * elsewhere.
     */
    private View buildTextureNewsView(final int position,
                                      final AdInfo adInfo, View convertView) {
        final TextureNewsHolder holder;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag instanceof TextureNewsHolder) {
                holder = (TextureNewsHolder) tag;
            } else {
                holder = new TextureNewsHolder(this);
                convertView = inflater.inflate(ResLayout.search_news_item_texture_layout, null);
                applySeparatorTheme(convertView);
                holder.contentView = (TextView) convertView.findViewById(ViewIds.search_news_content);
                holder.sourceView = (TextView) convertView.findViewById(ViewIds.search_news_source);
                holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
                holder.dividerView = convertView.findViewById(ViewIds.div);
                holder.textColor = holder.contentView.getCurrentTextColor();

                if (themeEnabled) {
                    SearchThemeHelper.getInstance().applyBackground(convertView,
                            ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                    SearchThemeHelper.getInstance().applyTextColor(holder.contentView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                    SearchThemeHelper.getInstance().applyTextColor(holder.sourceView,
                            ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
                }

                convertView.setTag(holder);
            }
        } else {
            holder = new TextureNewsHolder(this);
            convertView = inflater.inflate(ResLayout.search_news_item_texture_layout, null);
            applySeparatorTheme(convertView);
            holder.contentView = (TextView) convertView.findViewById(ViewIds.search_news_content);
            holder.sourceView = (TextView) convertView.findViewById(ViewIds.search_news_source);
            holder.sourceView.setTypeface(BusinessSdk.getInstance().getTypeface(context));
            holder.dividerView = convertView.findViewById(ViewIds.div);
            holder.textColor = holder.contentView.getCurrentTextColor();

            if (themeEnabled) {
                SearchThemeHelper.getInstance().applyBackground(convertView,
                        ResStyleable.SearchThemeAttr_search_card_news_item_bg);
                SearchThemeHelper.getInstance().applyTextColor(holder.contentView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_content);
                SearchThemeHelper.getInstance().applyTextColor(holder.sourceView,
                        ResStyleable.SearchThemeAttr_search_text_color_card_news_source);
            }

            convertView.setTag(holder);
        }
        // No default image or image load is done here, since this holder has no image view.
        bindNewsHolder(holder, adInfo, position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewsClicked(position, adInfo, holder.contentView);
            }
        });
        return convertView;
    }

    /**
     * Passes a copy of the exposed ads to feedCallback; the set is not cleared, so calling again
     * without clearExposedItems reports the same ads again.
     */
    public void reportExposedItems() {
        if (exposedItems.size() > 0) {
            feedCallback.reportAdImpressions(new LinkedList(exposedItems));
        }
    }

    /**
     * Drops exposed ads without reporting them, for example before a new batch is collected.
     */
    public void clearExposedItems() {
        exposedItems.clear();
    }

    /**
     * Handles a click on any news row; nothing happens when actionHandler is null. The steps run
     * in order: click module marked, stats and session click recorded, the row marked read, the
     * search request handled, then the listener paused and the news analytics event sent.
     */
    private void onNewsClicked(final int position, final AdInfo adInfo, final TextView contentView) {
        if (actionHandler != null) {
            // Only a handler that is a SearchController is told the click module code "4".
            if (actionHandler instanceof SearchController) {
                ((SearchController) actionHandler).setWillReportClickModule("4");
            }
            // Stats and the session click are recorded before the listener handles the request, so
            // they are logged whether or not it succeeds.
            reportClickStats(adInfo);
            SessionCache.getSession(searchSession).onClick(adInfo);

            // The row turns to readedColor at once, and isRead makes bindNewsHolder keep that
            // color when the row is bound again.
            contentView.setTextColor(readedColor);
            adInfo.isRead = true;
            // The listener gets the title, URL and position; a false return means it did not
            // handle the request.
            if (!actionHandler.onSearchRequest(adInfo.title, adInfo.url, position)) {
                // not handled by the listener, fall back to the ad loader
                AdProvider provider = SdkManager.getInstance().getComponents().getStats();
                if (provider != null) {
                    AdLoader2 loader = provider.getAdLoader(searchSession);
                    if (loader != null) {
                        loader.open(context, adInfo.extra);
                    }
                }
            }
            // Called after every handled click, including the fallback path.
            actionHandler.onPause();
            // Logs the clicked news row's position under a fixed news id value.
            if (BusinessSdk.isEnabled) {
                Analytics.report(false, "launcher_search_news", "newsid", "1", "location", String.valueOf(position));
            }
        }
    }

    /**
     * Colors the separator view of a newly inflated row when theming is on; layouts without a
     * divider view are left untouched.
     */
    private void applySeparatorTheme(View retView) {
        View dividerView = retView.findViewById(ViewIds.div);
        if (themeEnabled && dividerView != null) {
            SearchThemeHelper.getInstance().applyBackground(dividerView,
                    ResStyleable.SearchThemeAttr_search_card_game_separate_bg);
        }
    }

    /**
     * Affects only rows created or bound afterwards; already inflated rows keep any theme
     * backgrounds and text colors set when they were built.
     */
    public void setThemeEnabled(boolean themeEnabled) {
        this.themeEnabled = themeEnabled;
    }

    /**
     * Sends a flow click event with a class code and an info code derived from the item, plus a
     * position code from the session.
     */
    private void reportClickStats(SearchItem searchItem) {
        if (BusinessSdk.isEnabled) {
            String className = "0";
            String info;
            if (searchItem instanceof AdInfo) {
                AdInfo adInfo = (AdInfo) searchItem;
                // For news the checks run in order: an empty URL gives class "1" whatever the
                // type; otherwise "102" gives "2", "103" gives "3", and other types keep "0".
                // Every news item reports info "1".
                if (TextUtils.isEmpty(adInfo.url)) {
                    className = "1";
                } else if (adInfo.type.equalsIgnoreCase("102")) {
                    className = "2";
                } else if (adInfo.type.equalsIgnoreCase("103")) {
                    className = "3";
                }
                info = "1";
            } else if (searchItem instanceof AdItem) {
                info = "2";
                className = "2";
            } else {
                className = "0";
                info = "0";
            }

            // The session's green byte is turned into a position code by SearchReporter, with -1
            // passed when there is no session.
            Analytics.report(false, "launcher_news_sdk_flow_click"
                    , "class", className
                    , "position", SearchReporter.getPositionCode(searchSession == null ? (byte) -1 : searchSession.green)
                    , "info", info);
        }
    }

    /**
     * Reports how many rows the provider holds and how many are ads, tagged with the given session
     * id in the position field.
     */
    public void reportShow(String sessionId) {
        if (BusinessSdk.isEnabled && provider != null) {
            int ads = provider.countAdItems();
            // The news count is derived as the highest position plus one, minus ads. Example: max
            // position 9 with 3 ads reports value 10, news 7, ads 3.
            int news = provider.getMaxPosition() + 1;
            Analytics.report(false, "launcher_news_sdk_flow_show"
                    , "position", sessionId
                    , "news", String.valueOf(news - ads)
                    , "ads", String.valueOf(ads)
                    , "value", String.valueOf(news));
        }
    }

    /**
     * Only news rows built with a SmallImageNewsHolder or TextureNewsHolder, that is type "102",
     * "100" and unmatched types, are tracked; large and three-image news are not. Any exception
     * thrown while tracking is swallowed so it does not propagate out of getView.
     */
    private void trackViewedItem(View convertView, SearchItem searchItem) {
        try {
            Object tag = convertView.getTag();
            if (tag instanceof SmallImageNewsHolder || tag instanceof TextureNewsHolder) {
                if (searchItem instanceof AdInfo) {
                    trackedItems.add((AdInfo) searchItem);
                }
            }
        } catch (Exception ex) {}
    }

    /**
     * Sends each tracked news item as an impression to the session cache, then empties the set so
     * a second call reports nothing new.
     */
    public void releaseTrackedItems() {
        for (Object adInfo : trackedItems) {
            SessionCache.getSession(searchSession).onImpression((AdInfo) adInfo);
        }
        trackedItems.clear();
    }

    /**
     * Discards tracked items without sending impressions.
     */
    public void clearTrackedItems() {
        trackedItems.clear();
    }

    /**
     * For a position that has already been bound, this returns its cached cumulative height.
     * Otherwise the result is the previous row's cached total (0 when it has none) plus a nominal
     * height for that item. It throws if the item is neither news nor an ad.
     */
    public int getItemOffset(int position) {
        // Only rows already bound through getView, or from an earlier call, have a cached value
        // here; unbound rows are estimated below without storing the result.
        if (heightCache.containsKey(position)) {
            return (int) heightCache.get(position);
        } else {
            // The estimate builds on the previous row's cached total only; if that row is also
            // uncached the result is just this row's nominal height.
            int offset = 0;
            if (heightCache.containsKey(position - 1)) {
                offset = (Integer) heightCache.get(position - 1);
            }
            SearchItem searchItem = provider.getItem(position);
            if (searchItem instanceof AdInfo) {
                AdInfo adInfo = (AdInfo) searchItem;
                // Here "102" adds the small height, "103" the large height and every other type,
                // including "104", the text-only height. Example: row 4 cached at 500 pixels and
                // row 5 of type "103" gives 500 plus LARGE_IMAGE_HEIGHT.
                offset += adInfo.type.equalsIgnoreCase("102")
                        ? SMALL_IMAGE_HEIGHT
                        : (adInfo.type.equalsIgnoreCase("103")
                        ? LARGE_IMAGE_HEIGHT
                        : TEXT_ONLY_HEIGHT);
            } else if (searchItem instanceof AdItem) {
                offset += SMALL_IMAGE_HEIGHT;
            } else {
                throw new RuntimeException("wrong data type, must be news or ad type");
            }
            return offset;
        }
    }
}
