/*
 * Handles notifications keyed by icon level. Levels other than 1000 and 9000 clear title and text
 * and enable the result. Level 9000 also reads a package name and, when that package's icon loads
 * as a bitmap, uses it as the large icon. The name comes from a notification extra on KitKat and
 * later, or from the action intent's package on older versions. All instances report the same
 * sender and sort order 0.
 */
package com.cmcm.notificationlib.filter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import java.util.List;

import com.cmcm.notificationlib.notification.NotificationAction;
import com.cmcm.notificationlib.util.IntentFinder;
import com.cmcm.notificationlib.util.StringUtils;

public final class ProtectedPackageFilter extends NotificationParser {
    public ProtectedPackageFilter() {
        super(12);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected final void refine(List messageLines) {
        int iconLevel = getIconLevel();
        // Levels 1000 and 9000 keep the parsed title and text and leave the enabled decision to
        // the base fallback.
        if (iconLevel != 1000 && iconLevel != 9000) {
            setTitle(null);
            setText(null);
            setEnabled(true);
        }

        // Icon level 9000 marks a notification that carries the protected package name
        String packageName = null;
        if (iconLevel == 9000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Bundle extras = getParsedNotification().getNotification().extras;
                if (extras != null) {
                    packageName = extras.getString("CMS_PROTECTED_PACKAGE_NAME", null);
                }
            } else {
                NotificationAction action = getParsedNotification().getAction();
                if (action != null) {
                    Intent intent = action.getIntent();
                    if (intent != null) {
                        String value = intent.getPackage();
                        if (!StringUtils.isEmpty(value)) {
                            packageName = value;
                        }
                    }
                }
            }
        }

        // A null icon or a drawable that is not a bitmap leaves the large icon as parsed.
        if (packageName != null) {
            Drawable icon = IntentFinder.loadIcon(packageName);
            if (icon instanceof BitmapDrawable) {
                setIcon(((BitmapDrawable) icon).getBitmap());
            }
        }
    }

    @Override
    protected final boolean sameSender(NotificationParser other) {
        // Any two parsers count as the same sender here, whatever their class or title.
        return true;
    }

    @Override
    public final int getSortOrder() {
        return 0;
    }
}
