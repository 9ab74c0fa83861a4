/*
 * Answers whether this launcher is the home app and starts the wizard that makes it so. One shared
 * instance holds the only state, firstLaunch, which stays true until setFirstLaunch changes it and
 * starts as true again in a new process. The other checks ask the system each time they are
 * called.
 */
package com.telbenex.launcher.defaultlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.menu.setting.feedback.util.FeedbackUtils;
import com.telbenex.launcher.wizard.WizardHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether this launcher is the default home (the system resolves home to it), whether the user
 * confirmed it (the package manager holds it as the preferred home activity), whether this is
 * the launcher's first run since its process started, and the request to make it the default
 * through the wizard.
 */
class DefaultLauncherConfig {
    /** The wizard started from the default-launcher reminder. */
    private static final int FROM_NOTIFICATION = 1;
    private static DefaultLauncherConfig instance;
    private boolean firstLaunch = true;

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    static synchronized DefaultLauncherConfig getInstance() {
        if (instance == null) {
            instance = new DefaultLauncherConfig();
        }
        return instance;
    }

    boolean isDefault() {
        return FeedbackUtils.isDefaultLauncher();
    }

    boolean isDefaultConfirmed(Context context) {
        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        List<ComponentName> activities = new ArrayList<ComponentName>();
        // Passing the package name limits the lists that get filled to this package's preferred
        // entries.
        context.getPackageManager().getPreferredActivities(filters, activities, context.getPackageName());
        for (IntentFilter filter : filters) {
            // Any of those filters that has both MAIN and HOME counts as confirmed; with no
            // preferred entries the loop never runs and the answer is false.
            if (filter.hasAction(Intent.ACTION_MAIN) && filter.hasCategory(Intent.CATEGORY_HOME)) {
                return true;
            }
        }
        return false;
    }

    boolean isFirstLaunch() {
        return firstLaunch;
    }

    void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    /** Opens the wizard over the launcher; done runs when the user is back on a launcher. */
    void requestSetDefault(Launcher launcher, Runnable done) {
        // The helper is obtained with the application, while the launcher activity is what the
        // wizard starts from.
        WizardHelper.getInstance(launcher.getApplication()).start(launcher, FROM_NOTIFICATION, done);
    }
}
