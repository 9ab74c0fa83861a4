/*
 * Defines the contract a source implements: the type, data and version feed the request, and the
 * four callbacks receive its start and its outcome.
 */
package com.telbenex.launcher.promotion;

/**
 * A promotion data source that PromotionScheduler polls. getType indexes TYPE_NAMES, whose names
 * make the keys under which AppSettings keeps each source's times and last push id.
 */
public interface DataSourceTypes {

    /**
     * getType indexes this array, so a type must be 0 to 7; type 4, for example, is sent as
     * notification_push.
     */
    String[] TYPE_NAMES = {"theme_push_icon", "screensaver_push", "screensaver_promotion",
            "shortcut_promotion", "notification_push", "folder_app_push", "app_recommend_push",
            "boost_theme"};

    int getType();

    String getData();

    String getVersion();

    void onBeforeRequest();

    void onNofity(String responseString);

    void onNoPush();

    void onException(Exception e);
}
