/*
 * Checks the one-tap cleaner against a fake procfs tree kept in the test resources. The activity
 * manager is seeded with only the launcher's own process, so every other row has to come from the
 * fixture tree. The test waits for the asynchronous scan to fill the summary, then presses Boost.
 * It checks which rows stay, the freed total and the package last sent to the background.
 */
package com.alterel.boost.onetap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.widget.ListView;
import android.widget.TextView;

import com.telbenex.launcher.Apps;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The one-tap cleaner lists the running processes from procfs (the system's list shows only the
 * launcher's own) with their memory, and Boost kills the background ones.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTapCleanerTest {

    @Before
    public void setUp() {
        // The property is set before each test and cleared after it, so the code under test reads
        // processes from the fixture directory. Clearing it keeps later tests in the same JVM from
        // picking it up.
        System.setProperty("procfs.root", "src/test/resources/procfs");
    }

    @After
    public void tearDown() {
        System.clearProperty("procfs.root");
    }

    /**
     * Builds one string per adapter row from the name and memory views, for example "Maps 120 MB".
     * getView is passed no view to recycle, so every row is built from the adapter's current data.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.boost_process_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.boost_process_memory)).getText());
        }
        return rows;
    }

    @Test
    public void listsTheRunningAppsWithTheirMemoryAndBoostKillsTheBackgroundOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Apps.install("com.example.game", "Game");
        Apps.install("com.example.music", "Music");
        Apps.install("com.example.maps", "Maps");
        ShadowActivityManager am = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), Process.myPid(), new String[] {context.getPackageName()});
        own.uid = Process.myUid();
        // The activity manager reports only the launcher's own process, so the other four rows in
        // the assertions can only come from the procfs fixture.
        am.setProcesses(Collections.singletonList(own));

        OneTapCleanerActivity activity = Robolectric.buildActivity(OneTapCleanerActivity.class).setup().get();
        TextView summary = activity.findViewById(R.id.boost_summary);
        // The scan finishes off the main thread. The loop polls up to 200 times, 10 ms apart
        // (about 2 s), and idles the main looper each time so posted results are applied. It stops
        // as soon as the summary mentions processes.
        for (int i = 0; i < 200 && !summary.getText().toString().contains("processes"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 406 MB is the sum of the five rows: 146 + 120 + 80 + 40 + 20.
        assertEquals("5 processes running, 406 MB", summary.getText().toString());
        ListView list = activity.findViewById(R.id.boost_process_list);
        // Rows are ordered by falling memory, and two separate processes carry the Maps label.
        assertEquals(List.of("system 146 MB, kept", "Maps 120 MB", "Game 80 MB", "Music 40 MB, kept", "Maps 20 MB"),
                rows(list));

        activity.findViewById(R.id.boost_button).performClick();
        // The freed amount is the sum of the three rows not marked kept: 120 + 80 + 20 = 220 MB.
        // Only the kept rows remain listed.
        assertEquals("220 MB freed", summary.getText().toString());
        assertEquals(List.of("system 146 MB, kept", "Music 40 MB, kept"), rows(list));
        // Maps is expected here because the shadow remembers only the most recent package passed
        // to it.
        assertEquals("com.example.maps", am.getBackgroundPackage());
    }
}
