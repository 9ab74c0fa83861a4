/*
 * Orders ResolveInfos by their package's last-use time from the activity's usageStats map, newest
 * first, then by label with a locale collator. Labels come from the activity's packageManager and
 * are loaded inside every comparison.
 */
package com.telbenex.launcher.wizard;

import android.app.usage.UsageStats;
import android.content.Context;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

/**
 * The chooser's order: the apps used most lately (the activity's usage stats of the last 14
 * days) first, then by label.
 */
final class ResolverComparator implements Comparator<ResolveInfo> {
    private final KResolverActivity21 activity;
    private final Collator collator;

    ResolverComparator(KResolverActivity21 activity, Context context) {
        this.activity = activity;
        // A collator for the current locale, so labels sort as the user's language expects rather
        // than by raw character codes.
        this.collator = Collator.getInstance(context.getResources().getConfiguration().locale);
    }

    private long lastUsed(ResolveInfo info) {
        Map stats = activity.usageStats;
        UsageStats usage = stats == null ? null : (UsageStats) stats.get(info.activityInfo.packageName);
        // No map, or no entry for the package, counts as 0, the oldest possible time, so apps
        // without a record go after every app with one.
        return usage == null ? 0 : usage.getLastTimeUsed();
    }

    @Override
    public int compare(ResolveInfo lhs, ResolveInfo rhs) {
        long left = lastUsed(lhs);
        long right = lastUsed(rhs);
        if (left != right) {
            // The larger time comes first, giving descending order. Activities of one package
            // share a time, so their order falls to the label.
            return left > right ? -1 : 1;
        }
        CharSequence sa = lhs.loadLabel(activity.packageManager);
        CharSequence sb = rhs.loadLabel(activity.packageManager);
        // A missing label is replaced by the activity's class name.
        return collator.compare(sa == null ? lhs.activityInfo.name : sa.toString(),
                sb == null ? rhs.activityInfo.name : sb.toString());
    }
}
