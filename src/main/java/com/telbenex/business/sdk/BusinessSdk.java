/*
 * Holds the SDK's process-wide state in one lazily created instance. init copies the host's views,
 * adapters and providers from an SdkInitConfig into fields, installs search settings into
 * AppConfig, then configures a chain of singletons (theme, image cache, tracking, components,
 * product info, stats, trending) in a fixed order, where later steps read what earlier ones
 * stored. Getters hand the stored objects back, closeSearch and handleActivityResult route to the
 * SearchController held by the SearchViewManager, and onDestroy releases that manager, clears
 * caches and stops the stats component. Until init runs, the config-backed getters return null.
 */
package com.telbenex.business.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.telbenex.business.sdk.SdkLog.SdkLogger;
import com.telbenex.business.sdk.balloon.ItemBindListener;
import com.telbenex.business.sdk.config.AdRequestHub;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.config.AppConfig;
import com.telbenex.business.sdk.config.AppState;
import com.telbenex.business.sdk.config.DefaultSdkCallback;
import com.telbenex.business.sdk.config.DefaultSdkSettings;
import com.telbenex.business.sdk.config.FontProvider;
import com.telbenex.business.sdk.config.PageManager;
import com.telbenex.business.sdk.config.SdkEnvironment;
import com.telbenex.business.sdk.config.SdkManager;
import com.telbenex.business.sdk.config.TrackingManager;
import com.telbenex.business.sdk.config.WeatherManager;
import com.telbenex.business.sdk.imageload.ImageCache;
import com.telbenex.business.sdk.imageload.ImageDownloader;
import com.telbenex.business.sdk.prefs.DefaultSearchSettings;
import com.telbenex.business.sdk.search.SearchThemeHelper;
import com.telbenex.business.sdk.search.SearchViewManager;
import com.telbenex.business.sdk.search.model.SearchDataManager;
import com.telbenex.business.sdk.search.model.TrendingSearchManager;
import com.telbenex.business.sdk.search.views.SearchController;
import com.telbenex.business.sdk.stat.ShowStat;
import com.telbenex.business.sdk.utils.TaskScheduler;
import com.telbenex.business.sdk.utils.CacheCleaner;
import com.telbenex.business.sdk.utils.DeviceUtils;
import com.telbenex.business.sdk.utils.PopupManager;
import com.telbenex.business.sdk.utils.ScreenMetrics;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.business.trendingwords.manager.RequestProvider;
import com.telbenex.business.trendingwords.core.TrendingManager;
import com.telbenex.business.trendingwords.core.TrendingTaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class BusinessSdk {

    /**
     * Set to true only by init when the product name equals "launcher"; no shown code sets it back
     * to false.
     */
    public static boolean isLauncher = false;

    public static boolean isEnabled = true;

    public static boolean isDebug = false;

    public static boolean isTest = false;

    private BusinessSdk() {

    }

    private Context mContext;

    private SearchWidget searchView;

    private SearchBar mainView;

    private CardAdapter leftAdapter;

    private CardAdapter rightAdapter;

    private AdRequestHub keyboardHandler;

    private SearchStyle searchStyle;

    private FontProvider fontProvider;

    private SearchViewManager searchProvider = new SearchViewManager();

    private SdkSettings settings = new DefaultSdkSettings();

    private SdkCallback listener = new DefaultSdkCallback();

    /**
     * Set only by onShow after its first report, never by init, so it acts as a report-once flag
     * for show statistics.
     */
    private boolean initialized;

    private ItemBindListener balloonController;

    /**
     * Holds the adapter handed to search results; it exists from construction, so it is usable
     * before init and released in onDestroy.
     */
    private boolean isReady = false;

    private static BusinessSdk instance;

    public static String getVersion() {
        return "1.23";
    }

    /**
     * Looks for the entry whose pid matches the current process and returns its name, returning an
     * empty string when the context is null or nothing matches; init passes the result to
     * SdkLogger.start.
     */
    String getProcessName(Context ctx) {

        if (ctx == null) {
            return "";
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager)

                ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // the process list is never filled, so no name is found here
        List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<>();
        if (result != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : result) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }


    /**
     * Call once before using the getters: each step below reads state stored by an earlier one, so
     * reordering can leave a singleton unconfigured or throw.
     */
    public void init(SdkInitConfig config) {

        String proName = getProcessName(config.context);
        SdkLogger.getInstance().start(proName);

        ThreadUtils.init();

        // A host that supplies no SearchSettings gets a DefaultSearchSettings built on the
        // config's context.
        if (config.settings != null) {
            AppConfig.getInstance().setSettings(config.settings);
        } else {
            AppConfig.getInstance().setSettings(new DefaultSearchSettings(config.context));
        }

        this.searchView = config.searchView;
        this.mContext = config.context;
        this.leftAdapter = config.leftAdapter;
        this.rightAdapter = config.rightAdapter;
        this.keyboardHandler = config.keyboardHandler;
        this.fontProvider = config.fontProvider;
        this.searchStyle = config.searchStyle;
        this.mainView = config.mainView;

        // getContext() returns mContext, so the field assignments above must come first or the
        // theme loads with a null context.
        SearchThemeHelper.getInstance().loadTheme(getContext(), config.mode);

        ImageCache.init(mContext, "business_sdk");
        ImageDownloader.init(mContext);
        TrackingManager.getInstance().setConfig(config.trackingConfig);
        SdkManager.getInstance().setComponents(config.components);
        AppState.getInstance().setProductInfo(config.cardProvider);
        WeatherManager.getInstance().setSource(config.analyticsConfig);
        // configureStats reads the components stored just above by setComponents, so it has to
        // follow that call.
        configureStats(config);

        // Depends on setProductInfo having run; a null product name would make equals throw
        // NullPointerException here.
        if (AppState.getInstance().getProductName().equals("launcher")) {
            isLauncher = true;
            TrendingSearchManager.getInstance().setLauncherMode(true);
        }

        PageManager.init(config.pageConfig);
        Analytics.init(config.viewConfig);
        SdkEnvironment.getInstance().init(mContext);

        SearchDataManager.getInstance().setHistoryModel(config.historyModel);
        SearchDataManager.getInstance().setTrendingModel(config.trendingModel);

        DeviceUtils.getInstance().init(mContext);

        ScreenMetrics.init(mContext);

        // The background scheduler starts unless AppState reports it disabled.
        if (!AppState.getInstance().isSchedulerDisabled()) {
            TaskScheduler.getInstance().start(mContext);
        }

        initTrending(config);

        PopupManager.getInstance().start();
    }


    public void setSearchView(SearchWidget widget) {
        // SearchWidget extends SearchBar, so one widget fills both the search and the main view
        // slots.
        this.mainView = this.searchView = widget;
    }

    public SearchWidget getSearchView() {
        return searchView;
    }

    public SearchBar getMainView() {
        return mainView;
    }

    public Context getContext() {
        return mContext;
    }

    public CardAdapter getLeftAdapter() {
        return leftAdapter;
    }

    public CardAdapter getRightAdapter() {
        return rightAdapter;
    }

    public AdRequestHub getKeyboardHandler() {
        return keyboardHandler;
    }

    public Typeface getTypeface(Context context) {
        // Returns null when no FontProvider was configured, so callers fall back to the default
        // typeface.
        return fontProvider != null ? fontProvider.getTypeface(context) : null;
    }

    public SearchViewManager getSearchProvider() {
        return searchProvider;
    }

    public SearchStyle getSearchStyle() {
        return searchStyle;
    }

    /**
     * Returns the DefaultSdkSettings created with this object; init stores the host's search
     * settings in AppConfig instead and never replaces this one.
     */
    public SdkSettings getSettings() {
        return settings;
    }

    public SearchModel getSearchModel() {
        // Comes from the TrendingSearchManager singleton rather than a field, so it is available
        // even before init.
        return TrendingSearchManager.getInstance();
    }

    /**
     * Configures and starts the stats component only when the components supply one. With
     * useDefaultConfig it gets fixed ids; otherwise the product id and version name come from the
     * components and the channel from the card provider's code. Both paths then set flag 0 and
     * call start.
     */
    private void configureStats(SdkInitConfig config) {
        AdProvider adProvider = SdkManager.getInstance().getComponents().getStats();
        if (adProvider != null) {
            if (config.useDefaultConfig) {
                adProvider.init(config.context);
                adProvider.setProductId("11");
                adProvider.setPlatform(3);
                adProvider.setKeyVersion("0x41");
                adProvider.setTableVersion("0x06");
                adProvider.setChannelId(0);
            } else {
                adProvider.init(config.context);
                adProvider.setProductId(config.components.getPackageName());
                adProvider.setPlatform(3);
                adProvider.setKeyVersion("0x41");
                adProvider.setTableVersion("0x0f");
                adProvider.setVersionName(config.components.getVersionName());
                try {
                    // A code of "7" gives channel 7; a code such as "en" throws
                    // NumberFormatException and the channel is left as it was.
                    adProvider.setChannelId(Integer.parseInt(config.cardProvider.getCode()));
                } catch (Exception e) {
                    // a missing or non-numeric code is skipped
                }
            }
            adProvider.setFlag(0);
            adProvider.start();
        }
    }

    private void initTrending(SdkInitConfig config) {
        // The local variable shadows the field, and the anonymous RequestProvider below captures
        // it, so trending URLs are always built with the config's context.
        Context mContext = config.context;
        TrendingManager trendingManager = TrendingManager.getInstance();
        trendingManager.setContext(mContext);
        if (config.cardProvider != null) {
            // The card provider's code becomes the trending language; without a card provider no
            // language is set.
            trendingManager.setLanguage(config.cardProvider.getCode());
        }
        trendingManager.setChannel("1");
        trendingManager.setTaskExecutor(new TrendingTaskExecutor(mContext));
        trendingManager.setRequestProvider(new RequestProvider() {
            @Override
            public String getTrendingUrl(String channelId, int end) {
                return AppConfig.buildTrendingUrl(mContext, channelId, end);
            }
        });
    }

    public SdkCallback getListener() {
        return listener;
    }

    /**
     * Returns true only when it closed a controller that was open, so the caller can tell whether
     * the call had any effect.
     */
    public boolean closeSearch() {
        SearchController controller =

                ((SearchController) getSearchProvider().getSearchController());
        if (controller != null && controller.isOpen()) {
            controller.close();
            return true;
        }
        return false;
    }

    /**
     * Request codes 12 and 13 are forwarded with the same code to the controller, and only when
     * the result is RESULT_OK and a controller exists. Every other case returns false so the
     * caller can handle the result elsewhere.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12) {
            SearchController controller =

                    ((SearchController) getSearchProvider().getSearchController());
            if (controller != null && resultCode == Activity.RESULT_OK) {
                controller.handleResult(data, 12);
                return true;
            }
        } else if (requestCode == 13) {
            SearchController controller =

                    ((SearchController) getSearchProvider().getSearchController());
            if (controller != null && resultCode == Activity.RESULT_OK) {
                controller.handleResult(data, 13);
                return true;
            }
        }
        return false;
    }

    /**
     * Releases the search manager first, then clears cached data, then stops stats through
     * release().
     */
    public void onDestroy() {
        this.searchProvider.release();
        CacheCleaner.clear();
        release();
    }

    /**
     * Only the first call reports, with its location; later calls are ignored for the life of this
     * instance.
     */
    public void onShow(int location) {
        if (!initialized) {
            ShowStat.getInstance().report(mContext, location);
            initialized = true;
        }
    }


    /**
     * Any exception, including a NullPointerException from missing components or stats, is
     * swallowed, so shutdown never fails here.
     */
    public void release() {
        try {
            SdkManager.getInstance().getComponents().getStats().release();
        } catch (Exception e) {
        }
    }

    public ItemBindListener getBalloon() {
        return balloonController;
    }

    /**
     * Creates the instance on first call and returns that same object afterwards.
     */
    public static BusinessSdk getInstance() {
        if (instance == null) {
            instance = new BusinessSdk();
        }
        return instance;
    }

    public void setBalloon(ItemBindListener balloon) {
        balloonController = balloon;
    }

}
