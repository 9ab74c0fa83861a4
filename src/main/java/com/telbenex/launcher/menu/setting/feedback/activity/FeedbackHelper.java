/*
 * Gathers what a feedback report needs: device and app facts, storage paths for logs and a log
 * archive, a remembered contact and choice in the "feedback" preferences, and a screenshot helper.
 * One instance is created lazily. init stores a context and starts LocalService, and methods that
 * read that stored context directly expect init to have run first. The path helpers choose
 * external storage when it is mounted and the app cache directory otherwise. getReportInfo builds
 * its ReportInfo once and then returns the same object.
 */
package com.telbenex.launcher.menu.setting.feedback.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.alterel.util.DimenUtils;
import com.cm.kinfoc.ChannelInfo;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.infra.core.DeviceInfo;
import com.telbenex.launcher.infra.core.MemoryUtils;
import com.telbenex.launcher.menu.setting.feedback.ui.FeedbackSelection;
import com.telbenex.launcher.menu.setting.feedback.util.LocalService;
import com.telbenex.launcher.util.AppInfoUtils;
import com.telbenex.launcher.util.DisplayUtils;
import com.telbenex.launcher.wallpaper2.common.SystemPropertyUtils;
import com.launcher.Halloween.phone.os.R;

import java.io.File;

public class FeedbackHelper {

    private static FeedbackHelper instance;

    public static synchronized FeedbackHelper getInstance() {
        if (instance == null) {
            instance = new FeedbackHelper();
        }
        return instance;
    }

    /**
     * Returns a mutable ARGB_8888 copy of the view's drawing cache, so the result outlives the
     * cache destroyed below. Returns null for a null view or when no cache could be drawn.
     */
    public static Bitmap captureView(View view) {
        Bitmap bmpScreenshot = null;
        if (view != null) {
            view.setDrawingCacheEnabled(true);
            Bitmap tempScreenshot = view.getDrawingCache();
            if (tempScreenshot != null) {
                bmpScreenshot = tempScreenshot.copy(Bitmap.Config.ARGB_8888, true);
                tempScreenshot.recycle();
            }
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }

        return bmpScreenshot;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: density 2.0
        // and 10.3 dp give 20.6 + 0.5 = 21.1, so 21.
        return (int) (dp * scale + 0.5f);
    }

    public String getDeviceModel() {
        return SystemPropertyUtils.getProperty("ro.product.model", "unknown");
    }

    /**
     * Reads what saveSelection wrote. With nothing stored, the contact is an empty string and
     * selectedIndex is -1.
     */
    public FeedbackSelection loadSelection() {
        SharedPreferences pref = getContext().getSharedPreferences("feedback",
                Context.MODE_PRIVATE);
        FeedbackSelection selection = new FeedbackSelection();
        selection.contact = pref.getString("contact", "");
        selection.selectedIndex = pref.getInt("selected_index",
                -1);
        return selection;
    }

    public void saveSelection(int i, String contactMethod) {
        SharedPreferences pref = getContext().getSharedPreferences("feedback",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("selected_index", i);
        editor.putString("contact", contactMethod);
        // commit writes to disk before returning.
        editor.commit();
    }

    public static String getFeedbackDir(Context context) {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) { // 没内存卡
            // Without mounted external storage this is the same cache path that getLogsDir
            // returns, so both then name one directory.
            return context.getCacheDir() + "/KFeedback/logs";
        } else {
            return Environment
                    .getExternalStorageDirectory() + "/launcher/KFeedback";
        }
    }

    public static String getLogsDir(Context context) {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) { // 没内存卡
            return context.getCacheDir()
                    + "/KFeedback/logs";
        } else {
            return getFeedbackDir(context) + "/logs";
        }
    }

    public static File getDatabaseFile(Context context) {
        return context.getDatabasePath("launcher.db");
    }

    /**
     * Returns null instead of a fallback when external storage is not mounted. getLogZipPath uses
     * that null to choose the cache path.
     */
    public static String getExternalFeedbackDir(Context context) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return getFeedbackDir(context);
        } else {
            return null;
        }
    }

    public static String getLogZipPath(Context context) {
        if (getExternalFeedbackDir(context) == null) {
            return context.getCacheDir()
                    + "/KFeedback/log.zip";
        } else {
            return getExternalFeedbackDir(context) + "/log.zip";
        }
    }

    private FeedbackHelper() {

    }

    private ReportInfo reportInfo;
    private String productId = "12";
    private Context context;

    public void init(Context context) {
        this.context = context;
        startLocalService();
    }

    private void startLocalService() {
        context.startService(new Intent(context, LocalService.class));
    }

    /**
     * Prefers the application context of the context given to init. Before init, falls back to
     * LauncherApplication's context.
     */
    public Context getContext() {
        return context != null ? context.getApplicationContext() : LauncherApplication.getInstance()
                .getContext();
    }

    /**
     * Synchronized so concurrent first calls build only one ReportInfo. The fields are read once,
     * so later changes to language or version are not reflected in the cached object.
     */
    public synchronized ReportInfo getReportInfo() {
        if (reportInfo == null) {
            // Uses LauncherApplication's context, not the one given to init.
            Context context = LauncherApplication.getInstance().getContext();
            ReportInfo instance = new ReportInfo();
            instance.appName = context.getString(R.string.app_name);
            instance.uuid = AppInfoUtils.getUuid();
            instance.versionCode = AppInfoUtils.getVersionCode();
            instance.osVersion = AppInfoUtils.getOsVersion();
            instance.latestFlag = "1";
            instance.language = AppInfoUtils.getLanguage();
            instance.deviceInfo = DeviceInfo.getDeviceInfo();
            instance.channel = ChannelInfo.getChannel(context);
            instance.extra = "";
            instance.remark = "";

            reportInfo = instance;
        }
        return reportInfo;
    }

    public String getProductId() {
        return productId;
    }

    public String getVersion() {
        return AppInfoUtils.getVersionName();
    }

    public String getTotalMemory() {
        long memTotal_Mb;
        // Integer division by 1024 truncates; for example, 3000000 becomes 2929.
        memTotal_Mb = MemoryUtils.getTotalMemory() / 1024;
        return String.valueOf(memTotal_Mb);
    }

    public String getAvailableStorage() {
        // Reads the context field directly, so init must have been called.
        long availableStorage = DisplayUtils.getAvailableStorage(context);
        return String.valueOf(availableStorage);
    }

    public String getWindowSize() {
        int width = DimenUtils.getWindowWidth();
        int height = DimenUtils.getWindowHeight();
        return String.format("%dx%d", width, height);
    }

    public String getScreenInches() {
        String inches = String.valueOf(DimenUtils.getDiagonalInch());
        // Strings longer than four characters are cut to their first three: 5.4567 becomes 5.4,
        // while a four-character value such as 5.45 is returned unchanged.
        if (inches.length() > 4) {
            inches = inches.substring(0, 3);
        }
        return inches;
    }

}
