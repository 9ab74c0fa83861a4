/*
 * Exercises the gesture password screens. The setting activity is fed synthetic touch strokes
 * across its 3×3 pad, and its hint text and saved path are checked. The forgot-password page is
 * fetched from the stub server and its reset link followed twice, to see the reset happen only
 * once.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.ReportServer;
import com.telbenex.launcher.menu.setting.AppSettings;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {
    @Rule
    public ReportServer server = new ReportServer();

    @Before
    public void setUp() throws Exception {
        // Each test starts from new singleton instances rather than those an earlier test used.
        Apps.freshSingletons();
    }

    /** Draws through the dots (row * 3 + column) in one stroke. */
    private static void draw(View pad, int... dots) {
        // All events share one down time, and each event time is one millisecond after the last,
        // so they form a single ordered gesture.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dot d maps to column d % 3 and row d / 3, and the touch lands at that cell's centre:
            // for dot 5 on a 300×300 pad, x = (2 + 0.5) × 100 = 250 and y = (1 + 0.5) × 100 = 150.
            float x = (dots[i] % 3 + 0.5f) * pad.getWidth() / 3f;
            float y = (dots[i] / 3 + 0.5f) * pad.getHeight() / 3f;
            // The first dot presses, the last releases and those between move; a single dot would
            // get only ACTION_DOWN, leaving the stroke unfinished.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
        }
    }

    @Test
    public void aPatternDrawnTwiceIsTheNewPasswordAndShortOrDifferentOnesAreRefused() {
        Activity activity = Robolectric.buildActivity(GesturePasswordSettingActivity.class).setup().get();
        GesturePasswordViewCompat view = activity.findViewById(R.id.gesture_password_layout);
        TextView hint = (TextView) view.getChildAt(0);
        View pad = view.getChildAt(2);
        // The pad must already be laid out with a size, or every computed touch point would be
        // 0,0.
        assertTrue(pad.getWidth() > 0 && pad.getHeight() > 0);

        draw(pad, 0, 1, 2);
        assertEquals(activity.getString(R.string.gesture_too_few_points), hint.getText().toString());
        draw(pad, 0, 1, 2, 5);
        assertEquals(activity.getString(R.string.gesture_draw_again), hint.getText().toString());
        // This second stroke differs from the first only in its last dot, so it is refused and
        // nothing is saved; the next stroke is treated as a new first drawing.
        draw(pad, 0, 1, 2, 4);
        assertEquals(activity.getString(R.string.gesture_mismatch), hint.getText().toString());
        assertEquals("", AppSettings.getInstance().getHideappGesturePasswordPath());

        draw(pad, 0, 4, 8, 5);
        draw(pad, 0, 4, 8, 5);
        // The saved path is the dot indices in drawing order, so 0, 4, 8, 5 is stored as "0485"
        // and is also returned in the result extra.
        assertEquals("0485", AppSettings.getInstance().getHideappGesturePasswordPath());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("0485", shadowOf(activity).getResultIntent().getStringExtra("gesture_password_path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theForgotPasswordPageResetsThePasswordOnceThroughTheService() throws Exception {
        // The ANDROID_ID is set before the activity is built, so it is in place when the activity
        // loads its page.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        AppSettings.getInstance().setHideappGesturePasswordPath("0125");
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.forgot_password_web);
        String page;
        // The URL the WebView was asked to load is fetched directly from the stub server, and its
        // HTML is searched for the reset link.
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the first href with the cmapplock scheme; the same link is reused for the
        // second attempt.
        Matcher link = Pattern.compile("href=\"(cmapplock://[^\"]+)\"").matcher(page);
        assertTrue(link.find());

        // Handing the link to the WebViewClient stands in for the user tapping it, and the client
        // must report it as handled.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
        awaitMainLooper(() -> activity.isFinishing());
        assertEquals("", AppSettings.getInstance().getHideappGesturePasswordPath());
        assertEquals(GesturePasswordSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, StubServer.stored("password.example", "resets").size());

        // The token was used up: the same link resets nothing more.
        AppSettings.getInstance().setHideappGesturePasswordPath("0125");
        // On the second use the return value isn't asserted; only the unchanged path and the
        // single stored reset are.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1));
        // With no finish to wait for, a fixed 500 ms pause and a looper idle give any background
        // reset the time to land before the path is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0125", AppSettings.getInstance().getHideappGesturePasswordPath());
        assertEquals(1, StubServer.stored("password.example", "resets").size());
    }

    /**
     * Polls up to 100 times with 50 ms pauses, about 5 seconds, idling the main looper between
     * checks, then asserts the condition so a timeout fails the test.
     */
    static void awaitMainLooper(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
