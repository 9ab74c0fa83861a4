/*
 * run reads the items on whatever thread runs it, then posts the swap to the UI thread. There it
 * destroys the layer's old items, adds the new ones and, if a launcher exists, attaches their
 * views to its live wallpaper layer. Finally it plays the layer.
 */
package com.telbenex.launcher.live_wallpaper;

import android.util.Xml;

import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a layer of the live wallpaper in use: reads the items of its config file (off the UI
 * thread), then on the UI thread puts them in the layer in place of the old ones, shows their
 * views on the home screen and plays them. Without a config the layer is only emptied.
 */
class StartLayerTask implements Runnable {
    final LiveWallpaperManager manager;
    final int layer;

    StartLayerTask(LiveWallpaperManager manager, int layer) {
        this.manager = manager;
        this.layer = layer;
    }

    @Override
    public void run() {
        final List<LiveWallpaperItem> items = readItems(manager.getConfigPath());
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Destroying first stops the old items from staying alongside the new ones; play
                // runs whether or not a launcher exists.
                manager.destroyLayer(layer);
                for (LiveWallpaperItem item : items) {
                    manager.addItem(item, layer);
                }
                Launcher launcher = LauncherApplication.getInstance().getLauncher();
                if (launcher != null) {
                    GLViewGroup parent = launcher.getLiveWallpaperLayer();
                    // Every view in the launcher's layer is removed, not just this layer's, before
                    // the manager attaches this layer's views.
                    parent.removeAllViews();
                    manager.attachViews(parent, layer);
                }
                manager.play(layer);
            }
        });
    }

    /** The config's items in order; an element of another kind is passed over. */
    static List<LiveWallpaperItem> readItems(String configPath) {
        List<LiveWallpaperItem> items = new ArrayList<LiveWallpaperItem>();
        // A null or empty path gives an empty list, so the layer simply ends up emptied.
        if (configPath == null || configPath.isEmpty()) {
            return items;
        }
        File config = new File(configPath);
        InputStream in = null;
        try {
            in = new FileInputStream(config);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Every event is scanned, so Effect elements at any depth become items, and all other
            // tags and text are skipped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG
                        && LiveWallpaperItem.ITEM_NODE_EFFECT.equals(parser.getName())) {
                    // The config's folder is passed in so that an image attribute resolves next to
                    // the file.
                    LiveWallpaperItem item = new LiveWallpaperEffect(config.getParentFile());
                    item.readObject(parser);
                    items.add(item);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing file or bad XML, also drops the items read before it,
            // so a failed read loads nothing.
            items.clear();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return items;
    }
}
