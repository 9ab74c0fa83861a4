package com.cmcm.gl.engine.c3dengine.core;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Resources;

import com.cmcm.gl.debug.GLLog;
import com.cmcm.gl.engine.texture.TextureManager;

/**
 * Stand-in for the GL engine's host, the one engine singleton: the context the engine runs in,
 * its texture manager, and its scheduler. There is no GL thread; work posted to the engine runs
 * on the main looper.
 */
public final class EngineHost {
    private static final EngineHost CURRENT = new EngineHost();
    private static Context context;

    private EngineHost() {
    }

    public static EngineHost current() {
        return CURRENT;
    }

    /** Sets the context the engine runs in; until then it is the application's. */
    public static void init(Context context) {
        EngineHost.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            context = ActivityThread.currentApplication();
        }
        return context;
    }

    public static Resources resources() {
        return getContext().getResources();
    }

    public static TextureManager getTextureManager() {
        return TextureManager.getInstance();
    }

    public static Scheduler getScheduler() {
        return Scheduler.getInstance();
    }

    public static Scheduler getThreadHandler() {
        return Scheduler.getInstance();
    }

    /** The engine's log, or null while it holds nothing. */
    public static EngineHost getLogger() {
        return GLLog.isEmpty() ? null : CURRENT;
    }

    /** The engine's latest log lines. */
    public static String log() {
        return GLLog.dump();
    }

    /**
     * Asks for a new frame. Frames are drawn when the GL views are invalidated, which the nodes'
     * changes do, so nothing is left to ask here.
     */
    public void requestRender() {
    }

    /** Runs r on the engine's thread (the main looper). */
    public void post(Runnable r) {
        Scheduler.getInstance().post(r);
    }
}
