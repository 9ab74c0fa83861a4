/*
 * Works in two steps that share a stored string. resolve scans the toolbox entries of the weather
 * kind, turns the first one that resolves into an intent URI, and saves it in LauncherSettings.
 * open later turns that string back into an intent, or hands a web link to BrowserOpener. Keeping
 * the link as a string lets it be stored between the two calls.
 */
package com.telbenex.launcher.browser.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telbenex.launcher.util.AppInfoEntry;
import com.telbenex.launcher.util.AssetLoader;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.web.util.BrowserOpener;

import java.net.URISyntaxException;
import java.util.List;

/**
 * Finds and opens the weather app behind the weather widget: the first installed app of the
 * toolbox's "weather" kind, as an intent link, else the weather web page. The link found is kept
 * as LauncherSettings' weather link.
 */
public class LinkOpener {
    static final String WEATHER_PAGE = "https://weather.example/";

    /**
     * Reads the package list, so call it off the main thread.
     */
    public static String resolve(Context context) {
        // This default is kept when there are no entries, none of the weather kind, or none that
        // resolves to an activity.
        String link = WEATHER_PAGE;
        List entries = AssetLoader.loadToolbox(context);
        PackageManager pm = context.getPackageManager();
        if (entries != null) {
            for (Object o : entries) {
                // The list is raw, so each element is cast; an element that is not an AppInfoEntry
                // throws ClassCastException.
                AppInfoEntry entry = (AppInfoEntry) o;
                if (!"weather".equals(entry.key)) {
                    continue;
                }
                // An explicit component wins. Otherwise the package's launch intent is requested,
                // which is null when the package has no launcher activity or is not installed.
                Intent launch = entry.component != null
                        ? new Intent(Intent.ACTION_MAIN).setComponent(entry.component)
                        : pm.getLaunchIntentForPackage(entry.packageName);
                // resolveActivity confirms that something handles the intent, so a stale component
                // is skipped and the scan moves on to the next weather entry.
                if (launch != null && pm.resolveActivity(launch, 0) != null) {
                    // URI_INTENT_SCHEME produces an "intent:" string, and open recognises the link
                    // by that prefix.
                    link = launch.toUri(Intent.URI_INTENT_SCHEME);
                    break;
                }
            }
        }
        // The link is saved even when it is the web page, so the setting always holds the result
        // of the latest scan.
        LauncherSettings.getInstance().setWeatherLink(link);
        return link;
    }

    /**
     * An "intent:" link starts that app, any other link opens in the browser.
     */
    public static boolean open(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        if (link.startsWith("intent:")) {
            try {
                Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                // NEW_TASK allows the start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (URISyntaxException | ActivityNotFoundException e) {
                // A link that no longer parses, or whose app has gone, opens the weather page
                // instead of failing.
                return BrowserOpener.openUrl(context, WEATHER_PAGE);
            }
        }
        return BrowserOpener.openUrl(context, link);
    }
}
