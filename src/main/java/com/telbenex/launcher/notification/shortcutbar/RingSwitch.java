/*
 * Treats the ringer as on only in the normal mode and toggles it between normal and silent.
 * audio() is package-visible, so VibrateSwitch uses the same AudioManager lookup.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.content.Context;
import android.media.AudioManager;

import com.telbenex.launcher.LauncherApplication;

/**
 * The ringer: on in the normal ringer mode; a tap silences it, or brings it back to normal.
 */
public class RingSwitch {

    static AudioManager audio() {
        return (AudioManager) LauncherApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isEnabled() {
        return audio().getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public static void toggle() {
        // From vibrate mode, which reads as off, a tap goes to normal.
        audio().setRingerMode(isEnabled() ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
    }
}
