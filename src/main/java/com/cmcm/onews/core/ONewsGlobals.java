/*
 * Keeps one shared object, reachable through several static aliases, that stores the application
 * context, the loaded configuration, a report sender and the extra request parameters. Most
 * getters return fixed values: the host, the endpoint paths, the product id, version and click
 * type, and several that always return null or false. The configuration is filled only by refresh,
 * so getConfig, getScenarios, isAutoJumpEnabled and getJumpConfig see no config until refresh has
 * run; init must run first so that getContext and getDeviceInfo have a context.
 */
package com.cmcm.onews.core;

import android.content.Context;

import com.cmcm.onews.model.NewsConfig;
import com.cmcm.onews.util.DeviceUtils;
import com.cmcm.onews.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The news SDK's globals, one object that the files reach under several names: the context it was
 * set up with (NewsManager.init), its server and the paths of its calls, the facts about the device
 * that each request carries, and the configuration once loaded.
 */
public class ONewsGlobals {
    /**
     * All seven static fields refer to the same object, so state set through one alias is seen
     * through every other.
     */
    public static final ONewsGlobals INSTANCE = new ONewsGlobals();
    public static final ONewsGlobals instance = INSTANCE;
    public static final ONewsGlobals globals = INSTANCE;
    public static final ONewsGlobals env = INSTANCE;
    public static final ONewsGlobals settings = INSTANCE;
    public static final ONewsGlobals contextHolder = INSTANCE;
    public static final ONewsGlobals serviceRegistry = INSTANCE;

    private Context context;
    private NewsConfig config;
    private TimedReportSender reportSender;
    private final ExtraParams extraParams = new ExtraParams();

    public void init(Context ctx) {
        // Only the application context is kept, which outlives any single activity; a null ctx
        // throws a NullPointerException here.
        context = ctx.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    /** How a list click opens an article: 0, from the news list. */
    public int getClickType() {
        return 0;
    }

    /** The remote settings (config, local data) are off: the host turns none of them on. */
    public boolean isEnabled() {
        return false;
    }

    public void refresh() {
        // Replaces the config with whatever fetchConfig returns, unconditionally, so the result of
        // the latest call always wins.
        config = com.cmcm.onews.request.NewsRequester.getInstance().fetchConfig();
    }

    public String getLocalMode() {
        return null;
    }

    public String getLocalData() {
        return null;
    }

    public String getHost() {
        return "news.api.example";
    }

    public String getNewsUrl() {
        return "/news";
    }

    public String getDetailUrl() {
        return "/detail";
    }

    public String getCategoryUrl() {
        return "/category";
    }

    public String getChannelUrl() {
        return "/channel";
    }

    public String getConfigUrl() {
        return "/config";
    }

    public String getUserInfoUrl() {
        return "/userinfo";
    }

    public String getPid() {
        return "1";
    }

    public int getVersion() {
        return 1;
    }

    public String getUuid() {
        return null;
    }

    public String getLanguage() {
        // Only the language part of the default locale, for example "en" for en_US, without the
        // country.
        return Locale.getDefault().getLanguage();
    }

    public DeviceUtils getDeviceInfo() {
        // Passes the stored context, which is still null before init has run.
        return DeviceUtils.getInstance(context);
    }

    public ExtraParams getExtraParams() {
        return extraParams;
    }

    /** Times the requests; none unless the host sets one. */
    public TimedReportSender getReportSender() {
        return reportSender;
    }

    public NewsConfig getConfig() {
        return config;
    }

    public List getScenarios() {
        // Null rather than an empty list while no config is loaded.
        return config != null ? config.getScenarios() : null;
    }

    public boolean isAutoJumpEnabled() {
        // False while no config is loaded.
        return config != null && config.isAutoJump();
    }

    public NewsConfig getJumpConfig() {
        return config;
    }

    /** Parameters the host adds to every request. */
    public static class ExtraParams {
        /**
         * getAll returns this map itself, so callers add parameters by writing into it; the map is
         * not synchronized.
         */
        private final Map<String, String> values = new HashMap<String, String>();

        public Map<String, String> getAll() {
            return values;
        }
    }

    public static class ServiceRegistry {
        public static TimedReportSender getReportSender() {
            return INSTANCE.getReportSender();
        }

        public static NetworkUtils getNetworkUtils() {
            // A new NetworkUtils on every call; nothing is cached.
            return new NetworkUtils();
        }
    }
}
