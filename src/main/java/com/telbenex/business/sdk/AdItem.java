/*
 * Base ad model for the search list. The public constructor sets the id, title, description and
 * layout, while the protected one leaves all fields null for subclasses that override the getters.
 * isPartnerAd is derived from isCmAd and isAdMob, so a subclass that changes either of those
 * changes it too.
 */
package com.telbenex.business.sdk;

import android.view.View;

import com.telbenex.business.sdk.search.views.news.SearchItem;

import java.util.List;

/**
 * An ad or card shown among the search news and queued by the ad queue. The host's ad sources
 * fill it; this program's ad services answer no ad, so only what the views and queue read is
 * here.
 */
public class AdItem implements SearchItem {
    /**
     * summary is public and can be set directly; of the private fields, the constructor sets only
     * id, title, description and layoutType.
     */
    public String summary;
    private String id;
    private String title;
    private String description;
    private String packageName;
    private String imageUrl;
    private List imageUrls;
    private CardLayoutType layoutType;
    private View registeredView;

    /** An ad that an ad network's native ad stands behind, read through its getters. */
    protected AdItem() {
    }

    public AdItem(String id, String title, String description, CardLayoutType layoutType) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.layoutType = layoutType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List getImageUrls() {
        return imageUrls;
    }

    public List getImages() {
        return imageUrls;
    }

    public CardLayoutType getLayoutType() {
        return layoutType;
    }

    /** An AdMob ad (its native ad is one of Google Mobile Ads'); none comes here, so false. */
    public boolean isAdMob() {
        return false;
    }

    /** The network's native ad behind the item, for the ad view to register; none here. */
    public Object getNativeAd() {
        return null;
    }

    /** An ad of the SDK's own network. */
    public boolean isCmAd() {
        // True for every item of this class; a subclass can decide otherwise.
        return true;
    }

    /** An ad of a partner network: neither the SDK's own nor an AdMob ad. */
    public boolean isPartnerAd() {
        // With the defaults here isCmAd is true, so this returns false; a subclass that returns
        // false from both gets true.
        return !isCmAd() && !isAdMob();
    }

    public String getSubtitle() {
        return null;
    }

    /** The item's big picture: its first image. */
    public String getCoverImageUrl() {
        // Null for a null or empty list. The first element is cast to String, so a list that holds
        // other types throws ClassCastException here.
        return imageUrls == null || imageUrls.isEmpty() ? null : (String) imageUrls.get(0);
    }

    /** Loaded ahead of being asked for. */
    public boolean isPreloaded() {
        return false;
    }

    /** The item is shown again, in another slot. */
    public void markReused() {
    }

    /** The item's icon: its first picture. */
    public String getIconUrl() {
        return imageUrl;
    }

    /** The text of its download button, or null for the default one. */
    public String getButtonText() {
        return null;
    }

    /** An item is valid while it has an id to be told apart by. */
    public boolean isValid() {
        // This reads the field rather than getId, so an item built with the protected constructor
        // is invalid unless a subclass overrides isValid.
        return id != null;
    }

    /** The view that now shows this item, for its impressions and clicks. */
    public void registerView(View view) {
        // A second call replaces the first view; nothing is attached to the view itself here.
        registeredView = view;
    }

    public void unregisterView() {
        // Dropping the reference keeps the item from holding on to a view that no longer shows it.
        registeredView = null;
    }
}
