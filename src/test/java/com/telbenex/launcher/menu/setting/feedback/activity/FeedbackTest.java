/*
 * Drives the feedback screen end to end under Robolectric. An empty send is refused with a toast,
 * and a filled-in form is then sent. The upload service the activity asked for is run by hand, and
 * the test reads back what the stub server stored. The report body is checked line by line, and
 * the log archive is opened as a zip to confirm the packed file names.
 */
package com.telbenex.launcher.menu.setting.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.ReportServer;
import com.telbenex.launcher.menu.setting.feedback.util.LocalService;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public ReportServer server = new ReportServer();

    @Test
    public void aTypedMessageIsUploadedWithTheDeviceInfoAndTheLauncherDatabase() throws Exception {
        Apps.startLauncher();
        Application app = RuntimeEnvironment.getApplication();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        // With the content field still empty, this click must only raise the empty-content toast.
        activity.findViewById(R.id.feedback_send).performClick();
        assertEquals(activity.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.feedback_content)).setText("Icons vanish after a reboot");
        ((RadioGroup) activity.findViewById(R.id.feedback_types)).check(2);
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("me@mail.example");
        activity.findViewById(R.id.feedback_send).performClick();

        // Drains every started service and keeps the last one carrying the upload action; if none
        // matches, upload stays null.
        Intent upload = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if ("com.alterel.service.ACTION_UPLOAD_FEEDBACK_AND_LOGS".equals(started.getAction())) {
                upload = started;
            }
        }
        // Robolectric records the start request but doesn't run the service, so the test creates
        // it and delivers one start command itself.
        Robolectric.buildService(LocalService.class, upload).create().startCommand(0, 1);
        // Polls at most 200 times with 50 ms pauses, about 10 seconds, idling the main looper each
        // time so anything the upload posts to it runs; the assertion after the loop fails if the
        // toast never came.
        for (int i = 0; i < 200 && !activity.getString(R.string.feedback_sent).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());

        // The first file the stub server stored for this host under reports holds the report as
        // "key: value" lines.
        String report = new String(Files.readAllBytes(StubServer.stored("feedback.example", "reports").get(0).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(report, report.contains("content: Icons vanish after a reboot\n"));
        assertTrue(report, report.contains("type: 1\n"));
        assertTrue(report, report.contains("im_account: me@mail.example\n"));
        Set<String> packed = new HashSet<String>();
        // Entry names may carry directories, so only the last path element is collected for
        // comparison.
        File log = StubServer.stored("feedback.example", "log").get(0);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(log))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                packed.add(new File(entry.getName()).getName());
            }
        }
        assertTrue(packed.toString(), packed.contains("system.info") && packed.contains("launcher.db"));
    }
}
