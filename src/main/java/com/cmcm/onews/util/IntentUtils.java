/*
 * Queries the activities that answer the intent; when exactly one does, its package is set on the
 * intent so it starts there directly, and otherwise the intent is left unchanged.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Readies an intent that leaves the news pages: a single app that answers it is named outright.
 */
public class IntentUtils {
    public static void prepare(Context ctx, Intent intent) {
        List<ResolveInfo> infos = ctx.getPackageManager().queryIntentActivities(intent, 0);
        if (infos != null && infos.size() == 1) {
            intent.setPackage(infos.get(0).activityInfo.packageName);
        }
    }
}
