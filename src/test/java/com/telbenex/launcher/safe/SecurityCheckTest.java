/*
 * Runs the launcher's security check on packages installed while it runs, then checks what
 * follows: the security dialog, its report row, its uninstall and ignore buttons, and the security
 * notice with id 201. The scanner's verdicts come from the "scan.list" system property set in
 * setUp, and the check's minimum duration is set to zero. installWhileRunning sends the
 * package-added broadcast. started waits for every SecurityCheckThread and "cloud-query" thread to
 * end before reading the next started activity, so each assertion sees a finished check.
 */
package com.telbenex.launcher.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.business.sdk.SearchServer;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.safe.ui.SecurityDialogActivity;
import com.launcher.Halloween.phone.os.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A package installed while the launcher runs is checked against the scanner's list: a listed one
 * brings up the security dialog, whose buttons uninstall or ignore it; a clean one only gets the
 * passing "safe" notice; a hack tool gets a warning notice that opens the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCheckTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Entries are separated by commas. Each holds a package, the risk's name and, after a
        // further colon, details split by semicolons. So com.example.bad has two details and
        // com.example.tool has none.
        System.setProperty("scan.list", "com.example.bad:Android.Trojan.FakeBank.a:Sends paid SMS;Reads your contacts,"
                + "com.example.tool:Android.HackTool.Root.b");
        // minDuration is static, so setting it on null changes it for every check. A value of 0
        // means no minimum wait.
        Field wait = SecurityCheckThread.class.getDeclaredField("minDuration");
        wait.setAccessible(true);
        wait.set(null, 0L);
        context = RuntimeEnvironment.getApplication();
        Apps.startLauncher();
    }

    @After
    public void tearDown() {
        // Cleared so that later tests don't scan against this list.
        System.clearProperty("scan.list");
    }

    private static void installWhileRunning(String pkg, String label) {
        Apps.install(pkg, label);
        // The package-added broadcast is how the launcher hears of the install. Idling the main
        // looper delivers it before the method returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the checks under way (and the cloud queries they started) to end. */
    private static void awaitChecks() throws InterruptedException {
        // A check may start a cloud-query thread after the pass over threads has gone by it, so
        // the pass repeats until one finds none. Each join waits at most 5 seconds.
        boolean running = true;
        while (running) {
            running = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof SecurityCheckThread || "cloud-query".equals(t.getName())) {
                    t.join(5000);
                    running = true;
                }
            }
        }
    }

    /** The security notice (id 201). */
    private Notification notice() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(201);
    }

    private static Intent started() throws InterruptedException {
        // Because it waits first, a null result means no activity was started, not that the check
        // is still running.
        awaitChecks();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listedPackageBringsTheDialogAndUninstallRemovesIt() throws Exception {
        installWhileRunning("com.example.bad", "Bad Bank");

        Intent dialog = started();
        assertNotNull(dialog);
        assertEquals(SecurityDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // Level 0 is the listed-package case; the hack tool's notice opens the same dialog with
        // level 1.
        assertEquals(0, dialog.getIntExtra("extra_security_level", -1));
        SecurityDialogActivity activity = Robolectric.buildActivity(SecurityDialogActivity.class, dialog).setup().get();
        assertEquals("Bad Bank", text(activity, R.id.apk_name));
        // The risk name "Android.Trojan.FakeBank.a" shows as type "Trojan" and name
        // "(FakeBank.a)".
        assertEquals("Trojan", text(activity, R.id.risk_type));
        assertEquals("(FakeBank.a)", text(activity, R.id.risk_name));
        LinearLayout details = (LinearLayout) activity.findViewById(R.id.detail_list);
        // One row for each of the two semicolon-separated details, each prefixed with a middle dot
        // and a space.
        assertEquals(2, details.getChildCount());
        assertEquals("\u00b7 Sends paid SMS", ((TextView) details.getChildAt(0)).getText().toString());
        // the scan's report carries the risk's name and the package file's MD5
        String md5 = ((ApkSecurityState) dialog.getParcelableExtra("extra_security_data")).getExtraInfo();
        // The expected row pairs the risk name with the MD5 taken from the dialog's
        // ApkSecurityState extra.
        String row = "launcher_sec_det_show value=FakeBank.a&value2=" + md5;
        java.util.function.BooleanSupplier reported = () -> ShadowLog.getLogsForTag("KInfocReporter").stream()
                .anyMatch(log -> log.msg.equals(row));
        // The row may be logged after the dialog shows, so the test waits on the condition before
        // asserting it.
        SearchServer.await(reported);
        assertTrue(reported.getAsBoolean());

        activity.findViewById(R.id.btn_ok).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivityForResult().intent;
        // OK starts the system delete screen for this package and waits for its result.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.bad"), uninstall.getData());
        // the user backs out of the system's screen: the package stays, so does the dialog
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_ok).performClick();
        uninstall = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The package is removed from the package manager before the OK result arrives, as a real
        // uninstall would leave it. After that the dialog finishes and the notice switches to the
        // protect icon.
        shadowOf(context.getPackageManager()).removeActivity(new ComponentName("com.example.bad", "com.example.bad.MainActivity"));
        shadowOf(context.getPackageManager()).removePackage("com.example.bad");
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(R.drawable.check_virus_protect, notice().getSmallIcon().getResId());
        // a risky app removed is a moment to ask for a rating
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ignoredCleanAndHackToolPackagesTakeTheirOwnWays() throws Exception {
        installWhileRunning("com.example.bad", "Bad Bank");
        SecurityDialogActivity activity = Robolectric.buildActivity(SecurityDialogActivity.class, started()).setup().get();
        TextView ignore = (TextView) activity.findViewById(R.id.btn_ignore);
        // The ignore button stays hidden until "more" is tapped.
        assertFalse(ignore.isShown());
        activity.findViewById(R.id.btn_more).performClick();
        assertTrue(ignore.isShown());
        ignore.performClick();
        assertTrue(activity.isFinishing());
        // The ignore is read back through a new ApkIgnoreRecorder, which is closed once read.
        ApkIgnoreRecorder recorder = new ApkIgnoreRecorder(context);
        assertTrue(recorder.isIgnored("com.example.bad"));
        recorder.close();
        // installed again, an ignored package isn't checked
        installWhileRunning("com.example.bad", "Bad Bank");
        assertNull(started());

        // A package off the list starts no dialog, and the same notice id shows the safe icon.
        installWhileRunning("com.example.notes", "Notes");
        assertNull(started());
        assertEquals(R.drawable.check_virus_safe, notice().getSmallIcon().getResId());

        // The hack tool starts no dialog. The notice switches to the warning icon, with its ticker
        // text as the failure message, and its content intent opens the dialog at level 1.
        installWhileRunning("com.example.tool", "Root Tool");
        assertNull(started());
        Notification warning = notice();
        assertEquals(String.valueOf(warning.tickerText), R.drawable.check_virus_warnning, warning.getSmallIcon().getResId());
        Intent opened = shadowOf(warning.contentIntent).getSavedIntent();
        assertEquals(SecurityDialogActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("extra_security_level", -1));
    }
}
