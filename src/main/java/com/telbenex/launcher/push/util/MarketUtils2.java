/*
 * Static helpers for package checks, market links and notification badges. A package counts as
 * installed when PackageManager returns info for its name. The market URL is built from the app's
 * own package name. openInMarket starts a fixed market activity with a given URI. applyBadgeCount
 * sets a notification number parsed from a string.
 */
package com.telbenex.launcher.push.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import android.support.v4.app.NotificationCompat;

public class MarketUtils2 {
    /**
     * 判断制定的package是否安装
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        // getPackageInfo throws NameNotFoundException for an unknown package, which leaves the
        // result false. Flags 0 asks for no extra details.
        try {
            PackageInfo packageInfo = pm
                    .getPackageInfo(pkgName, 0);

            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e1) {
            // not installed.
        }

        return installed;
    }

    /**
     * isMarketInstalled
     *
     * @param context context
     * @return true,installed;else,false
     */
    public static boolean isMarketInstalled(Context context){
        return isPackageInstalled(context, "com.android.vending");
    }

    /**
     * isGsfInstalled
     * gsf-google service framework
     */
    public static boolean isGsfInstalled(Context context){
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm
                    .getPackageInfo("com.google.android.gsf", 0);

            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e1) {
            // not installed.
        }

        return installed;
    }

    public static String getMarketUrl(Context context)
    {
        String market_app_url = context.getPackageName();
        if (TextUtils.isEmpty(market_app_url)) {
            market_app_url = "com.telbenex.launcher";
        }
        return "market://details?id=" + market_app_url;
    }

    public static void openInMarket(Context context, String data){
        Intent localIntent = new Intent();
        // With an explicit component, startActivity throws ActivityNotFoundException when that
        // activity does not exist.
        localIntent.setComponent(
                new ComponentName("com.android.vending",
                        "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
        // NEW_TASK allows starting the activity from a context that is not an activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setData(Uri.parse(data));
        context.startActivity(localIntent);
    }

    public static void applyBadgeCount(NotificationCompat.Builder builder, String s) {
        // The count defaults to 1 for empty or unparsable text: "" and "abc" both set 1, while "5"
        // sets 5.
        int count = 1;
        if (!TextUtils.isEmpty(s)) {
            try {
                count = Integer.parseInt(s);
            } catch (Exception ex) {
                // eat exception
            }
        }

        builder.setNumber(count);
    }
}
