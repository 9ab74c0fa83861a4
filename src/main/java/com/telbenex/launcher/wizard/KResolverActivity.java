/*
 * Shows a "choose application" dialog for the action that WizardHelper derives from the launching
 * intent's set_launcher_from extra, taking its title, checkbox layout and strings by name from the
 * framework's ResolverActivity resources. onCreate loads those resources and finishes at once if
 * they are unavailable. Otherwise showResolver builds a ResolveListAdapter and finds where this
 * app's Launcher sits among the candidates. It then shows the list, starts the only candidate, or
 * shows a "no applications" message. A ResolverWizardController is then attached to the window's
 * decor view with that position; any exception instead puts a fresh controller into forced-wizard
 * mode.
 */
package com.telbenex.launcher.wizard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.internal.app.AlertActivity;
import com.android.internal.app.AlertController;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.util.common.Logger2;

import java.util.List;

public class KResolverActivity extends AlertActivity {

    /**
     * Resources of the framework package as seen by the system resolver activity; every identifier
     * below is looked up by name in package "android" through it.
     */
    Resources resources;

    PackageManager packageManager;

    private ResolveListAdapter adapter;

    /**
     * Value of the set_launcher_from extra, -1 when the extra is absent; it picks the intent
     * action and is handed to the guide controller.
     */
    private int launcherFrom;

    /**
     * Set only when showResolver is asked for the always-use option; its label text becomes the
     * guide's app name.
     */
    CheckBox alwaysUseCheckBox;

    private TextView clearDefaultHintView;

    private ResolverWizardController guide;

    private Intent buildIntent() {
        Intent intent = new Intent(WizardHelper.getAction(launcherFrom));
        intent.setFlags(intent.getFlags()
                & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            resources = getPackageManager().getResourcesForActivity(
                    new ComponentName("android",
                            "com.android.internal.app.ResolverActivity"));
            if (resources == null) {
                // super.onCreate must still run on this early exit, because an Activity whose
                // onCreate skips it fails with SuperNotCalledException.
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        launcherFrom = getIntent().getIntExtra(
                "set_launcher_from", -1);
        CharSequence title = null;
        // getIdentifier returns 0 for an unknown name, so the id > 0 check leaves title null when
        // the framework string is absent.
        int id = resources.getIdentifier("whichApplication", "string",
                "android");
        if (id > 0) {
            // the framework string may fail to load on some ROMs
            try {
                title = resources.getText(id);
            } catch (Exception e) {
            }
        }
        showResolver(savedInstanceState, buildIntent(), title, null, null, true);
    }

    protected void showResolver(Bundle savedInstanceState, Intent intent,
            CharSequence title, Intent[] initialIntents, List rList,
            boolean alwaysCheck) {
        // super.onCreate runs here rather than in onCreate, so on the normal path it runs exactly
        // once; onCreate's early exits call it themselves.
        super.onCreate(savedInstanceState);

        try {
            packageManager = getPackageManager();
            // Clearing the component makes the intent implicit, so candidates are matched by its
            // action instead of one fixed class.
            intent.setComponent(null);
            AlertController.AlertParams ap = mAlertParams;
            ap.mTitle = title;

            if (alwaysCheck) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final int layoutId = resources.getIdentifier(
                        "always_use_checkbox", "layout", "android");
                int id = resources.getIdentifier("alwaysUse", "id",
                        "android");
                ap.mView = inflater.inflate(layoutId, null);
                alwaysUseCheckBox = (CheckBox) ap.mView.findViewById(id);

                int labelId = resources.getIdentifier("alwaysUse", "string",
                        "android");
                CharSequence label = resources.getText(labelId);
                alwaysUseCheckBox.setText(label);

                id = resources.getIdentifier("clearDefaultHint", "id",
                        "android");
                clearDefaultHintView = (TextView) ap.mView.findViewById(id);
                // The framework layout carries a clear-default hint that this dialog does not use.
                clearDefaultHintView.setVisibility(View.GONE);
            }

            adapter = new ResolveListAdapter(this, this, intent,
                    initialIntents, rList);
            // Finds the index of the entry whose package is this app and whose class is Launcher:
            // with 3 targets and the launcher at index 2, i ends at 2; if none matches, i ends at
            // 3 and is reset to 0 below.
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
            // More than one target shows the list, one target is started directly and the activity
            // finishes without a dialog or guide, and zero targets shows the noApplications
            // message.
            if (targetCount > 1) {
                ap.mAdapter = adapter;

            } else if (targetCount == 1) {
                startActivity(adapter.getIntentAt(0));
                finish();
                return;

            } else {
                int labelId = resources.getIdentifier("noApplications",
                        "string", "android");
                ap.mMessage = resources.getString(labelId);
            }
            setupAlert();

            // guide
            guide = new ResolverWizardController(this, getWindow()
                    .getDecorView(), launcherFrom);
            // Passes no list view and 1 as the final argument, together with the launcher's index
            // and the target count.
            guide.setListPosition(i, targetCount, null, 1);
            if (alwaysUseCheckBox != null) {
                String appName = alwaysUseCheckBox.getText().toString();
                guide.setAppName(appName);
            }
            guide.attach();

        } catch (Exception e) {
            Logger2.log("", e.getLocalizedMessage());
            guide = new ResolverWizardController(this, getWindow()
                    .getDecorView(), launcherFrom);
            guide.enableForceWizard();
            guide.onGlobalLayout();

        }

    }

}
