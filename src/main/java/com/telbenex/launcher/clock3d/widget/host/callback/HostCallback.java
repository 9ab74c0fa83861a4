package com.telbenex.launcher.clock3d.widget.host.callback;

/**
 * What a widget scene's host hands it to be called back on (AlarmWidget.setCallback). No part
 * of the 3D clock calls its host back yet.
 */
public interface HostCallback {
}
