/*
 * Callback for resume and pause of an activity and for intents; NewsManager.dispatch passes the
 * view intent it builds to onIntent.
 */
package com.cmcm.onews.core;

import android.app.Activity;
import android.content.Intent;

public interface ActivityListener {
    void onIntent(Intent intent);
    void onActivityResumed(Activity ctx);
    void onActivityPaused(Activity ctx);
}
