/*
 * Holds the activity's ResolveInfo, its label and an optional intent of its own. intentFor turns
 * the target into an explicit intent for that activity.
 */
package com.telbenex.launcher.wizard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One target of the wizard's chooser: the activity, its label, the second line that tells apart
 * targets of one label, its icon once loaded, and the intent it was offered for, if its own.
 */
final class ResolvedTarget {
    final ResolveInfo resolveInfo;
    final CharSequence label;
    final CharSequence displayLabel;
    final CharSequence extendedInfo;
    final Intent origIntent;
    /**
     * Null until an icon task fills it. It is not final so it can be set after construction.
     */
    Drawable displayIcon;

    ResolvedTarget(Context context, ResolveInfo resolveInfo, CharSequence label, CharSequence extendedInfo,
            Intent origIntent) {
        this.resolveInfo = resolveInfo;
        this.label = label;
        // The label is stored as given in both fields, so the two always match here.
        this.displayLabel = label;
        this.extendedInfo = extendedInfo;
        this.origIntent = origIntent;
    }

    /** The intent that starts this target: the chooser's own, aimed at the target's activity. */
    Intent intentFor(Intent base) {
        // The target's own intent wins over base. The copy leaves that intent untouched, and the
        // component makes it explicit, so only this activity starts whatever else would match.
        Intent intent = new Intent(origIntent != null ? origIntent : base);
        intent.setComponent(new android.content.ComponentName(resolveInfo.activityInfo.packageName,
                resolveInfo.activityInfo.name));
        return intent;
    }
}
