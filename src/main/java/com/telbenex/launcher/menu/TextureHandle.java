/*
 * Starts loading at most once at a time: a background thread reads the cached file named cacheKey,
 * or fetches the bytes and writes that file, then decodes them. The result comes back through a
 * main-looper handler. There it sets bitmap, uploads it to glTexture and calls show() on every
 * attached reflection, so bitmap and attached are changed on the main thread.
 */
package com.telbenex.launcher.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.gl.engine.texture.Texture;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.util.ServerUrls;
import com.telbenex.launcher.util.file.FileCopier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A cover's texture, loaded from its URL on first need: from the app's cache (kept under
 * cacheKey), else from the image server, then kept in the cache. The reflections attached to it
 * fade in once it has loaded.
 */
public class TextureHandle extends Texture {
    private final String url;
    private final String cacheKey;
    /**
     * Reflections to show once the image arrives; attach keeps one entry per reflection.
     */
    private final List<CoverFlowReflection> attached = new ArrayList<CoverFlowReflection>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until a load succeeds; isLoaded tests just this.
     */
    private Bitmap bitmap;
    private boolean loading;

    public TextureHandle(String url, String cacheKey, int width, int height) {
        super(0);
        this.url = url;
        this.cacheKey = cacheKey;
        // The size is known before any image exists.
        setWidth(width);
        setHeight(height);
    }

    public boolean isLoaded() {
        return bitmap != null;
    }

    /** Starts loading the image unless it is loaded or on its way. */
    @Override
    public void load() {
        // Nothing to do while a load is running or after one succeeded.
        if (bitmap != null || loading) {
            return;
        }
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = read();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared whether or not the load worked, so a failed load is tried again
                        // by the next load().
                        loading = false;
                        if (loaded != null) {
                            bitmap = loaded;
                            glTexture.upload(loaded);
                            // Walks a copy, so show() can attach or detach during the loop.
                            for (CoverFlowReflection reflection : new ArrayList<CoverFlowReflection>(attached)) {
                                reflection.show();
                            }
                        }
                    }
                });
            }
        }, "cover-" + cacheKey).start();
    }

    private Bitmap read() {
        // The cache file is named by cacheKey alone, under the app's cache directory.
        File cache = new File(LauncherApplication.getAppContext().getCacheDir(), cacheKey);
        try {
            // A hit reads the whole file. A miss fetches and writes the bytes before decoding
            // them.
            byte[] data = cache.isFile() ? Files.readAllBytes(cache.toPath()) : null;
            if (data == null) {
                data = fetch();
                try (FileOutputStream out = new FileOutputStream(cache)) {
                    out.write(data);
                }
            }
            // BitmapFactory gives null for bytes it can't decode, and that null leaves bitmap
            // unset.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            // Read, fetch and write failures all give null, which the main-thread step treats as
            // no image.
            return null;
        }
    }

    private byte[] fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrls.of(url)).openConnection();
        // Connecting and each read give up after 10 seconds.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole body is held in memory before it is returned.
            FileCopier.copy(in, out);
            return out.toByteArray();
        } finally {
            // Runs whether or not the read threw.
            connection.disconnect();
        }
    }

    public void attach(CoverFlowReflection reflection) {
        if (!attached.contains(reflection)) {
            attached.add(reflection);
        }
    }

    public void detach(CoverFlowReflection reflection) {
        attached.remove(reflection);
    }
}
