/*
 * ListLoader whose source is a DefaultSourceLoader, so lists follow the SDK color theme.
 */
package com.telbenex.business.sdk.cache.loader;

import android.content.Context;

import com.telbenex.business.sdk.data.AdSettings;

public class LocalListLoader extends ListLoader{

    private SourceLoader loader;

    public LocalListLoader(Context context, AdSettings settings) {
        super(context, settings);
    }

    @Override
    protected SourceLoader createSourceLoader(Context context) {
        // Runs during the superclass constructor; loader has no initializer, so the value set here
        // is kept.
        if (loader == null){
            loader = new DefaultSourceLoader(context);
        }

        return loader;
    }
}
