/*
 * Turns the result of a wallpaper change into state on the shared ChangeWallpaperShortcutInfo, an
 * error toast and a usage report. The part that sets the info flags, shows the toast and reports
 * is posted through TaskRunner, while the icon is cleared directly in onResult.
 */
package com.telbenex.launcher.customitem;

import android.widget.Toast;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.common.Logger2;
import com.telbenex.launcher.util.common.TaskRunner;
import com.telbenex.launcher.wallpaper.WallpaperCallback;
import com.launcher.Halloween.phone.os.R;

public class ChangeWallpaperCallback extends WallpaperCallback {
    final ChangeWallpaperShortcutInfo info;

    public ChangeWallpaperCallback(ChangeWallpaperShortcutInfo info2) {
        this.info = info2;
    }

    @Override
    public void onResult(final int result, final Object data) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                ChangeWallpaperCallback.this.info.resultReceived = true;
                // Only a result of 1 counts as success and keeps the data; any other value shows
                // the toast unless hideErrorToast is set, and 3 is also logged as a timeout.
                if (result == 1) {
                    ChangeWallpaperCallback.this.info.changeSucceeded = true;
                    ChangeWallpaperCallback.this.info.resultData = data;
                } else {
                    if (result==3){
                        Logger2.log("TIME", "TIMEOUT");
                    }
                    if (!ChangeWallpaperCallback.this.info.hideErrorToast) {
                        Toast.makeText(LauncherApplication.getInstance().getContext(), R.string.changewallpaper_toast_text_error, Toast.LENGTH_SHORT).show();
                    }
                }
                // The report carries "1" when changeSucceeded is set and "2" otherwise.
                UserBehaviorReporter.report(false, "launcher_wallpaper_change", "click", "", "result", ChangeWallpaperCallback.this.info.changeSucceeded ? "1" : "2");
            }
        });
        // This runs right after posting, in onResult itself, not inside the posted task.
        this.info.icon = null;
    }
}
