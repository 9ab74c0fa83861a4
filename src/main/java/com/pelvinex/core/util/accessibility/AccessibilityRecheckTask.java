/*
 * Checks once when run: if AccessibilityUtils still reports the service disabled, it opens the
 * guide with arguments 1 and 1, and otherwise does nothing. The delay comes from whoever posts it.
 */
package com.pelvinex.core.util.accessibility;

import android.content.Context;

import com.pelvinex.core.util.notification.KNoticationAccessGuideActivity;

/**
 * A second after the general accessibility list opened: while this app's service is still off,
 * the guide shows over the list how to switch it on.
 */
class AccessibilityRecheckTask implements Runnable {

    final Context context;

    AccessibilityRecheckTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (!AccessibilityUtils.isAccessibilityServiceEnabled(context)) {
            KNoticationAccessGuideActivity.launch(context, 1, 1);
        }
    }
}
