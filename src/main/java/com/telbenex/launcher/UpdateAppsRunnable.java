/*
 * Posted by FolderAppsController.updateApps through runOnUiThread; run calls updateApps again with
 * the same list, so the UI-thread branch applies it.
 */
package com.telbenex.launcher;

import java.util.ArrayList;

class UpdateAppsRunnable implements Runnable {
    final FolderAppsController owner;
    final ArrayList apps;

    UpdateAppsRunnable(FolderAppsController owner, ArrayList apps) {
        this.owner = owner;
        this.apps = apps;
    }

    @Override
    public void run() {
        owner.updateApps(apps);
    }
}
