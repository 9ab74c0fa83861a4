/*
 * Checks the crash log path from end to end. startProcess mimics a new process: it clears
 * CrashLogManager's singleton, sets a runtime default handler and reruns the application's
 * onCreate, which installs the program's handler over it. A thread crash then writes a log file
 * under the external files folder, and a later start on Wi-Fi uploads that log zipped and deletes
 * it. The network type is set through the connectivity shadow, and the original default handler is
 * saved before each test and restored after it, so no test's handler outlives that test.
 */
package com.telbenex.launcher.crash_upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.ReportServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest {
    @Rule
    public ReportServer server = new ReportServer();

    private Thread.UncaughtExceptionHandler hostHandler;

    @Before
    public void setUp() throws Exception {
        Apps.freshSingletons();
        // Saved so that tearDown can restore it, because startProcess replaces the default
        // handler.
        hostHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
    }

    /**
     * A thread's uncaught exception is written to the crash log (the host's handler still gets it);
     * the next start, on Wi-Fi, uploads the log zipped to the crash dump server and drops it.
     */
    @Test
    public void crashIsLoggedAndUploadedOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Throwable[] seenByHost = new Throwable[1];
        // The lambda plays the runtime's handler, so the test can see that the exception is still
        // passed on to it.
        startProcess(app, (t, e) -> seenByHost[0] = e);

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("pumpkin overflow");
        });
        crashing.start();
        // The uncaught handler runs on the crashing thread before that thread ends, so the log has
        // been written once join returns.
        crashing.join();

        File logs = new File(app.getExternalFilesDir(null), "Halloween Launcher/crash_log/java");
        // Only crash_*.txt files count, and exactly one is expected for the one crash.
        File[] written = logs.listFiles((dir, name) -> name.startsWith("crash_") && name.endsWith(".txt"));
        assertEquals(1, written.length);
        String log = new String(Files.readAllBytes(written[0].toPath()), "UTF-8");
        assertTrue(log.contains("pumpkin overflow"));
        // Besides the exception message, the log carries a dumpkey entry.
        assertTrue(log.contains("dumpkey="));
        assertTrue(seenByHost[0] instanceof IllegalStateException);

        network(app, ConnectivityManager.TYPE_WIFI);
        // A second simulated start, now on Wi-Fi, sends the waiting log.
        startProcess(app, hostHandler);
        // The log folder empties only after the upload, so this line waits for it.
        ReportServer.await(() -> logs.listFiles().length == 0);

        File upload = StubServer.stored("crash-dump.example", "java").get(0);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(upload.toPath()))) {
            // The zip's first entry keeps the log file's name.
            assertEquals(written[0].getName(), zip.getNextEntry().getName());
        }
        // The upload's name report begins with the crash kind and a fixed tag.
        assertTrue(ReportServer.stored("crash-dump.example", "names").get(0).startsWith("java kbrowser_crash "));
    }

    /** A native crash's minidump, left in the crash reports cache, is zipped and uploaded on Wi-Fi. */
    @Test
    public void nativeMinidumpIsUploadedOnWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File reports = new File(app.getCacheDir(), "Crash Reports");
        reports.mkdirs();
        // One byte is enough, because only the file's presence in the cache folder matters.
        Files.write(new File(reports, "browser.dmp").toPath(), new byte[] {1});
        network(app, ConnectivityManager.TYPE_WIFI);
        startProcess(app, hostHandler);
        // Waits for one upload on the native channel.
        ReportServer.await(() -> ReportServer.count("crash-dump.example", "native") == 1);
    }

    /**
     * Uploading waits for the user-experience program and a network: on Wi-Fi at once, on another
     * network only once three logs wait.
     */
    @Test
    public void uploadWaitsForTheProgramAndWifiOrThreeLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startProcess(app, hostHandler);
        CrashLogManager crash = CrashLogManager.getInstance2();
        // With no logs waiting, nothing is uploaded.
        assertFalse(crash.shouldUpload());

        network(app, ConnectivityManager.TYPE_MOBILE);
        File logs = new File(app.getExternalFilesDir(null), "Halloween Launcher/crash_log/java");
        logs.mkdirs();
        // Logs one, two and three are written in turn, and the check is false before each one, so
        // zero to two logs on a mobile network are not enough.
        for (int i = 1; i <= 3; i++) {
            assertFalse(crash.shouldUpload());
            Files.write(new File(logs, "crash_3.5.0_20260101_00000" + i + "_launcher.txt").toPath(), new byte[] {1});
        }
        // Three waiting logs on a mobile network allow the upload.
        assertTrue(crash.shouldUpload());

        network(app, ConnectivityManager.TYPE_WIFI);
        // Leaving the user-experience program blocks uploads, even on Wi-Fi with logs waiting.
        app.getSharedPreferences("setting_pref", Context.MODE_PRIVATE).edit().putBoolean("join_ue", false).commit();
        assertFalse(crash.shouldUpload());
    }

    private static void network(Application app, int type) {
        // Sets an active, connected network of the given type, which the upload check reads.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /** The application's start in a new process: the runtime's own handler, then the program's. */
    private static void startProcess(Application app, Thread.UncaughtExceptionHandler runtime) throws Exception {
        // Clears the cached singleton through reflection, so onCreate builds a new manager as a
        // new process would.
        Field instance = CrashLogManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Set before onCreate, so the program's handler is installed over it and still passes
        // exceptions on to it.
        Thread.setDefaultUncaughtExceptionHandler(runtime);
        app.onCreate();
    }
}
