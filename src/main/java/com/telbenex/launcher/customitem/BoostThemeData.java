package com.telbenex.launcher.customitem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;

import java.io.File;

/**
 * The pushed folder shortcuts' data: each push's icon, kept as folder_push/<pushId>.png in the
 * app's files, and the reports of its clicks and of its app being added.
 */
public final class BoostThemeData {

    private BoostThemeData() {
    }

    /** The icon stored for the push, or null when there is none. */
    public static Bitmap loadIcon(String pushId) {
        File file = new File(new File(LauncherApplication.getAppContext().getFilesDir(), "folder_push"), pushId + ".png");
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static void onClicked(String pushId) {
        UserBehaviorReporter.report(false, "launcher_folder_push", "id", pushId, "action", "1");
    }

    public static void onAddedToWorkspace(String pushId) {
        UserBehaviorReporter.report(false, "launcher_folder_push", "id", pushId, "action", "2");
    }
}
