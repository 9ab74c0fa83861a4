/*
 * Builds request URLs for the weather service and turns its JSON replies into AddressItem,
 * DailyForecast, AirQuality and ForecastStatus objects. The plain parsers expect each section
 * (forecast, hourly_forecast, sun_phase, aqi, location) to hold an errno field and a data payload,
 * and they read data only when errno is 0. The ByKey variants take raw text and instead look up
 * the payload under the URL-decoded city id inside the section. Parse failures are swallowed and
 * come back as null or as an empty collection. Locale values come from the application's current
 * configuration.
 */
package com.telbenex.launcher.weather;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.util.AppInfoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains utils for weather api.
 */
public class WeatherApiUtils {

    /**
     * Returns the super api url of weather.
     */
    public static String getSuperApiUrl() {
        // Only the scheme depends on ApiConfig.useHttp: with it false the result uses https, and
        // /api/super is appended to the same host either way.
        String rootUrl = ApiConfig.useHttp ? "http://weather.api.example" : "https://weather.api.example";
        rootUrl += "/api/super";
        return rootUrl;
    }

    /**
     * cityName and timeZone must be non-null, because URLEncoder.encode rejects null. The method
     * returns null when no locale can be read, so no request URL exists in that case.
     */
    public static String buildCitySearchUrl(String cityName, String timeZone) {
        try {
            // UTF-8 must be supported by every Java platform, so the empty catch is not reached in
            // practice. Encoding turns "New York" into "New+York".
            timeZone = URLEncoder.encode(timeZone, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // do nothing
        }
        try {
            cityName = URLEncoder.encode(cityName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // do nothing
        }
        String rootUrl = "https://weather.api.example/api/city/search";

        // lang is the full Locale.toString() form, such as en_GB. It is empty only when the
        // configuration could not be read or its locale was null.
        String lang = getLocaleString();

        if (TextUtils.isEmpty(lang)) {
            return null;
        }

        // lang and locale carry different values: lang is the device locale as it is, while locale
        // is reduced by getLocaleCode, e.g. a device in fr_FR sends lang=fr_FR and locale=en_US.
        rootUrl += "?cn=" + cityName + "&tz=" + timeZone + "&f=OACmlc&v="
                + AppInfoUtils.getAppVersion() + "&lang=" + lang + "&locale=" + getLocaleCode();

        return rootUrl;
    }

    /**
     * Returns the current configuration locale in Locale.toString() form, e.g. en_GB or fr, and
     * returns the empty string instead of throwing when the context or its resources cannot be
     * reached.
     */
    public static String getLocaleString() {
        String result = "";

        Locale locale = null;
        try {
            Context context = LauncherApplication.getInstance().getAppContext();
            // Any exception while reaching the resources leaves locale null, so the result stays
            // empty.
            locale = context.getResources().getConfiguration().locale;
        } catch (Exception e) {
            // do nothing
        }
        if (locale != null) {
            result = locale.toString();
        }
        return result;
    }

    /**
     * Maps the device locale to one of three codes: zh_CN, zh_TW, or en_US for everything else,
     * including read failures. The comparison ignores case, so language zh with country tw gives
     * zh_TW, while zh with country HK, or zh with no country, gives en_US.
     */
    public static String getLocaleCode() {
        String localeCode = "en_US";

        Locale locale = null;
        try {
            Context context = LauncherApplication.getInstance().getAppContext();
            locale = context.getResources().getConfiguration().locale;
            if (locale != null) {
                String lan = locale.getLanguage();
                String country = locale.getCountry();
                if (!TextUtils.isEmpty(lan) && !TextUtils.isEmpty(country)) {
                    if (lan.equalsIgnoreCase("zh") && country.equalsIgnoreCase("cn")) {
                        localeCode = "zh_CN";
                    } else if (lan.equalsIgnoreCase("zh") && country.equalsIgnoreCase("tw")) {
                        localeCode = "zh_TW";
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        return localeCode;
    }

    /**
     * Parse the string into city list.
     */
    public static List parseCityList(String response) {
        // Null or empty text returns null without attempting to parse.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        List cityInfoList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject == null) {
                return cityInfoList;
            }

            // The list is built only when errno is present and equals 0. A missing or nonzero
            // errno, or a missing data key, falls through and returns null. A non-numeric errno
            // makes getInt throw, which is caught and also yields null.
            if (!jsonObject.isNull("errno")) {
                int errno = jsonObject.getInt("errno");
                if (errno == 0) {
                    if (!jsonObject.isNull("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty data array yields null rather than an empty list.
                        if (jsonArray.length() <= 0) {
                            return null;
                        }

                        // If any element is not a JSON object, getJSONObject throws. The catch
                        // below then leaves cityInfoList null, so one bad entry discards the whole
                        // list.
                        cityInfoList = parseCityArray(jsonObject.getJSONArray("data"));
                    }
                }
            }
        } catch (JSONException e) {
            // do nothing
        }

        return cityInfoList;
    }

    /**
     * Returns 0 on success, 1 if the location error code is 201, -1 otherwise.
     */
    public static int parseLocationInfo(JSONObject jsonObject, AddressItem sink) {
        // errno defaults to -1 when it is absent, so a location section without it counts as
        // failure. On success the fields are written into sink; a null sink makes the copy throw,
        // and the catch turns that into -1.
        try {
            if (jsonObject != null) {
                JSONObject locationObj = jsonObject.optJSONObject("location");
                if (locationObj != null) {
                    int error = locationObj.optInt("errno", -1);
                    if (error == 201) {
                        return 1;
                    }
                    if (error != 0) {
                        return -1;
                    }
                    JSONObject locationData = locationObj.optJSONObject("data");
                    if (locationData != null) {
                        // fillLocation returns -1 when the data carries m equal to i, and 0 after
                        // copying the fields.
                        return fillLocation(locationData, sink);
                    }
                }
            }
        } catch (Exception e) {
            // no op
        }
        return -1;
    }

    /**
     * Null, empty and malformed text all give null, so callers test one value instead of catching
     * JSONException.
     */
    public static JSONObject toJsonObject(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            // no op
        }
        return null;
    }

    /**
     * Keys each day's forecast by its date string, so a later entry with the same date replaces an
     * earlier one. It returns null when the section is missing, errno is not 0 or data is empty. A
     * non-empty array whose entries all fail to parse gives an empty map instead.
     */
    public static HashMap parseForecastMap(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject == null || jsonObject.isNull("forecast")) {
            return null;
        }
        JSONObject forecastObj = jsonObject.optJSONObject("forecast");
        if (forecastObj == null) {
            return null;
        }
        int error = forecastObj.optInt("errno", -1);
        if (error != 0) {
            return null;
        }

        JSONArray forecastArray = forecastObj.optJSONArray("data");
        if (forecastArray == null || forecastArray.length() <= 0) {
            return null;
        }
        HashMap forecastMap = new HashMap<String, DailyForecast>();
        for (int i = 0; i < forecastArray.length(); i++) {
            JSONObject dObj = forecastArray.optJSONObject(i);
            if (dObj == null) {
                continue;
            }
            DailyForecast dayForecastResult = null;
            try {
                // parseDailyForecast throws when tn is missing or a wc or ws element is not an
                // integer. The assignment is then skipped and the finally block sees null, so only
                // that day is dropped and the loop goes on. Days with no date are dropped as well.
                dayForecastResult = parseDailyForecast(dObj);
            } catch (JSONException e) {
                // no op
            } finally {
                if (dayForecastResult != null && dayForecastResult.getDate() != null) {
                    forecastMap.put(dayForecastResult.getDate(), dayForecastResult);
                }
            }
        }
        return forecastMap;
    }

    /**
     * A data object whose m value equals i, ignoring case, returns -1 before anything is written,
     * leaving sink unchanged. Otherwise keys are copied as g to latitude, s to longitude, c to
     * country, x to country id, locale, tz to time zone and cc to country code. Absent or
     * JSON-null keys leave the sink's existing value untouched.
     */
    private static int fillLocation(JSONObject locationObj, AddressItem sink) throws JSONException {
        if ((!locationObj.isNull("m")) && (locationObj.getString("m").equalsIgnoreCase("i"))) {
            return -1;
        }
        if (!locationObj.isNull("g")) {
            sink.setLatitude(locationObj.getString("g"));
        }
        if (!locationObj.isNull("s")) {
            sink.setLongitude(locationObj.getString("s"));
        }
        if (!locationObj.isNull("c")) {
            sink.setCountry(locationObj.getString("c"));
        }
        if (!locationObj.isNull("x")) {
            sink.setCountryId(locationObj.getString("x"));
        }
        if (!locationObj.isNull("locale")) {
            sink.setLocale(locationObj.getString("locale"));
        }
        if (!locationObj.isNull("tz")) {
            sink.setTimeZone(locationObj.getString("tz"));
        }
        if (!locationObj.isNull("cc")) {
            sink.setCountryCode(locationObj.getString("cc"));
        }
        return 0;
    }

    /**
     * Uses the same key mapping as fillLocation but has no m check, and it reads through
     * optString. Items keep the array's order, and keys that are missing leave the new
     * AddressItem's defaults.
     */
    private static List parseCityArray(JSONArray jsonArray) throws JSONException {
        List cityInfoList = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                AddressItem cityInfo = new AddressItem();
                if (!jsonObject.isNull("g")) {
                    cityInfo.setLatitude(jsonObject.optString("g"));
                }
                if (!jsonObject.isNull("s")) {
                    cityInfo.setLongitude(jsonObject.optString("s"));
                }
                if (!jsonObject.isNull("c")) {
                    cityInfo.setCountry(jsonObject.optString("c"));
                }
                if (!jsonObject.isNull("x")) {
                    cityInfo.setCountryId(jsonObject.optString("x"));
                }
                if (!jsonObject.isNull("locale")) {
                    cityInfo.setLocale(jsonObject.optString("locale"));
                }
                if (!jsonObject.isNull("tz")) {
                    cityInfo.setTimeZone(jsonObject.optString("tz"));
                }
                if (!jsonObject.isNull("cc")) {
                    cityInfo.setCountryCode(jsonObject.optString("cc"));
                }
                cityInfoList.add(cityInfo);
            }
        }
        return cityInfoList;
    }

    /**
     * Reads one forecast day. tn is required: its absence throws after date, wc and ws have
     * already been read into an object that is then discarded. Of the kph and mph arrays only the
     * first element is kept, e.g. kph ["12","15"] stores 12.
     */
    private static DailyForecast parseDailyForecast(JSONObject jObj) throws JSONException {
        DailyForecast dayForecastResult = new DailyForecast();
        if (!jObj.isNull("date")) {
            dayForecastResult.setDate(jObj.optString("date"));
        }
        if (!jObj.isNull("wc")) {
            JSONArray imageArrayJson = jObj.optJSONArray("wc");
            if (imageArrayJson != null) {
                int[] imageArray = new int[imageArrayJson.length()];
                for (int i = 0; i < imageArray.length; i++) {
                    // getInt makes a non-numeric weather code throw, so the whole day is dropped.
                    // The hourly parsers use optInt here and store 0 instead.
                    imageArray[i] = imageArrayJson.getInt(i);
                }
                dayForecastResult.setWeatherCodes(imageArray);
            }
        }

        if (!jObj.isNull("ws")) {
            JSONArray winStatusArrayJson = jObj.optJSONArray("ws");
            if (winStatusArrayJson != null) {
                int[] winStatusArray = new int[winStatusArrayJson.length()];
                for (int i = 0; i < winStatusArray.length; i++) {
                    winStatusArray[i] = winStatusArrayJson.getInt(i);
                }
                dayForecastResult.windStatus = winStatusArray;
            }
        }

        // A day without tn is treated as unusable, and the exception tells the calling loop to
        // skip it.
        if (jObj.isNull("tn")) {
            throw new JSONException("cannot get current temperature");
        }
        if (!jObj.isNull("tn")) {
            // optInt turns a numeric string such as "21" into 21 and gives 0 for other text.
            dayForecastResult.setTemperature(jObj.optInt("tn"));
        }
        if (!jObj.isNull("tl")) {
            dayForecastResult.setLowTemperature(jObj.optInt("tl"));
        }
        if (!jObj.isNull("th")) {
            dayForecastResult.setHighTemperature(jObj.optInt("th"));
        }
        if (!jObj.isNull("kph")) {
            JSONArray jsonArray = jObj.optJSONArray("kph");
            if (jsonArray != null && jsonArray.length() >= 1) {
                // The whole array is copied, but only element 0 is stored; the length check above
                // guarantees that element exists.
                String[] kphArray = new String[jsonArray.length()];
                for (int i = 0; i < kphArray.length; i++) {
                    kphArray[i] = jsonArray.optString(i);
                }
                dayForecastResult.windSpeedKph = kphArray[0];
            }
        }
        if (!jObj.isNull("mph")) {
            JSONArray jsonArray = jObj.optJSONArray("mph");
            if (jsonArray != null && jsonArray.length() >= 1) {
                String[] mphArray = new String[jsonArray.length()];
                for (int i = 0; i < mphArray.length; i++) {
                    mphArray[i] = jsonArray.optString(i);
                }
                dayForecastResult.windSpeedMph = mphArray[0];
            }
        }
        if (!jObj.isNull("rh")) {
            // rh, fl and fl_f are kept as strings, and the isNull guards keep getString from
            // meeting a missing key.
            dayForecastResult.humidity = jObj.getString("rh");
        }

        if (!jObj.isNull("fl")) {
            dayForecastResult.feelsLike = jObj.getString("fl");
        }

        if (!jObj.isNull("fl_f")) {
            dayForecastResult.feelsLikeF = jObj.getString("fl_f");
        }
        return dayForecastResult;
    }

    /**
     * Returns null unless aqi holds an object with errno 0 and a data object. data.grade is
     * required: its absence throws, which is caught and yields null. A missing data.aqi just
     * becomes an empty string through optString.
     */
    public static AirQuality parseAirQuality(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject == null) {
            return null;
        }
        AirQuality airQuality = null;
        if (!jsonObject.isNull("aqi")) {
            JSONObject aqiObj = jsonObject.optJSONObject("aqi");
            try {
                if (aqiObj != null && aqiObj.optInt("errno", -1) == 0) {
                    JSONObject dataObj = aqiObj.optJSONObject("data");
                    if (dataObj != null) {
                        AirQuality parsed = new AirQuality();
                        parsed.aqi = dataObj.optString("aqi");
                        parsed.grade = dataObj.getString("grade");
                        airQuality = parsed;
                    }
                }
            } catch (JSONException e) {
                // no op
            }
        }
        return airQuality;
    }

    /**
     * Returns at most 24 hourly entries. Null and empty mean different things here: null comes
     * from a null input, a nonzero errno or any entry with an unparsable h, and an empty list
     * comes from a missing section, a section that is not an object, or missing or empty data.
     */
    public static ArrayList parseHourlyForecast(JSONObject jObj) {
        if (jObj == null) {
            return null;
        }
        ArrayList hourlyForecastInfos = new ArrayList<>();
        if (jObj == null || jObj.isNull("hourly_forecast")) {
            return hourlyForecastInfos;
        }
        JSONObject locationObj = jObj.optJSONObject("hourly_forecast");
        if (locationObj == null) {
            return hourlyForecastInfos;
        }
        int error = locationObj.optInt("errno", -1);
        if (error != 0) {
            return null;
        }
        JSONArray onHourlyArray = locationObj.optJSONArray("data");
        if (onHourlyArray == null || onHourlyArray.length() <= 0) {
            return hourlyForecastInfos;
        }
        int totalHourCount = onHourlyArray.length();
        // Entries past the 24th are ignored, so a 48-element array yields at most 24 items.
        if (totalHourCount > 24) {
            totalHourCount = 24;
        }
        for (int i = 0; i < totalHourCount; i++) {
            try {
                DailyForecast hourlyForecastInfo = new DailyForecast();
                JSONObject onHourlyObj = onHourlyArray.optJSONObject(i);
                if (onHourlyObj == null) {
                    continue;
                }
                // h is parsed as an integer and appended to the empty string, which normalises it,
                // e.g. "07" becomes "7". A value such as "7am" makes the whole method return null,
                // which also drops the entries already collected.
                String hStr = "";
                if (!onHourlyObj.isNull("h")) {
                    String tempHour = onHourlyObj.optString("h");
                    try {
                        hStr += Integer.parseInt(tempHour);
                    } catch (Exception e) {
                        // invalid hour, discard the whole result
                        return null;
                    }
                    hourlyForecastInfo.setDate(hStr);
                }
                // Entries without an h key are skipped, so the list can be shorter than the input
                // even when nothing fails.
                if (!TextUtils.isEmpty(hStr)) {
                    if (!onHourlyObj.isNull("tm")) {
                        hourlyForecastInfo.setTemperature(onHourlyObj.optInt("tm"));
                    }
                    if (!onHourlyObj.isNull("wc")) {
                        JSONArray imageArrayJson = onHourlyObj.optJSONArray("wc");
                        if (onHourlyArray != null) {
                            int[] imageArray = new int[imageArrayJson.length()];
                            for (int j = 0; j < imageArray.length; j++) {
                                // optInt stores 0 for a non-numeric code instead of failing.
                                imageArray[j] = imageArrayJson.optInt(j);
                            }
                            hourlyForecastInfo.setWeatherCodes(imageArray);
                        }
                    }

                    if (!onHourlyObj.isNull("ws")) {
                        JSONArray winStatusArrayJson = onHourlyObj.optJSONArray("ws");
                        if (winStatusArrayJson != null) {
                            int[] winStatusArray = new int[winStatusArrayJson.length()];
                            for (int j = 0; j < winStatusArray.length; j++) {
                                winStatusArray[j] = winStatusArrayJson.optInt(j);
                            }
                            // optInt likewise gives 0 for any non-numeric wind status element.
                            hourlyForecastInfo.windStatus = winStatusArray;
                        }
                    }

                    if (!onHourlyObj.isNull("kph")) {
                        JSONArray jsonArray = onHourlyObj.optJSONArray("kph");
                        if (jsonArray != null && jsonArray.length() >= 1) {
                            String[] kphArray = new String[jsonArray.length()];
                            for (int j = 0; j < kphArray.length; j++) {
                                kphArray[j] = jsonArray.optString(j);
                            }
                            // As in the daily parser, only the first wind speed string is kept.
                            hourlyForecastInfo.windSpeedKph = kphArray[0];
                        }
                    }
                    if (!onHourlyObj.isNull("mph")) {
                        JSONArray jsonArray = onHourlyObj.optJSONArray("mph");
                        if (jsonArray != null && jsonArray.length() >= 1) {
                            String[] mphArray = new String[jsonArray.length()];
                            for (int j = 0; j < mphArray.length; j++) {
                                mphArray[j] = jsonArray.optString(j);
                            }
                            hourlyForecastInfo.windSpeedMph = mphArray[0];
                        }
                    }

                    hourlyForecastInfos.add(hourlyForecastInfo);
                }
            } catch (Exception e) {
                // stop parsing, keep what was read so far
                break;
            }
        }

        return hourlyForecastInfos;
    }

    /**
     * Returns null when the section is missing, errno is not 0 or data is absent. Otherwise sr and
     * ss are copied as strings into a ForecastStatus, and either one may stay unset.
     */
    public static ForecastStatus parseSunPhase(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject == null || jsonObject.isNull("sun_phase")) {
            return null;
        }
        ForecastStatus sunPhaseInfo = null;
        JSONObject locationObj = jsonObject.optJSONObject("sun_phase");
        if (locationObj == null || locationObj.optInt("errno", -1) != 0) {
            return null;
        }

        JSONObject dataObj = locationObj.optJSONObject("data");
        if (dataObj != null) {
            sunPhaseInfo = new ForecastStatus();
            if (!dataObj.isNull("sr")) {
                sunPhaseInfo.setSunrise(dataObj.optString("sr"));
            }
            if (!dataObj.isNull("ss")) {
                sunPhaseInfo.setSunset(dataObj.optString("ss"));
            }
        }

        return sunPhaseInfo;
    }

    /**
     * Unlike parseForecastMap, this takes raw JSON text and reads the day array stored under the
     * city id inside the forecast section, with no errno check. Empty arguments, malformed text,
     * or a missing section, key or array all return null.
     */
    public static HashMap parseForecastMapByKey(String jsonString, String cityId) {
        if (TextUtils.isEmpty(jsonString)
                || TextUtils.isEmpty(cityId)) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            return null;
        }

        if (jsonObject.isNull("forecast")) {
            return null;
        }

        JSONObject forecastObj = jsonObject.optJSONObject("forecast");
        // The id is URL-decoded before lookup, so an id of a%20b is looked up as "a b".
        String realKey = Uri.decode(cityId);
        if (forecastObj == null || forecastObj.isNull(realKey)) {
            return null;
        }

        JSONArray forecastArray = forecastObj.optJSONArray(realKey);
        if (forecastArray == null || forecastArray.length() <= 0) {
            return null;
        }
        HashMap forecastMap = new HashMap<String, DailyForecast>();
        for (int i = 0; i < forecastArray.length(); i++) {
            JSONObject dObj = forecastArray.optJSONObject(i);
            if (dObj == null) {
                continue;
            }
            DailyForecast dayForecastResult = null;
            try {
                // Per-day failures are skipped exactly as in parseForecastMap, and each stored day
                // also carries its air quality values.
                dayForecastResult = parseDailyForecastForDate(dObj, realKey);
            } catch (JSONException e) {
                // no op
            } finally {
                if (dayForecastResult != null && dayForecastResult.getDate() != null) {
                    forecastMap.put(dayForecastResult.getDate(), dayForecastResult);
                }
            }
        }
        return forecastMap;
    }

    /**
     * Uses the same field mapping and the same tn requirement as parseDailyForecast, and adds aqi
     * and grade.
     */
    private static DailyForecast parseDailyForecastForDate(JSONObject jObj, String key) throws JSONException {
        DailyForecast dayForecastResult = new DailyForecast();
        if (!jObj.isNull("date")) {
            dayForecastResult.setDate(jObj.optString("date"));
        }
        if (!jObj.isNull("wc")) {
            JSONArray imageArrayJson = jObj.optJSONArray("wc");
            if (imageArrayJson != null) {
                int[] imageArray = new int[imageArrayJson.length()];
                for (int i = 0; i < imageArray.length; i++) {
                    imageArray[i] = imageArrayJson.getInt(i);
                }
                dayForecastResult.setWeatherCodes(imageArray);
            }
        }
        if (!jObj.isNull("ws")) {
            JSONArray winStatusArrayJson = jObj.optJSONArray("ws");
            if (winStatusArrayJson != null) {
                int[] winStatusArray = new int[winStatusArrayJson.length()];
                for (int i = 0; i < winStatusArray.length; i++) {
                    winStatusArray[i] = winStatusArrayJson.getInt(i);
                }
                dayForecastResult.windStatus = winStatusArray;
            }
        }

        if (jObj.isNull("tn")) {
            throw new JSONException("cannot get current temperature");
        }
        if (!jObj.isNull("tn")) {
            dayForecastResult.setTemperature(jObj.optInt("tn"));
        }
        if (!jObj.isNull("tl")) {
            dayForecastResult.setLowTemperature(jObj.optInt("tl"));
        }
        if (!jObj.isNull("th")) {
            dayForecastResult.setHighTemperature(jObj.optInt("th"));
        }
        if (!jObj.isNull("kph")) {
            JSONArray jsonArray = jObj.optJSONArray("kph");
            if (jsonArray != null && jsonArray.length() >= 1) {
                String[] kphArray = new String[jsonArray.length()];
                for (int i = 0; i < kphArray.length; i++) {
                    kphArray[i] = jsonArray.optString(i);
                }
                dayForecastResult.windSpeedKph = kphArray[0];
            }
        }
        if (!jObj.isNull("mph")) {
            JSONArray jsonArray = jObj.optJSONArray("mph");
            if (jsonArray != null && jsonArray.length() >= 1) {
                String[] mphArray = new String[jsonArray.length()];
                for (int i = 0; i < mphArray.length; i++) {
                    mphArray[i] = jsonArray.optString(i);
                }
                dayForecastResult.windSpeedMph = mphArray[0];
            }
        }
        if (!jObj.isNull("rh")) {
            dayForecastResult.humidity = jObj.getString("rh");
        }

        if (!jObj.isNull("fl")) {
            dayForecastResult.feelsLike = jObj.getString("fl");
        }

        if (!jObj.isNull("fl_f")) {
            dayForecastResult.feelsLikeF = jObj.getString("fl_f");
        }
        if (!jObj.isNull("aqi")) {
            // Blank aqi or grade values are not stored, so the DailyForecast keeps whatever it
            // held before.
            if (!TextUtils.isEmpty(jObj.getString("aqi"))) {
                dayForecastResult.setAqi(jObj.getString("aqi"));
            }
        }

        if (!jObj.isNull("grade")) {
            if (!TextUtils.isEmpty(jObj.getString("grade"))) {
                dayForecastResult.setAqiGrade(jObj.getString("grade"));
            }
        }
        return dayForecastResult;
    }

    /**
     * Hourly counterpart of parseForecastMapByKey: the array lives under the decoded city id
     * inside hourly_forecast, and no errno is checked. Null comes from empty arguments, malformed
     * JSON or an unparsable h. A missing section or key, or an empty array, gives an empty list.
     */
    public static ArrayList parseHourlyForecastByKey(String jsonString, String cityId) {
        if (TextUtils.isEmpty(jsonString)
                || TextUtils.isEmpty(cityId)) {
            return null;
        }
        String realKey = Uri.decode(cityId);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            return null;
        }

        ArrayList hourlyForecastInfos = new ArrayList<>();
        if (jsonObject == null || jsonObject.isNull("hourly_forecast")) {
            return hourlyForecastInfos;
        }
        JSONObject locationObj = jsonObject.optJSONObject("hourly_forecast");
        if (locationObj == null || locationObj.isNull(realKey)) {
            return hourlyForecastInfos;
        }
        JSONArray onHourlyArray = locationObj.optJSONArray(realKey);
        if (onHourlyArray == null || onHourlyArray.length() <= 0) {
            return hourlyForecastInfos;
        }
        int totalHourCount = onHourlyArray.length();
        if (totalHourCount > 24) {
            totalHourCount = 24;
        }
        // Entries are handled exactly as in parseHourlyForecast: capped at 24, h normalised
        // through Integer.parseInt, entries without h skipped, and any other exception ending the
        // loop with the entries read so far.
        for (int i = 0; i < totalHourCount; i++) {
            try {
                DailyForecast hourlyForecastInfo = new DailyForecast();
                JSONObject onHourlyObj = onHourlyArray.optJSONObject(i);
                if (onHourlyObj == null) {
                    continue;
                }
                String hStr = "";
                if (!onHourlyObj.isNull("h")) {
                    String tempHour = onHourlyObj.optString("h");
                    try {
                        hStr += Integer.parseInt(tempHour);
                    } catch (Exception e) {
                        // invalid hour, discard the whole result
                        return null;
                    }
                    hourlyForecastInfo.setDate(hStr);
                }
                if (!TextUtils.isEmpty(hStr)) {
                    if (!onHourlyObj.isNull("tm")) {
                        hourlyForecastInfo.setTemperature(onHourlyObj.optInt("tm"));
                    }

                    if (!onHourlyObj.isNull("wc")) {
                        JSONArray imageArrayJson = onHourlyObj.optJSONArray("wc");
                        if (onHourlyArray != null) {
                            int[] imageArray = new int[imageArrayJson.length()];
                            for (int j = 0; j < imageArray.length; j++) {
                                imageArray[j] = imageArrayJson.optInt(j);
                            }
                            hourlyForecastInfo.setWeatherCodes(imageArray);
                        }
                    }

                    if (!onHourlyObj.isNull("ws")) {
                        JSONArray winStatusArrayJson = onHourlyObj.optJSONArray("ws");
                        if (winStatusArrayJson != null) {
                            int[] winStatusArray = new int[winStatusArrayJson.length()];
                            for (int j = 0; j < winStatusArray.length; j++) {
                                winStatusArray[j] = winStatusArrayJson.optInt(j);
                            }
                            hourlyForecastInfo.windStatus = winStatusArray;
                        }
                    }

                    if (!onHourlyObj.isNull("kph")) {
                        JSONArray jsonArray = onHourlyObj.optJSONArray("kph");
                        if (jsonArray != null && jsonArray.length() >= 1) {
                            String[] kphArray = new String[jsonArray.length()];
                            for (int j = 0; j < kphArray.length; j++) {
                                kphArray[j] = jsonArray.optString(j);
                            }
                            hourlyForecastInfo.windSpeedKph = kphArray[0];
                        }
                    }
                    if (!onHourlyObj.isNull("mph")) {
                        JSONArray jsonArray = onHourlyObj.optJSONArray("mph");
                        if (jsonArray != null && jsonArray.length() >= 1) {
                            String[] mphArray = new String[jsonArray.length()];
                            for (int j = 0; j < mphArray.length; j++) {
                                mphArray[j] = jsonArray.optString(j);
                            }
                            hourlyForecastInfo.windSpeedMph = mphArray[0];
                        }
                    }

                    hourlyForecastInfos.add(hourlyForecastInfo);
                }
            } catch (Exception e) {
                // stop parsing, keep what was read so far
                break;
            }
        }

        return hourlyForecastInfos;
    }

    /**
     * Reads sunrise and sunset from sun_phase, then the decoded city id, then td. That is one
     * level deeper than parseSunPhase, and there is no errno check. A missing level at any step
     * returns null.
     */
    public static ForecastStatus parseSunPhaseByKey(String jsonString, String cityId) {
        if (TextUtils.isEmpty(jsonString)
                || TextUtils.isEmpty(cityId)) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            return null;
        }

        if (jsonObject.isNull("sun_phase")) {
            return null;
        }
        ForecastStatus sunPhaseInfo = null;
        JSONObject locationObj = jsonObject.optJSONObject("sun_phase");
        String realKey = Uri.decode(cityId);
        if (locationObj == null || locationObj.isNull(realKey)) {
            return null;
        }
        JSONObject outerDataObj = locationObj.optJSONObject(realKey);
        if (outerDataObj == null) {
            return null;
        }
        JSONObject dataObj = outerDataObj.optJSONObject("td");
        if (dataObj != null) {
            sunPhaseInfo = new ForecastStatus();
            if (!dataObj.isNull("sr")) {
                sunPhaseInfo.setSunrise(dataObj.optString("sr"));
            }
            if (!dataObj.isNull("ss")) {
                sunPhaseInfo.setSunset(dataObj.optString("ss"));
            }
        }

        return sunPhaseInfo;
    }
}
