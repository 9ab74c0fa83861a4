/*
 * Bridges WeatherModel callbacks to the AlarmWidget scene. On an update it takes the forecast with
 * the smallest key, builds a ClockWeatherData with string temperatures, a raw icon resource and
 * the unit setting, stores it on the owner and requests a GL render. It then schedules the scene's
 * onResume through the engine scheduler. Updates are dropped when no engine is current or when the
 * data matches what the owner already holds. onResume follows the same render-and-post path
 * without new data.
 */
package com.telbenex.launcher.customitem.clock3d;

import com.telbenex.launcher.clock3d.widget.weather.ClockWeatherData;
import com.telbenex.launcher.clock3d.widget.weather.ClockWeatherSource;
import com.telbenex.launcher.clock3d.widget.weather.listener.ClockWeatherListener;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.weather.DailyForecast;
import com.telbenex.launcher.weather.ForecastStatus;
import com.telbenex.launcher.weather.WeatherCondition;
import com.telbenex.launcher.weather.WeatherDataListener;
import com.telbenex.launcher.weather.data.WeatherDataSet;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Clock3dWeatherListener implements ClockWeatherListener, WeatherDataListener {
    final Clock3dHostView owner;
    /**
     * The scene that receives the data; the constructor registers this object as its listener.
     */
    final ClockWeatherSource model;

    public Clock3dWeatherListener(Clock3dHostView owner, ClockWeatherSource model) {
        this.owner = owner;
        this.model = model;
        this.model.addListener(this);
    }

    @Override
    public void onWeatherUpdate(final WeatherDataSet data) {
        // Null data or an empty map is ignored; onLoadStart and onWeatherError do nothing, so no
        // placeholder is set here.
        if (null != data && null != data.forecasts && data.forecasts.size() >= 1) {
            // Without a current engine host nothing is built or stored, and the update is lost.
            com.cmcm.gl.engine.c3dengine.core.EngineHost renderer = com.cmcm.gl.engine.c3dengine.core.EngineHost.current();
            if (renderer == null) {
                return;
            }
            // Defaults to the day icons when the update carries no status.
            boolean C = true;
            ForecastStatus condition = data.status;
            if (condition != null) {
                C = condition.isDay();
            }
            // Sorts the keys in natural order and uses the smallest one as the current forecast.
            List list = new ArrayList(data.forecasts.keySet());
            Collections.sort(list);
            DailyForecast forecast = data.forecasts.get(list.get(0));
            ClockWeatherData weatherData = new ClockWeatherData();
            weatherData.city = owner.getCity();
            // Temperatures are stored as strings, so 18 becomes "18".
            weatherData.lowTemperatureC = "" + forecast.getLowTemperatureC();
            weatherData.highTemperatureC = "" + forecast.getHighTemperatureC();
            weatherData.temperatureC = "" + forecast.getTemperatureC();
            weatherData.lowTemperatureF = "" + forecast.getLowTemperatureF();
            weatherData.highTemperatureF = "" + forecast.getHighTemperatureF();
            weatherData.temperatureF = "" + forecast.getTemperatureF();
            weatherData.iconRes = getWeatherIcon(forecast.getCondition(), C);
            // The unit is captured at update time and is part of the data compared in isSameAs.
            weatherData.fahrenheit = LauncherSettings.getInstance().isTemperatureF();
            weatherData.placeholder = false;
            // Skip redrawing when nothing changed
            if ((owner.weatherData != null) && weatherData.isSameAs(owner.weatherData)) {
                return;
            }
            // The first update always reaches here, because the owner starts with no data.
            owner.weatherData = weatherData;

            renderer.requestRender();

            // model.onResume runs later through the engine scheduler, not inline.
            com.cmcm.gl.engine.c3dengine.core.EngineHost.getScheduler().post(new Runnable() {
                @Override
                public void run() {
                    model.onResume();
                }
            });
        }
    }

    /**
     * Starts from the icon used by the first group, whose break leaves it unchanged. Some groups
     * pick a day or night variant from C, and values not listed get R.raw.unknown. what must not
     * be null, because switching on a null enum throws.
     */
    public int getWeatherIcon(WeatherCondition what, boolean C) {
        int weatherIcon = R.raw.ic_accuweather_tablet_12;
        switch (what) {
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
            break;
        case DDYBB:
        case DBB:
        case ZBB:
        case XBB:
        case DLYBB:
        case ZLYBB:
            weatherIcon = R.raw.ic_accuweather_tablet_25;
            break;
        case TDLY:
        case DLY:
        case ZLY:
        case XLY:
        case XXLY:
        case DLZY:
        case ZLZY:
        case XLZY:
            weatherIcon = R.raw.ic_accuweather_tablet_15;
            break;
        case WLWY:
        case YYDDY:
        case SY:
        case YXY:
            weatherIcon = C ? R.raw.ic_accuweather_tablet_2
                    : R.raw.ic_accuweather_tablet_34;
            break;
        case ZY:
        case DY:
        case HDY:
            weatherIcon = R.raw.ic_accuweather_tablet_7;
            break;
        case YT:
        case TBYA:
            weatherIcon = R.raw.ic_accuweather_tablet_7;
            break;
        case DW:
        case ZW:
        case XW:
        case YM:
            weatherIcon = R.raw.ic_accuweather_tablet_11;
            break;
        case QSCB:
        case SCB:
        case ZDSC:
        case SLSC:
            weatherIcon = R.raw.ic_accuweather_tablet_11;
            break;
        case LJF:
        case RDFB:
        case JF:
            weatherIcon = C ? R.raw.ic_accuweather_tablet_32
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
            weatherIcon = C ? R.raw.ic_accuweather_tablet_23
                    : R.raw.ic_accuweather_tablet_43;
            break;
        case DYJX:
        case ZYJX:
        case XYJX:
            weatherIcon = C ? R.raw.ic_accuweather_tablet_29
                    : R.raw.ic_accuweather_tablet_29;
            break;
        default:
            weatherIcon = R.raw.unknown;
            break;
        }

        return weatherIcon;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onWeatherError() {
    }

    @Override
    public void onResume() {
        com.cmcm.gl.engine.c3dengine.core.EngineHost renderer = com.cmcm.gl.engine.c3dengine.core.EngineHost.current();
        if (renderer == null) {
            return;
        }
        renderer.requestRender();
        com.cmcm.gl.engine.c3dengine.core.EngineHost.getScheduler().postToGLThread(new Runnable() {
            @Override
            public void run() {
                model.onResume();
            }
        });
    }
}
