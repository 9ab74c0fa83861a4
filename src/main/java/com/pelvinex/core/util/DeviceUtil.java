/*
 * Static checks built on the application context and Build. They cover call and music state from
 * system services, API thresholds, and model tests by screen width or model name that decide which
 * panels and camera handling the cover uses.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.pelvinex.common.app.AppContextHolder;

/**
 * Device facts the cover decides by: calls and music, and the models that get a smaller settings
 * panel or a camera shown over the lock screen.
 */
public class DeviceUtil {

    private static Context context() {
        // The application context lets these static calls work without a caller context.
        return AppContextHolder.getInstance().getContext();
    }

    public static boolean isInCall() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and off-hook both count as in a call. A missing service counts as not in a call.
        return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isMusicPlaying() {
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager counts as no music.
        return am != null && am.isMusicActive();
    }

    /** The locker's features run from API 18, where notification listeners exist. */
    public static boolean isFeatureEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** Screens narrower than 480 px get no low-power entry. */
    public static boolean isCompactModel() {
        // Compares pixels, not dp, using the width cached in DensityUtil's metrics.
        return DensityUtil.getScreenWidth() < 480;
    }

    /** Models whose name marks a mini edition get no low-power entry. */
    public static boolean isMiniModel() {
        // A null model name counts as not mini.
        return Build.MODEL != null && Build.MODEL.toLowerCase().contains("mini");
    }

    /** Before API 17 there is no secure camera, so the camera is shown over the lock screen. */
    public static boolean needsShowWhenLocked() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
