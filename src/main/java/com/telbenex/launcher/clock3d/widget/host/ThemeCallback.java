/*
 * Joins what a host needs to drive a widget scene: passing it events, giving it a callback and,
 * through ClockWeatherSource, weather listening and resume.
 */
package com.telbenex.launcher.clock3d.widget.host;

import com.telbenex.launcher.clock3d.widget.host.callback.HostCallback;
import com.telbenex.launcher.clock3d.widget.weather.ClockWeatherSource;

/**
 * A widget scene as its host sees it: events handed on to it, the host's callback, and (as a
 * weather source) the listeners told when it shows again.
 */
public interface ThemeCallback extends ClockWeatherSource {
    void forwardEvent(WidgetEvent e);

    void setCallback(HostCallback callback);
}
