/*
 * Works out a vibration state from the ringer mode and the ringer vibrate setting, and a tap
 * changes whichever of the two made the state what it is.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.media.AudioManager;

/**
 * Vibration for calls: on in the vibrate ringer mode, or in the normal mode with the ringer's
 * vibrate setting on. A tap turns it off (vibrate mode to silent, or the setting off), or on (the
 * vibrate mode).
 */
public class VibrateSwitch {

    public static boolean isEnabled() {
        AudioManager audio = RingSwitch.audio();
        int mode = audio.getRingerMode();
        return mode == AudioManager.RINGER_MODE_VIBRATE || (mode == AudioManager.RINGER_MODE_NORMAL
                && audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON);
    }

    public static void toggle() {
        AudioManager audio = RingSwitch.audio();
        // Off means silent mode, or normal mode with the vibrate setting not on; either way the
        // tap sets vibrate mode.
        if (!isEnabled()) {
            audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } else {
            audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        }
    }
}
