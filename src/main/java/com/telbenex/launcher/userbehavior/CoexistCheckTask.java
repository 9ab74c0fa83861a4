package com.telbenex.launcher.userbehavior;

import com.telbenex.launcher.util.AppInfoEntry;
import com.telbenex.launcher.util.AssetLoader;

import java.util.List;

/**
 * Scans the app list loaded by AssetLoader.loadToolbox, checks whether each known app is
 * installed, and reports each installed group once through CoexistManager as a numeric code. It
 * then checks one fixed package on its own. Any exception thrown during the scan is caught in run,
 * which ends the scan silently.
 */
class CoexistCheckTask implements Runnable {
    /**
     * Supplies the context for loading the list, the installation check and the report call.
     */
    final CoexistManager manager;

    CoexistCheckTask(CoexistManager m) {
        manager = m;
    }

    @Override
    public void run() {
        try {
            scanLauncherApps();
        } catch (Exception ignored) {
        }
    }

    private void scanLauncherApps() {
        List<AppInfoEntry> apps = AssetLoader.loadToolbox(manager.context);
        // A null list ends the scan with no reports at all, including the fixed-package check at
        // the end.
        if (apps == null) return;
        // Each flag stops a second report when both names of a group are installed. The flag
        // numbers differ from the codes they guard: isReported3 guards code 5, isReported6 guards
        // code 3, and isReported5 guards code 6.
        boolean isReported1 = false;
        boolean isReported2 = false;
        boolean isReported3 = false;
        boolean isReported5 = false;
        boolean isReported6 = false;
        for (AppInfoEntry app : apps) {
            // Mapping: alterel or cleanmastercn gives 1, cmsecurity or cmsecuritycn gives 2,
            // cmbrowser or cmbrowsercn gives 5, reminder gives 3, and batterydoctor gives 6. A
            // null app.name throws, and run swallows the exception.
            if (app.name.equals("alterel") || app.name.equals("cleanmastercn")) {
                if (!isReported1) {
                    if (manager.isPackageInstalled(app.packageName)) {
                        manager.reportCoexist(1);
                        isReported1 = true;
                    }
                }
            } else if (app.name.equals("cmsecurity") || app.name.equals("cmsecuritycn")) {
                if (!isReported2) {
                    if (manager.isPackageInstalled(app.packageName)) {
                        manager.reportCoexist(2);
                        isReported2 = true;
                    }
                }
            } else if (app.name.equals("cmbrowser") || app.name.equals("cmbrowsercn")) {
                if (!isReported3) {
                    if (manager.isPackageInstalled(app.packageName)) {
                        manager.reportCoexist(5);
                        isReported3 = true;
                    }
                }
            } else if (app.name.equals("reminder")) {
                if (!isReported6) {
                    if (manager.isPackageInstalled(app.packageName)) {
                        manager.reportCoexist(3);
                        isReported6 = true;
                    }
                }
            } else if (app.name.equals("batterydoctor")) {
                if (!isReported5) {
                    if (manager.isPackageInstalled(app.packageName)) {
                        manager.reportCoexist(6);
                        isReported5 = true;
                    }
                }
            }
        }
        // Code 4 depends only on this package, not on the list contents.
        if (manager.isPackageInstalled("com.cmcm.locker")) {
            manager.reportCoexist(4);
        }
    }
}
