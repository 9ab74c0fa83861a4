/*
 * Checks that remote configuration reaches the launcher's settings stores. One test starts the
 * launcher against the report server's config and waits until the settings show its values. The
 * other serves a JSON array from a temporary data folder and drives the loader directly. A row
 * count set to 7 beforehand shows whether a run reset the settings or left them alone.
 */
package com.telbenex.launcher.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.ReportServer;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.util.LauncherPreferences;
import com.telbenex.launcher.util.LauncherPrefs;
import com.telbenex.launcher.util.LauncherSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemoteConfigTest {
    @Rule
    public ReportServer server = new ReportServer();

    /**
     * At the launcher's start the config server's config is applied to the settings it names; a
     * setting it leaves out gets its default.
     */
    @Test
    public void configFromTheServerIsApplied() throws Exception {
        // Resets the singletons first, so the 7 set next is the only earlier value.
        Apps.freshSingletons();
        AppSettings.getInstance().setMarketThreeIconRowCount(7);
        // Starting the launcher triggers the config fetch and apply.
        Apps.startLauncher();
        // The charging toggle is among the last settings applied.
        ReportServer.await(() -> LauncherSettings.getInstance().getScreenSaverChargeToggle() == 5);

        assertEquals(12, LauncherSettings.getInstance().getNotificationPushdataIntercycleTime());
        assertEquals("pumpkin_night", LauncherPreferences.getInstance().getThemeBanner(null));
        assertFalse(AppSettings.getInstance().isPullNotificationEnable());
        assertFalse(LauncherPrefs.getInstance().getBoolean("clear_enable", true));
        assertTrue(LauncherPrefs.getInstance().getBoolean("clear_auto", false));
        assertEquals(Set.of("en", "fr"), LauncherSettings.getInstance().getSupportCustomContentLanguages());
        // The config leaves this setting out, so the 7 set before the start is replaced by the
        // default, 3.
        assertEquals(3, AppSettings.getInstance().getMarketThreeIconRowCount());
    }

    /** A payload that isn't a JSON object once decoded changes nothing and says so. */
    @Test
    public void aPayloadThatIsNoConfigChangesNothing() throws Exception {
        File data = Files.createTempDirectory("config-data").toFile();
        new File(data, "config.api.example").mkdirs();
        // A JSON array decodes without error but is not an object, which is the case under test.
        Files.write(new File(data, "config.api.example/config.json").toPath(), "[\"not\", \"a config\"]".getBytes("UTF-8"));
        // Points the stub server at the temporary folder for this test only, and the finally block
        // clears it again.
        System.setProperty("server.data", data.getPath());
        try {
            Apps.freshSingletons();
            AppSettings.getInstance().setMarketThreeIconRowCount(7);
            // result[0] starts as true, so a false can only come from the callback. result[1]
            // marks that the callback ran.
            boolean[] result = {true, false};
            new RemoteConfigLoader(new RemoteConfigApplier()).load((type, success) -> {
                result[0] = success;
                result[1] = true;
            });
            // Loading is asynchronous, so the test waits for the callback before asserting.
            ReportServer.await(() -> result[1]);
            assertFalse(result[0]);
            // The rejected payload leaves the row count at 7.
            assertEquals(7, AppSettings.getInstance().getMarketThreeIconRowCount());
        } finally {
            System.clearProperty("server.data");
        }
    }
}
