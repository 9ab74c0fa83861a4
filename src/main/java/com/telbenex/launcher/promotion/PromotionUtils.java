/*
 * Static helpers that route promotion actions and callbacks. Callbacks and actions run on worker
 * thread 8, either inline or by posting. The helpers open the right target for a resource type:
 * the launcher's theme promotion, personalization, a market or browser URL, or the in-app web
 * view. They also map promotion keys to ids and put bitmaps into or read them from the shared
 * CellPlacer cache.
 */
package com.telbenex.launcher.promotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.common.Commons;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.CellPlacer;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.customitem.BoostThemeData;
import com.telbenex.launcher.customitem.CustomItemState;
import com.telbenex.launcher.push.util.MarketUtils2;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.wallpaper.PersonalizationActivity;
import com.telbenex.launcher.webview.WebViewActivity;

public class PromotionUtils {
    /**
     * A null callback is ignored. The task runs directly when the caller is already on thread 8
     * and is posted there otherwise, so callback code always runs on that worker.
     */
    public static void notifyCallback(int type, PromotionCallback callback) {
        if (callback != null) {
            Runnable task = new NotifyCallbackTask(type, callback);

            if (ThreadUtils.isOnThread(8)) {
                task.run();
            }
            else {
                ThreadUtils.post(8, task);
            }
        }
    }

    /**
     * Uses the same inline-or-post rule as notifyCallback.
     */
    public static void runAction(int resType) {
        Runnable task = new RunActionTask(resType);
        if (ThreadUtils.isOnThread(8)) {
            task.run();
        }
        else {
            ThreadUtils.post(8, task);
        }
    }

    public static void runItemAction(int type, CustomItemState item) {
        Runnable task = new RunItemActionTask(type, item);
        if (ThreadUtils.isOnThread(8)) {
            task.run();
        }
        else {
            ThreadUtils.post(8, task);
        }
    }

    public static void openWebPage(Context context, String uri) {
        // An empty or null URI opens nothing. FLAG_ACTIVITY_NEW_TASK is needed because the context
        // may not be an Activity.
        if (!TextUtils.isEmpty(uri)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(uri));

            // Passes the current theme id so the web view can read it from the "theme" extra.
            intent.putExtra("theme", ThemeManager2.getInstance().getCurrentThemeId());

            context.startActivity(intent);
        }
    }

    public static void openPersonalization(Context context, String theme, String pkg) {
        PersonalizationActivity.start(context, theme, pkg, null, true);
    }

    public static void openLauncherAction(String themePkg, String action) {
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        // Does nothing when no launcher is attached or it is finishing, so the action is silently
        // dropped in that state.
        if (launcher != null && !launcher.isFinishing()) {
            launcher.showThemePromotion(themePkg, action, null);
        }
    }

    public static void openPromotion(Context context, CustomItemState item, String themePkg,
            Runnable openPromotion) {
        // Items with canDisplay false are never opened.
        if (context != null && item != null && item.canDisplay) {
            handlePromotionAction(context, item.resource, item.resType, themePkg, openPromotion);
        }
    }

    /**
     * resType 1 opens inside the launcher, 2 goes to a market or browser, and 3 opens the in-app
     * web view. Any other value, such as the -1 that the handlers' default items use, runs the
     * supplied fallback Runnable if there is one.
     */
    public static void handlePromotionAction(Context context, String resource, int restype, String themePkg, Runnable openPromotion) {
        switch (restype) {
            case 1: // open in launcher                        
                // For the desk-icon key, resource is passed to personalization as the package
                // argument instead of as a launcher action.
                if ("theme_push_desk_icon".equals(themePkg)) {
                    openPersonalization(context, themePkg, resource);
                } else {
                    openLauncherAction(themePkg, resource);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(resource)) {
                    openUrl(context, resource);
                }
                break;
            case 3:
                openWebPage(context, resource);
                break;
            default:
                if (openPromotion != null) {
                    openPromotion.run();
                }
                break;
        }
    }
    
    /**
     * Uses string codes on BoostThemeData, where "4" opens a URL and "3" opens the web view. These
     * differ from the int codes in handlePromotionAction, and any other code is ignored.
     */
    public static void handleResource(Context context, BoostThemeData resource) {
        if (resource.resourceType.equals("4")) {
            openUrl(context, resource.resource);
        } else if (resource.resourceType.equals("3")) {
            openWebPage(context, resource.resource);
        }
    }
    
    public static void openUrl(Context context, String url) {
        try {
            
            // Prefers the market app when it is installed and falls back to an ACTION_VIEW intent.
            // Any failure is only printed.
            if (MarketUtils2.isMarketInstalled(context)) {
                MarketUtils2.openInMarket(context, url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Commons.startActivity(context, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPromotionKey(String key) {
        // Accepts exactly the keys that promotionKeyToId maps to a non-empty id.
        return ("theme_promotion_menu".equals(key))
                || ("theme_push_desk_icon".equals(key))
                || ("theme_promotion_allapp".equals(key))
                || ("theme_promotion_weather".equals(key))
                || ("theme_from_screensaver".equals(key))
                || ("5".equals(key))
                || ("4".equals(key))
                || ("2".equals(key))
                || "15".equals(key)
                || "16".equals(key)
                || "17".equals(key);
    }

    /**
     * For example, "4" maps to "105", and "15", "16" and "17" all map to "119". Any unknown key
     * maps to "".
     */
    public static String promotionKeyToId(String key) {
        return key.equals("theme_promotion_menu") ? "112" : key
                .equals("theme_push_desk_icon") ? "115" : key
                .equals("theme_promotion_allapp") ? "111" : key
                .equals("theme_promotion_weather") ? "113"
                : key.equals("theme_from_screensaver") ? "116"
                        : "5".equals(key) ? "106"
                                : "4".equals(key) ? "105"
                                        : "2".equals(key) ? "107"
                                                : "15".equals(key) ? "119"
                                                : "16".equals(key) ? "119"
                                                : "17".equals(key) ? "119" : "";

    }

    /**
     * Returns "0" for a null item or a resType other than 1, 2 or 3. Otherwise the item's resource
     * string doubles as its promotion id.
     */
    public static String getPromotionId(CustomItemState item) {
        String promotionId = "0";
        if (item != null) {
            if (item.resType == 2 || item.resType == 1 || item.resType == 3) {
                promotionId = item.resource;
            }
        }
        return promotionId;
    }

    public static Bitmap loadCachedBitmap(String url, int size_width, int size_height
            ) {
        CellPlacer cacheManager = CellPlacer.getInstance();
        return cacheManager.getBitmap(url, size_width, size_height);
    }

    public static void cacheBitmap(String url, Bitmap bitmap) {
        // Null, recycled or URL-less bitmaps are not cached.
        if (bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(url)) {
            CellPlacer cacheManager = CellPlacer.getInstance();
            cacheManager.putBitmap(url, bitmap);
        }
    }
}
