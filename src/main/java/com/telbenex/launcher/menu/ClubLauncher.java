/*
 * Static entry points for two menu items. start builds an explicit intent to the feedback activity
 * by class name and shows a short toast when no such activity exists. isEnabled only forwards to
 * MarketUtils2. open hands a fixed address to BrowserOpener.
 */
package com.telbenex.launcher.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telbenex.launcher.web.util.BrowserOpener;
import com.launcher.Halloween.phone.os.R;

/**
 * Opens the feedback screen, and the users' club page in the browser.
 */
public class ClubLauncher {
    /**
     * Held as a class name string, so the intent is resolved with setClassName against the calling
     * context's package.
     */
    static final String FEEDBACK_ACTIVITY = "com.telbenex.launcher.menu.setting.feedback.activity.FeedBackActivity";

    /** The feedback screen. */
    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen.
        Intent intent = new Intent().setClassName(context, FEEDBACK_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Whether the store the club's rating goes to is on the device. */
    public static boolean isEnabled(Context context) {
        return com.telbenex.launcher.push.util.MarketUtils2.isMarketInstalled(context);
    }

    /** The club's page. */
    public static void open(Context context) {
        BrowserOpener.openUrl(context, "https://club.launcher.example/");
    }
}
