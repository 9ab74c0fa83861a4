/*
 * Exercises the switch panel activity against Robolectric's shadowed system services. setUp
 * declares a camera flash, builds the activity and finds its grid. item finds a cell by its label,
 * on reads the checked state of that cell's icon, and tap clicks a cell and drains two loopers so
 * the switch's work and the icon update both finish before anything is read. The CameraInUse
 * shadow makes Camera.open throw, to check the flashlight stays off when the camera can't be
 * opened.
 */
package com.telbenex.launcher.switchpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.widget.ColorImageView;
import com.launcher.Halloween.phone.os.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The switch panel shows the system's switches in their states; a tap switches one through its
 * system service and its icon follows, as it follows a change the system makes.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchPanelTest {
    private Context context;
    private SwitchPanelActivity activity;
    private GridView grid;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Declared before buildActivity, so the feature is already in place when the activity is
        // created.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        activity = Robolectric.buildActivity(SwitchPanelActivity.class).setup().get();
        grid = (GridView) activity.findViewById(R.id.switch_grid);
    }

    /**
     * Scans the grid's child views for a name TextView with that text; only cells the grid has
     * laid out can be found, and a missing label fails with an AssertionError naming it.
     */
    private View item(String label) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (label.equals(((TextView) item.findViewById(R.id.name)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no " + label);
    }

    private boolean on(String label) {
        return ((ColorImageView) item(label).findViewById(R.id.image)).isChecked();
    }

    /**
     * performItemClick goes through the grid's item-click listener as a tap would; the
     * ThreadUtils.getHandler(3) looper is drained first and then the main looper, so work posted
     * to that handler, and anything it posts back to the main thread, completes before the state
     * is read.
     */
    private void tap(String label) {
        View item = item(label);
        grid.performItemClick(item, grid.indexOfChild(item), 0);
        shadowOf(ThreadUtils.getHandler(3).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapsSwitchTheSystemAndTheIconsFollow() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Twelve cells are laid out, and the checks that follow record the states the panel starts
        // with.
        assertEquals(12, grid.getChildCount());
        assertTrue(on("Wi-Fi"));
        assertTrue(on("Ring"));
        assertFalse(on("Bluetooth"));
        assertFalse(on("Flashlight"));

        // Each tap is checked both on the service and on the icon, so a switch that changes one
        // without the other fails.
        tap("Wi-Fi");
        assertFalse(wifi.isWifiEnabled());
        assertFalse(on("Wi-Fi"));

        tap("Ring");
        assertEquals(AudioManager.RINGER_MODE_SILENT,
                ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertFalse(on("Ring"));

        // Two taps check the flashlight in both directions.
        tap("Flashlight");
        assertTrue(on("Flashlight"));
        tap("Flashlight");
        assertFalse(on("Flashlight"));
    }

    /** Another app holds the camera: opening it fails. */
    @Implements(Camera.class)
    public static class CameraInUse {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = CameraInUse.class)
    public void aFlashlightTapWhileAnotherAppHoldsTheCameraLeavesItOff() {
        // With Camera.open throwing, the tap must not leave the icon checked.
        tap("Flashlight");
        assertFalse(on("Flashlight"));
    }

    @Test
    public void systemChangesShowWithoutATapAndGpsOpensItsSettings() {
        assertFalse(on("Auto-rotate"));
        // The setting is written without any tap; once the main looper runs its queued work, the
        // icon is expected to follow.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(on("Auto-rotate"));

        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // The ringer mode is changed on the service and the change broadcast is sent with the new
        // mode, so both the Ring and Vibrate icons can be checked against it.
        context.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_VIBRATE));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(on("Ring"));
        assertTrue(on("Vibrate"));

        // apps can't switch the GPS: its tap opens the system's location settings
        tap("GPS");
        // getNextStartedActivity returns the intent the GPS tap started.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
