/*
 * A singleton built at class load: the config, log and sender objects are created with it and
 * never replaced, while the context, charge status and main-thread handler are set up on first
 * use. init stores the context and register takes parts the host gives. getContext falls back to
 * ContextProvider when init has not run, and getPreferences opens the private cover_settings file
 * through it.
 */
package com.pelvinex.common.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.drarivik.context.ContextProvider;
import com.pelvinex.api.charge.ChargeStatus;
import com.pelvinex.cloud.config.CloudConfig;
import com.pelvinex.common.config.ChargeConfig;
import com.pelvinex.common.config.Config;
import com.pelvinex.common.config.ScreenConfig;
import com.pelvinex.common.module.ModuleManager;
import com.pelvinex.common.notification.MessageSender;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.sdk.policy.LockerPolicy;
import com.pelvinex.shell.log.EventLogger;
import com.pelvinex.shell.log.LogSink;

/**
 * The cover's one holder of what the host application gives it: the application context, its
 * preferences, and the configuration, status and log objects the cover reads.
 */
public class AppContextHolder {

    private static final AppContextHolder instance = new AppContextHolder();

    private Context context;
    private final Config config = new Config();
    private final ChargeConfig chargeConfig = new ChargeConfig();
    private final ScreenConfig screenConfig = new ScreenConfig();
    private final CloudConfig cloudConfig = new CloudConfig();
    private final LogSink logSink = new LogSink();
    private final EventLogger logger = new EventLogger();
    private final MessageSender messageSender = new MessageSender();
    private final ModuleManager moduleManager = new ModuleManager();
    private ChargeStatus chargeStatus;
    private LockerPolicy lockerPolicy;
    private Handler handler;

    public static AppContextHolder getInstance() {
        return instance;
    }

    /** Takes the application context of the given one; without it the host application's is used. */
    public void init(Context context) {
        // Storing the application context keeps a passed activity from being held by the
        // singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * Takes a part the host gives the locker: its policy, or its settings, which then stand for
     * the locker's own.
     */
    public void register(Object component) {
        // Both checks run, so one object that is both a policy and settings is taken as both.
        if (component instanceof LockerPolicy) {
            lockerPolicy = (LockerPolicy) component;
        }
        if (component instanceof LockerSettings2) {
            LockerSettings2.setInstance((LockerSettings2) component);
        }
    }

    public LockerPolicy getLockerPolicy() {
        return lockerPolicy;
    }

    public Context getContext() {
        // Once any context is stored, ContextProvider is not asked again; a later init still
        // replaces it.
        if (context == null) {
            context = ContextProvider.getContext();
        }
        return context;
    }

    public SharedPreferences getPreferences() {
        // Opened on every call; Android hands back the same preferences object for the same name.
        return getContext().getSharedPreferences("cover_settings", Context.MODE_PRIVATE);
    }

    public Handler getHandler(Context context) {
        // Made on first use and then reused; it always runs on the main looper, whatever context
        // is passed.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public Config getConfig() {
        return config;
    }

    public ChargeConfig getChargeConfig() {
        return chargeConfig;
    }

    public ScreenConfig getScreenConfig() {
        return screenConfig;
    }

    public CloudConfig getCloudConfig() {
        return cloudConfig;
    }

    public ChargeStatus getChargeStatus() {
        // Made on first request and then reused, so every caller shares the level cached by the
        // last ChargeStatus.update.
        if (chargeStatus == null) {
            chargeStatus = new ChargeStatus();
        }
        return chargeStatus;
    }

    public LogSink getLogSink() {
        return logSink;
    }

    public EventLogger getLogger() {
        return logger;
    }

    public MessageSender getMessageSender() {
        return messageSender;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }
}
