/*
 * Robolectric tests for ActivityManagerHelper.getRunningAppProcesses. The first test points the
 * helper at a fake procfs tree through the procfs.root system property and registers shared-uid
 * packages. It then checks which processes are listed, with their names, packages and importance.
 * The second test gives the ActivityManager shadow a process of another app and checks that this
 * list comes back unchanged. tearDown clears the property, so one test's procfs root can't carry
 * over into the next.
 */
package com.alterel.activitymanagerhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without a usable system list the processes come from procfs. */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagerHelperTest {

    @After
    public void tearDown() {
        System.clearProperty("procfs.root");
    }

    @Test
    public void procfsGivesZygotesChildrenWithTheirPackageAndImportanceFromOomAdj() {
        System.setProperty("procfs.root", "src/test/resources/procfs");
        Context context = RuntimeEnvironment.getApplication();
        // Two uids, each shared by two packages, for the pkgList checks below.
        shadowOf(context.getPackageManager()).setPackagesForUid(10013, "com.example.shared", "com.example.maps");
        shadowOf(context.getPackageManager()).setPackagesForUid(10012, "com.example.player", "com.example.tunes");

        List<String> names = new ArrayList<String>();
        List<RunningAppProcessInfo> procs = new ActivityManagerHelper().getRunningAppProcesses(context);
        for (RunningAppProcessInfo p : procs) {
            names.add(p.pid + " " + p.processName + " " + p.importance);
            // Every entry built from procfs has processState -1.
            assertEquals(-1, p.processState);
        }
        // init, zygote and the daemons under init are left out; system_server is "system"
        assertEquals(List.of("600 system 100", "1101 com.example.game 400", "1102 com.example.music 230",
                "1103 com.example.maps 400", "1104 com.example.maps:sync 400", "1105 com.launcher.Halloween.phone.os 100"),
                names);
        // The game process, entry 1, gets no package list.
        assertNull(procs.get(1).pkgList);
        // no package named like the process nor in its name: all of the uid's stay
        assertArrayEquals(new String[] {"com.example.player", "com.example.tunes"}, procs.get(2).pkgList);
        // Both maps processes narrow uid 10013's two packages to com.example.maps, the one their
        // names carry.
        assertArrayEquals(new String[] {"com.example.maps"}, procs.get(3).pkgList);
        assertArrayEquals(new String[] {"com.example.maps"}, procs.get(4).pkgList);
    }

    @Test
    public void systemListIsTakenAsItIsWhenItShowsOtherApps() {
        Context context = RuntimeEnvironment.getApplication();
        // A process of another app makes the system list usable, so procfs isn't read even though
        // its root is set next.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                "com.example.game", 11, new String[] {"com.example.game"});
        other.uid = 10011;
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(other));
        // Set after the shadow, so the test shows that the system list wins even with procfs
        // available.
        System.setProperty("procfs.root", "src/test/resources/procfs");

        List<RunningAppProcessInfo> procs = new ActivityManagerHelper().getRunningAppProcesses(context);
        // Only the one shadowed process appears, none from the procfs tree.
        assertEquals(1, procs.size());
        assertEquals("com.example.game", procs.get(0).processName);
        assertEquals(11, procs.get(0).pid);
    }
}
