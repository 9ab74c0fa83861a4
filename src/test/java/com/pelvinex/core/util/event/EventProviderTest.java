/*
 * Checks the event hold shared between this app's process and another live process with pid 4242,
 * both listed as running. The first test goes through EventProvider, with the other process
 * calling it via a content resolver update. The second writes record files in the event-fence
 * directory and calls EventFence directly. Each step asserts the code its call returns, so the
 * order of the calls is what is tested.
 */
package com.pelvinex.core.util.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: an event (the charging screen, say) is held by one process at a time: while another live
 * process holds it, it can't be taken; once released, it can. Through the provider and through the
 * record files alike.
 */
@RunWith(RobolectricTestRunner.class)
public class EventProviderTest {

    private static final String OTHER = "com.example.locker";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This process is listed under its own pid and the other under 4242, so a hold recorded
        // for 4242 belongs to a live process.
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(OTHER, 4242, null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(self, other));
    }

    @Test
    public void anEventHeldByAnotherProcessIsTakenOnceReleased() {
        // The other process takes the event; this process's createEvent is then expected to get
        // 241 rather than 240.
        assertEquals(240, otherCaller(1));
        assertEquals(241, EventProvider.createEvent(app, "screen_saver"));

        // After the other process releases, this process's createEvent gets 240. A further release
        // by the other process now gets 243, and this process closes with 240.
        assertEquals(240, otherCaller(2));
        assertEquals(240, EventProvider.createEvent(app, "screen_saver"));
        assertEquals(243, otherCaller(2));
        assertEquals(240, EventProvider.closeEvent(app, "screen_saver"));
    }

    @Test
    public void recordFilesSerialiseTheTakers() throws Exception {
        File dir = new File(StoragePath.getBasePath() + "/ScreenSaver/eventfence/");
        dir.mkdirs();
        // A record file holding pid 4242 and the other package marks a live holder; createEvent is
        // expected to give 241, as through the provider.
        write(new File(dir, "charge"), "4242&" + OTHER);
        assertEquals(241, EventFence.createEvent(app, "charge"));

        // With only an empty .ctlr file left, createEvent gives 243; once that file is gone too,
        // create and close both give 240.
        write(new File(dir, "charge.ctlr"), "");
        new File(dir, "charge").delete();
        assertEquals(243, EventFence.createEvent(app, "charge"));

        new File(dir, "charge.ctlr").delete();
        assertEquals(240, EventFence.createEvent(app, "charge"));
        assertEquals(240, EventFence.closeEvent(app, "charge"));
    }

    /** A caller in the other process, as it reaches the provider: 1 takes the event, 2 releases it. */
    private int otherCaller(int type) {
        ContentValues values = new ContentValues();
        values.put("event", "screen_saver");
        values.put("type", type);
        values.put("pid", 4242);
        values.put("pname", OTHER);
        // The int that update returns is the provider's code, and it is asserted as such, not as a
        // count of changed rows.
        return app.getContentResolver().update(EventProvider.contentUri, values, null, null);
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
    }
}
