/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge that lets the page build a DIY
 * theme on the device. On creation it loads the page and fetches a DIY id and token on a worker
 * thread. The id names the folder under files/diy where the page's icons, wallpaper, screenshots
 * and name are written. pack zips the icons and wallpaper into a .cmt file beside that folder;
 * applyLocalCmt hands it to ThemeManager2 and uploadTheme hands it to CmClubSubmitTask. Results
 * reach the page only through callJs.
 */
package com.telbenex.launcher.theme.cmclub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.util.AppInfoUtils;
import com.telbenex.launcher.util.ServerUrls;
import com.telbenex.launcher.util.file.FileCopier;
import com.launcher.Halloween.phone.os.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The DIY page: the theme service's web page in a web view, whose script works through
 * ThemeCmClubJsInterface ("WebAppInterfaceThemeDIY"). The service gives the page a DIY id and its
 * token; the user's icons and wallpaper are kept under files/diy/ID/ (icon/UIN.TYPE,
 * wallpaper.TYPE), packed into a theme (files/diy/ID.cmt, laid out as a theme package's
 * assets/theme/), applied as a DIY theme, or submitted to the service (CmClubSubmitTask). The
 * wallpaper the page starts from may come in the intent (EXTRA_WALLPAPER_*).
 */
public class ThemeCmClubActivity extends Activity {

    /**
     * Both addresses pass through ServerUrls.of before use.
     */
    static final String PAGE_URL = "https://launcher-api.example/diy/page";
    static final String ID_URL = "https://launcher-api.example/ThemeApi/diy/id";

    public static final String EXTRA_WALLPAPER_CATEGORY = "wallpaper_category";
    public static final String EXTRA_WALLPAPER_TAG = "wallpaper_tag";
    public static final String EXTRA_WALLPAPER_NAME = "wallpaper_name";
    public static final String EXTRA_ONLINE_WALLPAPER = "online_wallpaper";

    /**
     * The ThreadUtils queue that the id request is posted to.
     */
    private static final int WORKER = 8;

    /** -1 cancelled, 0 not submitted, 1 submitting, 2 submitted, 3 failed. */
    volatile int submitStatus;
    /**
     * Its token is filled by the worker in retryGetDiyId and read by getDiyToken, which gives an
     * empty string until then.
     */
    final com.telbenex.launcher.theme.diy.DiyThemeUploader.UploadContext uploadContext =
            new com.telbenex.launcher.theme.diy.DiyThemeUploader.UploadContext();
    private WebView webView;
    /**
     * Written on the worker thread and read by bridge and main-thread calls, hence volatile. null
     * means no id has been fetched yet or the last fetch failed.
     */
    private volatile String diyId;
    /**
     * Name of the page function that takes over the back key, or null for the default handling.
     */
    private String backInterceptor;
    private CmClubSubmitTask submitTask;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // JavaScript must be on, or the page's script cannot reach the bridge object registered
        // under getInterfaceName.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        ThemeCmClubJsInterface jsInterface = new ThemeCmClubJsInterface(this);
        webView.addJavascriptInterface(jsInterface, jsInterface.getInterfaceName());
        setContentView(webView);
        webView.loadUrl(ServerUrls.of(PAGE_URL));
        // The id request starts at once, alongside the page load, so early bridge calls may still
        // see an empty id.
        retryGetDiyId();
    }

    @Override
    protected void onDestroy() {
        if (submitTask != null && submitTask.isRunning()) {
            submitTask.cancel();
        }
        super.onDestroy();
    }

    static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    String getDiyId() {
        // Empty instead of null while no id is known. diyDir then points at files/diy itself.
        return diyId == null ? "" : diyId;
    }

    String getDiyToken() {
        return uploadContext.token == null ? "" : uploadContext.token;
    }

    /** Asks the service for a DIY id and its token (again, after a failure). */
    void retryGetDiyId() {
        ThreadUtils.post(WORKER, new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(ServerUrls.of(ID_URL)).openConnection();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        FileCopier.copy(in, out);
                    }
                    // The whole body is read into memory and parsed as UTF-8 JSON. optString gives
                    // an empty string for a missing key, so a reply without an id leaves diyId
                    // empty rather than null.
                    JSONObject answer = new JSONObject(out.toString("UTF-8"));
                    uploadContext.token = answer.optString("token");
                    diyId = answer.optString("id");
                } catch (Exception e) {
                    // Any failure, whether network or JSON, resets the id to null so getDiyId
                    // reads empty. The token keeps any earlier value.
                    diyId = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private File diyDir() {
        // With id 42 this is files/diy/42, and cmtFile below is its sibling files/diy/42.cmt.
        return new File(getFilesDir(), "diy/" + getDiyId());
    }

    private File cmtFile() {
        return new File(getFilesDir(), "diy/" + getDiyId() + ".cmt");
    }

    /** A new theme: what the page saved for the last one goes. */
    void startDiy() {
        // Guarded because an empty id makes diyDir the whole files/diy folder, and deleting it
        // would remove every DIY folder and pack.
        if (!getDiyId().isEmpty()) {
            delete(diyDir());
        }
        submitStatus = 0;
    }

    private static void delete(File file) {
        // Depth-first: children are deleted before their folder, because File.delete fails on a
        // non-empty directory. listFiles returns null for a plain file or a missing path, which
        // ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Keeps an image the page made (base64 data) under the DIY folder; the page's callback hears whether it did. */
    private boolean save(String name, String base64) {
        File file = new File(diyDir(), name);
        // Creates the DIY folder, and the icon subfolder when needed, on first use.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Malformed base64 throws IllegalArgumentException, which is caught and reported as
            // false.
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    void saveAppIcon(String uin, String type, String base64, String callbackName) {
        // A slash in either part is refused, so each icon stays a single file directly under icon.
        // String.valueOf turns null into "null", so a null part passes this check.
        if (String.valueOf(uin).contains("/") || String.valueOf(type).contains("/")) {
            callJs(callbackName, "false");
            return;
        }
        // For example, uin 123 and type png give icon/123.png in the DIY folder; the callback
        // receives "true" or "false".
        callJs(callbackName, String.valueOf(save("icon/" + uin + "." + type, base64)));
    }

    void saveWallpaper(String type, String base64, String callbackName) {
        // For example, type jpg gives wallpaper.jpg, and a later save of the same type overwrites
        // it.
        callJs(callbackName, String.valueOf(save("wallpaper." + type, base64)));
    }

    /** Packs the saved icons and wallpaper into the DIY theme; the callback gets its path. */
    void packageTheme(String uin, String callbackName) {
        // The callback receives the .cmt path on success, and an empty string when nothing was
        // packed or writing failed.
        boolean packed = pack();
        callJs(callbackName, packed ? getCmtPath() : "");
    }

    private boolean pack() {
        List<File> files = new ArrayList<File>();
        collect(diyDir(), files);
        // An empty or missing DIY folder packs nothing and leaves any earlier .cmt file as it was.
        if (files.isEmpty()) {
            return false;
        }
        String base = diyDir().getPath() + "/";
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(cmtFile()))) {
            for (File file : files) {
                // Entry names are paths relative to the folder: files/diy/42/icon/123.png becomes
                // icon/123.png, then assets/theme/icon/123.png inside the zip.
                String name = file.getPath().substring(base.length());
                // Only icons and wallpapers go in; main.jpg, big.jpg and name.txt stay out of the
                // pack.
                if (name.startsWith("icon/") || name.startsWith("wallpaper.")) {
                    out.putNextEntry(new ZipEntry("assets/theme/" + name));
                    try (InputStream in = new FileInputStream(file)) {
                        FileCopier.copy(in, out);
                    }
                    out.closeEntry();
                }
            }
            // Returns true even when the filter let no entry through, as long as writing the zip
            // did not fail.
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Recurses into subfolders and collects plain files only, so the icon folder is never an entry
     * of its own.
     */
    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    collect(child, files);
                } else {
                    files.add(child);
                }
            }
        }
    }

    String getMainScreenshotPath() {
        return new File(diyDir(), "main.jpg").getPath();
    }

    String getBigScreenshotPath() {
        return new File(diyDir(), "big.jpg").getPath();
    }

    String getCmtPath() {
        return cmtFile().getPath();
    }

    /**
     * Applies the DIY theme: its screenshots (data addresses) and name are kept beside it, it is
     * packed, and it becomes the current theme (ThemeManager2, as "DIY_" and its id); with exit
     * the page closes for the home screen.
     */
    void applyLocalCmt(String themeId, String themeName, String screenshot, String bigScreenshot, String backTitle,
            boolean exit) {
        // A screenshot arrives as a data address such as data:image/jpeg;base64,DATA. Everything
        // after the first comma is the base64 payload that save decodes.
        if (screenshot != null && screenshot.contains(",")) {
            save("main.jpg", screenshot.substring(screenshot.indexOf(',') + 1));
        }
        if (bigScreenshot != null && bigScreenshot.contains(",")) {
            save("big.jpg", bigScreenshot.substring(bigScreenshot.indexOf(',') + 1));
        }
        // A null name is written as an empty file. A failed write is ignored, and the theme is
        // still packed and applied.
        try (OutputStream out = new FileOutputStream(new File(diyDir(), "name.txt"))) {
            out.write((themeName == null ? "" : themeName).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the theme keeps no name
        }
        // If packing or applying fails, the method stops here: there is no exit, and the page
        // hears nothing. The theme is applied under the name DIY_PREFIX followed by the id.
        if (!pack() || !ThemeManager2.getInstance().applyTheme(getApplicationContext(),
                ThemeManager2.DIY_PREFIX + getDiyId())) {
            return;
        }
        if (exit) {
            // CLEAR_TOP brings an existing launcher activity forward and drops the activities
            // above it before this one finishes.
            startActivity(new Intent(this, Launcher.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    /** Submits the packed theme and its screenshots to the service, unless a submission is under way. */
    void uploadTheme(String themeId, String themeName) {
        // A second request while one is running is ignored, and the page is not told.
        if (submitTask != null && submitTask.isRunning()) {
            return;
        }
        // Re-packs before sending. Any file that does not exist afterwards is left out by the
        // isFile check below.
        pack();
        List<File> items = new ArrayList<File>();
        // The order is pack, main screenshot, then big screenshot. Any of them may be absent, so
        // items can be empty.
        for (File file : new File[] {cmtFile(), new File(getMainScreenshotPath()), new File(getBigScreenshotPath())}) {
            if (file.isFile()) {
                items.add(file);
            }
        }
        // Status is set to submitting before the task starts, so an outcome reported during run
        // overwrites it.
        submitStatus = 1;
        submitTask = new CmClubSubmitTask(this, themeId, themeName, items);
        submitTask.run();
    }

    /** The submission's outcome: the user hears of it. */
    void onSubmitted(final boolean success) {
        // The status is set on the calling thread. The toast goes through runOnUiThread because
        // this may be called off the main thread.
        submitStatus = success ? 2 : 3;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    showToast(ThemeCmClubActivity.this, getString(R.string.theme_submit_success_to_submit));
                } else {
                    showSubmitFailed();
                }
            }
        });
    }

    void showSubmitFailed() {
        showToast(this, getString(R.string.theme_submit_failed));
    }


    void getAppVersion(String callbackName) {
        callJs(callbackName, AppInfoUtils.getVersionName());
    }

    void getSystemVersion(String callbackName) {
        // Build.VERSION.RELEASE is the user-visible OS version string, for example 13.
        callJs(callbackName, Build.VERSION.RELEASE);
    }

    /** The launchable apps' packages, whose icons the page can remake. */
    void getPkgList(String callbackName) {
        // Every launcher activity is listed, so a package with two launcher activities appears
        // twice.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        JSONArray packages = new JSONArray();
        for (ResolveInfo info : getPackageManager().queryIntentActivities(main, 0)) {
            packages.put(info.activityInfo.packageName);
        }
        // The callback receives the JSON array's text, which callJs passes on as a quoted string.
        callJs(callbackName, packages.toString());
    }

    String getWallpaperCategoryId() {
        return extra(EXTRA_WALLPAPER_CATEGORY);
    }

    String getWallpaperTag() {
        return extra(EXTRA_WALLPAPER_TAG);
    }

    String getDiyWallpaperName() {
        return extra(EXTRA_WALLPAPER_NAME);
    }

    boolean isOnlineWallpaper() {
        return getIntent().getBooleanExtra(EXTRA_ONLINE_WALLPAPER, false);
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // Missing extras come back as empty strings, never null.
        return value == null ? "" : value;
    }

    void setBackKeyInterceptor(String interceptor) {
        // An empty name counts as null, so the page can clear its handler by passing either.
        backInterceptor = interceptor == null || interceptor.isEmpty() ? null : interceptor;
    }

    void onBackKeyPress() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The page's handler comes first, then the web history, then the default close.
        if (backInterceptor != null) {
            // The handler is called with no argument, because callJs drops a null value.
            callJs(backInterceptor, null);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Calls the page's function of that name (if any) with the value as a string, on the main thread. */
    private void callJs(final String function, final String value) {
        if (function == null || function.isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // JSONObject.quote wraps and escapes the value, so callJs("onSaved", "true") runs
                // onSaved("true"), which passes a string rather than a boolean.
                webView.evaluateJavascript(function + "(" + (value == null ? "" : JSONObject.quote(value)) + ")", null);
            }
        });
    }
}
