/*
 * Replaces AppGlobals.getPackageManager so that framework code calling the binder interface gets a
 * dynamic proxy over Robolectric's IPackageManager. The proxy catches the two last-chosen calls
 * and keeps each choice in a static map keyed by action and categories; every other call is
 * forwarded by reflection. The static helpers let tests set and read the same map, and the
 * resetter clears it because static state would otherwise outlive a test.
 */
package com.telbenex.launcher;

import android.app.ActivityThread;
import android.app.AppGlobals;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's package service as the framework's hidden calls reach it (tests and the start,
 * robolectric.properties): Robolectric's refuses the chooser's last chosen activity; here the
 * service keeps it, per action and categories, as a device does, and answers the rest as
 * Robolectric does.
 */
@Implements(value = AppGlobals.class, isInAndroidSdk = false)
public class HostPackageService {
    private static final Map<String, ComponentName> lastChosen = new HashMap<>();

    private static String key(Intent intent) {
        // Action and category set joined by a space. Data, type, package and component play no
        // part, so intents that differ only in those share one entry.
        return intent.getAction() + " " + intent.getCategories();
    }

    @Resetter
    public static void reset() {
        lastChosen.clear();
    }

    /** The last chosen activity for the intent, as the system's chooser leaves it. */
    public static void setLastChosen(Intent intent, ComponentName activity) {
        lastChosen.put(key(intent), activity);
    }

    public static ComponentName getLastChosen(Intent intent) {
        return lastChosen.get(key(intent));
    }

    @Implementation
    protected static IPackageManager getPackageManager() {
        // Robolectric's own package service, looked up on each call; every method not handled
        // below goes to it.
        final Object robolectric = ActivityThread.getPackageManager();
        return (IPackageManager) Proxy.newProxyInstance(IPackageManager.class.getClassLoader(),
                new Class<?>[] {IPackageManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLastChosenActivity")) {
                        ComponentName chosen = lastChosen.get(key((Intent) args[0]));
                        // The stored component is resolved again on a copy of the intent, so the
                        // caller's intent stays unchanged and gets back a full ResolveInfo. The
                        // result is null when nothing was stored, and can be null if the activity
                        // no longer resolves.
                        return chosen == null ? null : RuntimeEnvironment.getApplication().getPackageManager()
                                .resolveActivity(new Intent((Intent) args[0]).setComponent(chosen), PackageManager.MATCH_DEFAULT_ONLY);
                    }
                    if (method.getName().equals("setLastChosenActivity")) {
                        // In setLastChosenActivity's argument list, the chosen activity sits at
                        // index 5.
                        lastChosen.put(key((Intent) args[0]), (ComponentName) args[5]);
                        return null;
                    }
                    return method.invoke(robolectric, args);
                });
    }
}
