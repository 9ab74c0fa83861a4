/*
 * A pushed shortcut item whose push id, title, package and web address arrive as intent extras.
 * While a web address is set, a tap opens it in the in-app web view. Once the item has been added
 * to the workspace for an app, the address is dropped and the app's launch intent starts instead.
 * The icon is the stored bitmap or, failing that, one that BoostThemeData loads by push id. The
 * component, package key and getKey all derive from the push id, and BoostThemeData is told of
 * workspace additions and web-view clicks.
 */
package com.telbenex.launcher.customitem;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.AppInfo2;
import com.telbenex.launcher.BubbleTextView;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.webview.WebViewActivity;

public class FolderAppShortcutInfo extends CustomShortcutItem {
    private String pushId;
    private String pkg;
    private ComponentName component;
    private String url;
    private Intent launchIntent;

    @Override
    public void setIntent(Context context, Intent intent, IconCache iconCache) {
        // All extras are read before the base call; a missing extra leaves its field null.
        pushId = intent.getStringExtra("pushId");
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        pkg = intent.getStringExtra("pkg");
        // Only a present package is trimmed: " a.b " becomes "a.b", and an absent one stays null.
        pkg = pkg != null ? pkg.trim() : null;
        super.setIntent(context, intent, iconCache);
    }

    @Override
    public boolean addToWorkspace(AppInfo2 appInfo) {
        // On success the web address is cleared, so later taps take the launchIntent branch
        // instead of the web view.
        boolean result = super.addToWorkspace(appInfo);
        if (result) {
            url = null;
            launchIntent = appInfo.getIntent();
        }
        // Reported on every attempt, whether or not the base call succeeded.
        BoostThemeData.onAddedToWorkspace(pushId);


        return result;
    }

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup currentView) {
        BubbleTextView textView = createView(context, cache, currentView, this);
        // setTitle applies the pushed title to the created view.
        textView.setTitle(title);
        return textView;
    }

    @Override
    public boolean isPlugin() {
        return true;
    }

    @Override
    public void onInit(Context context){
        // 如果有url地址，则跳转到webview，否则启动已保存的Intent
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the web view start from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            // A click is reported only on the web path, not when the saved launch intent starts.
            BoostThemeData.onClicked(pushId);
        } else if (launchIntent != null) {
            context.startActivity(launchIntent);
        }
    }

    @Override
    public String getType() {
        return "cm folder push";
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        Bitmap thumb = getIconBitmap();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int mIconDpi = activityManager.getLauncherLargeIconDensity();

        if (thumb == null) {
            // The push store is consulted only when the base class has no bitmap.
            thumb = BoostThemeData.loadIcon(pushId);
        }

        // With neither source available there is no icon.
        if (thumb == null){
            return null;
        }

        // Setting the same density on the bitmap and the drawable keeps the icon at the launcher's
        // large-icon density without rescaling.
        thumb.setDensity(mIconDpi);
        BitmapDrawable result = new BitmapDrawable(context.getResources(), (Bitmap)thumb);
        result.setTargetDensity(mIconDpi);

        return result;
    }

    @Override
    protected String getLabel(Context mContext) {
        // A null title gives an empty label.
        return title != null ? title.toString() : "";
    }

    @Override
    public ComponentName getClassComponent() {
        // Built once and cached; a later change to pushId does not rename it. For push id "42" the
        // class name is "com.telbenex.launcher.customitem.FolderAppShortcutInfo.42".
        if (component == null) {
            component = new ComponentName("com.telbenex.launcher.customitem", getPackageKey());
        }

        return component;
    }

    @Override
    public ComponentName getCustomComponent() {
        return getClassComponent();
    }

    @Override
    public String getPackageKey() {
        // Recomputed on every call from the current pushId, unlike the cached component; a null
        // pushId yields a name ending in ".null".
        return buildClassName(pushId);
    }

    public String getPkg() {
        return pkg;
    }

    public String getPushId() {
        return pushId;
    }

    public static String buildClassName(String id) {
        return "com.telbenex.launcher.customitem.FolderAppShortcutInfo"+"."+id;
    }

    public String getKey() {
        // Push id "7" with package "a.b" gives "7_a.b"; a null part appears as "null".
        return pushId + "_"
             + pkg;
    }
}
