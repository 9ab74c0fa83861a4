/*
 * Parses a news list JSON into a NewsBundle tagged with the default scenario, then hands it to
 * NewsStorage to be saved with its header.
 */
package com.cmcm.onews.util;

import android.content.Context;

import com.cmcm.onews.model.NewsBundle;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.NewsOptions;
import com.cmcm.onews.storage.NewsStorage;

/**
 * Stores news that the settings carry (a news list answer) as the default scenario's list.
 */
public class LocalDataLoader {
    /**
     * Created lazily under the class lock in getInstance; the loader keeps no state of its own.
     */
    private static LocalDataLoader instance;

    private LocalDataLoader() {
    }

    public static synchronized LocalDataLoader getInstance(Context ctx) {
        if (instance == null) {
            instance = new LocalDataLoader();
        }
        return instance;
    }

    public void load(String json) {
        NewsBundle bundle = new NewsBundle();
        bundle.setScenario(ONewsScenario.getDefault());
        bundle.parse(json);
        NewsStorage.getInstance().saveNewsWithHeader(bundle, new NewsOptions(false));
    }
}
