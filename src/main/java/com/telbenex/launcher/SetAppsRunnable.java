/*
 * Posted by FolderAppsController.setApps through runOnUiThread; run calls setApps again with the
 * same list, so the UI-thread branch applies it.
 */
package com.telbenex.launcher;

import java.util.ArrayList;

class SetAppsRunnable implements Runnable {
    final FolderAppsController owner;
    final ArrayList apps;

    SetAppsRunnable(FolderAppsController owner, ArrayList apps) {
        this.owner = owner;
        this.apps = apps;
    }

    @Override
    public void run() {
        owner.setApps(apps);
    }
}
