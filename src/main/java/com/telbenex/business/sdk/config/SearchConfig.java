/*
 * Reads each switch from the current SearchSettings at call time through AppConfig, so nothing is
 * cached here. Without settings the booleans are true, the theme is null, the ad time is 0 and the
 * setters do nothing; some values are constants that never read the settings.
 */
package com.telbenex.business.sdk.config;

import com.telbenex.business.sdk.SearchSettings;

/**
 * The switches the search page asks AppConfig for, read from its SearchSettings: the views of the
 * results page, the app results, the theme, the weather, games and news cards and the ad queue.
 * Without settings every switch is on and nothing is themed.
 */
public class SearchConfig {

    private SearchSettings settings() {
        return AppConfig.getInstance().getSettings();
    }

    /** The results page's views in order; no cloud order is given, so the default. */
    public String getSearchViews() {
        return "web,app";
    }

    public boolean isAppViewEnabled() {
        // The local app switch; isAppViewShown reads the cloud one.
        return settings() == null || settings().isAppLocal();
    }

    public void setAppViewEnabled(boolean enabled) {
        if (settings() != null) {
            settings().setAppLocal(enabled);
        }
    }

    public boolean isAppViewShown() {
        return settings() == null || settings().isAppCloudEnabled();
    }

    public String getThemeName() {
        return settings() == null ? null : settings().getThemeCurrent();
    }

    public boolean isWeatherEnabled() {
        return settings() == null || settings().isSearchWeather();
    }

    /** The cloud's switch of the games card. */
    public boolean isGamesEnabled() {
        return settings() == null || settings().isShowGameCloud();
    }

    /** The user's switch of the games card. */
    public boolean isGameSwitchOn() {
        return settings() == null || settings().isShowGameLocal();
    }

    /** Where in the news list the host's card goes. */
    public int getCardPosition() {
        // A constant; the settings are not read.
        return 0;
    }

    /** The user's switch of the balloon. */
    public boolean isAddBalloon() {
        return settings() == null || settings().isAddBalloon();
    }

    public int getMaxBalloonAdCount() {
        // Constant 3, whatever the settings.
        return 3;
    }

    public long getBalloonAdUpdateTime() {
        // The stored time as the settings hold it; 0 when there are no settings.
        return settings() == null ? 0L : settings().getLastBalloonAdTime();
    }

    public void setBalloonAdUpdateTime(long time) {
        if (settings() != null) {
            // Without settings the time is dropped, and getBalloonAdUpdateTime keeps returning 0.
            settings().setLastBalloonAdTime(time);
        }
    }
}
