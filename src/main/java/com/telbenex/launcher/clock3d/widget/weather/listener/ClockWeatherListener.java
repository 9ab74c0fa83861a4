/*
 * Receives the scene's resume signal so the weather can be refreshed.
 */
package com.telbenex.launcher.clock3d.widget.weather.listener;

/**
 * Told by the 3D clock's scene that it shows again (the weather it shows is to be refreshed).
 */
public interface ClockWeatherListener {
    void onResume();
}
