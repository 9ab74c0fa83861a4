/*
 * Wires the launcher into the search SDK. init releases any earlier search page and fills an
 * SdkInitConfig with the launcher's context, search bar, settings and providers. It then starts
 * the SDK and sets the balloon opener, the installed-app source and the bar's trending words. open
 * shows the SDK's search page, adding it to the launcher's content the first time, and initGuide
 * ties that page to the guide manager. LauncherApps and LauncherWeather supply the app list and
 * the weather the SDK asks for.
 */
package com.telbenex.launcher.search;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import com.cm.kinfoc.KInfocClient;
import com.cmcm.adsdk.NoAdCardAdapter;
import com.telbenex.business.sdk.AdProvider;
import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.CardListener;
import com.telbenex.business.sdk.ControllerProvider;
import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.SdkComponents;
import com.telbenex.business.sdk.SdkInitConfig;
import com.telbenex.business.sdk.ViewConfig;
import com.telbenex.business.sdk.WeatherProvider;
import com.telbenex.business.sdk.WeatherSource;
import com.telbenex.business.sdk.config.ProductInfo;
import com.telbenex.business.sdk.search.model.LocalAppDataSource;
import com.telbenex.business.sdk.search.model.LocalAppItem;
import com.telbenex.business.sdk.search.model.LocalAppSearchModel;
import com.telbenex.business.sdk.search.views.SearchController;
import com.telbenex.business.sdk.ui.SearchPanel;
import com.telbenex.business.sdk.utils.SearchFrom;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.ad2.BalloonAdRequest;
import com.telbenex.launcher.balloon.BalloonItemOpener;
import com.telbenex.launcher.LauncherSearchCallback;
import com.telbenex.launcher.search.view.GLSearchBar;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.weather.DailyForecast;
import com.telbenex.launcher.weather.WeatherDataListener;
import com.telbenex.launcher.weather.WeatherModel;
import com.telbenex.launcher.weather.data.WeatherDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The launcher's part of the search: it starts the search SDK with the launcher's settings,
 * search bar, installed apps, weather and reporter (and the content and card providers), and
 * opens the search page over the home screen with LauncherSearchCallback as its callback.
 */
public final class LauncherSearch {
    /** The search page's colour (the page's own background). */
    static final RgbColor THEME = new RgbColor((byte) 0xED, (byte) 0xE7, (byte) 0xF2);

    /**
     * Has only static members; no instances are made.
     */
    private LauncherSearch() {
    }

    /** Starts the SDK for this launcher; a page of a launcher before is let go. */
    public static void init(final Launcher launcher, GLSearchBar searchBar) {
        BusinessSdk sdk = BusinessSdk.getInstance();
        sdk.getSearchProvider().release();
        SdkInitConfig config = new SdkInitConfig();
        config.context = launcher;
        config.mainView = searchBar;
        config.settings = LauncherSettings.getInstance();
        // getCode reads the default locale's language on every call, so a language change shows
        // without a new init.
        config.cardProvider = new ProductInfo() {
            @Override
            public String getName() {
                return "launcher";
            }

            @Override
            public String getCode() {
                return Locale.getDefault().getLanguage();
            }
        };
        // One KInfocClient serves as both the stats provider and the controller provider.
        final KInfocClient client = new KInfocClient();
        config.components = new SdkComponents() {
            @Override
            public AdProvider getStats() {
                return client;
            }

            @Override
            public RgbColor getColorTheme() {
                return THEME;
            }

            @Override
            public ControllerProvider getControllerProvider() {
                return client;
            }

            @Override
            public String getPackageName() {
                return launcher.getPackageName();
            }

            // The version name given to the SDK is fixed at "1.0", not read from the package.
            @Override
            public String getVersionName() {
                return "1.0";
            }
        };
        config.viewConfig = new ViewConfig() {
            @Override
            public void report(boolean force, String table, String... keyValues) {
                UserBehaviorReporter.report(force, table, keyValues);
            }
        };
        config.keyboardHandler = new BalloonAdRequest(launcher);
        config.analyticsConfig = new WeatherSource() {
            @Override
            public WeatherProvider getWeatherProvider() {
                // Each call makes a new LauncherWeather, and each of its requests builds its own
                // model.
                return new LauncherWeather();
            }
        };
        sdk.init(config);
        // These steps run after sdk.init has taken the config: the balloon opener, the app source
        // for local search, and the first load of the bar's trending words.
        sdk.setBalloon(new BalloonItemOpener(launcher));
        LocalAppSearchModel.getInstance().setDataSource(new LauncherApps(launcher.getPackageManager()));
        searchBar.loadTrendingWords();
    }

    /** Opens the search page over the launcher with the query typed; from tells where from. */
    public static void open(Launcher launcher, String query, SearchFrom from) {
        // Each open asks the provider for the page with the theme colour and a NoAdCardAdapter;
        // the cast below needs the panel to be a View.
        SearchPanel panel = BusinessSdk.getInstance().getSearchProvider().showSearchController(THEME,
                new NoAdCardAdapter());
        android.view.View view = (android.view.View) panel;
        // Only a page that is not yet attached is added full screen, given its callback and tied
        // to the guide. Later opens reuse it, so the callback is set once per attached page.
        if (view.getParent() == null) {
            launcher.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            panel.setCallback(new LauncherSearchCallback());
            initGuide(launcher);
        }
        panel.open(query, from);
        // The guide manager hears of every open, not only the first.
        if (launcher.getGuideManager() != null) {
            launcher.getGuideManager().onSearchUpdate();
        }
    }

    /** The launcher's guides take the search page, once it is made, for its guide (shown if it is open). */
    public static void initGuide(Launcher launcher) {
        SearchPanel panel = BusinessSdk.getInstance().getSearchProvider().getSearchController();
        // Does nothing without a guide manager, or when the page is not a SearchController.
        if (launcher.getGuideManager() != null && panel instanceof SearchController) {
            launcher.getGuideManager().initSearchGuide(launcher, (SearchController) panel);
            launcher.getGuideManager().onSearchUpdate();
        }
    }

    /** The launcher's launchable apps, with their labels and icons, in label order. */
    static class LauncherApps implements LocalAppDataSource {
        private final PackageManager pm;

        LauncherApps(PackageManager pm) {
            this.pm = pm;
        }

        @Override
        public List<LocalAppItem> getApps() {
            // Lists every activity that handles the main action in the launcher category.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            List<LocalAppItem> apps = new ArrayList<LocalAppItem>();
            for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
                // Each item's intent copies the action and category of main and names its activity
                // explicitly.
                Intent intent = new Intent(main).setComponent(
                        new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                apps.add(new LocalAppItem(info.loadLabel(pm), info.loadIcon(pm), intent));
            }
            // Sorts by label ignoring case, so "alarm", "Browser", "camera" stay in that order
            // rather than "Browser" coming first; a null label compares as "null".
            Collections.sort(apps, (a, b) -> String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle())));
            return apps;
        }
    }

    /** The weather card's weather: the weather widget's model for the city chosen there. */
    static class LauncherWeather implements WeatherProvider {
        @Override
        public void requestWeather(final CardListener listener, int requestId) {
            // A one-element array lets the listener, which is made before the model exists, reach
            // the model to release it.
            final WeatherModel[] model = new WeatherModel[1];
            model[0] = new WeatherModel(new WeatherDataListener() {
                @Override
                public void onLoadStart() {
                }

                @Override
                public void onWeatherUpdate(WeatherDataSet data) {
                    // The model is released on update and on error alike, so each model answers
                    // once.
                    model[0].release();
                    List<String> days = new ArrayList<String>(data.forecasts.keySet());
                    // Forecast keys are sorted as strings; the first is taken as today and the
                    // second as tomorrow.
                    Collections.sort(days);
                    // With no forecasts the listener is never called.
                    if (days.isEmpty()) {
                        return;
                    }
                    DailyForecast today = data.forecasts.get(days.get(0));
                    // With only one day, Math.min(1, 0) gives 0, so tomorrow repeats today.
                    DailyForecast tomorrow = data.forecasts.get(days.get(Math.min(1, days.size() - 1)));
                    listener.onWeather(data.city.getName(), today.getTemperatureC(), today.getDescription(),
                            tomorrow.getLowTemperatureC(), tomorrow.getHighTemperatureC(), tomorrow.getDescription());
                }

                @Override
                public void onWeatherError() {
                    model[0].release();
                }
            });
            // Auto refresh is off, so there is one refresh per request.
            model[0].setAutoRefresh(false);
            model[0].refresh();
        }
    }
}
