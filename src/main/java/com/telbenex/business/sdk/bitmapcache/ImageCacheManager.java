/*
 * Loads each picture address at most once at a time. loadBitmap answers from the in-memory map, or
 * queues the listener under the address and, for the first caller only, posts readBitmap to the
 * loader thread. readBitmap prefers a fresh disk file, else it downloads, writes the file and
 * registers it with DiskCache. The result returns to the UI thread, where deliver stores a
 * SharedBitmap and notifies every queued listener. showBitmap and release track which views,
 * grouped by request id, use each picture; both maps are guarded by this object's lock.
 */
package com.telbenex.business.sdk.bitmapcache;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telbenex.business.sdk.imageload.ImageCache;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.util.ServerUrls;
import com.telbenex.launcher.util.file.FileCopier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK's bitmap cache. A picture is loaded once per address, on the loader thread, from its
 * file in the SDK's picture folder when kept there and fresh, else from the network; every view
 * that shows it gets the same SharedBitmap. Listeners are told on the main thread.
 */
public class ImageCacheManager {
    /** The thread pictures are read and fetched on (see ThreadUtils). */
    static final int LOADER_THREAD = 9;
    /** The view tag a shown SharedBitmap is kept under. */
    static final int TAG_SHARED_BITMAP = 2130706432;
    private static final long DAY_MS = 24L * 3600 * 1000;

    private static ImageCacheManager instance;

    private final HashMap<String, SharedBitmap> bitmaps = new HashMap<String, SharedBitmap>();
    /**
     * Maps an address to the listeners waiting on a load in progress; the key's presence means
     * that load has already been posted.
     */
    private final HashMap<String, List<ImageLoadListener>> pending = new HashMap<String, List<ImageLoadListener>>();

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /** Told the loaded picture itself, on the main thread (null when it could not be had). */
    public interface BitmapObtainCallback {
        void onFinished(Bitmap bitmap);
    }

    /** loadBitmap for a caller that wants the picture rather than its shared holder. */
    public SharedBitmap loadBitmap(int requestId, String url, final BitmapObtainCallback callback,
            boolean cacheEnabled, int cacheDuration) {
        return loadBitmap(requestId, url, new ImageLoadListener() {
            @Override
            public void imageLoaded(SharedBitmap sharedBitmap) {
                callback.onFinished(sharedBitmap == null ? null : sharedBitmap.getBitmap());
            }
        }, cacheEnabled, cacheDuration);
    }

    public SharedBitmap loadBitmap(int requestId, String url, ImageLoadListener listener) {
        // Defaults: disk caching on, with the file reused while it is younger than 20 × 86,400,000
        // = 1,728,000,000 ms.
        return loadBitmap(requestId, url, listener, true, 20);
    }

    /**
     * The picture at url when it is in memory, else null and the listener hears of it once
     * loaded. A load already under way for url is joined, not started again. With cacheEnabled
     * the picture's file is kept and reused for cacheDuration days.
     */
    public SharedBitmap loadBitmap(final int requestId, final String url, ImageLoadListener listener,
            final boolean cacheEnabled, final int cacheDuration) {
        // An empty or null address returns null without ever calling the listener.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (this) {
            SharedBitmap shared = bitmaps.get(url);
            // A holder whose bitmap is gone or recycled counts as absent, and the picture is
            // loaded again.
            if (shared != null && shared.getBitmap() != null && !shared.isRecycled()) {
                return shared;
            }
            List<ImageLoadListener> waiting = pending.get(url);
            // When joining, the listener is added and nothing new is posted; the first caller's
            // requestId and cache choices alone decide the load.
            if (waiting != null) {
                waiting.add(listener);
                return null;
            }
            waiting = new ArrayList<ImageLoadListener>();
            waiting.add(listener);
            // Registered under the lock before posting, so a concurrent call for the same url
            // joins instead of starting a second load.
            pending.put(url, waiting);
        }
        ThreadUtils.post(LOADER_THREAD, new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = readBitmap(url, cacheEnabled, cacheDuration);
                // Hops back to the UI thread, so the map update and every listener run on the main
                // thread.
                ThreadUtils.post(ThreadUtils.UI, new Runnable() {
                    @Override
                    public void run() {
                        deliver(url, bitmap, requestId);
                    }
                });
            }
        });
        // The first caller also gets null; its listener is called later from deliver.
        return null;
    }

    /** As loadBitmap, without keeping the picture's file. */
    public SharedBitmap loadBitmapDirect(int requestId, String url, ImageLoadListener listener) {
        return loadBitmap(requestId, url, listener, false, 0);
    }

    /** The file the picture at url is kept in, or null while the SDK has no picture folder. */
    public File getCacheFile(String url) {
        String folder = ImageCache.getFolder();
        if (folder == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            StringBuilder name = new StringBuilder();
            // Names the file by the 16-byte MD5 of the UTF-8 url, written as 32 lowercase hex
            // digits, so the same address always maps to the same file.
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(folder, name.toString());
        } catch (Exception e) {
            // Any digest or encoding failure yields null, which readBitmap treats as no disk
            // caching.
            return null;
        }
    }

    /**
     * Shows the shared bitmap in an image view and counts the view among its users (an icon view
     * that is not an AppIconImageView), letting go of the one it showed before.
     */
    public void showBitmap(ImageView view, SharedBitmap sharedBitmap, int requestId) {
        SharedBitmap old = (SharedBitmap) view.getTag(TAG_SHARED_BITMAP);
        if (old != null && old != sharedBitmap) {
            old.removeViewRef(requestId, view);
        }
        view.setImageBitmap(sharedBitmap.getBitmap());
        view.setTag(TAG_SHARED_BITMAP, sharedBitmap);
        sharedBitmap.addViewRef(requestId, view);
    }

    /**
     * The views of a request (a page's, by its context) let go of their pictures; a picture no
     * view shows any more is recycled and forgotten.
     */
    public synchronized void release(int requestId) {
        for (java.util.Iterator<SharedBitmap> it = bitmaps.values().iterator(); it.hasNext(); ) {
            SharedBitmap shared = it.next();
            // The entry leaves the map only when removeViewsById reports true, so a later
            // loadBitmap for that url loads afresh.
            if (shared.removeViewsById(requestId)) {
                shared.recycleIfUnused();
                it.remove();
            }
        }
    }

    private void deliver(String url, Bitmap bitmap, int requestId) {
        // A null bitmap stores nothing, so the next request retries, but the waiting listeners
        // still get null.
        SharedBitmap shared = bitmap == null ? null : new SharedBitmap(bitmap, requestId, url);
        List<ImageLoadListener> waiting;
        synchronized (this) {
            if (shared != null) {
                // The map update and the removal from pending happen in one locked step, so a
                // concurrent loadBitmap either joins this list or finds the stored picture.
                bitmaps.put(url, shared);
            }
            waiting = pending.remove(url);
        }
        // Listeners run outside the lock, so other threads calling loadBitmap are not held up by
        // them.
        if (waiting != null) {
            for (ImageLoadListener listener : waiting) {
                if (listener != null) {
                    listener.imageLoaded(shared);
                }
            }
        }
    }

    private Bitmap readBitmap(String url, boolean cacheEnabled, int cacheDuration) {
        File file = cacheEnabled ? getCacheFile(url) : null;
        // With cacheDuration 20, a file modified 19 days ago is decoded and one 21 days old is
        // downloaded again; cacheDuration 0 never counts a file as fresh.
        if (file != null && file.exists()
                && System.currentTimeMillis() - file.lastModified() < cacheDuration * DAY_MS) {
            Bitmap kept = BitmapUtils.decodeSampledFile(file.getPath());
            if (kept != null) {
                return kept;
            }
        }
        byte[] data = download(url);
        Bitmap bitmap = BitmapUtils.decodeSampledBytes(data);
        // The raw downloaded bytes are written, not a re-encoded bitmap, and only when they
        // decoded.
        if (bitmap != null && file != null) {
            try {
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                out.write(data);
                out.close();
                // Registering the path lets DiskCache evict it later; a write failure deletes the
                // partial file instead, and the decoded bitmap is still returned.
                DiskCache.getInstance().addFile(file.getAbsolutePath());
            } catch (Exception e) {
                file.delete();
            }
        }
        return bitmap;
    }

    private static byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerUrls.of(url)).openConnection();
            // Connect and read timeouts of 10 seconds each bound how long the loader thread can
            // block.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FileCopier.copy(in, bytes);
            in.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            // Every failure, including a malformed address, an I/O error or a status other than
            // 200, becomes null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
