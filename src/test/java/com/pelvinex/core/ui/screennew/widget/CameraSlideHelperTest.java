/*
 * Installs an app whose activity answers the image-capture and still-image camera actions, builds
 * LockerActivity, and swipes its camera icon upward. A 400 px swipe must start an activity in that
 * app's package, while a 60 px swipe must start none. Setup clears activities started while the
 * cover was built, so only the swipe's result is read.
 */
package com.pelvinex.core.ui.screennew.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.resources.ViewIds;
import com.drarivik.screensavernew.LockerActivity;
import com.pelvinex.Covers;
import com.telbenex.launcher.Apps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: swiping the locker's camera icon up far enough opens the camera; a short swipe does not. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraSlideHelperTest {

    private Application app;
    private View cameraIcon;

    @Before
    public void setUp() {
        Covers.reset();
        app = RuntimeEnvironment.getApplication();
        Apps.install("com.example.camera", "Camera");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        // Implicit activity starts match only filters with the default category, so without it the
        // camera activity would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.example.camera", "com.example.camera.MainActivity"), filter);
        LockerActivity cover = Robolectric.buildActivity(LockerActivity.class).setup().get();
        Covers.idle(600);
        // Without this, an activity started during setup would be read as the swipe's result.
        shadowOf(app).clearNextStartedActivities();
        cameraIcon = cover.findViewById(ViewIds.camera_icon);
    }

    @Test
    public void aLongSwipeOpensTheCamera() {
        swipeUp(400);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.camera", started.getPackage());
    }

    @Test
    public void aShortSwipeDoesNot() {
        swipeUp(60);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void swipeUp(int distance) {
        // Touches start at y 1200 px, near the bottom of the 640dp xhdpi screen, which is 1280 px
        // tall.
        float y = 1200;
        long t = SystemClock.uptimeMillis();
        cameraIcon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves of a quarter each; for 400 the y values are 1100, 1000, 900 and 800.
            cameraIcon.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 20, y - distance * i / 4f, 0));
        }
        // Up arrives 500 ms after down and 100 ms after the last move, at the full distance. The
        // main looper then runs a second so any start the cover posts is recorded.
        cameraIcon.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 20, y - distance, 0));
        Covers.idle(1000);
    }
}
