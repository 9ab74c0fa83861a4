/*
 * Finds app-lock providers that other packages advertise, and decides whether locking is handled
 * by a preferred locker. queryProviders lists candidates by intent action: content providers from
 * KitKat on, and before that broadcast receivers, whose label is used as the authority.
 * getActiveProvider and getDefaultProvider ask each authority for the MIME type of an "active" or
 * "priority" path and read that string as the answer. isLockEnabled combines both answers with
 * minPriority. notifyProviderOnce runs before the first query in the process.
 */
package com.telbenex.launcher.locker.applock;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppLockChecker {

    /**
     * Threshold used by isLockEnabled. getDefaultProvider overwrites it whenever the
     * com.alterel.security provider reports a parsable priority.
     */
    public static float minPriority = 50;
    /**
     * Guards initialized, so notifyProviderOnce does its work at most once across threads.
     */
    private static Object lock = new Object();
    private static boolean initialized = false;

    /**
     * Returns the provider reporting the smallest parsable priority, or null if none answers with
     * a number. Example: answers "80", "30" and "60" keep the "30" provider. As a side effect it
     * may update minPriority.
     */
    public static LockerProvider getDefaultProvider(Context context) {
        LockerProvider res = null;
        List<LockerProvider> providers = queryProviders(context, null);
        ContentResolver resolver = getResolver(context);
        for (final LockerProvider provider : providers) {
            Uri uri = new Uri.Builder().
                    scheme(ContentResolver.SCHEME_CONTENT).
                    encodedAuthority(provider.authority).
                    appendPath("priority").
                    build();
            notifyProviderOnce(context, uri);
            // getType carries the provider's answer: for this path the returned type string is the
            // priority number.
            String priority = resolver.getType(uri);
            if (!TextUtils.isEmpty(priority)) {
                try {
                    Float prioFloat = Float.parseFloat(priority);
                    if(provider.packageName.equals("com.alterel.security")) {
                        minPriority = prioFloat;
                    }
                    // keeps the provider with the lowest priority
                    if(res == null || prioFloat < res.priority){
                        res = provider;
                        // priority is stored only on a provider when it becomes res, so
                        // res.priority always holds a parsed value when it is compared.
                        provider.priority = prioFloat;
                    }
                } catch(NumberFormatException nfe) {}
            }
        }
        return res;
    }

    /**
     * Returns the first provider in query order whose "active" type parses as true under
     * Boolean.valueOf, which accepts "true" in any case. A null or any other string counts as
     * false.
     */
    public static LockerProvider getActiveProvider(Context context) {
        List<LockerProvider> providers = queryProviders(context, null);
        ContentResolver resolver = getResolver(context);
        for (LockerProvider provider : providers) {
            Uri uri = new Uri.Builder().
                    scheme(ContentResolver.SCHEME_CONTENT).
                    encodedAuthority(provider.authority).
                    appendPath("active").
                    build();
            notifyProviderOnce(context, uri);
            if (Boolean.valueOf(resolver.getType(uri))) {
                return provider;
            }
        }
        return null;
    }

    /**
     * filterNames excludes matching authorities; both calls shown pass null, so nothing is
     * filtered.
     */
    private static List<LockerProvider> queryProviders(Context context, List<String> filterNames) {
        List<LockerProvider> providers = new ArrayList<>();
        List<ResolveInfo> registeredProviders = null;

        // query providers
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent providerIntent = new Intent("com.alterel.applocklib.intent.provider.APPLOCK_ACTIVE");
            try {
                registeredProviders = context.getPackageManager().queryIntentContentProviders(providerIntent, 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (registeredProviders != null) {
                for (ResolveInfo resolveInfo : registeredProviders) {
                    String providerAuthority = resolveInfo.providerInfo.authority;
                    if (filterNames != null && filterNames.contains(providerAuthority)) {
                        continue;
                    }
                    LockerProvider providerItem = new LockerProvider();
                    providerItem.authority = providerAuthority;
                    if (resolveInfo.providerInfo != null) {
                        providerItem.packageName = resolveInfo.providerInfo.packageName;
                    }
                    providers.add(providerItem);
                }
            }
        } else {
            // query receiver
            Intent receiverIntent = new Intent("com.alterel.applocklib.intent.receiver.APPLOCK_ACTIVE");
            // query broadcast receivers
            try {
                registeredProviders = context.getPackageManager().queryBroadcastReceivers(receiverIntent, 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // retrieve receivers info
            if (registeredProviders != null) {
                for (ResolveInfo providerItem : registeredProviders) {
                    ActivityInfo activityInfo = providerItem.activityInfo;
                    if (activityInfo != null) {
                        // Receivers carry no authority, so the receiver's label is taken as the
                        // authority string.
                        String providerAuthority = (String) activityInfo.loadLabel(context.getPackageManager());
                        if (filterNames != null && filterNames.contains(providerAuthority)) {
                            continue;
                        }
                        LockerProvider provider = new LockerProvider();
                        provider.authority = providerAuthority;
                        if (providerItem.activityInfo != null) {
                            provider.packageName = providerItem.activityInfo.packageName;
                        }
                        providers.add(provider);
                    }
                }
            }
        }
        return providers;
    }

    /**
     * Acts only on the first call in the process, whatever the uri. On API 16 to 18 it acquires a
     * content provider client for that first uri.
     */
    private static void notifyProviderOnce(final Context context, final Uri uri) {
        synchronized (lock) {
            if (!initialized) {
                initialized = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    getResolver(context).acquireContentProviderClient(uri);
                }
            }
        }
    }

    private static ContentResolver getResolver(Context context) {
        return context.getContentResolver();
    }

    /**
     * With an active provider, locking counts as enabled only if its package is one of the two
     * named. Without one, it is enabled when no provider reports a priority, when the default
     * provider is one of those packages, or when its priority is at least minPriority. Example:
     * with minPriority 50, another package's priority 30 gives false and 70 gives true.
     * getDefaultProvider may change minPriority before this comparison.
     */
    public static boolean isLockEnabled(Context context) {
        LockerProvider activeLocker = getActiveProvider(context);
        boolean lockEnabled;
        if (activeLocker == null) {
            LockerProvider provider = getDefaultProvider(context);
            lockEnabled = provider == null || "com.alterel.security".equals(provider.packageName) || "cms.lock".equals(provider.packageName) || !(provider.priority < minPriority);
        } else {
            lockEnabled = "com.alterel.security".equals(activeLocker.packageName) || "cms.lock".equals(activeLocker.packageName);
        }
        return lockEnabled;
    }
}
