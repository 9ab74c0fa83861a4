/*
 * Builds an accessibility settings intent carrying this app's component key for the named service
 * class, in both extras the settings screen reads for a marked entry. A null or empty name gives
 * null, so callers must handle that case.
 */
package com.pelvinex.core.util.accessibility;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

/** The accessibility settings opened at this app's service of the given class name. */
class AccessibilitySettingsIntents {

    /** Null when no service name is known. */
    static Intent createServiceIntent(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        // The key is the flattened component "package/class", built from this app's own package
        // name.
        String key = new ComponentName(context.getPackageName(), serviceName).flattenToString();
        Bundle args = new Bundle();
        args.putString(":settings:fragment_args_key", key);
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // The same key goes both at the top level and inside the show-fragment-args bundle, so the
        // settings screen finds it in either place.
        intent.putExtra(":settings:fragment_args_key", key);
        intent.putExtra(":settings:show_fragment_args", args);
        return intent;
    }
}
