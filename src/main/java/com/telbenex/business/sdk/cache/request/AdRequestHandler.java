/*
 * Issues ad requests for one fixed placement color through the SDK's AdProvider and that
 * placement's AdLoader2: list loads, refreshes, detail loads, preloads and list updates. Each
 * method checks the thread, then looks up the provider and loader again on every call. A missing
 * provider, placement or loader is reported at once with onResult(2, -1, ""). Loader results come
 * back through dispatchResult, which posts them via ThreadUtils.post(0, ...) and maps the load
 * status onto AdResultCallback. Code 2 therefore only marks a local lookup failure, because posted
 * results use 0 or 1.
 */
package com.telbenex.business.sdk.cache.request;

import android.content.Context;

import com.telbenex.business.sdk.AdInfo;
import com.telbenex.business.sdk.AdItem;
import com.telbenex.business.sdk.AdLoader2;
import com.telbenex.business.sdk.AdProvider;
import com.telbenex.business.sdk.LoadCallback;
import com.telbenex.business.sdk.LoadResult;
import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.SdkComponents;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.config.SdkManager;
import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.List;

public class AdRequestHandler {
    /**
     * Fixed at construction; every lookup uses it as the AdLoader2 key.
     */
    private RgbColor placement;

    public AdRequestHandler(RgbColor rgbColor) {
        placement = rgbColor;
    }

    public void requestAd(final AdResultCallback callback, int timeout){
        ThreadUtils.checkThread(0);

        SdkComponents components = SdkManager.getInstance().getComponents();
        AdProvider provider = components.getStats();
        if (provider == null){
            // Reported synchronously on the calling thread, not posted like loader results.
            callback.onResult(2, -1, "");
            return;
        }

        RgbColor placement = getPlacement();
        if (placement == null){
            callback.onResult(2, -1, "");
            return;
        }

        AdLoader2 biProvider = provider.getAdLoader(placement);

        if (biProvider == null){
            callback.onResult(2, -1, "");
            return;
        }

        // Zero or negative timeouts select the loader overload without a timeout; a value such as
        // 3000 is passed through as is.
        if (timeout <= 0){
            biProvider.load(new LoadCallback() {
                @Override
                public void onLoaded(LoadResult result) {
                    dispatchResult(result, callback);
                }
            });
        } else {
            biProvider.load(new LoadCallback() {
                @Override
                public void onLoaded(LoadResult result) {
                    dispatchResult(result, callback);
                }
            }, timeout);
        }
    }

    public void refreshAd(final AdResultCallback callback, int timeout){
        ThreadUtils.checkThread(0);

        SdkComponents components = SdkManager.getInstance().getComponents();
        AdProvider provider = components.getStats();
        if (provider == null){
            callback.onResult(2, -1, "");
            return;
        }

        // Asks the same loader to refresh rather than load; failures are reported as in requestAd.
        AdLoader2 biProvider = provider.getAdLoader(placement);

        if (biProvider == null){
            callback.onResult(2, -1, "");
            return;
        }

        if (timeout <= 0){
            biProvider.refresh(new LoadCallback() {
                @Override
                public void onLoaded(LoadResult result) {
                    dispatchResult(result, callback);
                }
            });
        } else {
            biProvider.refresh(new LoadCallback() {
                @Override
                public void onLoaded(LoadResult result) {
                    dispatchResult(result, callback);
                }
            }, timeout);
        }
    }

    public void loadDetail(AdInfo lite, final AdResultCallback callback){
        ThreadUtils.checkThread(0);

        // A timeout of -1 selects the loader's loadDetail without a timeout.
        loadDetailWithTimeout(lite, callback, -1);
    }

    public void loadDetailWithTimeout(AdInfo lite, final AdResultCallback callback, int timeout){
        ThreadUtils.checkThread(0);

        SdkComponents components = SdkManager.getInstance().getComponents();
        AdProvider provider = components.getStats();
        // A null lite ad fails the same way as a missing provider.
        if (provider == null || lite == null){
            callback.onResult(2, -1, "");
            return;
        }

        RgbColor placement = getPlacement();
        if (placement == null){
            callback.onResult(2, -1, "");
            return;
        }

        AdLoader2 biProvider = provider.getAdLoader(placement);

        if (biProvider == null){
            callback.onResult(2, -1, "");
            return;
        }

        if (timeout <= 0){
            // Only the ad's id is sent to the loader.
            biProvider.loadDetail(lite.id, new LoadCallback() {
                @Override
                public void onLoaded(LoadResult result) {
                    dispatchResult(result, callback);
                }
            });
        } else {
            biProvider.loadDetail(lite.id, new LoadCallback() {
                @Override
                public void onLoaded(LoadResult result) {
                    dispatchResult(result, callback);
                }
            }, timeout);
        }
    }

    public void preloadAds(List ads){
        ThreadUtils.checkThread(0);

        SdkComponents components = SdkManager.getInstance().getComponents();
        AdProvider provider = components.getStats();
        // Preloading has no callback, so every lookup failure is silent.
        if (provider == null){
            return;
        }

        RgbColor placement = getPlacement();
        if (placement == null){
            return;
        }

        AdLoader2 biProvider = provider.getAdLoader(placement);

        if (biProvider == null){
            return;
        }

        // The list goes to the loader as given.
        biProvider.preload(ads);
    }

    public void updateAds(List oldAds, List newAds){
        ThreadUtils.checkThread(0);

        SdkComponents components = SdkManager.getInstance().getComponents();
        AdProvider provider = components.getStats();
        if (provider == null){
            return;
        }

        RgbColor placement = getPlacement();
        if (placement == null){
            return;
        }


        AdLoader2 biProvider = provider.getAdLoader(placement);

        if (biProvider == null){
            return;
        }

        // Old and new lists go to the loader unchanged; failures above return silently.
        biProvider.update(oldAds, newAds);
    }


    private void dispatchResult(final LoadResult result, final AdResultCallback callback){
        // Posting delivers every loader result via ThreadUtils.post(0, ...), whatever thread the
        // loader calls back on.
        ThreadUtils.post(0, new Runnable() {
            @Override
            public void run() {
                // A null callback is skipped, and statuses other than 0, 1 and 2 produce no
                // callback at all.
                if (callback != null){
                    // status 0 delivers the ads; 1 and 2 are reported as result codes 0 and 1
                    if (result.status == 0){
                        callback.onAdsLoaded(result.ads, result.hasMore);
                    } else if (1 == result.status){
                        callback.onResult(0, -1, "");
                    } else if (2 == result.status){
                        callback.onResult(1, -1, "");
                    }
                }
            }
        });
    }

    /**
     * Reports that the ad at the list's position was shown.
     */
    public void sendImpression(AdItem item, int position, Context context){
        // Sends only the ad id and the position as a string, e.g. position 3 becomes "3".
        Analytics.report(false, "launcher_news_sdk_ad_show", "id", item.getId(), "position",
                String.valueOf(position));
    }

    private RgbColor getPlacement() {
        // Accessor used by the request methods that check for a missing placement.
        return placement;
    }
}
