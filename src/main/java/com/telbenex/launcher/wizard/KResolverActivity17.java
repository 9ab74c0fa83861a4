/*
 * Variant of the resolver dialog that shows candidates in the framework's resolver_grid or
 * resolver_list layout, optionally with its Always/Once button bar. showResolver loads the
 * framework ResolverActivity resources, picks a theme by manufacturer and API level before
 * super.onCreate, builds a ResolveGridAdapter, and finds this app's Launcher among the targets.
 * Depending on the target count and which layout exists, it shows the grid or list, starts the
 * only target, shows noApplications, or relaunches its own intent as KResolverActivity.
 * ResolverWizardController then gets the launcher position, the view, a column count and the
 * Always button label; any exception switches it to forced-wizard mode. loadTargetIcon and
 * loadDensityIcon load icons at the launcher's large-icon density.
 */
package com.telbenex.launcher.wizard;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.android.internal.app.AlertActivity;
import com.android.internal.app.AlertController;
import com.alterel.util.PhoneModelUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.util.common.Logger2;

import java.util.List;

public class KResolverActivity17 extends AlertActivity {

    /**
     * Null when the lookup in showResolver fails; getIdentifier then answers 0 for every name.
     */
    private Resources resolverResources;

    PackageManager packageManager;

    private ResolveGridAdapter adapter;

    private AbsListView resultView;

    /**
     * Stays 0 unless config_maxResolverActivityColumns is found; it caps the grid's column count.
     */
    private int maxColumns;

    private int launchedFrom;

    /**
     * Set true before the adapter is built and false once the single target has been started.
     */
    private boolean launchingTarget;

    private int launcherIconDensity;

    /**
     * Starts as the alwaysUseOption argument and is cleared when no button_bar view is found.
     */
    boolean alwaysUseEnabled;

    boolean hasChoice;

    int launcherIconSize;

    private Button alwaysButton;

    private Button onceButton;

    /**
     * Passed to ResolveGridAdapter as its target limit.
     */
    private int maxTargetCount = 10;

    private ListView listView;

    private ResolverWizardController guide;

    private Intent createIntent() {
        Intent intent = new Intent(WizardHelper.getAction(launchedFrom));
        intent.setFlags(intent.getFlags()
                & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        launchedFrom = this.getIntent().getIntExtra(
                "set_launcher_from", -1);
        final Intent intent = createIntent();
        showResolver(savedInstanceState, intent, null, null, null, true);
    }

    private int getIdByName(String name) {
        return getIdentifier(name, "id");
    }

    /**
     * Returns 0 both when the resources are missing and when the name is unknown, so callers' ">
     * 0" checks cover both cases.
     */
    private int getIdentifier(String name, String type) {
        if (resolverResources == null) {
            return 0;
        }
        return resolverResources.getIdentifier(name, type, "android");
    }

    protected void showResolver(Bundle savedInstanceState, Intent intent,
            CharSequence title, Intent[] initialIntents, List rList,
            boolean alwaysUseOption) {
        try {
            resolverResources = getPackageManager().getResourcesForActivity(
                    new ComponentName("android",
                            "com.android.internal.app.ResolverActivity"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // for htc
        try {
            // Themes are applied before super.onCreate so that they are in place when the window
            // is created.
            if ("HTC".equals(android.os.Build.MANUFACTURER)
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setTheme(getIdentifier("Theme.DeviceDefault.Dialog.Alert",
                        "style"));
            } else if ("samsung".equals(android.os.Build.MANUFACTURER)
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setTheme(getIdentifier("Theme.DeviceDefault.Dialog.Alert",
                        "style"));
            }
        } catch (Exception e) {
        }
        if (title == null) {
            final int rTitle = getIdentifier("whichApplication", "string");
            if (rTitle > 0) {
                // The id belongs to the framework package, whose resources can also be reached
                // through this app's own Resources.
                title = getResources().getText(rTitle);
            }
        }
        // Set after the manufacturer-specific theme above, so when this style is found it is the
        // last theme applied.
        final int themeResId = getIdentifier(
                "Theme_DeviceDefault_Light_Dialog_Alert", "style");
        if (themeResId > 0) {
            setTheme(themeResId);
        }
        // Call the parent version
        super.onCreate(savedInstanceState);

        try {
            packageManager = getPackageManager();
            alwaysUseEnabled = alwaysUseOption;
            int resResId = getIdentifier("config_maxResolverActivityColumns",
                    "integer");
            if (resResId > 0) {
                maxColumns = getResources().getInteger(resResId);
            }

            intent.setComponent(null);
            AlertController.AlertParams ap = mAlertParams;
            ap.mTitle = title;
            launchingTarget = true;
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            launcherIconDensity = am.getLauncherLargeIconDensity();
            launcherIconSize = am.getLauncherLargeIconSize();
            adapter = new ResolveGridAdapter(this, this, intent,
                    initialIntents, rList, maxTargetCount);
            int targetCount = adapter.getCount();
            String selfPackageName = getPackageName();
            String launcherClassName = Launcher.class.getName();
            int i = 0;
            for (; i < targetCount; i++) {
                ActivityInfo activityInfo = adapter.getTarget(i).resolveInfo.activityInfo;
                if (selfPackageName.equals(activityInfo.packageName)
                        && launcherClassName.equals(activityInfo.name)) {
                    break;
                }
            }
            // our launcher not in the list: point at the first entry
            if (i >= targetCount) {
                i = 0;
            }
            if (maxTargetCount < 0) {
                finish();
                return;
            }
            if (targetCount > 1) {
                // The grid layout is preferred, resolver_list is tried next, and the activity
                // relaunches as KResolverActivity when neither exists.
                int layoutId = this.getIdentifier("resolver_grid", "layout");
                if (layoutId > 0) {
                    ap.mView = this.getLayoutInflater().inflate(layoutId, null);

                    resultView = (AbsListView) ap.mView
                            .findViewById(getIdByName("resolver_grid"));
                    resultView.setAdapter(adapter);

                    if (alwaysUseOption) {
                        resultView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    }
                    // Runs after the adapter is set, so the column count reflects the final number
                    // of targets.
                    updateColumns();
                } else {
                    layoutId = this.getIdentifier("resolver_list", "layout");
                    if (layoutId > 0) {
                        ap.mView = this.getLayoutInflater().inflate(layoutId,
                                null);
                        listView = (ListView) ap.mView.findViewById(getIdByName("resolver_list"));
                        listView.setAdapter(adapter);
                        if (alwaysUseOption) {
                            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        }
                    } else {
                        // Reuses this activity's own launching intent, extras included, and only
                        // redirects its component to KResolverActivity.
                        Intent startIntent = this.getIntent();
                        startIntent.setComponent(new ComponentName(
                                getPackageName(), KResolverActivity.class
                                        .getName()));
                        startActivity(startIntent);
                        finish();
                        return;
                    }
                }
            } else if (targetCount == 1) {
                startActivity(adapter.getIntentAt(0));
                launchingTarget = false;
                finish();
                return;
            } else {
                // If noApplications is not found, getText(0) throws Resources.NotFoundException
                // and the catch below takes the forced-wizard path.
                ap.mMessage = this.getResources().getText(
                        getIdentifier("noApplications", "string"));
            }
            setupAlert();

            if (alwaysUseOption) {
                // The button bar exists only after setupAlert has inflated the alert layout, so it
                // is looked up afterwards.
                final ViewGroup buttonLayout = (ViewGroup) findViewById(getIdByName("button_bar"));
                if (buttonLayout != null) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    alwaysButton = (Button) buttonLayout
                            .findViewById(getIdByName("button_always"));
                    onceButton = (Button) buttonLayout
                            .findViewById(getIdByName("button_once"));
                } else {
                    alwaysUseEnabled = false;
                }
            }
            guide = new ResolverWizardController(this, getWindow()
                    .getDecorView(), launchedFrom);
            if (resultView != null) {
                // For a grid, the last argument is min(items, maxColumns): 5 targets with
                // maxColumns 4 gives 4. For a list it is min(count, 1), which is 1 whenever the
                // list has items.
                guide.setListPosition(i, targetCount, resultView, Math.min(
                        resultView.getCount(), maxColumns));
            } else {
                // When no view was created (zero targets), listView is null, this call throws, and
                // the catch below takes the forced-wizard path.
                guide.setListPosition(i, targetCount, listView, Math
                        .min(listView.getCount(), 1));
            }
            if (alwaysButton != null) {
                String name = alwaysButton.getText().toString();
                // On an LG G3 an empty button label is replaced by "OK", so the guide never gets
                // an empty name.
                if (PhoneModelUtils.isLG_G3() && TextUtils.isEmpty(name)) {
                    name = "OK";
                }
                guide.setPackageLabel(name);
            }
            guide.attach();

        } catch (Exception e) {
            Logger2.log("", e.getLocalizedMessage());
            guide = new ResolverWizardController(this, getWindow()
                    .getDecorView(), launchedFrom);
            guide.enableForceWizard();
            guide.onGlobalLayout();
        }

    }

    /**
     * Only a GridView gets a column count, min(targets, maxColumns): 3 targets with maxColumns 4
     * gives 3 columns.
     */
    void updateColumns() {
        int count = adapter.getCount();
        if (resultView instanceof GridView) {
            ((GridView) resultView).setNumColumns(Math.min(count, maxColumns));
        }
    }

    /**
     * Loads a drawable at the launcher icon density.
     * @param r resources to load
     * @param resourceId resource id to load
     * @return the drawable, or null if it is not found
     */
    Drawable loadDensityIcon(Resources r, int resourceId) {
        Drawable d = null;
        try {
            d = r.getDrawableForDensity(resourceId, launcherIconDensity);
        } catch (Resources.NotFoundException e) {
        }
        return d;
    }

    /**
     * Tries the resolvePackageName resources with info.icon first, then the activity's package
     * with getIconResource(), and returns the first non-null density icon. If a package is not
     * found, the error is logged and the default loadIcon result is used.
     */
    Drawable loadTargetIcon(ResolveInfo info) {
        Drawable d = null;
        final int resId;
        try {
            // Load icons based on the density of the launcher icon size
            if (info.resolvePackageName != null && info.icon != 0) {
                Resources r = packageManager
                        .getResourcesForApplication(info.resolvePackageName);
                d = loadDensityIcon(r, info.icon);
                if (d != null)
                    return d;
            }
            if ((resId = info.getIconResource()) != 0) {
                Resources r = packageManager
                        .getResourcesForApplication(info.activityInfo.packageName);
                d = loadDensityIcon(r, resId);
                if (d != null)
                    return d;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ResolverActivity", "Couldn't find resources for package", e);
        }

        // Fall back to the default icon
        d = info.loadIcon(packageManager);

        return d;
    }

}
