/*
 * Static helpers for feedback reports. They find the default home app through the package manager
 * and pick a launcher to move to from the installed home apps, recording any rejection reason in
 * BaseMoveChecker. They also tell whether this app is the default home, write text files, and read
 * an account email and the UI language. The three home-app lookups return null when the context or
 * package manager is missing.
 */
package com.telbenex.launcher.menu.setting.feedback.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Patterns;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.move.BaseMoveChecker;
import com.telbenex.launcher.move.MoveCondition;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class FeedbackUtils {

    public static String getLauncherLabel(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();

        if (pm == null) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo defaultLauncher = pm.resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        if (defaultLauncher == null || defaultLauncher.activityInfo == null
                || defaultLauncher.activityInfo.packageName == null) {
            return null;
        }

        // A match in package android, as when the system chooser answers because no default home
        // is set, yields an empty string instead of a label.
        return (defaultLauncher.activityInfo.packageName.equals("android")) ? ""
                : defaultLauncher.activityInfo.loadLabel(pm).toString();
    }

    public static String getLauncherPackageName(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();

        if (pm == null) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo defaultLauncher = null;
        // Any exception from resolution is swallowed here and treated as no launcher.
        try {
            defaultLauncher = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Exception e) {
        }

        if (defaultLauncher == null || defaultLauncher.activityInfo == null
                || defaultLauncher.activityInfo.packageName == null) {
            return null;
        }

        return (defaultLauncher.activityInfo.packageName.equals("android")) ? ""
                : defaultLauncher.activityInfo.packageName;
    }

    /**
     * Returns the single supported launcher among installed home apps, ignoring excluded packages.
     * Example: home apps A, B and X, with X excluded and supported list [A], give one supported,
     * one excluded and 3 - 1 - 1 = 1 other app, so A is returned. Adding a non-excluded C makes
     * the count 2, and null is returned with HAVE_THIRDPARTY_LAUNCHER_FAILED.
     */
    public static String findSupportedLauncher(Context context,
            ArrayList<String> supportedLauncherList, String currentHomePkg) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();

        if (pm == null) {
            return null;
        }

        List<ResolveInfo> resolveList;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        try {
            resolveList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Exception e) {
            return null;
        }
        int removeIndex = 0;
        List<String> supportedPkgList = new ArrayList<String>();
        int unsupportAndUnwantedCnt = 0;
        for (ResolveInfo info : resolveList) {
            if (BaseMoveChecker.excludedPackages
                    .contains(info.activityInfo.packageName)) {
                unsupportAndUnwantedCnt++;
                continue;
            }
            if (supportedLauncherList.contains(info.activityInfo.packageName)) {
                supportedPkgList.add(info.activityInfo.packageName);
            }
            // removeIndex holds currentHomePkg's position in the full resolve list; it stays 0
            // when that package is empty, excluded or not found.
            removeIndex = (!TextUtils.isEmpty(currentHomePkg) && info.activityInfo.packageName
                    .equals(currentHomePkg)) ? resolveList.indexOf(info) : removeIndex;

        }

        // With no supported launcher, the entry at removeIndex is dropped. If exactly one home app
        // then remains, its package is returned; e.g. [current, other] leaves other.
        if (supportedPkgList.size() == 0) {
            BaseMoveChecker.moveCondition = MoveCondition.PACKAGE_NAME_CONDITION_FAILED;
            BaseMoveChecker.log("checkSupportMoveLauncherPkName:"
                    + MoveCondition.PACKAGE_NAME_CONDITION_FAILED.code);

            if (resolveList != null && resolveList.size() > removeIndex) {
                resolveList.remove(removeIndex);
            }

            if (resolveList.size() == 1) {
                return resolveList.get(0).activityInfo.packageName;
            }
            return null;

        } else if (supportedPkgList.size() > 1) {
            BaseMoveChecker.moveCondition = MoveCondition.SUPPORT_LAUNCHER_FAILED;
            BaseMoveChecker.log("checkSupportMoveLauncherPkName:"
                    + MoveCondition.SUPPORT_LAUNCHER_FAILED.code);
            return null;
        } else if (resolveList.size() - supportedPkgList.size() - unsupportAndUnwantedCnt > 1) {
            BaseMoveChecker.moveCondition = MoveCondition.HAVE_THIRDPARTY_LAUNCHER_FAILED;
            BaseMoveChecker.log("checkSupportMoveLauncherPkName:"
                    + MoveCondition.HAVE_THIRDPARTY_LAUNCHER_FAILED.code);
            return null;
        }

        return supportedPkgList.get(0);
    }

    public static boolean isDefaultLauncher() {
        boolean bIsDefaultLauncher = false;
        Context context = LauncherApplication.getInstance().getAppContext();
        if (context != null) {
            String pkg = context.getPackageName();
            String homePkg = FeedbackUtils.getLauncherPackageName(context);

            // An empty home package (the chooser case) or a null one leaves the result false.
            if (!TextUtils.isEmpty(homePkg) && !TextUtils.isEmpty(pkg) && homePkg.equals(pkg)) {
                bIsDefaultLauncher = true;
            }
        }
        return bIsDefaultLauncher;
    }

    public static boolean writeText(String content, File path) {
        return writeText(content, path, false);
    }

    /**
     * Creates missing parent directories first. Returns false if that fails or if opening or
     * writing throws; a failed flush or close is only printed and still returns true.
     */
    public static boolean writeText(String content, File path, boolean append) {
        boolean result = false;
        File parent = path.getParentFile();
        if (!(parent.exists() || parent.mkdirs())) {
                /* The parent directory could not be created. */
                return result;
        }

        FileWriter writer;
        try {
            writer = new FileWriter(path, append);
            writer.write(content);
        } catch (IOException exe) {
            exe.printStackTrace();
            return result;
        }
        try {
            writer.flush();
        } catch (IOException exe) {
            exe.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (IOException exe) {
                exe.printStackTrace();
            }
        }
        result = true;
        return result;
    }

    public static String getAccountEmail(Context context) {
        String possibleEmail = null;
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager accountManager = AccountManager.get(context);
        // Scans every account and keeps the last one whose name matches the email pattern, or null
        // if none does.
        for (Account account : accountManager.getAccounts()) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
            }
        }
        return possibleEmail;
    }

    public static String getLanguage(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Returns the language code of the current configuration's locale, such as en.
        return config.locale.getLanguage();
    }
}
