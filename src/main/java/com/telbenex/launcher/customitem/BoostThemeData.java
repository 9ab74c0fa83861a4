/*
 * Holds one pushed folder app's fields and offers static helpers: saved push data from the
 * folder_push preferences, an icon file per push id written by saveIcon and read by loadIcon, and
 * behaviour reports tagged by action.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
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
    /** One pushed folder app, as the push service describes it. */
    public String resource;
    public String resourceId;
    public String title;
    public String iconUrl;
    public String pkgName;
    public String folders;
    public String resourceType;

    public BoostThemeData() {
    }

    /** The pushed data saved under the key (a JSON array), "[]" when none was saved. */
    public static String getSavedData(String key) {
        return LauncherApplication.getAppContext().getSharedPreferences("folder_push", Context.MODE_PRIVATE).getString(key, "[]");
    }

    /** The icon stored for the push, or null when there is none. */
    public static Bitmap loadIcon(String pushId) {
        File file = new File(new File(LauncherApplication.getAppContext().getFilesDir(), "folder_push"), pushId + ".png");
        // A missing file gives null, and decodeFile also gives null when the file can't be
        // decoded.
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static void onClicked(String pushId) {
        // Action 1 reports a click and action 2 an add to the workspace, both under the same event
        // name.
        UserBehaviorReporter.report(false, "launcher_folder_push", "id", pushId, "action", "1");
    }

    public static void onAddedToWorkspace(String pushId) {
        UserBehaviorReporter.report(false, "launcher_folder_push", "id", pushId, "action", "2");
    }

    /** Stores the push's icon where loadIcon reads it. */
    public static void saveIcon(String pushId, Bitmap icon) {
        File dir = new File(LauncherApplication.getAppContext().getFilesDir(), "folder_push");
        // Creates the folder on the first save; an existing icon for the same id is overwritten.
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(dir, pushId + ".png"))) {
            // PNG is lossless, so the quality value of 100 is ignored.
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // On a write error the stack trace is printed and the method returns normally.
            e.printStackTrace();
        }
    }
}
