/*
 * The constructor looks up the AudioManager once and wraps it in a Service that reports silent
 * whenever the ringer mode isn't normal. Callers get it through getService and must check for
 * null.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.media.AudioManager;
import android.os.RemoteException;

/**
 * Holds the sound service a theme page asks whether clicks are to stay silent: the device's ringer
 * mode, silent or vibrating being silent.
 */
public class ServiceHolder {

    /** The service's calls. */
    public interface Service {
        boolean isSilent() throws RemoteException;
    }

    private final Service service;

    public ServiceHolder(Context context) {
        final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        service = audio == null ? null : new Service() {
            @Override
            public boolean isSilent() {
                // The ringer mode is read on every call, so a change made while the page is open
                // shows at once.
                return audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
            }
        };
    }

    /** The service, or null when the device has none. */
    public Service getService() {
        return service;
    }
}
