/*
 * A plugin shortcut for a pushed theme. setIntent keeps the intent and reads the title, theme id
 * and resource type from its extras, and setBitmap supplies the bitmap that createIcon wraps at
 * the launcher's large-icon density. A tap reports a click with the theme id, sets the browser
 * entry suffix "_dtn", and passes the theme to PromotionUtils.handlePromotionAction before running
 * runItemAction.
 */
package com.telbenex.launcher.customitem;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.BubbleTextView;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.web.util.BrowserOpener;
import com.telbenex.launcher.promotion.PromotionUtils;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;

public class ThemePushShortcutInfo extends CustomShortcutItem {
    private Bitmap bitmap;
    private String themeId;
    private int resType;

    @Override
    public void setIntent(Context context, Intent intent, IconCache iconCache) {
        // The base call runs first, so the intent and title assigned below override anything it
        // sets for them.
        super.setIntent(context, intent, iconCache);
        this.intent = intent;
        title = intent.getStringExtra("thempushshortinfo_title");
        themeId = intent.getStringExtra("thempushshortinfo_id");
        // Without the extra, resType defaults to 1.
        resType = intent.getIntExtra("themerestype",1);
    }

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup currentView) {
        BubbleTextView shortcuts = createView(context, cache, currentView, this);
        shortcuts.setTitle(title);
        return shortcuts;
    }

    @Override
    public boolean isPlugin() {
        return true;
    }

    @Override
    public void onInit(Context context){
        // The click is reported before any action runs, so it is counted even if the promotion
        // step fails.
        UserBehaviorReporter.reportEvent(false, "launcher_theme_clickicon", "action", "0", "themeid", themeId);
        BrowserOpener.setEntrySuffix("_dtn");
        PromotionUtils.handlePromotionAction(context, themeId, resType, "theme_push_desk_icon", null);
        // Casting null picks the item overload of runItemAction; with no item nothing more opens.
        PromotionUtils.runItemAction(0, (CustomItemState) null);
    }

    @Override
    public String getType() {
        return "cm themepush";
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int mIconDpi = activityManager.getLauncherLargeIconDensity();

        // With no bitmap, or a recycled one that can no longer be drawn, there is no icon.
        if (bitmap == null || bitmap.isRecycled()){
            return null;
        }

        // Setting the same density on the bitmap and the drawable keeps the icon at the launcher's
        // large-icon density without rescaling.
        bitmap.setDensity(mIconDpi);
        BitmapDrawable result = new BitmapDrawable(context.getResources(), bitmap);
        result.setTargetDensity(mIconDpi);

        return result;
    }

    @Override
    protected String getLabel(Context mContext) {
        // A null title gives an empty label.
        return title != null ? title.toString() : "";
    }

    @Override
    public String getPackageKey() {
        return sPackageKey;
    }
    public String getThemeId(){
        // An absent id comes back as the text "null", so callers never receive a null reference.
        return themeId !=null ? themeId:"null";
    }
    /**
     * A static constant, so it is initialized when the class loads, even though it is declared
     * below its first use.
     */
    private static final String sPackageKey = "com.telbenex.launcher.customitem.ThemePushShortcutInfo";
}
