/*
 * Requests ads for a numeric placement from the shared AdLoader, passing itself as the callback.
 * Loaded Ad objects are wrapped and forwarded to the saved listener, and errors are forwarded as
 * text.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;

import com.adloader.AdLoader;
import com.adloader.LoadError;
import com.adloader.StyleAdapter;
import com.alterel.ui.app.market.Ad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PlacementNativeAdapter extends BaseNativeAdapter implements StyleAdapter {
    String mPlacementId;
    NativeAdapterListener mListener;
    private int mLoadSize = 1;
    private Map mParams;
    Context mmContext;

    @Override
    public final void onPreExecute() {
    }

    /**
     * The map must hold "placementid" as a numeric String and "load_size" as an Integer, or the
     * casts and parsing throw.
     */
    public final void loadNativeAd(Context context, NativeAdapterListener nativeAdapterListener, Map map) {
        this.mmContext = context;
        this.mListener = nativeAdapterListener;
        this.mParams = map;
        this.mPlacementId = (String) this.mParams.get("placementid");
        this.mLoadSize = ((Integer) this.mParams.get("load_size")).intValue();
        AdLoader.getInstance().loadAds(Integer.valueOf(this.mPlacementId).intValue(), this, this.mLoadSize, 0);
    }

    @Override
    public final void onLoadSuccess(List list) {
        // A null or empty result reaches no listener callback.
        if (list != null && !list.isEmpty()) {
            List arrayList = new ArrayList();
            for (Object item : list) {
                // Items that are not Ad are dropped, so the listener may get an empty list.
                if (item instanceof Ad) {
                    arrayList.add(new AdItemWrapper(this, (Ad) item));
                }
            }
            if (this.mListener != null) {
                this.mListener.onNativeAdLoaded(arrayList);
            }
        }
    }

    @Override
    public final void onLoadError(LoadError error) {
        if (this.mListener != null) {
            this.mListener.onNativeAdFailed(error.toString());
        }
    }
}
