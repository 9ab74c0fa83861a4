/*
 * A single callback carries all six weather values at once; the temperatures arrive as plain ints,
 * and no unit comes with them.
 */
package com.telbenex.business.sdk;

/**
 * Told by the host's WeatherProvider what the weather is: the city, the temperature and the
 * condition of today, and tomorrow's lowest and highest temperature and condition.
 */
public interface CardListener {
    void onWeather(String city, int temperature, String condition, int tomorrowLow, int tomorrowHigh,
            String tomorrowCondition);
}
