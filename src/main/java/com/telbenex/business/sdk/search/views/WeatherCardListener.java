/*
 * Bridges the CardListener weather callback to a SearchWeatherCard, forwarding each result with
 * the card position fixed at construction.
 */
package com.telbenex.business.sdk.search.views;

import com.telbenex.business.sdk.CardListener;

class WeatherCardListener implements CardListener {

    private int position;
    final SearchWeatherCard card;
    public WeatherCardListener(SearchWeatherCard weatherCard ,int position) {
        this.card = weatherCard;
        this.position = 0;
        this.position = position;
    }

    @Override
    public void onWeather(String city, int temperature, String condition, int tomorrowLow, int tomorrowHigh,
            String tomorrowCondition) {
        // Every argument passes through unchanged, with the stored position first.
        card.showWeather(position, city, temperature, condition, tomorrowLow, tomorrowHigh, tomorrowCondition);
    }
}
