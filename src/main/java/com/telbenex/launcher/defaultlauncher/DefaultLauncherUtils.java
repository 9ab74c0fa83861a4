/*
 * Static helpers that recognise launcher packages and read the foreground app. isKnownLauncher
 * checks a package name against a fixed list by exact match. getTopPackageName takes the package
 * from getTopActivity, which asks ActivityManager for the single most recent running task.
 */
package com.telbenex.launcher.defaultlauncher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class DefaultLauncherUtils {

    /**
     * Every entry here also appears in knownLauncherPackages, so each of these names passes
     * isKnownLauncher.
     */
    public static final String[] launcherPackages = new String[]{"com.apusapps.launcher", "com.zeroteam.zerolauncher", "home.solo.launcher.free"};
    private static final String[] knownLauncherPackages = new String[]{
        "android",
        "com.apusapps.launcher",
        "com.zeroteam.zerolauncher",
        "home.solo.launcher.free",
        "com.gau.go.launcherex", 
        "com.hola.launcher",
        "com.qihoo360.launcher",
        "com.anddoes.launcher", 
        "com.tul.aviate", 
        "com.teslacoilsw.launcher", 
        "com.sec.android.app.launcher",
        "com.android.launcher", 
        "com.sonyericsson.home", 
        "com.lge.launcher2", 
        "com.htc.launcher", 
        "com.trustlook.antivirus",
        "com.sec.android.app.easylauncher", 
        "com.google.android.googlelequicksearchbox",
        "com.android.launcher3",
        "com.huawei.android.launcher",      
        "com.jrdcom.launcher",
        "com.asus.launcher",
        "com.lge.easyhome", 
        "com.sonymobile.simplehome",
        "com.google.android.googlequicksearchbox",
        "com.jrdcom.mmitest",
        "com.lenovo.xlauncher",
        "com.oppo.launcher",
        "com.lenovo.launcher",
        "com.skt.tmode", 
        "com.jrdcom.container1", 
        "com.sec.android.app.twlauncher",
        "com.motorola.homescreen"
    };


    /**
     * Linear exact-match search: null, unlisted or differently cased names all give false.
     */
    public static boolean isKnownLauncher(String pkgName){
        boolean known = false;
        if (pkgName != null) {
            for (String name : knownLauncherPackages) {
                if (name.equals(pkgName)) {
                    known = true;
                    break;
                }
            }
        }
        return known;
    }

    /**
     * getRunningTasks(1) asks only for the newest task. A null context, an empty result or any
     * Throwable thrown by the query all return null. Recent platform versions restrict this call,
     * and it may report only the caller's own tasks.
     */
    public static ComponentName getTopActivity(Context context){
        if (context == null) {
            return null;
        }
        try{
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null && !runningTaskInfos.isEmpty()){
                ComponentName topActivity = runningTaskInfos.get(0).topActivity;
                return  topActivity;
            }
        }catch (Throwable e){
        }
        return null;
    }

    /**
     * Null whenever getTopActivity is null, so callers must handle a null name.
     */
    public static String getTopPackageName(Context context){
        String pkgName = null;
        ComponentName topActivity = getTopActivity(context);
        if (topActivity != null){
            pkgName = topActivity.getPackageName();
        }
        return pkgName;
    }
}
