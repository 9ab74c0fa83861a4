/*
 * Process-wide holder of one WeatherModel and the WeatherListeners attached to it. Callers load
 * weather through the model, and notifyWeatherUpdate also tells every listener whether to show
 * loading. Removing the last listener drops both the model and the singleton, so the next
 * getInstance builds new ones.
 */
package com.telbenex.launcher.customitem.view;

import com.telbenex.launcher.weather.WeatherModel;

import java.util.ArrayList;

public class WeatherController {
    private static WeatherController instance;
    private ArrayList listeners = new ArrayList();
    private WeatherModel weatherModel;

    private WeatherController() {
        if (weatherModel == null) {
            weatherModel = new WeatherModel();
        }
    }

    public static synchronized WeatherController getInstance() {
        if (instance == null) {
            instance = new WeatherController();
        }

        return instance;
    }

    public void addListener(WeatherListener wl) {
        listeners.add(wl);
    }

    public void updateWeather(boolean isUpdate, String selectedCity, String cid) {
        // After the last listener leaves, an instance still held elsewhere has no model, so loads
        // do nothing and getSummary returns an empty string.
        if (weatherModel == null) {
            return;
        }
        weatherModel.setUpdate(isUpdate);

        weatherModel.loadWeather(selectedCity, cid);
    }

    public String getSummary() {
        if (weatherModel != null) {
            return weatherModel.getSummary();
        }

        return "";
    }

    public void notifyWeatherUpdate(boolean isUpdate, String selectedCityName, String selectedCityId) {
        if (weatherModel != null) {
            updateWeather(isUpdate, selectedCityName, selectedCityId);
        }
        for (WeatherListener wl : (ArrayList<WeatherListener>) listeners) {
            wl.setLoading(!isUpdate);
        }
    }

    public void removeListener(WeatherListener wl) {
        listeners.remove(wl);
        // An empty list clears the static instance too; later getInstance calls start over with a
        // new model and no listeners.
        if (listeners.size() == 0) {
            weatherModel = null;
            instance = null;
        }
    }
}
