/*
 * Installs and removes packages while the launcher is running, and checks that the first home page
 * and the all-apps list both follow each change. The two label helpers read what is showing on the
 * first workspace page and in the all-apps view. The broadcast helper sends a package intent and
 * drains the main looper, so the launcher's receivers have run before any assertion. The order
 * matters: the shadow package manager is changed first, then the broadcast goes out, and a final
 * restart checks that the result was stored and not only applied to live views.
 */
package com.telbenex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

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
public class AppsChangedTest {

    /**
     * Collects titles in child order from the first page; every child that isn't skipped is cast
     * to BubbleTextView, so any other view type there makes this throw.
     */
    private static List<String> homeLabels(Launcher launcher) {
        List<String> labels = new ArrayList<>();
        ViewGroup page = launcher.getWorkspace().getPageAt(0).getShortcutsAndWidgets();
        for (int i = 0; i < page.getChildCount(); i++) {
            // The apps only: the first start's built-in shortcuts and their folder aside.
            Object tag = page.getChildAt(i).getTag();
            if (tag instanceof com.telbenex.launcher.customitem.CustomShortcutItem || tag instanceof AppItemInfo) {
                continue;
            }
            labels.add(((BubbleTextView) page.getChildAt(i)).getDisplayText().toString());
        }
        return labels;
    }

    private static List<String> allAppsLabels(Launcher launcher) {
        List<String> labels = new ArrayList<>();
        // Titles come in the all-apps view's own order, so the list equality below checks order as
        // well as content.
        for (AppInfo app : launcher.getFolderAppsController().getAllAppsView().getApps()) {
            labels.add(app.title.toString());
        }
        return labels;
    }

    private static void broadcast(String action, String pkg) {
        // The package name travels as a "package:" data URI, the same shape the platform's package
        // broadcasts use.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        // sendBroadcast only queues delivery on the main looper; idling runs the receivers and
        // whatever they post, so state has settled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appInstalledOrRemovedWhileRunningAppearsOnOrLeavesTheHomeScreenAndAllApps() {
        Apps.install("com.example.mail", "Mail");
        Launcher launcher = Apps.startLauncher();
        // All apps is opened before any change, so the updates below land on a list that is
        // already showing.
        launcher.showAllApps(new int[2]);

        // Installing alone changes only the shadow package manager; the launcher hears nothing
        // until the broadcast.
        Apps.install("com.example.maps", "Maps");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.maps");
        assertTrue(homeLabels(launcher).contains("Maps"));
        assertEquals(List.of("Mail", "Maps"), allAppsLabels(launcher));

        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity and the package are both removed before the broadcast, so any query made
        // while handling it no longer finds Mail.
        pm.removeActivity(new ComponentName("com.example.mail", "com.example.mail.MainActivity"));
        pm.removePackage("com.example.mail");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail");
        assertFalse(homeLabels(launcher).contains("Mail"));
        assertEquals(List.of("Maps"), allAppsLabels(launcher));

        // A fresh start loads from storage, so seeing only Maps here shows that both the addition
        // and the removal were saved.
        Launcher restarted = Apps.startLauncher();
        assertEquals(List.of("Maps"), homeLabels(restarted));
    }
}
