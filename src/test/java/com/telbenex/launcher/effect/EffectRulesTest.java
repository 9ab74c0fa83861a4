/*
 * Checks effect rules with native graphics. FlipEffect's draw writes rotation, translation, pivot
 * and alpha onto the page that PageTarget names. EffectManager reads the icon animation type from
 * the stored settings and plays it on a page's cells. EffectPreview plays a named effect over its
 * grid of RenderState cells and calls its callback when done.
 */
package com.telbenex.launcher.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.math.Vector2;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.CellLayoutParams2;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.effect.preview.EffectPreview;
import com.telbenex.launcher.effect.shape.PageTarget;
import com.telbenex.launcher.effect.transition.FlipEffect;
import com.telbenex.launcher.util.LauncherSettings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectRulesTest {

    @Test
    public void aFlippedPageHidesPastHalfAndOnlyTheTargetPageIsPlaced() {
        Launcher launcher = Apps.startLauncher();
        View page = launcher.getWorkspace().getPageAt(0);
        FlipEffect flip = new FlipEffect(null);
        PageTarget.set(page);
        // With 720 as the width, the expected pivot of 360 is the page's middle and the
        // translation of -180 is a quarter of that width.
        flip.draw(0, 720, 1000, 0.25f, 1f, new float[16]);
        assertEquals(45f, page.getRotationY(), 0f);
        assertEquals(-180f, page.getTranslationX(), 0f);
        assertEquals(360f, page.getPivotX(), 0f);
        assertEquals(1f, page.getAlpha(), 0f);
        // At 0.75, past the halfway point, the page is fully hidden.
        flip.draw(0, 720, 1000, 0.75f, 1f, new float[16]);
        assertEquals(0f, page.getAlpha(), 0f);
        // with no page named, the effect draws for the engine alone
        PageTarget.set(null);
        PageTarget.reset(page);
        flip.draw(0, 720, 1000, 0.5f, 1f, new float[16]);
        assertEquals(0f, page.getRotationY(), 0f);
    }

    @Test
    public void iconAnimationsReadTheStoredTypeAndPlayOnThePagesCells() {
        Apps.install("com.example.mail", "Mail");
        Launcher launcher = Apps.startLauncher();
        EffectManager manager = EffectManager.getInstance();
        // a drawer type that is no icon animation reads as the first
        LauncherSettings.getInstance().setKeyEffectDrawerType(12);
        assertEquals(0, manager.getIconEffect());
        // A value set through the manager is read back unchanged, unlike the out-of-range 12
        // above.
        manager.setIconEffect(2);
        assertEquals(2, manager.getIconEffect());

        // zoom up: each icon comes from the row above the page, as many rows up as its own
        CellLayout page = launcher.getWorkspace().getPageAt(0);
        View mail = Apps.find(launcher, "Mail");
        CellLayoutParams2 lp = (CellLayoutParams2) mail.getLayoutParams();
        manager.playOn(page, -1, false);
        assertTrue(manager.isPlaying());
        // For an icon in row 2 that is 100 px tall, for example, the start offset is -200 px. The
        // 0.5 px tolerance allows for rounding to whole pixels.
        assertEquals(-lp.cellY * mail.getHeight(), mail.getTranslationY(), 0.5f);
        assertEquals(0f, mail.getAlpha(), 0f);
        // One second of looper time ends the animation with the icon back in place and opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, mail.getTranslationY(), 0f);
        assertEquals(1f, mail.getAlpha(), 0f);
    }

    @Test
    public void previewCellsScatterAndComeBackToTheirGridOnce() {
        Launcher launcher = Apps.startLauncher();
        EffectPreview preview = new EffectPreview(launcher);
        // Gives the preview a 400 by 400 size before playing, since its cells and grid positions
        // depend on it.
        preview.layout(0, 0, 400, 400);
        // A one-element array so the lambda can count calls while the variable itself stays
        // effectively final.
        final int[] done = new int[1];
        preview.play(EffectManager.createPreviewEffect("gather"), () -> done[0]++);
        RenderState cell = preview.getPage().getChildAt(5);
        assertTrue(preview.isPlaying());
        // At 720 ms the gather effect is at its gathered point, checked next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(720));
        // gathered: at the middle, shrunk to nothing
        assertEquals(0f, cell.scale().x, 0f);
        assertEquals(0f, cell.position().x, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // gridPositions is read as a static list of Vector2, and index 5 is the home slot of cell
        // 5.
        Vector2 slot = (Vector2) EffectPreview.gridPositions.get(5);
        assertEquals(slot.x, cell.position().x, 0f);
        assertEquals(slot.y, cell.position().y, 0f);
        assertEquals(1f, cell.scale().x, 0f);
        // The callback ran exactly once over both idles, and the preview has stopped.
        assertEquals(1, done[0]);
        assertTrue(!preview.isPlaying());
    }
}
