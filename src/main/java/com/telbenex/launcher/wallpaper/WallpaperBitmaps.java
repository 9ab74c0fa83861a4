/*
 * Produces the launcher's default wallpaper bitmap and installs it as the system wallpaper.
 * createLoadTask runs loadWallpaperBitmap, which reads a cached PNG from the app's files directory
 * unless forced. Otherwise it decodes a bundled asset or renders an SVG gradient, then caches the
 * result. The task hands the bitmap to the callback, re-encodes it as JPEG for WallpaperSaver, and
 * flags the launcher's wallpaper state as changed. The cache file name depends on
 * StarrySkyConfig's old-style flag and on isNewWallpaper, so loading and saving must pick the same
 * name. Load and decode errors are caught, and a failed load shows up only as a null bitmap.
 */
package com.telbenex.launcher.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.alterel.util.DimenUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.util.LauncherPreferences;
import com.telbenex.launcher.widget.StarrySkyPainter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperBitmaps {
    private static final String PRODUCT = "themeLauncher";
    private static final String FILE_NAME_ASSETS = "wallpaper_background.png";

    /**
     * LOAD wallpaper for default wallpaper of Launcher.
     * @param callback The callback.
     * @param reloadBitmap Skip the saved file and save the loaded bitmap afterwards.
     * @return The loading runnable.
     */
    public static Runnable createLoadTask(final BitmapCallback callback, final boolean reloadBitmap) {
        // Runs on whichever thread executes the runnable, and the callback is invoked on that same
        // thread before the bitmap is installed.
        return new Runnable() {
            @Override
            public void run() {
                Context context = LauncherApplication.getInstance().getAppContext();
                // reloadBitmap is passed as forceLoad, so a reload neither reads nor writes the
                // cache inside loadWallpaperBitmap; the save at the end replaces the cached file.
                Bitmap bitmap = loadWallpaperBitmap(context, null, reloadBitmap, true);
                if (callback != null) {
                    callback.onBitmapLoaded(bitmap);
                }

                if (bitmap != null) {
                    JpegBuffer jpegBuffer = null;
                    ByteArrayInputStream imageInBytes = null;
                    try {
                        //set bitmap to 壁纸接口
                        jpegBuffer = new JpegBuffer();
                        // Quality 100 keeps the JPEG close to the bitmap; the stream then covers
                        // only the first size() bytes of the buffer, which are the bytes compress
                        // wrote.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegBuffer);
                        imageInBytes = new ByteArrayInputStream(jpegBuffer.getBuffer(), 0, jpegBuffer.size());
                        WallpaperSaver.setWallpaper(context, false, imageInBytes,
                                bitmap.getWidth(), bitmap.getHeight(), false, false);
                        Launcher launcher = LauncherApplication.getInstance().getLauncher();
                        // The state is flagged only while a launcher exists and is not destroyed,
                        // since the task may finish after that activity has gone.
                        if (launcher != null && !launcher.isDestroyed()) {
                            launcher.getWallpaperState().setChanged(true);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // Each stream is closed in its own try, so a failure closing one does not
                        // stop the other from closing.
                        if (jpegBuffer != null) {
                            try {
                                jpegBuffer.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (imageInBytes != null) {
                            try {
                                imageInBytes.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }

                    if (reloadBitmap) {
                        // Uses the new-wallpaper file name, matching the isNewWallpaper value of
                        // true used for loading above.
                        saveWallpaperBitmap(context, bitmap, true);
                    }
                }
            }
        };
    }

    public static Bitmap loadWallpaperBitmap(Context context,
                                             BitmapFactory.Options opts, boolean forceLoad, boolean isNewWallpaper) {

        // Old style uses a single cache file, while new style splits into a plain file and an
        // effect file by isNewWallpaper.
        boolean simplifyStatus = StarrySkyConfig.getInstance().isOldStyle();

        // Try to load wallpaper from previous save file.
        Bitmap bitmap = null;
        if (!forceLoad) {

            File file;
            if (simplifyStatus) {
                file = new File(context.getFilesDir().getAbsolutePath(), "Gradient_simplify_starrysky.png");
            } else {
                file = new File(context.getFilesDir().getAbsolutePath(),
                        isNewWallpaper ? "Gradient_simplify_starrysky_new.png" :
                                "Gradient_simplify_starrysky_new_effect.png");
            }

            if (file.exists() && file.isFile()) {
                try {
                    // Catching Throwable lets a corrupt file or an out-of-memory error fall
                    // through to regenerating the bitmap.
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                } catch (Throwable e) {
                }
            }
        }

        // Create bitmap by default drawable.
        if (bitmap == null) {
            // Decodes the bundled asset when PRODUCT matches, otherwise renders the SVG gradient;
            // either way the result may be null.
            if (PRODUCT.equals("themeLauncher")) {
                try {
                    InputStream fis = context.getAssets().open(FILE_NAME_ASSETS);
                    bitmap = BitmapFactory.decodeStream(fis);
                } catch (Exception e) {
                }
            } else {
                bitmap = renderGradientBitmap(context, isNewWallpaper);
            }

            // A forced load is not cached here, because createLoadTask saves it itself.
            if (!forceLoad && bitmap != null) {
                saveWallpaperBitmap(context, bitmap, isNewWallpaper);
            }
        }

        return bitmap;
    }

    public static void saveWallpaperBitmap(Context context, Bitmap bitmap, boolean isNewWallpaper) {
        FileOutputStream fos = null;
        try {
            if (StarrySkyConfig.getInstance().isOldStyle()) {
                fos = new FileOutputStream(new File(context.getFilesDir(),
                        "Gradient_simplify_starrysky.png"));
            } else {
                fos = new FileOutputStream(new File(context.getFilesDir(),
                        isNewWallpaper ? "Gradient_simplify_starrysky_new.png" :
                                "Gradient_simplify_starrysky_new_effect.png"));
            }
            // PNG is lossless, so Android ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Throwable e) {
            // Do nothing.
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static Bitmap renderGradientBitmap(Context context, boolean isNewWallpaper) {
        String gradientName;

        if (StarrySkyConfig.getInstance().isOldStyle()) {
            gradientName = "Gradient_simplify_old_starrysky.svg";
        } else {
            gradientName = "Gradient_simplify_starrysky.svg";
        }
        Bitmap newWallpaperBitmap = null;

        try {
            Drawable drawable = new android.graphics.drawable.PictureDrawable(com.caverock.androidsvg.SVG.getFromAsset(
                    context.getAssets(), gradientName).renderToPicture());
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            int widthPixels = DimenUtils.getScreenRealWidth(context);
            int heightPixels = DimenUtils.getScreenRealHeight(context);
            // A screen of 1080 x 2340 and an SVG of 720 x 1560 give widthX = 2160 / 720 = 3 and
            // heightX = 2340 / 1560 = 1.5, so the drawing fills a bitmap two screens wide.
            float heightX = 1.0f * heightPixels / drawable.getIntrinsicHeight();
            float widthX = 1.0f * widthPixels * 2 / drawable.getIntrinsicWidth();

            newWallpaperBitmap = Bitmap.createBitmap(
                    (int) (widthPixels * 2),
                    heightPixels,
                    Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(newWallpaperBitmap);
            canvas.scale(widthX, heightX);
            drawable.draw(canvas);
            // Stars are added only for the new style when isNewWallpaper is false. Their
            // coordinates are in the SVG's own units, because the canvas is already scaled.
            if (StarrySkyConfig.getInstance().isOldStyle() || isNewWallpaper) {

            } else {
                StarrySkyPainter.getInstance().prepare(context, drawable.getIntrinsicHeight() * 0.8364f, drawable.getIntrinsicWidth() / 2f, drawable.getIntrinsicHeight());
                StarrySkyPainter.getInstance().draw(canvas, 0.25f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), true, drawable.getIntrinsicWidth() / 2f);
                StarrySkyPainter.getInstance().release();
            }

        } catch (Throwable t) {
            // Any failure, including SVG parsing or bitmap allocation, returns null instead of a
            // partial bitmap.
            newWallpaperBitmap = null;
        }

        return newWallpaperBitmap;
    }

    public static boolean isWallpaperFlagSet() {
        return LauncherPreferences.getInstance().isFirstRunForVersion(-1);
    }

    public static void resetWallpaperFlags() {
        LauncherPreferences.getInstance().setLauncherVersion(-1);
        LauncherPreferences.getInstance().setFirstSetWallpaper(false);
    }
}
