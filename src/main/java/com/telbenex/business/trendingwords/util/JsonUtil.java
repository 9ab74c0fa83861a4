/*
 * Static helpers that read numeric JSON fields, check list sizes by a type code, and ask the
 * PackageManager whether a package is present. Numbers are read as strings and then parsed, so
 * both 42 and "42" in the JSON give 42.
 */
package com.telbenex.business.trendingwords.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * A missing name throws JSONException; a non-numeric value throws NumberFormatException from
     * Integer.valueOf.
     */
    public static int getIntOrThrow(JSONObject json, String name) throws JSONException {
        String value = json.getString(name);
        int ret = Integer.valueOf(value);
        return ret;
    }
    
    public static int optInt(JSONObject json, String name) {
        String nullStr = null;
        String value = json.optString(name, nullStr);
        // -1 marks a missing name, so a stored -1 cannot be told apart from absence; non-numeric
        // text still throws NumberFormatException.
        if (value == null) {
            return -1;
        }
        int ret = Integer.valueOf(value).intValue();
        return ret;
    }

    public static long getLongOrThrow(JSONObject json, String name) throws JSONException {
        String value = json.getString(name);
        long ret = Long.valueOf(value).longValue();
        return ret;
    }
    
    public static long optLong(JSONObject json, String name) {
        String nullStr = null;
        String value = json.optString(name, nullStr);
        if (value == null) {
            return -1L;
        }
        long ret = Long.valueOf(value).longValue();
        return ret;
    }
    
    
    /**
     * Type 2 requires exactly one element and type 4 exactly two, and a null list fails both;
     * every other type passes, even with a null list.
     */
    public static boolean isListSizeValid(int type, @SuppressWarnings("rawtypes") List list) {
        boolean valid = true;
        switch (type) {
        case 2:
            if (list != null && list.size() == 1) {
                valid = true;
            } else {
                valid = false;
            }
            break;
        case 4:
            if (list != null && list.size() == 2) {
                valid = true;
            } else {
                valid = false;
            }
            break;
        }
        return valid;
    }


    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (context == null) {
            return false;
        }

        boolean installed = false;
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo pkgInfo = packageManager.getPackageInfo(pkgName, 0);
            if (pkgInfo != null) {
                installed = true;
            } else {
                // Reached when the lookup gives null or throws NameNotFoundException; the answer
                // then rests on isSystemPackage.
                installed = isSystemPackage(packageManager, pkgName);
            }
        } catch (NameNotFoundException e) {
            installed = isSystemPackage(packageManager, pkgName);
        }

        return installed;
    }

    public static boolean isSystemPackage(PackageManager packageManager, String pkgName) {
        boolean systemPackage = false;

        try {
            // GET_UNINSTALLED_PACKAGES widens the lookup to packages that were removed with their
            // data kept; a name that is still unknown gives false through the catch.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);

            systemPackage = ((applicationInfo.flags & 0x40000) != 0);
        } catch (NameNotFoundException e) {
            systemPackage = false;
        }
        return systemPackage;
    }
}
