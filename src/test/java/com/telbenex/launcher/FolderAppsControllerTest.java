/*
 * Checks two things about the folder-apps controller. First, package changes that arrive before
 * all apps has ever been shown must still appear once it opens. Second, its addApps can be called
 * from a worker thread. The launcher starts with two apps, gets one add and one remove broadcast,
 * then opens all apps and expects the merged list. After that, a background thread adds an app,
 * and the main looper is drained before the final check.
 */
package com.telbenex.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderAppsControllerTest {

    private static List<String> allApps(Launcher launcher) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : launcher.getFolderAppsController().getAllAppsView().getApps()) {
            labels.add(app.title.toString());
        }
        return labels;
    }

    @Test
    public void changesBeforeAllAppsFirstOpensAreKeptAndCallsFromAnotherThreadReachIt() throws Exception {
        Apps.install("com.example.mail", "Mail");
        Apps.install("com.example.maps", "Maps");
        Launcher launcher = Apps.startLauncher();
        launcher.onBackPressed();

        Apps.install("com.example.news", "News");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.news")));
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.removeActivity(new ComponentName("com.example.mail", "com.example.mail.MainActivity"));
        pm.removePackage("com.example.mail");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail")));
        // Both broadcasts are queued before this one idle, so the add and the remove are handled
        // back to back before all apps is first shown.
        shadowOf(Looper.getMainLooper()).idle();

        launcher.showAllApps(new int[2]);
        assertEquals(List.of("Maps", "News"), allApps(launcher));

        final ArrayList<AppInfo> phone = new ArrayList<>();
        phone.add(new AppInfo(new ComponentName("com.example.phone", "com.example.phone.MainActivity"), "Phone"));
        // The check comes only after the worker has joined and the main looper has idled, so it
        // passes whether addApps applies the change at once or posts it to the main thread.
        Thread worker = new Thread(() -> launcher.getFolderAppsController().addApps(phone));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Maps", "News", "Phone"), allApps(launcher));
    }
}
