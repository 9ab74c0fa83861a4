/*
 * One request method; the requestId goes along with the request, next to the listener that is to
 * receive the answer.
 */
package com.telbenex.business.sdk;

/**
 * The host's weather, asked by the search page's weather card. The answer goes to the listener,
 * or nowhere when there is none.
 */
public interface WeatherProvider {
    void requestWeather(CardListener listener, int requestId);
}
