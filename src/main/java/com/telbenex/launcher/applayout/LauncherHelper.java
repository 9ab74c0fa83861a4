/*
 * Static helpers that find another installed home app and a favorites content URI it answers, plus
 * gzip and network utilities. A static block maps home-app package names to lists of favorites
 * URIs. findProviderUri probes those URIs through the content resolver, and
 * findOtherLauncherPackage uses that probe to prefer a home app whose favorites can be queried.
 * queryHomeActivities supplies the candidates for that search. The gzip pair and the system-app
 * and connectivity checks stand alone and share no state.
 */
package com.telbenex.launcher.applayout;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.telbenex.launcher.AppInfo2;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.menu.setting.feedback.util.FeedbackUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class LauncherHelper {

    
    public static int MODE_DEFAULT = 0;
    public static int MODE_ALTERNATE = 1;
    /**
     * Maps a package name to the favorites URIs tried in list order. Two package keys share one
     * list, and a package missing from the map has no URIs to try.
     */
    private static HashMap providersByPackage;
    
    private static final ArrayList samsungProviders = new ArrayList();

    private static final ArrayList aospProviders;
    
    private static final ArrayList launcher3Providers = new ArrayList();
    
    private static final ArrayList googleProviders = new ArrayList();

    private static final ArrayList lgProviders = new ArrayList();
    static {
        samsungProviders.add("content://com.sec.android.app.launcher.settings/favorites?notify=true");
        samsungProviders.add("content://com.sec.android.app.launcher.providers.LauncherProvider/favorites?notify=true");

        aospProviders = new ArrayList();
        aospProviders.add("content://com.android.launcher.settings/favorites?notify=true");
        aospProviders.add("content://com.android.launcher2.settings/favorites?notify=true");
        aospProviders.add("content://com.android.launcher2.Launcher.settings/favorites?notify=true");

        launcher3Providers.add("content://com.android.launcher3.settings/favorites?notify=true");

        googleProviders.add("content://com.google.android.launcher.settings/favorites?notify=true");

        lgProviders.add("content://com.lge.launcher2.settings/favorites?notify=true");

        providersByPackage = new HashMap();
        providersByPackage.put("com.sec.android.app.launcher", samsungProviders);
        providersByPackage.put("com.android.launcher", aospProviders);
        providersByPackage.put("com.android.launcher2", aospProviders);
        providersByPackage.put("com.lge.launcher2", lgProviders);
    }

    /**
     * Returns the activities that answer MAIN with category HOME, limited to default matches.
     * Returns null when the context or package manager is missing, or when the query throws.
     */
    public static List queryHomeActivities(Context context) {
        if (null == context) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            return null;
        }
        List home = null;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        try {
            home = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (java.lang.Exception e) {
        }

        return home;
    }

    /**
     * A saved package name wins outright. Otherwise, among home apps other than this one, it picks
     * the latest first-installed app with a queryable provider, and falls back to the latest
     * first-installed app of any kind. Example: A installed at time 100 with a provider and B at
     * 200 without give suggestion A and backup B, so A is returned.
     */
    public static String findOtherLauncherPackage(Context context) {
        String lastLauncherPackageName = FeedbackUtils.getLauncherPackageName(context);
        if (!TextUtils.isEmpty(lastLauncherPackageName)) {
            return lastLauncherPackageName;
        }

        List home = queryHomeActivities(context);
        if (null == home) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        // Used to skip this app itself, which can also appear among the home activities.
        String ownPackageName = LauncherApplication.getInstance().getContext().getPackageName();

        String suggestion = null;
        String backupSuggestion = lastLauncherPackageName;
        long firstInstallTime = 0;
        long backupFirstInstallTime = 0;
        PackageInfo packageInfo = null;
        try {
        for (Object o : home) {
            ResolveInfo info = (ResolveInfo) o;
                packageInfo = pm.getPackageInfo(info.activityInfo.packageName, 0);

                if (packageInfo == null || packageInfo.packageName.equals(ownPackageName)) {
                    continue;
                }

                if (!TextUtils.isEmpty(LauncherHelper.findProviderUri(context, packageInfo.packageName))) {
                    // Strict greater-than means that on equal install times the home app listed
                    // first keeps the suggestion.
                    if (packageInfo.firstInstallTime > backupFirstInstallTime) {
                        backupFirstInstallTime = packageInfo.firstInstallTime;
                        suggestion = packageInfo.packageName;
                    }
                }

                if (packageInfo.firstInstallTime > firstInstallTime) {
                    firstInstallTime = packageInfo.firstInstallTime;
                    backupSuggestion = packageInfo.packageName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // No candidate had a working provider, so the latest-installed home app found is used
        // instead.
        if (TextUtils.isEmpty(suggestion)) {
            suggestion = backupSuggestion;
        }

        return suggestion;
    }

    /**
     * Returns the first URI in the package's list whose query yields a cursor. Returns null when
     * the package is unknown or when every query throws or returns null. The cursor is closed at
     * once, because only its existence matters.
     */
    public static String findProviderUri(Context context, String launcherPackageName) {
        ArrayList providerList = (ArrayList) providersByPackage.get(launcherPackageName);
        if (providerList != null) {
            for (Object o : providerList) {
                String uri = (String) o;
                Cursor c = null;
                try {
                    Uri launcherUri = Uri.parse(uri);
                    c = context.getContentResolver().query(launcherUri, null, null, null, null);
                } catch (Exception e) {
                    continue;
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                // c still refers to the closed cursor here, so a non-null value records that the
                // query succeeded.
                if (c != null) {
                    return uri;
                }
            }
        }
        return null;
    }

    /**
     * True when the flags from AppInfo2.getFlags lack FLAG_SYSTEM. A null info counts as not a
     * user app.
     */
    public static boolean isUserApp(ApplicationInfo info) {
        if (null == info) {
            return false;
        }
        return ((AppInfo2.getFlags(info)) & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /**
     * Gzip压缩
     */
    public static byte[] gzipCompress(byte[] data) {
        // Null or empty input yields null rather than an empty gzip stream.
        if (data == null || data.length == 0) {
            return null;
        }
        byte[] output = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            gos.write(data);
            // finish writes the gzip trailer; without it the bytes in bos would form an incomplete
            // stream.
            gos.finish();
            gos.flush();
            gos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Taken after the try, so if writing throws, whatever bytes already reached bos are still
        // returned.
        output = bos.toByteArray();
        return output;
    }

    /**
     * Gzip解压缩
     */
    public static byte[] gzipDecompress(byte[] gzipData) {
        // Null or empty input yields null. Input that is not valid gzip yields the bytes decoded
        // before the error, possibly none.
        if (gzipData == null || gzipData.length == 0) {
            return null;
        }
        byte[] output = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ByteArrayInputStream bis = new ByteArrayInputStream(gzipData);
        GZIPInputStream gis = null;
        try {
            gis = new GZIPInputStream(bis);
            byte[] buf = new byte[256];
            int count = 0;
            // Reads 256-byte chunks until read returns -1 at the end of the stream.
            while ((count = gis.read(buf)) >= 0) {
                bos.write(buf, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        output = bos.toByteArray();
        return output;
    }

    /**
     * Uses the application-wide context. Returns false when that context is null or no active
     * network is connected.
     */
    public static boolean isNetworkConnected() {
        Context context = LauncherApplication.getInstance().getContext();
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return (info != null && info.isConnected());
        }
        return false;
    }

}
