/*
 * Both lookups resolve an intent through the package manager with no flags and return the matched
 * activity's info, or null when nothing matches. The per-package lookup first asks for the
 * package's launch intent and returns null when the package has none.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

/** Activities of installed apps: the phone's dialer, or an app's launcher activity. */
public class AppInfoUtil {

    /** The dialer, whose icon stands for call messages; null when there is none. */
    public static ActivityInfo getActivityInfo(Context context) {
        // A dial intent with no number, so it resolves to the dialer activity itself.
        return resolve(context, new Intent(Intent.ACTION_DIAL));
    }

    public static ActivityInfo getActivityInfo(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent == null ? null : resolve(context, intent);
    }

    private static ActivityInfo resolve(Context context, Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo;
    }
}
