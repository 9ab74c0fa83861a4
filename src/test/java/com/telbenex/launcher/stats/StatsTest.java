/*
 * Checks the install-count report the launcher sends when it starts. Three apps are installed and
 * one of them is flagged as a system app. The ReportServer rule captures what reaches the report
 * endpoint. The test waits until two records for the event have arrived, then compares them as a
 * set, so their arrival order doesn't matter.
 */
package com.telbenex.launcher.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.ReportServer;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatsTest {
    @Rule
    public ReportServer server = new ReportServer();

    /** Once started, the launcher reports how many of the installed apps are the user's and the system's. */
    @Test
    public void startReportsInstalledAppCounts() throws Exception {
        Apps.install("com.example.mail", "Mail");
        Apps.install("com.example.maps", "Maps");
        Apps.install("com.example.clock", "Clock");
        // Setting FLAG_SYSTEM on Clock's stored application info moves it into the system count,
        // the class=1 record expected below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.example.clock").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        Apps.startLauncher();
        shadowOf(Looper.getMainLooper()).idle();

        ReportServer.await(() -> ReportServer.count("infoc.example", "Launcher_app_install") == 2);
        // The user's: Mail, Maps and the launcher itself; the system's: Clock (sent side by side).
        assertEquals(new HashSet<String>(Arrays.asList("countnum=3&class=0", "countnum=1&class=1")),
                new HashSet<String>(ReportServer.stored("infoc.example", "Launcher_app_install")));
    }
}
