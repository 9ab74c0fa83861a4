/*
 * Drives the cover-flow menu end to end. A local stub HTTP server supplies the cover images, and
 * the menu key opens and closes the menu. The GL view is drawn to a bitmap and its centre colour
 * is read. Touch events with fixed timestamps drag the row and tap a cover, while the main looper
 * is advanced in 16 ms steps so animations and image fades progress.
 */
package com.telbenex.launcher.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverFlowMenuTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the launcher takes the base address from the
        // launcher.server property, so each test reaches its own server.
        server = StubServer.start(0);
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Clearing the property keeps later tests from pointing at this stopped server.
        server.stop(0);
        System.clearProperty("launcher.server");
    }

    private static void pressMenu(Launcher launcher) {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // Idling runs the work the key handling posted, so the menu exists before the caller looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames drawn 16 ms apart until the picture's middle has the colour, or 5 s have passed. */
    private static int frames(View view, int count, int middle) throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int pixel = 0;
        // At least count frames are drawn. After that, drawing goes on until the centre pixel
        // equals middle or 300 frames are reached, which is about 4.8 s.
        for (int i = 0; i < count || (pixel != middle && i < 300); i++) {
            // The first count frames run without real delay; later ones sleep so image loading off
            // the main thread can catch up.
            Thread.sleep(i < count ? 0 : 16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Erasing to transparent keeps an earlier frame's pixels from passing the check.
            bitmap.eraseColor(0);
            view.draw(canvas);
            pixel = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        }
        return pixel;
    }

    private static void touch(View view, int action, float x, long time) {
        MotionEvent ev = MotionEvent.obtain(0, time, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void menuKeyOpensTheCoverFlowWhichScrollsToACoverAndOpensIt() throws Exception {
        Launcher launcher = Apps.startLauncher();
        pressMenu(launcher);
        CoverFlowView menu = launcher.getMenu();
        assertNotNull(menu);
        assertTrue(launcher.isGestureBlocked());
        View view = menu.getGLView();
        // the first cover's image comes from the image server and fades in over the placeholder
        assertEquals(0xFFC0392B, frames(view, 2, 0xFFC0392B));

        final List<Integer> selected = new ArrayList<>();
        menu.setSelectionListener(new CoverFlowView.SelectionListener() {
            @Override
            public void onItemSelected(int index) {
                selected.add(index);
            }

            @Override
            public void onScrollStateChanged(int state) {
            }
        });
        // dragged left by a little more than half a cover, slowly: the row settles on the next
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * 0.75f;
        touch(view, MotionEvent.ACTION_DOWN, x, t);
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 0.06 of a cover spacing, 100 ms apart, add up to 0.6 of a spacing over
            // one second. That speed is too slow for a fling, so the row snaps to the nearest
            // cover, index 1.
            touch(view, MotionEvent.ACTION_MOVE, x - menu.itemSpacing * 0.06f * i, t + 100 * i);
        }
        touch(view, MotionEvent.ACTION_UP, x - menu.itemSpacing * 0.6f, t + 1100);
        // The 60 fixed frames give the snap about a second of looper time before the second
        // cover's colour is checked.
        assertEquals(0xFFE67E22, frames(view, 60, 0xFFE67E22));
        assertEquals(1f, menu.getScroller().getPosition(), 0f);
        assertEquals(List.of(1), selected);

        // a tap on the middle cover opens its image
        t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, t);
        // A down and an up 50 ms apart at the centre make a tap on the middle cover, which starts
        // a VIEW intent for its image address on the stub server.
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, t + 50);
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort()
                + "/img.example/wallpaper/theme/theme_103648051_launcher_cover2.jpg", opened.getDataString());

        pressMenu(launcher);
        // A second menu key closes the menu and detaches the GL view from its parent.
        assertNull(launcher.getMenu());
        assertNull(view.getParent());
    }
}
