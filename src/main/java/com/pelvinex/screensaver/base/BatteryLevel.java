/*
 * Static store of battery and cover state. The level and charging flags are set through setters or
 * checkState; while they are unset, the getters fall back to the sticky ACTION_BATTERY_CHANGED
 * broadcast. The mode flags are plain fields that other code sets and reads, while the screen
 * saver default and smart locker answers are read live from LockerSettings2.
 */
package com.pelvinex.screensaver.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.util.LockerSettings2;

/**
 * The battery as the cover sees it, kept by BatteryChargeReceiver from the battery broadcasts:
 * level in percent, charging, and the cover's own modes (charge mode, locker running, screen
 * saver switch).
 */
public class BatteryLevel {

    /**
     * The full level in percent: computeMaxLevel caps values at it and normalize returns it.
     */
    private static final int FULL_LEVEL = 100;

    /**
     * -1 means no level has been taken yet; getLevel reads the sticky broadcast until a value
     * arrives.
     */
    private static int level = -1;
    private static boolean charging;
    /**
     * Separates "not charging" from "not yet known", since charging alone starts as false.
     */
    private static boolean chargingKnown;
    private static boolean chargeMode;
    private static boolean lockerRunning;
    private static boolean screenSaverEnabled;

    /** Reads the sticky battery broadcast while no broadcast has reached the receiver yet. */
    private static void readSticky() {
        // Registering a null receiver only returns the last sticky battery intent, without
        // subscribing. The result is null if no such broadcast has been sent.
        Intent battery = AppContextHolder.getInstance().getContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // Only the values still missing are filled, so a level or charging state already set
            // from a broadcast is never overwritten by the older sticky one.
            if (level < 0) {
                level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            }
            if (!chargingKnown) {
                // Any nonzero plugged source counts as charging.
                charging = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
                chargingKnown = true;
            }
        }
    }

    public static int getLevel() {
        if (level < 0) {
            readSticky();
        }
        // If the sticky read gives nothing, level stays -1 and callers get 0 instead of a negative
        // percent.
        return Math.max(level, 0);
    }

    public static void setLevel(int value) {
        level = value;
    }

    /** The level a baseline is taken at: the current one. */
    public static int getBaseline() {
        return getLevel();
    }

    public static boolean isCharging() {
        if (!chargingKnown) {
            readSticky();
        }
        return charging;
    }

    public static void setCharging(boolean value) {
        charging = value;
        chargingKnown = true;
    }

    /** The level in percent that the battery counts as full at, whatever the broadcast's scale. */
    public static int normalize(int scale) {
        return FULL_LEVEL;
    }

    /** A level past the full one counts as full. */
    public static int computeMaxLevel(int value, int plugged) {
        // For example, 105 gives 100 and 80 stays 80.
        return Math.min(value, FULL_LEVEL);
    }

    /** Takes the state of one battery broadcast: the level and whether it is plugged. */
    public static void checkState(int value, int plugged, int status) {
        level = value;
        // Goes through setCharging so that chargingKnown is set and later isCharging calls skip
        // the sticky read.
        setCharging(plugged != 0);
    }

    /** Tells the cover that charging began, as a screen saver broadcast. */
    public static void notifyCharging(Context context) {
        // setPackage keeps the broadcast inside this app.
        context.sendBroadcast(new Intent(ScreenSaverActions.BASE_ACTION).setPackage(context.getPackageName()));
    }

    /** Screen off ends the charge mode that the last cover took. */
    public static void reset() {
        chargeMode = false;
    }

    public static boolean isChargeMode() {
        return chargeMode;
    }

    public static void setChargeMode(boolean value) {
        chargeMode = value;
    }

    public static void setLockerRunning(boolean running) {
        lockerRunning = running;
    }

    public static boolean isLockerRunning() {
        return lockerRunning;
    }

    /** The screen saver switch as the user left it in the locker settings. */
    public static boolean isScreenSaverDefault() {
        return LockerSettings2.getInstance().isScreenSaverEnabled();
    }

    /**
     * This in-memory flag is separate from isScreenSaverDefault. It is what isEnabled returns, and
     * it stays false until set.
     */
    public static void setScreenSaverEnabled(boolean enabled) {
        screenSaverEnabled = enabled;
    }

    public static boolean isEnabled() {
        return screenSaverEnabled;
    }

    public static boolean isSmartLocker() {
        return LockerSettings2.getInstance().isLockerEnabled();
    }
}
