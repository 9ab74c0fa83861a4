/*
 * Periodic task that loads an ad list through a subclass-supplied SourceLoader and hands it to
 * AdSettings. Both run and refresh start a load with this object as callback. Results are posted
 * via ThreadUtils.post(0, ...) before settings.updateList(false, list) is called.
 */
package com.telbenex.business.sdk.cache.loader;

import android.content.Context;

import com.telbenex.business.sdk.data.AdSettings;
import com.telbenex.business.sdk.data.PeriodicTask;
import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.List;

public abstract class ListLoader extends PeriodicTask implements ListCallback {

    AdSettings settings;
    private SourceLoader sourceLoader;
    private Context context;

    public ListLoader(Context context, AdSettings settings){
        // The second argument is 1000*60*45 = 2,700,000, i.e. 45 minutes when read as
        // milliseconds.
        super(0, 1000 * 60 * 45);
        this.settings = settings;
        this.context = context;
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        this.sourceLoader = createSourceLoader(context);
    }

    @Override
    public void run() {
        sourceLoader.load(true, this);
    }

    @Override
    public void onListLoaded(final List list) {
        // Null lists are dropped without calling settings.
        if (list != null){
            ThreadUtils.post(0, new Runnable() {
                @Override
                public void run() {
                    if (settings != null){
                        settings.updateList(false, list);
                    }
                }
            });

        }
    }

    @Override
    public void refresh(boolean loadDetail) {
        sourceLoader.load(loadDetail, this);
    }

    protected abstract SourceLoader createSourceLoader(Context context);

}
