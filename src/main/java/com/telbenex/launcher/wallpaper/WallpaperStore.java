package com.telbenex.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.request.LoadResult;
import com.telbenex.launcher.request.RequestCallback;
import com.telbenex.launcher.util.ServerUrls;
import com.telbenex.launcher.util.file.FileCopier;
import com.launcher.Halloween.phone.os.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Where the wallpaper lists come from and how a wallpaper is set. The online list is read page
 * by page from the wallpaper service; the local one is the launcher's own wallpapers (assets
 * under wallpaper/) and those set before (kept under files/wallpaper/, newest first). Setting one
 * reads its image, makes it the device's wallpaper through WallpaperManager and keeps a copy.
 */
public final class WallpaperStore {
    static final String LIST_URL = "https://wallpaper.example/api/wallpapers";
    static final String IMAGE_URL = "https://wallpaper.example/images/";
    /**
     * Number of items asked for per online page.
     */
    static final int PAGE_SIZE = 6;
    static final String ASSET_PREFIX = "asset://";
    private static final String ASSET_DIR = "wallpaper";
    private static final int WORKER = 3;

    /**
     * Counted in entries, not bytes: at most 32 thumbnails, keyed by url, with the least recently
     * used dropped first.
     */
    private static final LruCache<String, Bitmap> thumbs = new LruCache<String, Bitmap>(32);

    private WallpaperStore() {
    }

    /** Loads a page (from 1) of the list; the callback hears on the UI thread. */
    static void load(final Context context, final WallpaperType type, final int page,
            final RequestCallback<LoadResult> callback) {
        // The request object only goes back to the callback with the result; the address actually
        // read is built from page and PAGE_SIZE below.
        final JSONObject request = new JSONObject();
        try {
            request.put("type", type.name());
            request.put("page", page);
        } catch (JSONException ignored) {
        }
        ThreadUtils.post(WORKER, new Runnable() {
            @Override
            public void run() {
                LoadResult result = null;
                int status = 0;
                try {
                    // The local list is read in one go: page is ignored, and the result reports
                    // next page 0 and last page true.
                    if (type == WallpaperType.LocalType) {
                        result = new LoadResult(listLocal(context), 0, true);
                    } else {
                        result = parsePage(new String(read(context,
                                ServerUrls.of(LIST_URL + "?page=" + page + "&size=" + PAGE_SIZE)), "UTF-8"));
                    }
                } catch (HttpError e) {
                    // A status other than 200 reaches onFailure as its code; any other read or
                    // parse failure leaves the code at 0.
                    status = e.status;
                } catch (IOException | JSONException e) {
                    result = null;
                }
                final LoadResult answer = result;
                final int code = status;
                ThreadUtils.post(ThreadUtils.UI, new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null) {
                            callback.onSuccess(request, answer);
                        } else {
                            callback.onFailure(request, code, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * The service's page: {"page":1,"next_page":2,"last_page":false,"wallpapers":[{"id":..,
     * "title":..,"time":<ms>,"thumb":<image name>,"image":<image name>}]}.
     */
    static LoadResult parsePage(String json) throws JSONException {
        // Required keys are wallpapers, plus id, thumb and image in each entry; a missing one
        // throws JSONException and fails the whole page. title defaults to empty and time to 0.
        JSONObject object = new JSONObject(json);
        JSONArray array = object.getJSONArray("wallpapers");
        List<WallpaperData> items = new ArrayList<WallpaperData>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject w = array.getJSONObject(i);
            items.add(new WallpaperData(w.getString("id"), w.optString("title"), w.optLong("time"),
                    ServerUrls.of(IMAGE_URL + w.getString("thumb")), ServerUrls.of(IMAGE_URL + w.getString("image"))));
        }
        // next_page falls back to page + 1, and last_page falls back to true. For example,
        // {"page":2,"wallpapers":[]} gives next page 3 and marks it as last; with neither page
        // field present, the next page is 1.
        return new LoadResult(items, object.optInt("next_page", object.optInt("page") + 1),
                object.optBoolean("last_page", true));
    }

    public static List<WallpaperData> listLocal(Context context) throws IOException {
        List<WallpaperData> items = new ArrayList<WallpaperData>();
        // listFiles gives null when the folder does not exist yet, as before the first save.
        File[] saved = savedDir(context).listFiles();
        if (saved != null) {
            // Newest first. A saved file's path serves as both thumbnail and image, and read loads
            // it as a file because the path starts with /.
            Arrays.sort(saved, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : saved) {
                items.add(new WallpaperData(file.getName(), file.getName(), file.lastModified(),
                        file.getAbsolutePath(), file.getAbsolutePath()));
            }
        }
        String[] assets = context.getAssets().list(ASSET_DIR);
        if (assets != null) {
            for (String name : assets) {
                String url = ASSET_PREFIX + ASSET_DIR + "/" + name;
                items.add(new WallpaperData(name, name, 0, url, url));
            }
        }
        return items;
    }

    private static File savedDir(Context context) {
        return new File(context.getFilesDir(), "wallpaper");
    }

    /** A cached thumbnail, or null. */
    static Bitmap getCachedThumb(String url) {
        // A null url returns null without reaching the cache, because LruCache rejects null keys.
        return url == null ? null : thumbs.get(url);
    }

    /** Loads a thumbnail off the UI thread; the callback gets it (or null) on the UI thread. */
    static void loadThumb(final Context context, final String url, final BitmapCallback callback) {
        ThreadUtils.post(WORKER, new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] data = read(context, url);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A local wallpaper's thumbnail is its full image: it is read at about the
                    // height of the list's picture.
                    options.inJustDecodeBounds = true;
                    // This first pass only reads the size, so the sample factor can be chosen
                    // before any pixels are decoded.
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    options.inJustDecodeBounds = false;
                    // For example, a 2000px-high image and a 200px thumbnail height give 10, and
                    // the decoder rounds that down to the power of two 8. A failed bounds read
                    // leaves outHeight negative, so the factor is 1.
                    options.inSampleSize = Math.max(1, options.outHeight
                            / context.getResources().getDimensionPixelSize(R.dimen.wallpaper_thumb_height));
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (IOException e) {
                    bitmap = null;
                }
                // Only decoded bitmaps are cached. A failed read or decode gives the callback
                // null, and the next call tries again.
                if (bitmap != null) {
                    thumbs.put(url, bitmap);
                }
                final Bitmap result = bitmap;
                ThreadUtils.post(ThreadUtils.UI, new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(result);
                    }
                });
            }
        });
    }

    /**
     * Sets the wallpaper off the UI thread: the device's wallpaper becomes its image, a copy is
     * kept for the local list, and the home screen is told its wallpaper changed. The callback
     * hears RESULT_SET with the bitmap, or RESULT_FAILED, on the UI thread.
     */
    public static void apply(final Context context, final WallpaperData wallpaper, final WallpaperCallback callback) {
        ThreadUtils.post(WORKER, new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // The full image is decoded at full size, unlike the thumbnails.
                    byte[] data = read(context, wallpaper.getImageUrl());
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        // The null crop uses the whole image, true allows backup, and FLAG_SYSTEM
                        // sets only the home screen wallpaper.
                        WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                        // The copy is kept only after the device wallpaper has been set.
                        keep(context, wallpaper, data);
                    }
                } catch (IOException | RuntimeException e) {
                    // Any exception here, from reading, decoding, setting or keeping, leaves
                    // bitmap null, so the callback hears RESULT_FAILED.
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                ThreadUtils.post(ThreadUtils.UI, new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            Launcher launcher = LauncherApplication.getInstance().getLauncher();
                            // The launcher may be gone by the time this UI runnable runs; the
                            // callback still hears the result.
                            if (launcher != null && !launcher.isDestroyed()) {
                                launcher.getWallpaperState().setChanged(true);
                            }
                        }
                        if (callback != null) {
                            callback.onResult(result != null ? WallpaperCallback.RESULT_SET
                                    : WallpaperCallback.RESULT_FAILED, result);
                        }
                    }
                });
            }
        });
    }

    /** An online wallpaper once set is kept on the device. */
    private static void keep(Context context, WallpaperData wallpaper, byte[] data) throws IOException {
        String url = wallpaper.getImageUrl();
        // Assets and files already on the device are not copied again, so setting a saved
        // wallpaper adds no duplicate.
        if (url.startsWith(ASSET_PREFIX) || url.startsWith("/")) {
            return;
        }
        File dir = savedDir(context);
        dir.mkdirs();
        // The file is named by id plus .png, so setting the same online wallpaper twice overwrites
        // one file.
        FileOutputStream out = new FileOutputStream(new File(dir, wallpaper.getId() + ".png"));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /** The bytes at url: an asset, a file, or an HTTP address (an error status throws HttpError). */
    static byte[] read(Context context, String url) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (url.startsWith(ASSET_PREFIX)) {
            in = context.getAssets().open(url.substring(ASSET_PREFIX.length()));
        } else if (url.startsWith("/")) {
            in = new FileInputStream(url);
        } else {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each to connect and to read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // The connection is closed here because the finally below only covers it once the
                // stream is open.
                connection.disconnect();
                throw new HttpError(status);
            }
            in = connection.getInputStream();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole body is held in memory; the stream and any connection are closed even if
            // copying fails.
            FileCopier.copy(in, out);
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Carries the HTTP status so that load can pass it to onFailure. Because it is an IOException,
     * loadThumb and apply treat it like any other read error.
     */
    static final class HttpError extends IOException {
        final int status;

        HttpError(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
