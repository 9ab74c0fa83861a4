/*
 * Exercises live wallpapers. A choice made in LiveWallpaperGuideActivity must leave the launcher's
 * GL layer holding one playing ParticleEffectView. A new choice replaces and stops the old view,
 * and "off" empties the layer and stores an empty config path. A second test feeds hand-written
 * XML files to StartLayerTask.readItems. Setup runs on worker threads that post back to the main
 * looper, so waitFor pumps that looper while polling. visibleParticles draws frames to an
 * offscreen bitmap so an effect animates before its particles are counted.
 */
package com.telbenex.launcher.live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;

import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.launcher.Halloween.phone.os.R;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

    /** Worker threads post back to the main looper: run it until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling plus a real 10 ms sleep, about five seconds, which gives
        // worker threads wall-clock time to post. The final assert fails the test if the condition
        // never came true.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Draws the effect's frames for a while; how many particles then show. */
    public static int visibleParticles(ParticleEffectView view) {
        // The view is laid out to the same 720x1280 size as the offscreen bitmap, so the particles
        // are placed within what is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 720, 1280);
        // 120 frames, each followed by 16 ms of looper time, let roughly two seconds of animation
        // run.
        for (int frame = 0; frame < 120; frame++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        ParticleContainer container = view.getContainer();
        int visible = 0;
        for (int i = 0; i < container.getCount(); i++) {
            Particle p = container.getParticle(i);
            // A particle counts only if it has some alpha and the points at its two indices have
            // different x coordinates.
            if (p.alpha > 0 && container.points().getX(p.indexA) != container.points().getX(p.indexB)) {
                visible++;
            }
        }
        return visible;
    }

    private static void choose(int button) {
        // setup() takes the activity through create, start and resume so its buttons exist. The
        // chosen button must then finish it.
        Activity guide = Robolectric.buildActivity(LiveWallpaperGuideActivity.class).setup().get();
        guide.findViewById(button).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aChosenLiveWallpaperRunsItsParticlesOnTheHomeScreenUntilSwitchedOff() throws Exception {
        Launcher launcher = Apps.startLauncher();
        GLViewGroup layer = launcher.getLiveWallpaperLayer();
        assertEquals(0, layer.getChildCount());

        choose(R.id.live_wallpaper_snow);
        waitFor(() -> layer.getChildCount() == 1);
        ParticleEffectView snow = (ParticleEffectView) layer.getChildAt(0);
        // The container's type shows which effect the chosen button built.
        assertTrue(snow.getContainer() instanceof SnowParticleContainer);
        assertTrue(snow.isPlaying());
        assertTrue(visibleParticles(snow) > 0);

        // Another choice takes the first one's place.
        choose(R.id.live_wallpaper_twin);
        waitFor(() -> layer.getChildCount() == 1 && layer.getChildAt(0) != snow);
        ParticleEffectView twin = (ParticleEffectView) layer.getChildAt(0);
        assertTrue(twin.getContainer() instanceof TwinParticleContainer);
        // After the same 120 frames the twin effect shows exactly two particles.
        assertEquals(2, visibleParticles(twin));
        // The replaced view must have stopped playing, not merely been removed from the layer.
        assertFalse(snow.isPlaying());

        choose(R.id.live_wallpaper_off);
        waitFor(() -> layer.getChildCount() == 0);
        assertFalse(twin.isPlaying());
        // Off stores an empty string rather than removing the key. With the null default, a
        // removed key would fail this check.
        assertEquals("", launcher.getApplicationContext().getSharedPreferences("live_wallpaper_pref", Context.MODE_PRIVATE)
                .getString("current_use_livewallpaper_config_file_path", null));
    }

    @Test
    public void aConfigGivesItsEffectsInOrderAndNothingWhenUnreadable() throws Exception {
        File config = File.createTempFile("live", ".xml");
        try (FileWriter out = new FileWriter(config)) {
            // The Sticker element yields no item, so only the two Effect elements become items, in
            // file order.
            out.write("<LiveWallpaper><Sticker name=\"bat\"/><Effect style=\"halo_star\" count=\"5\" duration=\"900\"/>"
                    + "<Effect style=\"snow\" count=\"x\"/></LiveWallpaper>");
        }
        List<LiveWallpaperItem> items = StartLayerTask.readItems(config.getAbsolutePath());
        assertEquals(2, items.size());
        LiveWallpaperEffect star = (LiveWallpaperEffect) items.get(0);
        assertEquals("halo_star", star.getStyle());
        assertEquals(5, star.count);
        assertEquals(900, star.duration);
        // A count that isn't a number keeps the default.
        assertEquals(30, ((LiveWallpaperEffect) items.get(1)).count);

        try (FileWriter out = new FileWriter(config)) {
            // A cut-off XML file and a path with no file both give an empty list rather than an
            // exception.
            out.write("<LiveWallpaper><Effect style=");
        }
        assertTrue(StartLayerTask.readItems(config.getAbsolutePath()).isEmpty());
        assertTrue(StartLayerTask.readItems(new File(config.getParentFile(), "none.xml").getAbsolutePath()).isEmpty());
    }
}
