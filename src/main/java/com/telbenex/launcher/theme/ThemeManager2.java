/*
 * Process-wide singleton between the home screen and the current theme's files. The current theme
 * is only a stored folder path that is read on each call, so every lookup follows a change without
 * notice. The basic config and the bitmaps are cached and dropped when that path differs from the
 * one they were read for. applyTheme unpacks an archive, stores the new path, sets the wallpaper
 * and triggers the config reread that tells the listeners. Image loads for the theme center run
 * through deliver: the work on a worker thread, the answer on the main thread.
 */
package com.telbenex.launcher.theme;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.app.script.WallpaperEngine;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.request.RequestCallback;
import com.telbenex.launcher.theme.render.ThemeConfigHolder;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.util.file.FileCopier;
import com.telbenex.launcher.wallpaper.WallpaperBitmaps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import theme_engine.model.ThemeElement;
import theme_engine.model.themebasic.ThemeBasicConfig;
import theme_engine.model.themebasic.ThemeBasicDefinition;

/**
 * The current theme, as the home screen asks for it: the one that LauncherSettings stores, by the
 * folder it is unpacked in. The default theme is the app's own, id "SYSTEM" (nothing stored): it
 * has no config, no bitmaps, icons or sounds of its own, so every lookup answers null or false
 * and callers take the app's resources, the wallpaper's label colours and the user's icon size.
 * Another theme's basic config (theme/theme_basic_config.xml in its folder) brings its label
 * style, icon scale, page effects and 3D icon models; its other files under theme/ are its
 * bitmaps by group (theme/GROUP/NAME.png or .jpg: icon/ by package or shortcut key, search/, ...),
 * its wallpaper (theme/wallpaper.png or .jpg), its click sound (theme/sound/click.ogg, .mp3 or
 * .wav) and its previews (theme/preview/N.png). A theme package carries them under assets/theme/
 * of its APK; applying it unpacks them into files/theme/PACKAGE, which becomes the current theme.
 */
public class ThemeManager2 {

    /**
     * Also the stored value when the built-in theme is applied; an empty setting counts as this
     * theme too.
     */
    public static final String SYSTEM_THEME_ID = "SYSTEM";

    /** A DIY theme's key: this, then its DIY id; its files are packed in files/diy/ID.cmt. */
    public static final String DIY_PREFIX = "DIY_";

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static ThemeManager2 instance;

    private static final String TAG = "ThemeManager2";

    /** The theme whose config configHolder holds; null before the first look. */
    private String loadedThemeId;

    /**
     * Null both for the built-in theme and for a theme whose config is missing or unreadable;
     * guarded, with loadedThemeId, by this object's lock.
     */
    private ThemeConfigHolder configHolder;

    /**
     * Guarded by this object's lock; getConfigHolder copies it before calling out.
     */
    private final ArrayList<ThemeChangeListener> listeners = new ArrayList<ThemeChangeListener>();

    /** Set by refresh: the config is read again, and the listeners told, on the next look. */
    private boolean reloadPending;

    public static synchronized ThemeManager2 getInstance() {
        if (instance == null) {
            instance = new ThemeManager2();
        }
        return instance;
    }

    private ThemeManager2() {
    }

    public String getCurrentThemeId() {
        String id = LauncherSettings.getInstance().getThemeCurrent();
        // An empty or unset value falls back to SYSTEM, so callers never see an empty id.
        return TextUtils.isEmpty(id) ? SYSTEM_THEME_ID : id;
    }

    public boolean isThemeEnabled() {
        return !SYSTEM_THEME_ID.equals(getCurrentThemeId());
    }

    /** Whether a theme other than the built-in one is applied. */
    public static boolean isThemeApplied() {
        return getInstance().isThemeEnabled();
    }

    /**
     * The current theme as the theme center names it: SYSTEM for the built-in one, else the name
     * of the folder it is unpacked in (the theme package's name).
     */
    public String getCurrentThemePackage() {
        String id = getCurrentThemeId();
        // The stored id is a folder path ending in theme/PKG, so its last part is the package (or
        // DIY_ID for a DIY theme), which matches the keys getInstalledThemes gives.
        return SYSTEM_THEME_ID.equals(id) ? SYSTEM_THEME_ID : new File(id).getName();
    }

    /** The current theme's name as other processes ask for it: the same as getCurrentThemePackage. */
    public String getCurrentThemeName() {
        return getCurrentThemePackage();
    }

    /**
     * Makes the theme the current one: SYSTEM the built-in theme (with the launcher's own
     * wallpaper), a DIY theme by its key, else the installed theme package of that name, whose
     * files are unpacked first (false when it isn't there or carries no theme). The theme's wallpaper becomes the
     * device's, the listeners hear of the change, and the home screen reads the wallpaper again.
     * Runs on a worker thread.
     */
    public boolean applyTheme(Context context, String key) {
        if (SYSTEM_THEME_ID.equals(key)) {
            LauncherSettings.getInstance().setThemeCurrent(SYSTEM_THEME_ID);
        } else {
            // For a package the archive is its APK, and for a DIY key its pack; the stored setting
            // only changes once unpacking has found theme files.
            File dir = unpack(context, key);
            if (dir == null) {
                return false;
            }
            // The stored value is the folder's path, not the key; getCurrentThemePackage turns it
            // back into the key.
            LauncherSettings.getInstance().setThemeCurrent(dir.getPath());
        }
        // Runs after the setting changes, since applyWallpaper reads the current theme to choose
        // the wallpaper.
        applyWallpaper(context);
        LauncherSettings.getInstance().addThemeCurrentSet(key);
        // Called for its side effect: the id now differs from the one the config was read for, so
        // the config is read again and the listeners are told here, unless nothing had been read
        // before.
        getConfigHolder();
        final Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher != null) {
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the main thread because this method runs on a worker; it marks the
                    // wallpaper state as changed so the home screen reads it again.
                    launcher.getWallpaperState().setChanged(true);
                }
            });
        }
        return true;
    }

    /**
     * Applies the current theme again (as the first start's splash does when the user keeps it):
     * with wallpaper its wallpaper is set again, with reload the listeners read it again.
     */
    public void applyTheme(Context context, boolean wallpaper, boolean reload) {
        if (wallpaper) {
            applyWallpaper(context);
        }
        if (reload) {
            // refresh forces a reread and tells the listeners even though the id has not changed.
            refresh(null);
        }
    }

    /** The current theme's wallpaper becomes the device's: its own, the launcher's for the built-in one. */
    private void applyWallpaper(Context context) {
        if (!isThemeEnabled()) {
            // The built-in theme's wallpaper comes from WallpaperBitmaps' load task, run
            // synchronously on the calling thread.
            WallpaperBitmaps.createLoadTask(null, false).run();
            return;
        }
        Bitmap wallpaper = getThemeWallpaper();
        // A theme without a wallpaper file leaves the device's wallpaper as it is.
        if (wallpaper != null) {
            try {
                // Sets the system wallpaper only, with backup allowed; a failure is logged and the
                // theme stays applied.
                WallpaperManager.getInstance(context).setBitmap(wallpaper, null, true, WallpaperManager.FLAG_SYSTEM);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Can't set the wallpaper of " + getCurrentThemeId(), e);
            }
        }
    }

    /** The archive a theme's files come in: a DIY theme's pack, else its package's APK; or null. */
    private static File archiveOf(Context context, String key) {
        if (key.startsWith(DIY_PREFIX)) {
            // A DIY key DIY_ab maps to files/diy/ab.cmt whether or not that file exists; unpack
            // checks it.
            return new File(context.getFilesDir(), "diy/" + key.substring(DIY_PREFIX.length()) + ".cmt");
        }
        return apkOf(context, key);
    }

    /** The APK of an installed package, or null. */
    private static File apkOf(Context context, String pkg) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 0);
            // A missing package gives null rather than an exception.
            return info.sourceDir == null ? null : new File(info.sourceDir);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Unpacks the theme's assets/theme/ into files/theme/KEY/theme/; null when it has none. */
    private static File unpack(Context context, String pkg) {
        File apk = archiveOf(context, pkg);
        if (apk == null || !apk.isFile()) {
            return null;
        }
        // The folder is named after the key, so the files of package pkg land in
        // files/theme/pkg/theme/.
        File dir = new File(new File(context.getFilesDir(), "theme"), pkg);
        boolean found = false;
        try (ZipFile zip = new ZipFile(apk)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName();
                // Folders, entries outside assets/theme/ and names containing ".." are skipped, so
                // each file written stays under dir.
                if (entry.isDirectory() || !name.startsWith("assets/theme/") || name.contains("..")) {
                    continue;
                }
                // Only "assets/" is dropped, which keeps the theme/ prefix that themeFile looks
                // under.
                File file = new File(dir, name.substring("assets/".length()));
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    FileCopier.copy(in, out);
                }
                // Set by the first copied file; an archive with no theme files gives null, and the
                // caller keeps the old theme.
                found = true;
            }
        } catch (IOException e) {
            Log.w(TAG, "Can't unpack the theme " + pkg, e);
            // Any read or write failure ends with null, even after some files were written.
            return null;
        }
        return found ? dir : null;
    }

    /**
     * The installed theme packages (those whose APK carries assets/theme/), the built-in theme
     * first, each keyed by its package, then the DIY themes (DiyItem: their name and screenshots
     * beside their pack in files/diy/); the current one selected.
     */
    public List<ThemeItem> getInstalledThemes(Context context) {
        List<ThemeItem> themes = new ArrayList<ThemeItem>();
        // Compared with each item's key below to set selected.
        String current = getCurrentThemePackage();
        InstalledThemeItem builtIn = new InstalledThemeItem();
        builtIn.setKey(SYSTEM_THEME_ID);
        builtIn.setPackName(context.getPackageName());
        builtIn.setName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        // A drawable id written as text; the list adapter parses it back to draw the built-in
        // theme's card.
        builtIn.setIconKey(String.valueOf(com.launcher.Halloween.phone.os.R.drawable.ic_default_app));
        builtIn.setSelected(SYSTEM_THEME_ID.equals(current));
        themes.add(builtIn);
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            File apk = info.applicationInfo == null || info.applicationInfo.sourceDir == null ? null
                    : new File(info.applicationInfo.sourceDir);
            // The launcher's own package is skipped; the built-in entry above stands for it.
            if (apk == null || !apk.isFile() || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            int previews = 0;
            boolean theme = false;
            try (ZipFile zip = new ZipFile(apk)) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    // A package counts as a theme when any entry starts with assets/theme/;
                    // previews counts the entries under assets/theme/preview/.
                    theme |= name.startsWith("assets/theme/");
                    previews += name.startsWith("assets/theme/preview/") ? 1 : 0;
                }
            } catch (IOException e) {
                // An APK that cannot be opened is skipped rather than failing the whole list.
                continue;
            }
            if (theme) {
                InstalledThemeItem item = new InstalledThemeItem();
                item.setKey(info.packageName);
                item.setPackName(info.packageName);
                item.setName(info.applicationInfo.loadLabel(pm).toString());
                // PKG/0 is the key loadPreview gives the first preview's result, so the image
                // callback can match the card.
                item.setIconKey(info.packageName + "/0");
                for (int i = 0; i < previews; i++) {
                    // A package's previews are their indices as text, and loadPreview reads N.png
                    // for index N; for example, three preview entries give "0", "1" and "2".
                    item.getPreviews().add(String.valueOf(i));
                }
                item.setSelected(info.packageName.equals(current));
                themes.add(item);
            }
        }
        File[] packs = new File(context.getFilesDir(), "diy").listFiles();
        for (int i = 0; packs != null && i < packs.length; i++) {
            String name = packs[i].getName();
            if (!name.endsWith(".cmt")) {
                continue;
            }
            DiyItem item = new DiyItem();
            // A pack files/diy/ab.cmt gives the DIY id ab and the key DIY_ab.
            item.setDiyKey(name.substring(0, name.length() - ".cmt".length()));
            item.setKey(DIY_PREFIX + item.getDiyKey());
            File dir = new File(packs[i].getParentFile(), item.getDiyKey());
            try (InputStream in = new FileInputStream(new File(dir, "name.txt"))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                FileCopier.copy(in, out);
                // The name file is read whole as UTF-8; without it, the DIY id serves as the name.
                item.setName(out.toString("UTF-8"));
            } catch (IOException e) {
                item.setName(item.getDiyKey());
            }
            // Screenshots are full paths, main.jpg before big.jpg, each only if present;
            // loadDiyPreview decodes them by position.
            for (String shot : new String[] {"main.jpg", "big.jpg"}) {
                if (new File(dir, shot).isFile()) {
                    item.getPreviews().add(new File(dir, shot).getPath());
                }
            }
            // DIY_ab/0 matches the key loadDiyPreview returns for position 0.
            item.setIconKey(item.getKey() + "/0");
            item.setSelected(item.getKey().equals(current));
            themes.add(item);
        }
        return themes;
    }

    /** The current theme's folder; null for the built-in theme. */
    private File themeDir() {
        String id = getCurrentThemeId();
        return SYSTEM_THEME_ID.equals(id) ? null : new File(id);
    }

    /** The theme's file of that name under theme/ (the first of the endings that is there), or null. */
    private File themeFile(String name, String... endings) {
        File dir = themeDir();
        if (dir == null || name == null) {
            return null;
        }
        // Endings are tried in the order given, so with ".png", ".jpg" a PNG wins when both exist.
        for (String ending : endings) {
            File file = new File(dir, "theme/" + name + ending);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static Bitmap decode(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileCopier.copy(in, out);
        byte[] data = out.toByteArray();
        // Null when the bytes are not an image BitmapFactory can read.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static Bitmap decode(File file) {
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return decode(in);
        } catch (IOException e) {
            // A missing or unreadable file gives null, the same as a missing name.
            return null;
        }
    }

    /** The current theme's bitmaps read so far, by file name; none is kept twice. */
    private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    /**
     * The theme id the cached bitmaps belong to; compared on every getBitmap.
     */
    private String bitmapsTheme;

    /** Loads the image at a URL; the callback gets (url, bitmap), on the main thread. */
    public void loadImage(String url, RequestCallback callback) {
        ThemeListRequest.getInstance().loadImage(url, callback);
    }

    /**
     * Loads a preview by key: a file's path (an installed or DIY theme's) or an image's URL; the
     * callback gets (key, bitmap).
     */
    public void loadBitmap(final String key, final RequestCallback callback) {
        // A key starting with "/" is an absolute path, as DIY screenshots are; anything else goes
        // to the network loader.
        if (key != null && key.startsWith("/")) {
            deliver(callback, new Callable<Object>() {
                @Override
                public Object call() {
                    Bitmap bitmap = decode(new File(key));
                    // The result repeats the key so the callback can match it to its view.
                    return bitmap == null ? null : new Pair<String, Bitmap>(key, bitmap);
                }
            }, 0);
        } else {
            loadImage(key, callback);
        }
    }

    /** Loads the app's own drawable of that id at size by size pixels, as a BitmapResult. */
    public void loadIcon(final int id, final int size, RequestCallback callback, int flag) {
        deliver(callback, new Callable<Object>() {
            @Override
            public Object call() {
                // Drawn into a new square bitmap, so any drawable, not only a bitmap, yields a
                // size by size image.
                Drawable drawable = LauncherApplication.getAppContext().getResources().getDrawable(id, null);
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, size, size);
                drawable.draw(new android.graphics.Canvas(bitmap));
                return new BitmapResult(String.valueOf(id), bitmap);
            }
        }, flag);
    }

    /**
     * Loads the pos-th bitmap (by name) of the current theme's group category, scaled to size by
     * size pixels, as a BitmapResult.
     */
    public void loadIcon(final int size, final String category, RequestCallback callback, int flag, final int pos) {
        deliver(callback, new Callable<Object>() {
            @Override
            public Object call() {
                File dir = themeDir();
                // No theme, or a missing category folder, gives null, which ends in onError.
                String[] names = dir == null ? null : new File(dir, "theme/" + category).list();
                if (names == null || pos >= names.length) {
                    return null;
                }
                // Sorted by name so that a position names the same file each time, since File.list
                // gives no order.
                Arrays.sort(names);
                Bitmap bitmap = decode(new File(dir, "theme/" + category + "/" + names[pos]));
                return bitmap == null ? null
                        : new BitmapResult(category + "/" + names[pos], Bitmap.createScaledBitmap(bitmap, size, size, true));
            }
        }, flag);
    }

    /** Loads the n-th preview (theme/preview/N.png) of an installed theme package, as a BitmapResult. */
    public void loadPreview(final int n, final String themeKey, RequestCallback callback, int flag) {
        deliver(callback, new Callable<Object>() {
            @Override
            public Object call() throws IOException {
                File apk = apkOf(LauncherApplication.getAppContext(), themeKey);
                if (apk == null) {
                    return null;
                }
                try (ZipFile zip = new ZipFile(apk)) {
                    // Only PNG previews are looked for; a missing entry ends in onError with the
                    // flag.
                    ZipEntry entry = zip.getEntry("assets/theme/preview/" + n + ".png");
                    Bitmap bitmap = entry == null ? null : decode(zip.getInputStream(entry));
                    return bitmap == null ? null : new BitmapResult(themeKey + "/" + n, bitmap);
                }
            }
        }, flag);
    }

    /** Loads the pos-th screenshot of a DIY theme, as a BitmapResult. */
    public void loadDiyPreview(final String themeKey, final DiyItem item, RequestCallback callback, int flag, final int pos) {
        deliver(callback, new Callable<Object>() {
            @Override
            public Object call() {
                List<String> previews = item.getPreviews();
                // A position beyond the screenshots found, or an unreadable file, ends in onError.
                Bitmap bitmap = pos < previews.size() ? decode(new File(previews.get(pos))) : null;
                return bitmap == null ? null : new BitmapResult(themeKey + "/" + pos, bitmap);
            }
        }, flag);
    }

    /**
     * Runs the load on a worker thread and hands its result to the callback on the main thread;
     * a load that fails or finds nothing is an error with the request's flag.
     */
    private static void deliver(final RequestCallback callback, final Callable<Object> load, final int flag) {
        // Two hops: the load runs off the main thread, then the answer is posted to the UI thread,
        // so callbacks may touch views.
        ThreadUtils.post(5, new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = load.call();
                } catch (Exception e) {
                    // Exceptions are folded into null, so the caller only ever sees onError with
                    // its flag, never an exception.
                    result = null;
                }
                final Object answer = result;
                ThreadUtils.post(ThreadUtils.UI, new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null) {
                            callback.onResult(null, answer);
                        } else {
                            // Request and result are null in errors from here; only the flag tells
                            // the loads apart.
                            callback.onError(null, flag, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * The current theme's basic config (label style, icon scale, 3D models, page effects), read
     * again when the theme changes; null for the default theme and for a theme without one.
     */
    public ThemeConfigHolder getConfigHolder() {
        ThemeChangeListener[] toTell = null;
        synchronized (this) {
            String id = getCurrentThemeId();
            // A reread happens when the stored id differs from the one read before, or when
            // refresh asked for one.
            if (!id.equals(loadedThemeId) || reloadPending) {
                reloadPending = false;
                // The very first read is not a change, so the listeners are told only from the
                // second read on.
                boolean first = loadedThemeId == null;
                loadedThemeId = id;
                // Reading under the lock makes a concurrent caller wait until the new config is in
                // place.
                configHolder = SYSTEM_THEME_ID.equals(id) ? null : loadConfig(id);
                if (!first) {
                    // A copy, and the calls run outside the lock, so a listener may add or remove
                    // listeners or call back into this object.
                    toTell = listeners.toArray(new ThemeChangeListener[0]);
                }
            }
        }
        if (toTell != null) {
            for (ThemeChangeListener listener : toTell) {
                listener.onThemeChanged();
            }
        }
        return configHolder;
    }

    /**
     * The listener hears of each change of the current theme, seen when the theme is next asked
     * for.
     */
    public synchronized void addListener(ThemeChangeListener listener) {
        // Adding the same listener twice keeps one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ThemeChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads the current theme again (a setting it shows, such as the temperature unit, changed)
     * and tells the listeners.
     */
    public void refresh(Launcher launcher) {
        synchronized (this) {
            // Before the first read there is nothing to reread, and the first read that follows
            // tells no one.
            reloadPending = loadedThemeId != null;
        }
        getConfigHolder();
    }

    private static ThemeConfigHolder loadConfig(String themeDir) {
        ThemeBasicDefinition definition = new ThemeBasicDefinition();
        // getConfigPath is appended to the folder path as it is; a missing file means no config.
        File file = new File(themeDir + definition.getConfigPath());
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ThemeElement root = ThemeElement.load(in, definition);
            // Parsed against ThemeBasicDefinition; a root of another kind, or any exception, gives
            // null and counts as no config.
            return root instanceof ThemeBasicConfig ? new ThemeConfigHolder((ThemeBasicConfig) root, themeDir) : null;
        } catch (Exception e) {
            Log.w(TAG, "Can't read " + file, e);
            return null;
        }
    }

    public ThemeConfigHolder getThemeConfig() {
        return getConfigHolder();
    }

    /**
     * True when the theme draws its icons through 3D models, which needs an Icon section.
     */
    public boolean isThemeEffectEnabled() {
        return getIconStyle() != null;
    }

    /**
     * The flat icon layer gives way to the theme's icon model, when it has one.
     */
    public boolean isIconLayerHidden() {
        ThemeConfig icon = getIconStyle();
        // Needs both a 3D icon section and an icon node in its model.
        return icon != null && icon.getModelLoader().getIconNode() != null;
    }

    /**
     * A theme that scales its icons itself overrides the user's icon size level.
     */
    public boolean usesFixedIconSize() {
        ThemeConfigHolder holder = getConfigHolder();
        // A scale of 0 or less leaves the user's size in place.
        return holder != null && holder.getIconScale() > 0;
    }

    /**
     * The theme's icon style (its 3D icon section), or null when it draws icons flat.
     */
    public ThemeConfig getIconStyle() {
        ThemeConfigHolder holder = getConfigHolder();
        return holder == null ? null : holder.getIcon();
    }

    /**
     * A theme that sets its own desktop page effect takes the effect choice from the user.
     */
    public boolean isEffectDisabled() {
        ThemeConfigHolder holder = getConfigHolder();
        // Any value but -1 counts as the theme's own desktop effect.
        return holder != null && holder.getDesktopType() != -1;
    }

    /**
     * Only a theme can bring sounds of its own: its click sound.
     */
    public boolean isSoundEffectEnabled() {
        return clickSound() != null;
    }

    private File clickSound() {
        // Looked up as theme/sound/click with .ogg, then .mp3, then .wav; the first present wins.
        return themeFile("sound/click", ".ogg", ".mp3", ".wav");
    }

    /**
     * The system click sound gives way to a theme's own sound.
     */
    public boolean isClickSoundDisabled() {
        // The same test as isSoundEffectEnabled: a theme's click sound replaces the system one
        // exactly when the file exists.
        return isSoundEffectEnabled();
    }

    /**
     * The theme's icon for an item key; null when the theme has none, so the item draws its own.
     */
    public Bitmap getThemeIcon(String key) {
        // Icons live in the icon group, so a key K reads theme/icon/K.png, or theme/icon/K.jpg.
        return getBitmap("icon", key);
    }

    /**
     * Theme icons are styled only when a theme is on.
     */
    public boolean isThemeIconDisabled() {
        return !isThemeEnabled();
    }

    public Bitmap getBitmap(String name) {
        return getBitmap(null, name);
    }

    /**
     * The theme's bitmap for a resource of a group (theme/GROUP/NAME.png or .jpg, no group: under
     * theme/ itself); null when it has none, so the caller takes the app's own resource.
     */
    public Bitmap getBitmap(String group, String name) {
        // With group icon and name K the file name is icon/K, which is also the cache key.
        String file = group == null ? name : group + "/" + name;
        synchronized (bitmaps) {
            String theme = getCurrentThemeId();
            // Switching theme drops every cached bitmap, so no bitmap of the old theme is handed
            // out.
            if (!theme.equals(bitmapsTheme)) {
                bitmaps.clear();
                bitmapsTheme = theme;
            }
            // containsKey rather than a null check, so a file found missing is remembered as null
            // and not looked for again until the theme changes.
            if (!bitmaps.containsKey(file)) {
                bitmaps.put(file, decode(themeFile(file, ".png", ".jpg")));
            }
            return bitmaps.get(file);
        }
    }

    /**
     * The theme's arrow, background and colour layer for the change-wallpaper icon; null, so the
     * icon draws its own.
     */
    public Bitmap[] getChangeWallpaperBitmaps() {
        return null;
    }

    /**
     * The theme's string for a key of a group, such as a widget skin's colours; null, so the
     * caller keeps its default.
     */
    public String getString(String group, String key) {
        return null;
    }

    /**
     * Plays the theme's click sound, unless the user turned theme sounds off; without one the
     * view's own click sound stays on (isClickSoundDisabled).
     */
    public void playClickEffect(Context context) {
        File sound = clickSound();
        // The user's theme sound setting is checked on every click, so a change takes effect at
        // the next one.
        if (sound == null || !AppSettings.getInstance().isThemeSoundEffect()) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(sound.getPath());
            // Each click gets its own player, released when it finishes, or at once when preparing
            // or starting fails.
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            player.release();
        }
    }

    /**
     * The theme's drawable for a resource of a group; null like getBitmap.
     */
    public Drawable getDrawable(String group, String name) {
        Bitmap bitmap = getBitmap(group, name);
        // Wrapped with the app's resources, so density scaling follows the app.
        return bitmap == null ? null
                : new BitmapDrawable(LauncherApplication.getAppContext().getResources(), bitmap);
    }

    /**
     * Puts a theme's search ball back in place after a click or a pull; only a theme scene has
     * one.
     */
    public void resetBall(Context context) {
    }

    /**
     * The theme's own wallpaper (theme/wallpaper.png or .jpg); null when it has none, so the
     * wallpaper stays the user's.
     */
    public Bitmap getThemeWallpaper() {
        // Goes through the bitmap cache, so the wallpaper stays in memory until the theme changes.
        return getBitmap(null, "wallpaper");
    }

    /**
     * A theme that runs its own scene blocks live wallpapers and dialogs over it; neither the
     * app's own theme nor a basic config has one.
     */
    public boolean isLiveWallpaperBlocked() {
        // True only when WallpaperEngine.config names an existing file for the theme id; the
        // built-in theme never counts.
        return isThemeEnabled() && WallpaperEngine.config(getCurrentThemeId()).isFile();
    }

    public boolean shouldBlockDialogs() {
        return isLiveWallpaperBlocked();
    }

    /**
     * A theme's scene answers a sideways swipe on the home screen; there is none to answer.
     */
    public void handleSwipe(Launcher launcher) {
    }

    public boolean isWeatherClockSupported() {
        return false;
    }

    public boolean isThemeClockStyle() {
        return false;
    }

    /**
     * Runs the task on the main thread once the work in hand there is done, when the launcher is
     * up.
     */
    public void runWhenReady(Runnable task) {
        // Posting, even from the main thread, puts the task behind the messages already queued
        // there.
        new Handler(Looper.getMainLooper()).post(task);
    }

    private com.telbenex.launcher.customitem.ThemeShortcutInfo themeShortcut;

    /** Whether the theme center's entries (the theme shortcut) are hidden: in a restricted build. */
    public static boolean isThemeEntryHidden() {
        // Delegates wholly to the application's restricted-mode flag.
        return com.telbenex.launcher.LauncherApplication.isRestrictedMode();
    }

    /** The theme shortcut's unread badge is gone once the user has seen the new themes. */
    public static boolean isBadgeCleared() {
        return !com.telbenex.launcher.util.LauncherSettings.getInstance().isThemeUnreadFlag();
    }

    /** Whether a theme was pushed to the home screen. */
    public boolean hasPushedTheme() {
        // Asks the push manager for a pushed theme with a null argument; any non-null answer
        // counts.
        return com.telbenex.launcher.ThemePushManager.getInstance().loadTheme(null) != null;
    }

    /** The theme shortcut on the home screen, or null once it is removed. */
    public void setThemeShortcut(com.telbenex.launcher.customitem.ThemeShortcutInfo shortcut) {
        // Only held here; nothing in this class reads it besides getThemeShortcut.
        themeShortcut = shortcut;
    }

    public com.telbenex.launcher.customitem.ThemeShortcutInfo getThemeShortcut() {
        return themeShortcut;
    }
}
