/*
 * Wraps the string in a view intent with the new-task flag, which a context other than an activity
 * needs. It returns false instead of throwing when no activity can handle it or starting it is
 * refused.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens an address from the cover. */
public class IntentUtil {

    public static boolean launch(Context context, String uri) {
        // Uri.parse does not check the text, so a malformed string fails only when no activity
        // handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return DensityUtil.startActivitySafely(context, intent);
    }
}
