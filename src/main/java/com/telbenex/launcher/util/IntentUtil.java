/*
 * Finds which installed activity should handle common launcher roles such as store, camera,
 * settings, dialer, contacts, SMS and browser, and caches which components belong to those roles.
 * Every find method except findGmailActivity builds a sample intent and loads a candidate list
 * from a raw resource through AssetLoader. It passes both to resolveFromList, which weighs the
 * system default handler, the listed components and all matching launcher activities. The cache
 * methods fill two static maps that getComponentLabel and getComponentGroup read back; those
 * lookups return null until the cache methods have run. Other helpers start activities, build view
 * intents and open an image picker with fallbacks.
 */
package com.telbenex.launcher.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntentUtil {

    public static ComponentName findMarketActivity(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The details URI only serves to match store apps; the true flag tries the system default
        // handler before the raw "market" list.
        intent.setData(Uri.parse("market://details?id=com.android.example"));

        List list = AssetLoader.parseComponentList(context, "raw", "market");
        return resolveComponent(context.getPackageManager(), intent, list, true);
    }

    /**
     * Returns the ResolveInfo rather than a ComponentName; the false flag lets the raw "camera"
     * list win over the system default.
     */
    public static ResolveInfo findCameraActivity(Context context) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        List list = AssetLoader.parseComponentList(context, "raw", "camera");
        return resolveInfo(context.getPackageManager(), intent, list, false);
    }

    public static ComponentName findSettingsActivity(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        List list = AssetLoader.parseComponentList(context, "raw", "setting");
        return resolveComponent(context.getPackageManager(), intent, list, true);
    }

    public static ComponentName findDialerActivity(Context context) {
        Intent dial = new Intent();
        dial.setAction(Intent.ACTION_DIAL);
        // The fixed number makes the intent match dialing apps; with the false flag the "dialer"
        // list is tried before the system default.
        dial.setData(Uri.parse("tel:001"));
        List list = AssetLoader.parseComponentList(context, "raw", "dialer");
        return resolveComponent(context.getPackageManager(), dial, list, false);
    }

    /**
     * Returns the launch component of the single listed package, or null when it is not installed
     * or has no launcher entry.
     */
    public static ComponentName findGmailActivity(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("content://com.google.android.gm"));
        String[] list = {"com.google.android.gm"};
        return resolveFromPackages(context.getPackageManager(), intent, list);
    }

    public static ComponentName findContactsActivity(Context context) {
        Intent contacts = new Intent();
        contacts.setAction(Intent.ACTION_VIEW);
        contacts.setData(Uri.parse("content://contacts/people/"));

        List list = AssetLoader.parseComponentList(context, "raw", "contact");
        return resolveComponent(context.getPackageManager(), contacts, list, false);
    }

    public static ComponentName findSmsActivity(Context context) {
        Intent sms = new Intent();
        sms.setAction(Intent.ACTION_SENDTO);
        sms.setData(Uri.parse("smsto:001"));
        // The smsto data and sms_body extra make the intent match messaging apps; the default
        // handler is tried before the "sms" list.
        sms.putExtra("sms_body", "test");

        List list = AssetLoader.parseComponentList(context, "raw", "sms");
        return resolveComponent(context.getPackageManager(), sms, list, true);
    }

    public static ComponentName findBrowserActivity(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.example.com"));

        List list = AssetLoader.parseComponentList(context, "raw", "browser");
        return resolveComponent(context.getPackageManager(), intent, list, true);
    }


    /**
     * Turns the chosen ResolveInfo into a ComponentName of its activity, or null when nothing was
     * found.
     */
    private static ComponentName resolveComponent(PackageManager packageManager, Intent intent, List componentList, boolean defaultSettingFilter) {
        ResolveInfo info = resolveInfo(packageManager, intent, componentList, defaultSettingFilter);
        return info != null ? new ComponentName(info.activityInfo.packageName, info.activityInfo.name) : null;
    }

    /**
     * Passes useDefaultSettingList as true, so resolveFromList returns null rather than an
     * arbitrary handler when no candidate is a launcher activity.
     */
    private static ResolveInfo resolveInfo(PackageManager packageManager, Intent intent, List componentList, boolean defaultSettingFilter) {
        ResolveInfo info = resolveFromList(packageManager, intent, componentList, true, defaultSettingFilter);
        return info;
    }

    /**
     * Returns null when resolution throws, yields nothing, or yields the system "android" package,
     * which the platform returns when no single default has been chosen and the chooser would
     * open.
     */
    private static ResolveInfo resolveActivityInfo(PackageManager packageManager, Intent intent) {
        // Resolves the default handler and maps it to a launcher activity of its package.
        ResolveInfo info = null;
        try {
            info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (info == null || info.activityInfo == null || info.activityInfo.packageName == null || info.activityInfo.packageName.equals("android")) {
            return null;
        }

        // For http data the default browser's own launch intent replaces the resolved class; the
        // fields of the returned ResolveInfo are overwritten in place.
        if (intent.getDataString() != null && intent.getDataString().startsWith("http")) {
            Intent it = packageManager.getLaunchIntentForPackage(info.activityInfo.packageName);
            if (it != null) {
                info.activityInfo.packageName = it.getComponent().getPackageName();
                info.activityInfo.name = it.getComponent().getClassName();
                return info;
            }
        }

        // Otherwise the default activity counts only if it is itself one of its package's launcher
        // activities; a default that is an inner, non-launcher activity gives null.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(info.activityInfo.packageName);

        List<ResolveInfo> allMainActivities = packageManager.queryIntentActivities(mainIntent, 0);
        if (allMainActivities == null) {
            return null;
        }
        for (ResolveInfo mainInfo : allMainActivities) {
            if (info.activityInfo.name.equals(mainInfo.activityInfo.name)) {
                return mainInfo;
            }
        }
        return null;
    }

    /**
     * Order of preference: with defaultSettingFilter, the system default first; then the first
     * listed entry with a component whose class is a launcher activity; then, without
     * defaultSettingFilter, the system default. After that come handlers of the intent whose
     * package was listed by name, then the first launcher-type handler, and, only when
     * useDefaultSettingList is false, any handler at all.
     */
    private static ResolveInfo resolveFromList(final PackageManager packageManager,
                                               final Intent intent,
                                               List componentList,
                                               boolean useDefaultSettingList,
                                               boolean defaultSettingFilter) {
        ResolveInfo info;
        if (defaultSettingFilter) {
            info = resolveActivityInfo(packageManager, intent);
            if (info != null) {
                return info;
            }
        }

        List<String> fallBackList = null;
        if (componentList != null) {
            Intent fallbackIntent = new Intent(Intent.ACTION_MAIN, null);
            fallbackIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            AppInfoEntry entry;

            fallBackList = new ArrayList<>();
            for (Object obj : componentList) {
                // Every element of componentList must be an AppInfoEntry, or this cast throws;
                // entries without a component only contribute their package name to fallBackList.
                entry = (AppInfoEntry) obj;
                if (entry.component != null) {
                    fallbackIntent.setPackage(entry.component.getPackageName());
                    List<ResolveInfo> fallbackActivities = null;
                    try {
                        fallbackActivities = packageManager.queryIntentActivities(fallbackIntent, 0);
                    } catch (Exception ignored) {

                    }
                    if (fallbackActivities == null) {
                        continue;
                    }
                    for (ResolveInfo fallbackInfo : fallbackActivities) {
                        // Returns at once on the first class match, so the order of the raw list
                        // sets priority among component entries.
                        if (entry.component.getClassName().equals(fallbackInfo.activityInfo.name)) {
                            return fallbackInfo;
                        }
                    }
                } else {
                    fallBackList.add(entry.packageName);
                }
            }
        }

        if (!defaultSettingFilter) {
            info = resolveActivityInfo(packageManager, intent);
            if (info != null) {
                return info;
            }
        }

        List<ResolveInfo> allActivities = packageManager.queryIntentActivities(intent, 0);
        if (allActivities != null && !allActivities.isEmpty()) {
            List<ResolveInfo> filteredActivities = new ArrayList<>();

            // Keep only the activities that are also launcher entries of their package
            Intent fallbackIntent = new Intent(Intent.ACTION_MAIN, null);
            fallbackIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Walks from the end, so filteredActivities holds the launcher-type handlers in
            // reverse query order and its get(0) is the last one the package manager returned.
            for (int i = allActivities.size() - 1; i >= 0; i--) {
                fallbackIntent.setPackage(allActivities.get(i).activityInfo.packageName);
                List<ResolveInfo> fallbackActivities = packageManager.queryIntentActivities(fallbackIntent, 0);
                if (fallbackActivities == null) {
                    continue;
                }
                String currentClazz = allActivities.get(i).activityInfo.name;
                boolean isFallback = false;
                for (ResolveInfo fallbackInfo : fallbackActivities) {
                    if (currentClazz.equals(fallbackInfo.activityInfo.name)) {
                        isFallback = true;
                        break;
                    }
                }
                if (isFallback) {
                    filteredActivities.add(allActivities.get(i));
                }
            }

            // filter apps in default list
            if (fallBackList != null) {
                // A listed package is preferred first among launcher-type handlers, then among all
                // handlers; handler order decides, so for a list naming p then q, a handler of q
                // met first in filteredActivities wins over p.
                for (ResolveInfo resolveInfo : filteredActivities) {
                    if (fallBackList.indexOf(resolveInfo.activityInfo.packageName) >= 0) {
                        return resolveInfo;
                    }
                }

                for (ResolveInfo resolveInfo : allActivities) {
                    if (fallBackList.indexOf(resolveInfo.activityInfo.packageName) >= 0) {
                        return resolveInfo;
                    }
                }
            }
            if (!filteredActivities.isEmpty()) {
                return filteredActivities.get(0);
            } else {
                // Reached only when no handler of the intent is a launcher entry of its package.
                if (!useDefaultSettingList) {
                    return allActivities.get(0);
                }
            }
        }
        return null;
    }

    /**
     * Walks the packages in order and returns the first launch component found; an exception from
     * the package manager skips that package.
     */
    private static ComponentName resolveFromPackages(PackageManager packageManager, Intent intent, String[] componentList) {
        if (componentList != null) {
            for (String pkg : componentList) {
                try {
                    Intent intentLaunch = packageManager.getLaunchIntentForPackage(pkg);
                    if (intentLaunch != null && intentLaunch.getComponent() != null) {
                        return intentLaunch.getComponent();
                    }
                } catch (Exception ignored) {

                }
            }
        }
        return null;
    }

    /**
     * Returns true when startActivity returns normally; any exception, such as
     * ActivityNotFoundException, is logged and gives false.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean success = false;
        try {
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            Log.e("IntentUtil", "Unable to launch intent=" + intent, e);
        }
        return success;
    }

    /**
     * True when either of the two listed packages is installed; NameNotFoundException from the
     * first lookup leads to the second.
     */
    public static boolean isSecurityAppInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo(
                    "com.alterel.mguard", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            try {
                context.getPackageManager().getApplicationInfo(
                        "com.alterel.mguard_cn", 0);
                return true;
            } catch (PackageManager.NameNotFoundException ex) {
                return false;
            }
        }
    }

    /**
     * Pins the view intent to a handler in the resolved browser's package, scanning from the end
     * so the last matching query result is used; if no browser is found or none of its activities
     * handles the URI, the intent stays implicit.
     */
    public static Intent createViewIntent(Context context, String uriString){
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse(uriString));
        if (context != null) {
            ComponentName resolvedBrowser = IntentUtil.findBrowserActivity(context);
            if (resolvedBrowser != null) {
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> allActivities = pm.queryIntentActivities(viewIntent, 0);
                if (allActivities != null && !allActivities.isEmpty()) {
                    for (int index = allActivities.size() - 1; index >= 0; index--) {
                        if (resolvedBrowser.getPackageName().equals(allActivities.get(index).activityInfo.packageName)){
                            ComponentName cn = new ComponentName(
                                    allActivities.get(index).activityInfo.packageName,
                                    allActivities.get(index).activityInfo.name
                            );
                            viewIntent.setComponent(cn);
                            break;
                        }
                    }
                }
            }
        }
        return viewIntent;
    }


    /**
     * Tries ACTION_OPEN_DOCUMENT on API 21 and above, then ACTION_PICK, then ACTION_GET_CONTENT,
     * moving on only when starting one throws; if all three throw, nothing is started.
     */
    public static void openImagePicker(Activity activity, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Intent intentOpen = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intentOpen.addCategory(Intent.CATEGORY_OPENABLE);
                intentOpen.setType("image/*");
                activity.startActivityForResult(intentOpen, code);
                return;
            } catch (Exception e) {

            }
        }
        try {
            Intent intentPick = new Intent(Intent.ACTION_PICK, null);
            intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intentPick, code);
            return;
        } catch (Exception e) {

        }
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, code);
            return;
        } catch (Exception e) {

        }
    }


    /**
     * Maps each component to the role names whose intents it can handle, such as "camera" or
     * "dialer"; one component may belong to several roles.
     */
    private static final HashMap<ComponentName, ArrayList<String>> componentGroups
            = new HashMap<ComponentName, ArrayList<String>>();
    /**
     * Maps each system default component to one role name; when one component is the default for
     * several roles, the role cached last replaces the earlier one.
     */
    private static final HashMap<ComponentName, String> componentLabels
            = new HashMap<ComponentName, String>();

    /**
     * Works for any intent: returns the component of the activity chosen by resolveActivityInfo,
     * or null.
     */
    public static ComponentName resolveComponentName(PackageManager packageManager, Intent intent) {
        ResolveInfo cameraInfo = resolveActivityInfo(packageManager, intent);
        if (cameraInfo != null && cameraInfo.activityInfo != null && cameraInfo.activityInfo.packageName != null) {
            return new ComponentName(cameraInfo.activityInfo.packageName, cameraInfo.activityInfo.name);
        }
        return null;
    }

    /**
     * Runs the six role caches in this order, so a component that is the default for several roles
     * ends with the later label; an app that is default for both browser and settings is labelled
     * "setting".
     */
    public static void cacheDefaultComponents(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            cacheDialerComponent(pm);
            cacheContactsComponent(pm);
            cacheSmsComponent(pm);
            cacheBrowserComponent(pm);
            cacheCameraComponent(pm);
            cacheSettingsComponent(pm);
        }
    }

    /**
     * Lists every default-category handler of the intent as a raw List of ComponentName; an
     * exception stops the loop and returns what was gathered so far, possibly nothing.
     */
    public static List queryActivities(PackageManager pm, Intent intent) {
        List result = new ArrayList();
        try {
            List<ResolveInfo> ls = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (ls != null) {
                for (ResolveInfo info : ls) {
                    if (info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
                        ComponentName componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                        result.add(componentName);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Adds group to each component's list only once, so repeated caching leaves no duplicate
     * roles; elements must be ComponentName or the cast throws.
     */
    private static void registerComponents(List activities, String group) {
        if (activities != null && !activities.isEmpty()) {
            for (Object obj : activities) {
                ComponentName name = (ComponentName) obj;
                ArrayList<String> groups = componentGroups.get(name);
                if (groups == null) {
                    groups = new ArrayList<String>();
                    groups.add(group);
                } else if (!groups.contains(group)) {
                    groups.add(group);
                }
                componentGroups.put(name, groups);
            }
        }
    }

    /**
     * Each cache method records the default handler's label, then files every default-category
     * handler under the same role; re-running adds no duplicate roles but can add labels for a new
     * default.
     */
    public static void cacheCameraComponent(PackageManager pm) {
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        ComponentName cameraComponentName = resolveComponentName(pm, cameraIntent);
        if (cameraComponentName != null) {
            componentLabels.put(cameraComponentName, "camera");
        }
        registerComponents(queryActivities(pm, cameraIntent), "camera");
    }

    public static void cacheSettingsComponent(PackageManager pm) {
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_SETTINGS);
        ComponentName settingsComponentName = resolveComponentName(pm, settingsIntent);
        if (settingsComponentName != null) {
            componentLabels.put(settingsComponentName, "setting");
        }
        registerComponents(queryActivities(pm, settingsIntent), "setting");
    }

    public static void cacheDialerComponent(PackageManager pm) {
        Intent dialerIntent = new Intent();
        dialerIntent.setAction(Intent.ACTION_DIAL);
        dialerIntent.setData(Uri.parse("tel:001"));
        ComponentName dialerComponentName = resolveComponentName(pm, dialerIntent);
        if (dialerComponentName != null) {
            componentLabels.put(dialerComponentName, "dialer");
        }
        registerComponents(queryActivities(pm, dialerIntent), "dialer");
    }

    public static void cacheContactsComponent(PackageManager pm) {
        Intent contactsIntent = new Intent();
        contactsIntent.setAction(Intent.ACTION_VIEW);
        contactsIntent.setData(Uri.parse("content://contacts/people/"));
        ComponentName contactsComponentName = resolveComponentName(pm, contactsIntent);
        if (contactsComponentName != null) {
            componentLabels.put(contactsComponentName, "contact");
        }
        registerComponents(queryActivities(pm, contactsIntent), "contact");
    }

    public static void cacheSmsComponent(PackageManager pm) {
        Intent smsIntent = new Intent();
        smsIntent.setAction(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("smsto:001"));
        smsIntent.putExtra("sms_body", "test");
        ComponentName smsComponentName = resolveComponentName(pm, smsIntent);
        if (smsComponentName != null) {
            componentLabels.put(smsComponentName, "sms");
        }
        registerComponents(queryActivities(pm, smsIntent), "sms");
    }

    public static void cacheBrowserComponent(PackageManager pm) {
        Intent browserIntent = new Intent();
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("http://www.example.com"));
        ComponentName browserComponentName = resolveComponentName(pm, browserIntent);
        if (browserComponentName != null) {
            componentLabels.put(browserComponentName, "browser");
        }
        registerComponents(queryActivities(pm, browserIntent), "browser");
    }

    /**
     * Linear scan matching by equals, giving the same result as a map lookup; componentName must
     * be non-null whenever the map has entries.
     */
    public static String getComponentLabel(ComponentName componentName) {
        if (componentLabels != null) {
            for (ComponentName key : componentLabels.keySet()) {
                if (key != null && componentName.equals(key)) {
                    return componentLabels.get(key);
                }
            }
        }
        return null;
    }

    // With fuzzy set, a component of the same package also matches.
    public static ArrayList getComponentGroup(ComponentName componentName, boolean fuzzy) {
        // With fuzzy set, the first key met in HashMap order decides, so a same-package key can be
        // returned even where an exact key for componentName also exists.
        if (componentGroups != null && !componentGroups.isEmpty()) {
            for (ComponentName key : componentGroups.keySet()) {
                if (key != null) {
                    if (componentName.equals(key)) {
                        return componentGroups.get(key);
                    } else if (fuzzy && !TextUtils.isEmpty(componentName.getPackageName()) && !TextUtils.isEmpty(key.getPackageName())
                            && componentName.getPackageName().equals(key.getPackageName())) {
                        return componentGroups.get(key);
                    }
                }
            }
        }
        return null;
    }
}
