/*
 * Keeps the live wallpaper's items grouped by layer and drives their lifecycle from the UI thread.
 * A SparseArray maps a slot from layerIndex to an ArrayMap of items keyed by type. addItem fills
 * it, attachViews turns the items into GL views, dispatch forwards lifecycle calls by reflection,
 * and destroyLayer tears them down. Starting and reloading layers are handed to StartLayerTask and
 * ReloadTask through ThreadUtils.post, and a LiveWallpaperClient carries events and commands. The
 * config path and package in use live in LiveWallpaperPrefs, and setState and reset switch the
 * wallpaper on and off. Changes to the item maps lock on itemsByLayer, so init must run before
 * addItem, attachViews or dispatch.
 */
package com.telbenex.launcher.live_wallpaper;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveWallpaperManager implements LiveWallpaperListener {

    /**
     * Set as soon as a layer start is posted, before StartLayerTask runs, so isInitialized can be
     * true while the layer is still loading.
     */
    AtomicBoolean initialized = new AtomicBoolean(false);

    LiveWallpaperClient renderer;

    /**
     * Raw SparseArray from a slot index (see layerIndex) to an ArrayMap of items keyed by type;
     * null until init.
     */
    SparseArray itemsByLayer;

    public void init(Context context) {
        // The client gets this manager as its listener, so its messages come back through
        // onMessage.
        renderer = new LiveWallpaperClient(context, this);
        itemsByLayer = new SparseArray(0);
        startLayer(2);
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    @Override
    public void onMessage(String title, String content) {
        // MessageTask runs on the UI thread whichever thread delivered the message.
        ThreadUtils.runOnUiThread(new MessageTask(this, content, title));
    }

    public void reload(int layer) {
        // Runs on the caller's thread before ReloadTask is queued, so slot 0 already holds layer
        // 1's items when the task is posted.
        shiftLayers();
        com.telbenex.business.sdk.utils.ThreadUtils.post(6, new ReloadTask(this, layer));
    }

    public void startLayer(int layer) {
        initialized.set(true);
        com.telbenex.business.sdk.utils.ThreadUtils.post(2, new StartLayerTask(this, layer));
    }

    public void addItem(LiveWallpaperItem item, int layer) {
        // Item maps are changed only from the UI thread, and callers on any other thread fail fast
        // here.
        if (!ThreadUtils.isUiThread()) {
            throw new IllegalStateException("LiveWallpaper insert running on other thread");
        }
        synchronized (itemsByLayer) {
            ArrayMap<String, LiveWallpaperItem> items = getLayer(layer);
            if (items == null) {
                items = new ArrayMap<String, LiveWallpaperItem>(1);
            }
            // Items are keyed by type, so a second item of the same type replaces the first.
            // Layers 2, 3 and 4 share one map, so an Effect added to layer 3 replaces one added to
            // layer 2.
            items.put(item.getType(), item);
            // When the map already existed this put changes nothing; when a new map was just made,
            // this stores it.
            itemsByLayer.put(layerIndex(layer), items);
        }
    }

    public void attachViews(GLViewGroup parent, int layer) {
        if (!ThreadUtils.isUiThread()) {
            throw new IllegalStateException("LiveWallpaper inflate running on other thread");
        }
        // A layer with no slot attaches nothing. Layers that share slot 0 attach the same items,
        // so attachViews(parent, 4) also adds items that were added for layer 2.
        int _layer = layerIndex(layer);
        if (_layer == -1) {
            return;
        }
        synchronized (itemsByLayer) {
            ArrayMap<String, LiveWallpaperItem> items = (ArrayMap<String, LiveWallpaperItem>) itemsByLayer
                .get(_layer);
            if (items != null && !items.isEmpty()) {
                for (Map.Entry<String, LiveWallpaperItem> entry : items.entrySet()) {
                    // An item may return null, and then nothing is added to the parent.
                    GLView childView = entry.getValue().setupView(parent);
                    if (childView != null) {
                        parent.addView(childView);
                    }
                }
            }
        }
    }

    // Layer 1 is stored in slot 1, layers 2 to 4 share slot 0; anything else has no slot.
    final int layerIndex(int layer) {
        int _layer = -1;
        switch (layer) {
            case 2:
            case 3:
            case 4:
                _layer = 0;
                break;
            case 1:
                _layer = 1;
                break;
        }
        return _layer;
    }

    final ArrayMap<String, LiveWallpaperItem> getLayer(int layer) {
        int _layer = layerIndex(layer);
        // Returns null both for a layer with no slot and for a slot that was never filled.
        return _layer == -1 ? null : (ArrayMap<String, LiveWallpaperItem>) itemsByLayer.get(_layer);
    }

    public void destroyLayer(int layer) {
        synchronized (itemsByLayer) {
            ArrayMap<String, LiveWallpaperItem> items = getLayer(layer);
            if (items != null && !items.isEmpty()) {
                for (LiveWallpaperItem item : items.values()) {
                    item.destroy();
                }
                // The emptied map stays in its slot, so a later addItem reuses it.
                items.clear();
            }
        }
    }

    public void resume(int layer) {
        dispatch("resume", layer);
    }

    public void pause(int layer) {
        dispatch("pause", layer);
    }

    public void play(int layer) {
        dispatch("play", layer);
    }

    public void stop(int layer) {
        dispatch("stop", layer);
    }

    /**
     * event reaches LiveWallpaperItem.invoke as a method name with no parameter types, so it must
     * be a public no-argument method declared there; resume, pause, play and stop all are.
     */
    private void dispatch(String event, int layer) {
        if (!ThreadUtils.isUiThread()) {
            throw new IllegalStateException("LiveWallpaper play running on other thread");
        }
        synchronized (itemsByLayer) {
            ArrayMap<String, LiveWallpaperItem> items = getLayer(layer);
            if (items != null && !items.isEmpty()) {
                for (LiveWallpaperItem item : items.values()) {
                    // The item is both the reflective target and the object whose invoke runs, and
                    // no arguments are passed.
                    item.invoke(event, null, item);
                }
            }
        }
    }

    // Moves the items of slot 1 into slot 0.
    private void shiftLayers() {
        ArrayMap<String, LiveWallpaperItem> items = getLayer(1);
        // When slot 1 is absent or empty, nothing moves and slot 0 keeps its items.
        if (items != null && !items.isEmpty()) {
            synchronized (itemsByLayer) {
                // The slot 0 map is replaced by the slot 1 map, not merged with it.
                itemsByLayer.put(0, items);
                itemsByLayer.remove(1);
            }
        }
    }

    public void sendEvent(String status) {
        // Before init the renderer is null and events are dropped.
        if (renderer != null) {
            renderer.sendEvent(status);
        }
    }

    public void postCommand(String payload) {
        if (renderer != null) {
            renderer.postCommand(payload);
        }
    }

    public void destroyFirstLayer() {
        destroyLayer(1);
    }

    public void destroyAllLayers() {
        destroyLayer(1);
        // Layers 2 to 4 share slot 0, so destroyLayer(2) empties it and the calls for 3 and 4 find
        // nothing left.
        destroyLayer(2);
        destroyLayer(3);
        destroyLayer(4);
    }

    public static boolean isSupportedLayer(int layer) {
        boolean b = false;
        // Linear scan. With SUPPORTED_LAYERS holding only 1, layer 1 is the one layer that passes.
        for (int i = 0; i < LiveWallpaperConstants.SUPPORTED_LAYERS.length; i++) {
            if (layer == LiveWallpaperConstants.SUPPORTED_LAYERS[i]) {
                b = true;
                break;
            }
        }
        return b;
    }

    private static LiveWallpaperManager instance;

    public static synchronized LiveWallpaperManager getInstance() {
        if (instance == null) {
            instance = new LiveWallpaperManager();
        }
        return instance;
    }

    /** Whether this device can run live wallpapers. */
    public boolean isSupported() {
        return com.telbenex.launcher.LauncherApplication.getAppContext().getPackageManager()
                .hasSystemFeature(android.content.pm.PackageManager.FEATURE_LIVE_WALLPAPER);
    }

    /** The plugin interface this launcher offers; a plugin that needs a newer one is refused. */
    public static final int HOST_VERSION = 1;

    /** The state of a live wallpaper that was applied and is to be shown. */
    public static final int STATE_APPLIED = 4;

    /** The layer the wallpaper's items are shown in (init starts it). */
    static final int WALLPAPER_LAYER = 2;

    /**
     * The last value passed to setState, or 0 after reset.
     */
    private int state;

    public static boolean isHostVersionSupported(int requiredHostVersion) {
        // A plugin that requires version 1 passes; one that requires 2 is refused.
        return requiredHostVersion <= HOST_VERSION;
    }

    /** The config file of the live wallpaper in use (empty: none). */
    public void setConfigPath(String path) {
        LiveWallpaperPrefs.getInstance().setCurrentConfigPath(path == null ? "" : path);
    }

    public String getConfigPath() {
        return LiveWallpaperPrefs.getInstance().getCurrentConfigPath();
    }

    /** The plugin package the live wallpaper in use comes from. */
    public void setPackageName(String packageName) {
        LiveWallpaperPrefs.getInstance().setCurrentPackage(packageName == null ? "" : packageName);
    }

    public String getPackageName() {
        return LiveWallpaperPrefs.getInstance().getCurrentPackage();
    }

    public int getState() {
        return state;
    }

    /** STATE_APPLIED shows the configured wallpaper's layer (starting the manager if need be). */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_APPLIED) {
            // On first use, init builds the maps and starts layer 2 itself, so startLayer is not
            // called a second time.
            if (itemsByLayer == null) {
                init(com.telbenex.launcher.LauncherApplication.getAppContext());
            } else {
                startLayer(WALLPAPER_LAYER);
            }
        }
    }

    /** Switches the live wallpaper off: its items are destroyed and no config is in use. */
    public void reset() {
        // The renderer and the initialized flag are left as they are.
        state = 0;
        setConfigPath("");
        setPackageName("");
        if (itemsByLayer != null) {
            // destroyAllLayers calls each item's destroy on the UI thread. From any other thread
            // it is posted and runs after reset returns.
            if (ThreadUtils.isUiThread()) {
                destroyAllLayers();
            } else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        destroyAllLayers();
                    }
                });
            }
        }
    }
}
