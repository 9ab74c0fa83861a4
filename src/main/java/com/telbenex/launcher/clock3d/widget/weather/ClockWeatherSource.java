/*
 * Lets a weather host register listeners with the clock scene and tell it, through onResume, to
 * redisplay the weather.
 */
package com.telbenex.launcher.clock3d.widget.weather;

import com.telbenex.launcher.clock3d.widget.weather.listener.ClockWeatherListener;

/**
 * The 3D clock's scene as its weather host sees it: the host listens to it, and onResume has it
 * show the host's weather again.
 */
public interface ClockWeatherSource {
    void addListener(ClockWeatherListener listener);

    void onResume();
}
