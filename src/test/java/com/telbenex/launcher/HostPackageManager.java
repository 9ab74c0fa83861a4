/*
 * Shadows the hidden ApplicationPackageManager through Robolectric's @Implements.
 * getResourcesForApplication answers "android" with the system resources and leaves every other
 * name to Robolectric. resolveActivity takes Robolectric's best match, and for an implicit intent
 * with several matches and no preference it returns a made-up ResolveInfo for the platform's
 * ResolverActivity. isPreferred checks the preferred activities registered for the best match's
 * package.
 */
package com.telbenex.launcher;

import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's package manager (tests and the start, robolectric.properties), where Robolectric's
 * differs from a device's: the system package "android" has the framework's resources, and an
 * intent that several activities take, none of them preferred, resolves to the system's chooser
 * (package "android"), not to the first of them.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected Resources getResourcesForApplication(String appPackageName) throws PackageManager.NameNotFoundException {
        if ("android".equals(appPackageName)) {
            return Resources.getSystem();
        }
        return super.getResourcesForApplication(appPackageName);
    }

    @Implementation
    @Override
    protected ResolveInfo resolveActivity(Intent intent, int flags) {
        ResolveInfo best = super.resolveActivity(intent, flags);
        // A null result is returned as it stands, and so is any intent with a component or package
        // set, since naming either rules out a choice.
        if (best == null || intent.getComponent() != null || intent.getPackage() != null) {
            return best;
        }
        List<ResolveInfo> all = queryIntentActivities(intent, flags);
        // One match, or a best match that is registered as preferred for this intent, resolves
        // straight to that match. For example, two activities answering the same intent with no
        // preference yield the chooser.
        if (all.size() < 2 || isPreferred(intent, best)) {
            return best;
        }
        // The chooser's ResolveInfo has only package and class names plus an ApplicationInfo
        // carrying the package name, so callers that check packageName see "android".
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ResolverActivity";
        chooser.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        chooser.activityInfo.applicationInfo.packageName = "android";
        return chooser;
    }

    /**
     * The filters and activities lists are filled in parallel, so index i of one belongs with
     * index i of the other. A pair counts when its class matches the best match and its filter
     * matches the intent. match returns a negative code on mismatch; the last argument is a log
     * tag.
     */
    private boolean isPreferred(Intent intent, ResolveInfo best) {
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> activities = new ArrayList<>();
        getPreferredActivities(filters, activities, best.activityInfo.packageName);
        for (int i = 0; i < filters.size(); i++) {
            if (activities.get(i).getClassName().equals(best.activityInfo.name)
                    && filters.get(i).match(RuntimeEnvironment.getApplication().getContentResolver(), intent, false, "host") >= 0) {
                return true;
            }
        }
        return false;
    }
}
