/*
 * Posted by FolderAppsController.removeApps through runOnUiThread; run calls removeApps again with
 * the same list, so the UI-thread branch applies it.
 */
package com.telbenex.launcher;

import java.util.ArrayList;

class RemoveAppsRunnable implements Runnable {
    final FolderAppsController owner;
    final ArrayList apps;

    RemoveAppsRunnable(FolderAppsController owner, ArrayList apps) {
        this.owner = owner;
        this.apps = apps;
    }

    @Override
    public void run() {
        owner.removeApps(apps);
    }
}
