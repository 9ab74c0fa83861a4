/*
 * Turns a WeatherDataSet into display values for up to six forecast days: formatted temperatures,
 * description text, a parsed date and a raw icon resource id for each day. The constructor sorts
 * the forecast map's keys once and keeps at most the first six. Each per-day getter resolves its
 * day index through that array to a DailyForecast, so day 0 is the smallest key. The temperature
 * unit is read from the launcher settings on every call, and two switch tables map each
 * WeatherCondition to an R.raw resource.
 */
package com.telbenex.launcher.theme.weathericons;

import android.content.Context;

import com.telbenex.launcher.weather.data.WeatherDataSet;
import com.telbenex.launcher.weather.DailyForecast;
import com.telbenex.launcher.weather.ForecastStatus;
import com.telbenex.launcher.weather.WeatherCondition;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class WeatherIconResolver {
    /**
     * Forecast-map keys in natural sorted order, at most six; slot i holds the key for day i. It
     * is built once in the constructor, so later changes to the map's key set are not reflected
     * here.
     */
    private Object[] forecastKeys;

    /**
     * May be null; the count and availability checks test it first, while the per-day getters
     * dereference it directly and assume hasForecast or hasAtLeast returned true.
     */
    private WeatherDataSet weatherData;

    private Context context;

    public WeatherIconResolver(Context context, WeatherDataSet weatherData) {
        this.context = context;
        if (weatherData == null) {
            this.weatherData = null;
            // With no data set the key array is empty, so any per-day getter fails with an
            // ArrayIndexOutOfBoundsException.
            forecastKeys = new Object[0];
        } else {
            this.weatherData = weatherData;
            initForecastKeys();
        }
    }

    private void initForecastKeys() {
        Object[] keyset = weatherData.forecasts.keySet().toArray();
        if (keyset != null)
            Arrays.sort(keyset);

        int len = keyset.length;
        if (len > 0) {
            // The array is always six long; with four keys only slots 0 to 3 are filled and slots
            // 4 and 5 stay null, so getForecast(4) looks up a null key.
            forecastKeys = new Object[6];
            // Only take the first 6 days

            int size = 6;

            // Ten keys give size 6 and drop keys seven onward; three keys give size 3.
            if (len <= 6)
                size = len;

            for (int i = 0; i < size; i++) {
                forecastKeys[i] = keyset[i];
            }
        }
    }

    /**
     * Counts the whole map, not the capped key array, so it can exceed six while only six days are
     * reachable by index.
     */
    public int getForecastCount() {
        if (weatherData == null || weatherData.forecasts == null) {
            return 0;
        } else {
            return weatherData.forecasts.size();
        }
    }

    public boolean hasForecast() {
        return hasAtLeast(1);
    }

    public boolean hasAtLeast(int days) {
        if (weatherData == null || weatherData.forecasts == null)
            return false;

        // Also uses the map size, so hasAtLeast(7) is true with eight forecasts even though day 6
        // has no key slot.
        return (weatherData.forecasts.size() >= days);
    }

    public String getSummary() {
        // An empty or absent map yields an empty string, so callers can show the result without a
        // null check.
        return hasForecast() ? weatherData.summary.getText() : "";
    }

    public DailyForecast getForecast(int day) {
        // day must fall within the key array; the stored value is cast to DailyForecast, so a map
        // holding another type fails here with ClassCastException.
        return (DailyForecast) weatherData.forecasts.get(forecastKeys[day]);
    }

    public String getTodayHighTemp() {
        DailyForecast df = getForecast(0);
        return String.format("%d\u00B0", isFahrenheit() ? df.getTemperatureF() : df.getTemperatureC());
    }

    public String getDayText(int day) {
        DailyForecast df = getForecast(day);
        getDescription(df);
        // The day's text comes straight from the forecast's own description.
        return getDescription(df);
    }

    public String getDescription(DailyForecast df) {
        return df.getDescription();
    }

    public String getDayHigh(int day) {
        DailyForecast df = getForecast(day);
        // Formatted the same way as the low, with the unit chosen from the settings on each call.
        return String.format("%d\u00B0", (isFahrenheit() ? df.getHighTemperatureF() : df.getHighTemperatureC()));
    }

    public String getDayLow(int day) {
        DailyForecast df = getForecast(day);
        return String.format("%d\u00B0", isFahrenheit() ? df.getLowTemperatureF() : df.getLowTemperatureC());
    }

    public int getDayIconResource(int day) {
        DailyForecast df = getForecast(day);

        // Only today uses the live status to pick the day or night variant; every later day passes
        // true and so always gets the daytime icon.
        return resolveIconForDay(df.getCondition(), (day == 0) ? this.isAvailable() : true);
    }

    public int getNightIconResource(int day) {
        DailyForecast df = getForecast(day);
        return resolveIconForNight(df.getCondition());
    }

    public Calendar getDate(int day) {
        DailyForecast df = getForecast(day);

        // A new formatter is made on each call and parses in the default time zone, so the
        // calendar lands at local midnight of that date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(df.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date falls back to the current moment instead of propagating, so the
            // caller always gets a Calendar.
            calendar.setTime(new Date());
        }
        return calendar;
    }

    public boolean isAvailable() {
        ForecastStatus fStatus = weatherData.status;

        getForecast(0);

        // A missing status counts as daytime; otherwise the status decides.
        return fStatus == null ? true : fStatus.isDay();
    }

    public boolean isFahrenheit() {
        // Read from the shared settings on every call, so a unit change applies to the next
        // formatted value without rebuilding this resolver.
        return LauncherSettings.getInstance().isTemperatureF();
    }

    public static int resolveIconForDay(WeatherCondition condition, boolean isDay) {


        // Every branch below, including default, overwrites this starting value. A null condition
        // throws NullPointerException at the switch.
        int iResNum = R.raw.ic_accuweather_tablet_12;
        switch (condition) {
        case TORRENTIAL_RAIN:
        case TORRENTIAL_RAIN_TO_DOWNPOUR:
        case DOWNPOUR:
        case DOWNPOUR_TO_RAINSTORM:
        case RAINSTORM:
        case RAINSTORM_TO_HEAVY_RAIN:
        case HEAVY_RAIN:
        case MODERATE_RAIN_TO_HEAVY_RAIN:
        case MODERATE_RAIN:
        case XY_TO_ZY:
        case XY:
        case MMY:
        case DZY:
        case ZZY:
        case XZY:
        case DMMY:
        case ZDY:
        case DDY:
        case DYX:
            iResNum = R.raw.ic_accuweather_tablet_12;
            break;

        case TDLY:
        case DLY:
        case ZLY:
        case XLY:
        case XXLY:
        case DLZY:
        case ZLZY:
        case XLZY:
            iResNum = R.raw.ic_accuweather_tablet_15;
            break;

        case DDYBB:
        case DBB:
        case ZBB:
        case XBB:
        case DLYBB:
        case ZLYBB:
            iResNum = R.raw.ic_accuweather_tablet_25;
        break;

        case WLWY:
        case YYDDY:
        case SY:
        case YXY:
            // One of only two groups where isDay changes the result: true gives tablet_2 and false
            // gives tablet_34.
            iResNum = isDay ? R.raw.ic_accuweather_tablet_2
                    : R.raw.ic_accuweather_tablet_34;
            break;

        case DW:
        case ZW:
        case XW:
        case YM:
            iResNum = R.raw.ic_accuweather_tablet_11;
            break;

        case ZY:
        case DY:
        case HDY:
            iResNum = R.raw.ic_accuweather_tablet_7;
            break;

        case YT:
        case TBYA:
            iResNum =R.raw.ic_accuweather_tablet_7;
            break;

        case QSCB:
        case SCB:
        case ZDSC:
        case SLSC:
            iResNum = R.raw.ic_accuweather_tablet_11;
            break;
        case LJF:
        case RDFB:
        case JF:
            iResNum = isDay ? R.raw.ic_accuweather_tablet_32
                    : R.raw.ic_accuweather_tablet_32;
            break;

        case TDBX:
        case TDBXTODBX:
        case DBX:
        case DBXTOBX:
        case BX:
        case BXTODX:
        case DX:
        case DXTOZX:
        case ZX:
        case XXTOZX:
        case XX:
        case LXXX:
        case DZX:
        case ZZX:
        case XZX:
        case XXZX:
            // The other flag-dependent group: tablet_23 by day, tablet_43 otherwise.
            iResNum =isDay ? R.raw.ic_accuweather_tablet_23
                    : R.raw.ic_accuweather_tablet_43;
            break;

        case DYJX:
        case ZYJX:
        case XYJX:
            iResNum = isDay ? R.raw.ic_accuweather_tablet_29
                    : R.raw.ic_accuweather_tablet_29;
            break;

        default:
            // Any condition not listed above maps to the unknown icon.
            iResNum = R.raw.unknown;
            break;
        }

        return iResNum;
    }

    // Icon for a condition without a day/night variant.
    private int resolveIconForNight(WeatherCondition condition) {

        // Uses the same grouping as resolveIconForDay but takes no flag, so each case returns
        // exactly what resolveIconForDay(condition, true) returns.
        int iResNum =R.raw.ic_accuweather_tablet_7;
        switch (condition) {
        case TORRENTIAL_RAIN:
        case TORRENTIAL_RAIN_TO_DOWNPOUR:
        case DOWNPOUR:
        case DOWNPOUR_TO_RAINSTORM:
        case RAINSTORM:
        case RAINSTORM_TO_HEAVY_RAIN:
        case HEAVY_RAIN:
        case MODERATE_RAIN_TO_HEAVY_RAIN:
        case MODERATE_RAIN:
        case XY_TO_ZY:
        case XY:
        case MMY:
        case DZY:
        case ZZY:
        case XZY:
        case DMMY:
        case ZDY:
        case DDY:
        case DYX:
            iResNum =R.raw.ic_accuweather_tablet_12;
            break;

        case DDYBB:
        case DBB:
        case ZBB:
        case XBB:
        case DLYBB:
        case ZLYBB:
            iResNum =R.raw.ic_accuweather_tablet_25;
            break;

        case TDLY:
        case DLY:
        case ZLY:
        case XLY:
        case XXLY:
        case DLZY:
        case ZLZY:
        case XLZY:
            iResNum =R.raw.ic_accuweather_tablet_15;
            break;

        case WLWY:
        case YYDDY:
        case SY:
        case YXY:
            // Always tablet_2 here, where resolveIconForDay with false would give tablet_34.
            iResNum =R.raw.ic_accuweather_tablet_2;
            break;

        case DW:
        case ZW:
        case XW:
        case YM:
            iResNum =R.raw.ic_accuweather_tablet_11;
            break;

        case ZY:
        case DY:
        case HDY:
            iResNum =R.raw.ic_accuweather_tablet_7;
            break;

        case YT:
        case TBYA:
            iResNum =R.raw.ic_accuweather_tablet_7;
            break;

        case QSCB:
        case SCB:
        case ZDSC:
        case SLSC:
            iResNum =R.raw.ic_accuweather_tablet_11;
            break;

        case LJF:
        case RDFB:
        case JF:
            iResNum =R.raw.ic_accuweather_tablet_32;
            break;

        case TDBX:
        case TDBXTODBX:
        case DBX:
        case DBXTOBX:
        case BX:
        case BXTODX:
        case DX:
        case DXTOZX:
        case ZX:
        case XXTOZX:
        case XX:
        case LXXX:
        case DZX:
        case ZZX:
        case XZX:
        case XXZX:
            // Likewise always tablet_23, not the tablet_43 of resolveIconForDay with false.
            iResNum =R.raw.ic_accuweather_tablet_23;
            break;

        case DYJX:
        case ZYJX:
        case XYJX:
            iResNum =R.raw.ic_accuweather_tablet_29;
            break;

        default:
            // Unlisted conditions fall back to the unknown icon, as in the day table.
            iResNum = R.raw.unknown;
            break;
        }

        return iResNum;
    }
}
