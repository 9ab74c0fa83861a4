package com.cmcm.recommend.data;

import android.content.Context;

/**
 * Stand-in for the app recommendation service's record of an app (the service isn't served): the
 * key of the folder it puts the app in. A key is "kind:name"; an invisible or external one is
 * kept out of the folders it names, and the placeholder key stands for such an app.
 */
public class RecommendApp {
    public static final String PLACEHOLDER_KEY = "placeholder";

    private final String appKey;

    public RecommendApp(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The folder's name: the key's name part (the service has no names of its own here). */
    public static String getAppName(Context context, String key) {
        return key.substring(key.indexOf(':') + 1);
    }

    public static boolean isInvisibleKey(String key) {
        return key.startsWith("invisible:");
    }

    public static boolean isExternalKey(String key) {
        return key.startsWith("external:");
    }
}
