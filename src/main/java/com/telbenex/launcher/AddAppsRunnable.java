/*
 * Posted by FolderAppsController.addApps through runOnUiThread; run calls addApps again with the
 * same list, so the UI-thread branch applies it.
 */
package com.telbenex.launcher;

import java.util.ArrayList;

class AddAppsRunnable implements Runnable {
    final FolderAppsController owner;
    final ArrayList apps;

    AddAppsRunnable(FolderAppsController owner, ArrayList apps) {
        this.owner = owner;
        this.apps = apps;
    }

    @Override
    public void run() {
        owner.addApps(apps);
    }
}
