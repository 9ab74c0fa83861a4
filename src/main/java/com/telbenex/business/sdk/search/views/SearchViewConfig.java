/*
 * Lazily created singleton that reads the comma-separated list of search views from AppConfig and
 * returns it split into an array. A new config value is accepted only when it names both default
 * views; otherwise the previous list, initially "web,app", stays. Per-view enabled and shown flags
 * exist only for "app"; other names raise NoSuchFieldException, which isViewAvailable turns into
 * false.
 */
package com.telbenex.business.sdk.search.views;

import com.telbenex.business.sdk.config.AppConfig;

import java.util.Set;
import java.util.TreeSet;

public class SearchViewConfig {
    private String lastConfig = "";
    private String enabledViews = "web,app";

    public String[] getEnabledViews() {
        return loadEnabledViews().split(",");
    }


    public String loadEnabledViews() {
        String newConfig = AppConfig.getInstance().getConfig().getSearchViews();
        if (newConfig != lastConfig) {
            if (isValidConfig(newConfig)) {
                enabledViews = newConfig;
            }
            // Updated even when the value is rejected, so the same rejected string is not
            // validated again on the next read.
            lastConfig = newConfig;
        }
        return enabledViews;
    }

    public boolean isWebEnabled() {
        // Reads only the cached value, so it reflects the last loadEnabledViews call; "app,web"
        // passes validation yet makes this false.
        return enabledViews.startsWith("web");
    }

    // valid only if every default view name is listed
    private boolean isValidConfig(String newConfig) {
        if (newConfig != null) {
            Set<String> enabledSet = new TreeSet<String>();
            String[] defaultViews = "web,app".split(",");
            for (String viewName : defaultViews) {
                enabledSet.add(viewName);
            }
            // Extra names are allowed: "web,app,news" empties the set and is valid, while "web"
            // leaves "app" behind and is rejected.
            String[] configViews = newConfig.split(",");
            for (String viewName : configViews) {
                enabledSet.remove(viewName);
            }
            return enabledSet.size() == 0;
        }
        return false;
    }

    public void setViewEnabled(String viewName, boolean enabled) {
        // Only "app" is written; any other name is ignored.
        if (viewName.equals("app")) {
            AppConfig.getInstance().getConfig().setAppViewEnabled(enabled);
        }
    }

    public boolean isViewAvailable(String viewName) {
        try {
            return isViewEnabled(viewName) && isViewShown(viewName);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isViewShown(String viewName) throws NoSuchFieldException {
        if (viewName.equals("app")) {
            return AppConfig.getInstance().getConfig().isAppViewShown();
        }
        throw new NoSuchFieldException("invalide view name");
    }

    public boolean isViewEnabled(String viewName) throws NoSuchFieldException {
        if (viewName.equals("app")) {
            return AppConfig.getInstance().getConfig().isAppViewEnabled();
        }
        throw new NoSuchFieldException("invalide view name");
    }

    private SearchViewConfig() {
    }

    private static SearchViewConfig instance = null;

    public static SearchViewConfig getInstance() {
        if (instance == null)
            instance = new SearchViewConfig();
        return instance;
    }
}
