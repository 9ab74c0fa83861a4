package com.app.script.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;

import java.util.ArrayList;

/**
 * The theme scenes' settings (such as "sound_switch"), kept in the engine's context's shared
 * preferences. Each change is told to the listeners by the setting's name.
 */
public class Preferences {
    private static Preferences instance;

    private final ArrayList<SettingsCallback> listeners = new ArrayList<SettingsCallback>();

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    private Preferences() {
    }

    private SharedPreferences prefs() {
        return EngineHost.getContext().getSharedPreferences("theme_script_settings", Context.MODE_PRIVATE);
    }

    public void putBoolean(String name, boolean value) {
        prefs().edit().putBoolean(name, value).apply();
        for (SettingsCallback listener : new ArrayList<SettingsCallback>(listeners)) {
            listener.onSettingsChange(name);
        }
    }

    public void addSettingsListener(SettingsCallback listener) {
        listeners.add(listener);
    }

    public void removeSettingsListener(SettingsCallback listener) {
        listeners.remove(listener);
    }
}
