/*
 * Supplies the balloon list rows. getItemViewType sorts each item from the AdItemProvider into one
 * of five layouts: theme card, two-wallpaper card, plain ad, AdMob content ad and AdMob
 * app-install ad. getView then sends the row to the matching builder, which reuses a recycled view
 * only when its tag holds the same holder class. The row count comes only from setCount, not from
 * the provider. The theme, wallpaper and plain-ad builders add (card type, id) records to a
 * pending list that reportAllShown turns into show events and clearRecords empties, while onClick
 * reads the holder from the clicked view's tag and forwards to the ItemBindListener held by
 * BusinessSdk.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.telbenex.business.sdk.AdItem;
import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.ResLayout;
import com.telbenex.business.sdk.ads.AdItemProvider;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.search.views.news.SearchItem;

import java.util.ArrayList;
import java.util.List;

public class BalloonAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private AdItemProvider dataSource;
    /**
     * Row count reported to the list; it starts at 0, so no rows appear until setCount is called,
     * however many items the provider holds.
     */
    private int count;
    /**
     * Raw list of CardRecord entries, one per distinct card bound since the last clearRecords.
     */
    private List pendingRecords;

    public BalloonAdapter(Context context, AdItemProvider dataSource) {
        this.inflater = LayoutInflater.from(context);
        this.dataSource = dataSource;
        pendingRecords = new ArrayList();
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Notifies only on a real change, so calling with 6 and then 6 again causes no second
     * relayout.
     */
    public void setCount(int number) {
        if (number != count) {
            count = number;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Covers the type values 0 to 4 that getItemViewType hands out; the list keeps a separate
        // recycle pool for each.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Two classes named AdItem meet here. The SDK-level AdItem is an ad: AdMob install gives
        // 3, other AdMob native gives 4 and non-AdMob gives 2. The ads.AdItem is content: type 1
        // gives theme card 0 and any other type gives wallpaper card 1. Every other item keeps -1.
        SearchItem searchItem = dataSource.getItem(position);
        int result = -1;
        if (searchItem instanceof AdItem) {
            AdItem adItem = (AdItem) searchItem;
            if (adItem.isAdMob()) {
                // Only install ads are told apart; every other AdMob native ad falls to type 4 and
                // is later cast to NativeContentAd.
                NativeAd nativeAd = (NativeAd) adItem.getNativeAd();
                if (nativeAd instanceof NativeAppInstallAd) {
                    result = 3;
                } else {
                    result = 4;
                }
            } else {
                result = 2;
            }
        } else if (searchItem instanceof com.telbenex.business.sdk.ads.AdItem){
            com.telbenex.business.sdk.ads.AdItem contentItem = (com.telbenex.business.sdk.ads.AdItem) searchItem;
            // type 1 is shown as a theme card
            if (contentItem.getType() == 1) {
                result = 0;
            } else {
                result = 1;
            }
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the provider's order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Type values map to builders as 0 theme, 1 wallpaper, 2 plain ad, 3 install ad and 4
        // content ad.
        int type = getItemViewType(position);

        View result = null;
        if (type == 0) {
            result = getThemeView(position, view, parent);
        } else if (type == 1) {
            result = getWallpaperView(position, view, parent);
        } else if (type == 2) {
            result = getAdView(position, view, parent);
        } else if (type == 4) {
            result = getAdContentView(position, view, parent);
        } else if (type == 3) {
            result = getAdInstallView(position, view, parent);
        }
        return result;
    }

    private View getThemeView(int position, View view, ViewGroup parent) {
        com.telbenex.business.sdk.ads.AdItem item = (com.telbenex.business.sdk.ads.AdItem) getItem(position);
        DownloadHolder holder;
        // A recycled view is taken only if its tag is a DownloadHolder; otherwise a fresh layout
        // is inflated and the new holder is tagged onto it, so the next reuse finds it.
        if (null != view && view.getTag() instanceof DownloadHolder) {
            holder = (DownloadHolder) view.getTag();
        } else {
            holder = new DownloadHolder(this);
            view = inflater.inflate(ResLayout.balloon_theme, null);
            view.setTag(holder);
            holder.bindView(view);
        }

        // Theme cards record type "1" with the item id, the same code onClick reports for a
        // DownloadHolder click.
        addRecord("1", item.getId());
        holder.bindItem(item, position);
        holder.downloadCount.setText(item.getDownloadCount());
        holder.icon.load(item.getImageUrl(), 0, true);
        return view;
    }

    private View getWallpaperView(int position, View view, ViewGroup parent) {
        com.telbenex.business.sdk.ads.AdItem item = (com.telbenex.business.sdk.ads.AdItem) getItem(position);
        DualWallpaperHolder holder;
        if (null != view && view.getTag() instanceof DualWallpaperHolder) {
            holder = (DualWallpaperHolder) view.getTag();
        } else {
            holder = new DualWallpaperHolder(this);
            view = inflater.inflate(ResLayout.balloon_wallpaper, null);
            view.setTag(holder);
            holder.bindView(view);
        }

        holder.bindItem(item, position);

        // Only the first two children are shown, index 0 on the left and index 1 on the right, and
        // further children are ignored. The parent card records nothing itself; each shown child
        // records type "2" with its own id.
        List lists = item.getChildren();
        if (lists != null) {
            if (lists.size() > 0) {
                com.telbenex.business.sdk.ads.AdItem leftItem = (com.telbenex.business.sdk.ads.AdItem) lists.get(0);
                addRecord("2", leftItem.getId());
                holder.leftTitle.setText(leftItem.getTitle());
                holder.leftDownloadCount.setText(leftItem.getSetCount());
                holder.leftIcon.load(leftItem.getScaleImageUrl(), 0, true);
            }
            if (lists.size() > 1) {
                com.telbenex.business.sdk.ads.AdItem rightItem = (com.telbenex.business.sdk.ads.AdItem) lists.get(1);
                addRecord("2", rightItem.getId());
                holder.rightTitle.setText(rightItem.getTitle());
                holder.rightDownloadCount.setText(rightItem.getSetCount());
                holder.rightIcon.load(rightItem.getScaleImageUrl(), 0, true);
            }
        }
        return view;
    }

    private View getAdView(int position, View view, ViewGroup parent) {
        AdItem item = (AdItem) getItem(position);
        ThemeIconHolder holder;
        if (null != view && view.getTag() instanceof ThemeIconHolder) {
            holder = (ThemeIconHolder) view.getTag();
            // The ad this recycled row showed last is unregistered before the new ad registers the
            // view below, so the old ad lets go of the view first.
            holder.searchItem.unregisterView();
        } else {
            holder = new ThemeIconHolder(this);
            view = inflater.inflate(ResLayout.balloon_ad, null);
            view.setTag(holder);
            holder.bindView(view);
        }
        // Kept on the holder so the next reuse of this row can unregister it.
        holder.searchItem = item;

        // Plain ads are recorded by their row position as a string, for example "5", not by an ad
        // id.
        addRecord("3", position + "");
        holder.bindItem(item, position);

        item.registerView(view);
        holder.title.setText(item.getTitle());
        holder.icon.load(item.getIconUrl(), 0, true);

        if (BusinessSdk.isEnabled) {
            // Rows reach here only when getItemViewType gave 2, which needs isAdMob to be false.
            // So the class sent is 2 for a partner ad and 1 otherwise.
            int adType = item.isAdMob() ? 3 : (item.isPartnerAd() ? 2 : 1);
            String title = item.getTitle();
            // A null or empty title is reported as "NONE".
            if (TextUtils.isEmpty(title)) {
                title = "NONE";
            }

            // Sent on every bind, so a row scrolled back into view is reported again, unlike the
            // deduplicated pending records.
            Analytics.report(false,
                    "launcher_adsdk_showad",
                    "class", adType + "",
                    "value", 1 + "",
                    "title", title);
        }
        return view;
    }

    private View getAdContentView(int position, View view, ViewGroup parent) {
        AdItem item = (AdItem) getItem(position);
        ContentAdHolder holder;
        if (null != view && view.getTag() instanceof ContentAdHolder) {
            holder = (ContentAdHolder) view.getTag();
        } else {
            view = inflater.inflate(ResLayout.balloon_admob_content_view, null);
            holder = new ContentAdHolder(this);
            holder.bindView(view);
            view.setTag(holder);
        }
        // The image and headline views are set on the native ad view before setNativeAd attaches
        // the ad, so the ad gets them as its asset views. Content rows add no pending record and
        // send no show event.
        holder.adView.setImageView(holder.icon);
        holder.adView.setHeadlineView(holder.title);
        holder.adView.setNativeAd((NativeContentAd) item.getNativeAd());
        holder.title.setText(item.getTitle());
        holder.icon.load(item.getIconUrl(), 0, true);

        return view;
    }

    private View getAdInstallView(int position, View view, ViewGroup parent) {
        AdItem item =
                (AdItem) getItem(position);
        AdMobHolder holder;
        if (null != view && view.getTag() instanceof AdMobHolder) {
            holder = (AdMobHolder) view.getTag();
        } else {
            view = inflater.inflate(ResLayout.balloon_admob_install_view, null);
            holder = new AdMobHolder(this);
            holder.bindView(view);
            view.setTag(holder);
        }
        holder.adView.setImageView(holder.icon);
        holder.adView.setHeadlineView(holder.title);
        // The cast holds because type 3 is given only when the native ad is a NativeAppInstallAd.
        holder.adView.setNativeAd((NativeAppInstallAd) item.getNativeAd());
        holder.title.setText(item.getTitle());
        holder.icon.load(item.getIconUrl(), 0, true);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a BalloonViewHolder whose item and position were filled by bindItem.
        // ContentAdHolder extends ThemeIconHolder, so a ContentAdHolder tag takes the
        // ThemeIconHolder branch.
        BalloonViewHolder holder = (BalloonViewHolder) v.getTag();
        SearchItem item = holder.item;
        int position = holder.position;
        // The click is reported even when no listener is set; only the forward is skipped. The
        // card codes are the ones addRecord uses for the same card kinds.
        ItemBindListener listener = BusinessSdk.getInstance().getBalloon();
        if (holder instanceof DownloadHolder) {
            reportClick("1");
            if (listener != null) {
                listener.bindApp((com.telbenex.business.sdk.ads.AdItem) item, position);
            }
        } else if (holder instanceof ThemeIconHolder) {
            reportClick("3");
            if (listener != null) {
                listener.bindSearch((AdItem) item, position);
            }
        } else if (holder instanceof SubItemHolder) {
            reportClick("2");
            if (listener != null) {
                listener.showAppItem((com.telbenex.business.sdk.ads.AdItem) item, position);
            }
        }
    }

    private void reportShow(String type, String id) {
        if (BusinessSdk.isEnabled) {
            Analytics.report(false,
                    "launcher_balloon_content_show",
                    "card_type", type,
                    "card_id", id);
        }
    }

    private void reportClick(String type) {
        if (BusinessSdk.isEnabled) {
            Analytics.report(false,
                    "launcher_balloon_content_click",
                    "card_type", type);
        }
    }

    /**
     * List.contains compares with CardRecord.equals, so a duplicate is dropped only if that method
     * treats the same type and id as equal.
     */
    private void addRecord(String type, String id) {
        CardRecord record = new CardRecord();
        record.cardType = type;
        record.cardId = id;
        if (!pendingRecords.contains(record)) {
            pendingRecords.add(record);
        }
    }

    public void clearRecords() {
        if (pendingRecords != null) {
            pendingRecords.clear();
        }
    }

    /**
     * Records stay in the list after reporting, and only clearRecords empties it, so two calls
     * without a clear report every card twice.
     */
    public void reportAllShown() {
        if (pendingRecords != null) {
            for (Object r : pendingRecords) {
                CardRecord record = (CardRecord)r;
                reportShow(record.cardType, record.cardId);
            }
        }
    }
}
