/*
 * Exposes methods to JavaScript in a WebView and passes each call on, either by posting a runnable
 * through ThreadUtils or TaskRunner or by forwarding to the ThemeCmClubActivity held as the
 * context. Getters return an empty string, false or "{}" when the context is missing or is another
 * type, so the page always gets a value back. Image arguments arrive as data URLs, and only the
 * text after the first comma is passed on; for icons the image type is also cut from the header.
 * Many methods pass a callback name along to the activity.
 */
package com.telbenex.launcher.theme.cmclub;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.common.task.TaskRunner;
import com.launcher.Halloween.phone.os.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地类， 和网页端交互的接口
 */
public class ThemeCmClubJsInterface {
    /**
     * Any Context is accepted, so the activity-specific calls check that it is a
     * ThemeCmClubActivity before casting.
     */
    Context context;

    ThemeCmClubJsInterface(Context c) {
        this.context = c;
    }

    /**
     * 获取接口名
     */
    @JavascriptInterface
    public String getInterfaceName() {
        return "WebAppInterfaceThemeDIY";
    }

    /**
     * 开始制作
     */
    @JavascriptInterface
    public void startDiy() {
        // JavaScript interface methods are invoked on a WebView background thread rather than the
        // UI thread, so UI work is posted instead of run inline.
        ThreadUtils.post(0, new StartDiyRunnable(this));
    }

    @JavascriptInterface
    public void showToastSubmitFailed() {
        ThreadUtils.post(0, new SubmitFailedToastRunnable(this));
    }

    @JavascriptInterface
    public void showToastSubmitSuccess() {
        if (context != null) {
            // Unlike the failure toast, this one is shown directly from the calling thread rather
            // than posted.
            ThemeCmClubActivity.showToast(context, context.getResources().getString(R.string.theme_submit_success_to_submit));
        }
    }

    @JavascriptInterface
    public String getDIYId() {
        // A null context and a context of another type both give an empty string.
        if (this.context == null || !(this.context instanceof ThemeCmClubActivity)) {
            return "";
        }
        return ((ThemeCmClubActivity) this.context).getDiyId();
    }

    @JavascriptInterface
    public void retryGetDIYId() {
        if (context != null && context instanceof ThemeCmClubActivity) {
            ((ThemeCmClubActivity) this.context).retryGetDiyId();
        }
    }

    @JavascriptInterface
    public void saveAppIcon(String uin, String data, String callbakName) {
        if (this.context != null && (this.context instanceof ThemeCmClubActivity)) {
            ThemeCmClubActivity cmClubActivity = (ThemeCmClubActivity) this.context;
            // Image type sits between the "data:image/" prefix and the first ';'
            int prefixLength = "data:image/".length();
            // For "data:image/png;base64,AAAA", prefixLength is 11 and the first ';' is at 14, so
            // the type is "png" and the payload passed on is "AAAA".
            int typeEnd = data.indexOf(';', prefixLength);
            cmClubActivity.saveAppIcon(uin, data.substring(prefixLength, typeEnd), data.substring(data.indexOf(',') + 1), callbakName);
        }
    }

    @JavascriptInterface
    public void saveWallpaper(String data, String callbackName) {
        // The type is always passed as "jpg", whatever the data URL header says, and only the text
        // after the first comma is forwarded.
        if (this.context != null && (this.context instanceof ThemeCmClubActivity)) {
            ((ThemeCmClubActivity) this.context).saveWallpaper("jpg", data.substring(data.indexOf(',') + 1), callbackName);
        }
    }

    @JavascriptInterface
    public void packageTheme(String uin, String callbackName) {
        if (this.context != null && (this.context instanceof ThemeCmClubActivity)) {
            ((ThemeCmClubActivity) this.context).packageTheme(uin, callbackName);
        }
    }

    @JavascriptInterface
    public void applyLocalCmt(String themeId, String themeName, String screenshot, String backtitle) {
        ThreadUtils.post(8, new ApplyLocalCmtRunnable(this, themeId, themeName, screenshot, backtitle));
    }

    @JavascriptInterface
    public void applyLocalCmtAndExitDiyThemeActivity(String themeId, String themeName, String mainScreenshot, String bigScreenshot, String backTitle) {
        // The runnable takes both screenshots first and themeName before themeId, which differs
        // from this method's parameter order, so keep the two orders matched when editing either.
        ThreadUtils.post(8, new ApplyLocalCmtAndExitRunnable(this, mainScreenshot, bigScreenshot, themeName, themeId, backTitle));
    }

    @JavascriptInterface
    public String getPostDateAfterShared() {
        if (this.context == null) {
            // With no context the page gets an empty JSON object instead of null.
            return "{}";
        }
        ThemeCmClubActivity cmClubActivity = (ThemeCmClubActivity) this.context;
        JSONObject json = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so any path the activity returns
            // as null is simply absent from the JSON.
            json.put("main_screenshot_path", cmClubActivity.getMainScreenshotPath());
            json.put("big_screenshot_path", cmClubActivity.getBigScreenshotPath());
            json.put("cmt_path", cmClubActivity.getCmtPath());
        } catch (JSONException e) {
        }
        return json.toString();
    }

    @JavascriptInterface
    public void uploadTheme(String themeId, String themeName, String callbackName) {
        ThreadUtils.post(8, new UploadThemeRunnable(this, themeId, themeName));
    }

    @JavascriptInterface
    public void backKeyPress() {
        if (context != null) {
            // Both back-key methods go through TaskRunner rather than ThreadUtils, and they do
            // nothing when no context is set.
            TaskRunner.execute(new BackKeyPressRunnable(this));
        }
    }

    @JavascriptInterface
    public void setBackKeyInterceptor(String clientInterceptor) {
        if (context != null) {
            TaskRunner.execute(new BackKeyInterceptorRunnable(this, clientInterceptor));
        }
    }

    @JavascriptInterface
    public void getAppVersion(String callbackName) {
        if (context != null && context instanceof ThemeCmClubActivity) {
            ((ThemeCmClubActivity) this.context).getAppVersion(callbackName);
        }
    }

    @JavascriptInterface
    public void getSystemVersion(String callbackName) {
        if (context != null && context instanceof ThemeCmClubActivity) {
            ((ThemeCmClubActivity) this.context).getSystemVersion(callbackName);
        }
    }

    @JavascriptInterface
    public void getPkgList(String callbackName) {
        if (context != null && context instanceof ThemeCmClubActivity) {
            ((ThemeCmClubActivity) this.context).getPkgList(callbackName);
        }
    }

    @JavascriptInterface
    public String getWallpaperCategoryId() {
        if (this.context == null || !(this.context instanceof ThemeCmClubActivity)) {
            return "";
        }
        return ((ThemeCmClubActivity) this.context).getWallpaperCategoryId();
    }

    @JavascriptInterface
    public String getWallpaperTag() {
        if (this.context == null || !(this.context instanceof ThemeCmClubActivity)) {
            return "";
        }
        return ((ThemeCmClubActivity) this.context).getWallpaperTag();
    }

    @JavascriptInterface
    public String getDiyWallpaperName() {
        if (this.context == null || !(this.context instanceof ThemeCmClubActivity)) {
            return "";
        }
        return ((ThemeCmClubActivity) this.context).getDiyWallpaperName();
    }

    /**
     * JavaScript calls this by its exact method name, so the spelling here is the name the page
     * must use.
     */
    @JavascriptInterface
    public boolean isOlineWallpaper() {
        if (this.context == null || !(this.context instanceof ThemeCmClubActivity)) {
            return false;
        }
        return ((ThemeCmClubActivity) this.context).isOnlineWallpaper();
    }

    @JavascriptInterface
    public String getDiyToken() {
        if (this.context == null || !(this.context instanceof ThemeCmClubActivity)) {
            return "";
        }
        return ((ThemeCmClubActivity) this.context).getDiyToken();
    }
}
