/*
 * Covers two upgrade paths. In the first, the launcher starts after a shortcut-version change, and
 * labelled shortcuts are counted across all workspace pages. In the second, an upgrade push is
 * delivered through the push SDK's client, and its dialog and report are checked with ShadowDialog
 * and a ReportServer the test starts and stops itself. The first test also checks that the stored
 * shortcut version moves forward, so a second start adds nothing.
 */
package com.telbenex.launcher.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cmcm.push.PushSdk;
import com.cmcm.push.client.PushMessage;
import com.launcher.Halloween.phone.os.R;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.BubbleTextView;
import com.telbenex.launcher.CellLayout2;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.ReportServer;
import com.telbenex.launcher.Workspace;
import com.telbenex.launcher.push.PushType;
import com.telbenex.launcher.util.LauncherPreferences;
import com.telbenex.launcher.util.LauncherSettings;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpgradeTest {

    /**
     * A home screen kept from version 11000: after the upgrade the shortcuts the versions since
     * then bring (Update, Magic show, ...) show once; those of older versions (Wallpaper) don't
     * come back; the next start, on the same version, adds none.
     */
    @Test
    public void afterAnUpgradeTheNewShortcutsShowOnce() {
        Apps.install("com.example.mail", "Mail");
        Apps.freshSingletons();
        // Marking the favorites as loaded makes the launcher treat this as an existing home
        // screen, with 11000 as the version stored for it.
        LauncherPreferences.getInstance().setFavoritesLoaded();
        LauncherSettings.getInstance().setShortcutVersion(11000);

        Launcher launcher = Apps.startLauncher();
        assertEquals(1, count(launcher, "Update"));
        assertEquals(1, count(launcher, "Magic show"));
        assertEquals(0, count(launcher, "Wallpaper"));
        assertTrue(AppUpgradeManager.getInstance().isUpgraded());
        // The stored version is raised to 30500, so the next start sees no gap and adds no
        // shortcuts.
        assertEquals(30500, LauncherSettings.getInstance().getShortcutVersion(0));

        launcher.finish();
        // Singletons are not rebuilt here, so the second start reads the version just stored.
        Launcher again = Apps.startLauncher();
        assertEquals(1, count(again, "Update"));
        assertFalse(AppUpgradeManager.getInstance().isFirstRun());
    }

    /**
     * An upgrade push announcing a newer version shows its dialog over the launcher, once (the
     * message is taken when shown), and its showing is reported; one announcing an older version
     * shows nothing.
     */
    @Test
    public void anUpgradePushShowsItsDialogOnceForANewerVersion() throws Exception {
        ReportServer server = new ReportServer();
        server.start();
        // The finally block stops the server even when an assertion fails.
        try {
            Apps.startLauncher();
            // A push for 30400 is expected to show no dialog; the one for 30600 below is expected
            // to show one.
            upgradePush("41", "30400", "Old news");
            assertNull(ShadowDialog.getLatestDialog());

            upgradePush("42", "30600", "Halloween Launcher 3.6");
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown.isShowing());
            TextView content = shown.findViewById(R.id.push_msg_dialog_content);
            // The title comes first; the content's parts, split at "|", follow on separate lines.
            assertEquals("Halloween Launcher 3.6\nFaster\nSmaller", content.getText().toString());
            // Waits for exactly one show report, and its body must start with the push id.
            ReportServer.await(() -> ReportServer.count("infoc.example", "launcher_update_show") == 1);
            assertTrue(ReportServer.stored("infoc.example", "launcher_update_show").get(0).startsWith("pushid=42&"));

            // This broadcast asks for the announced message again. Since the message was taken
            // when shown, no new dialog appears and the latest dialog is still the same object.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_notify_upgrate_version_msg")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(shown, ShadowDialog.getLatestDialog());
        } finally {
            server.stop();
        }
    }

    /**
     * Builds the push extras, delivers the push, then runs the main looper so any dialog is shown
     * before the caller asserts.
     */
    private static void upgradePush(String pushId, String version, String title) {
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("gcm_push_version", "1000");
        extras.put("pushid", pushId);
        extras.put("vercode", version);
        extras.put("title", title);
        extras.put("content", "Faster|Smaller");
        extras.put("confirm_text", "Update");
        PushSdk.getInstance().getClient().deliver(new PushMessage(PushType.UPGRADE.getCode(),
                "market://details?id=com.launcher.Halloween.phone.os", extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only BubbleTextView children count. contentEquals compares the label with the display text,
     * which may be any CharSequence.
     */
    private static int count(Launcher launcher, String label) {
        int n = 0;
        Workspace ws = launcher.getWorkspace();
        for (int p = 0; p < ws.getPageCount(); p++) {
            CellLayout2 page = ws.getPageAt(p).getShortcutsAndWidgets();
            for (int i = 0; i < page.getChildCount(); i++) {
                if (page.getChildAt(i) instanceof BubbleTextView
                        && label.contentEquals(((BubbleTextView) page.getChildAt(i)).getDisplayText())) {
                    n++;
                }
            }
        }
        return n;
    }
}
