/*
 * Loads the ad list for the placement a subclass reports. It goes through the SDK's AdProvider and
 * that placement's AdLoader2, then forwards the ads to a ListCallback.
 */
package com.telbenex.business.sdk.cache.loader;

import android.content.Context;

import com.telbenex.business.sdk.AdLoader2;
import com.telbenex.business.sdk.AdProvider;
import com.telbenex.business.sdk.LoadCallback;
import com.telbenex.business.sdk.LoadResult;
import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.SdkComponents;
import com.telbenex.business.sdk.config.SdkManager;

public abstract class SourceLoader {
    private Context context;

    public SourceLoader(Context context){
        this.context = context;
    }

    public void load(boolean refresh, final ListCallback callback){
        AdProvider provider = SdkManager.getInstance().getComponents().getStats();
        SdkComponents components = SdkManager.getInstance().getComponents();
        // If the provider, components, theme or loader is missing, load returns without ever
        // calling the callback.
        if (provider != null && components != null){
            RgbColor theme = getSource();
            if (theme != null){
                AdLoader2 biProvider = provider.getAdLoader(theme);
                if (biProvider == null) return;
                biProvider.load(new LoadCallback() {
                    @Override
                    public void onLoaded(LoadResult result) {
                        // Null results are dropped; otherwise result.ads is passed on as is, even
                        // if null.
                        if (result != null){
                            callback.onListLoaded(result.ads);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the placement to load; null skips the load.
     */
    protected abstract RgbColor getSource();

}
