/*
 * Starts the launcher's balloon and checks the rope scene hanging from it. Stopping the balloon's
 * refresh and letting the looper run until the rope settles, the card must hang at the rope's top
 * x and about a rope's length from its top y. A drag of 100 px to the left, made of synthetic
 * touch events on the handle, moves the rope's top. The card first lags between the old and the
 * new x, then settles under the new top, and the scene reports that it has stopped moving.
 */
package com.telbenex.business.sdk.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telbenex.business.sdk.balloon.BalloonController;
import com.telbenex.business.sdk.balloon.BalloonTest;
import com.telbenex.business.sdk.balloon.BalloonViewContainer;
import com.telbenex.business.sdk.rope.RopeAnchor;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rope card hanging from the balloon: its bodies hang on the rope, which swings when the balloon is dragged. */
@RunWith(RobolectricTestRunner.class)
public class AdSceneTest {

    /**
     * Builds a single-pointer event with both its down time and event time set to now, dispatches
     * it, and recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void ropeCardHangsFromTheBalloonAndSwingsAfterItWhenDragged() {
        BalloonViewContainer container = BalloonTest.startBalloon();
        AdScene scene = container.getRopeScene();
        assertNotNull(scene);
        // The balloon keeps still (its timer would move it on).
        BalloonController.getInstance().cancelRefresh();
        // Fifteen seconds of looper time lets the rope swing out and come to rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        RopeAnchor card = scene.getChain().getAnchor();
        float topX = scene.getRopeLayout().getAnchorX();
        float topY = scene.getRopeLayout().getAnchorY();
        // At rest the card hangs on the rope, a rope's length under its top, and its frames stop.
        assertFalse(scene.isMoving());
        assertEquals(topX, card.position().x, 2f);
        // The card's y is the top's y minus the rope's length, so y grows upward in this scene.
        // The tolerance is 20% of the length.
        assertEquals(topY - scene.getChain().getLength(), card.position().y, 0.2f * scene.getChain().getLength());

        // The balloon is dragged 100 px to the left: the rope's top follows it, the card swings after.
        View handle = container.getHandle();
        touch(handle, MotionEvent.ACTION_DOWN, 10, 10);
        // Ten moves of 10 px each take x from 10 to -90, which is 100 px to the left in all.
        for (int step = 1; step <= 10; step++) {
            touch(handle, MotionEvent.ACTION_MOVE, 10 - 10 * step, 10);
        }
        touch(handle, MotionEvent.ACTION_UP, -90, 10);
        // The rope's top follows the drag at once, within half a pixel.
        assertEquals(topX - 100, scene.getRopeLayout().getAnchorX(), 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(scene.isMoving());
        float lagging = card.position().x;
        // After 500 ms the card is still moving and lies strictly between the old and the new x of
        // the top.
        assertTrue("the card lags behind the rope's top", lagging < topX && lagging > topX - 100);
        // Another 15 seconds lets the swing die out, leaving the card under the new top within 2
        // px.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(scene.isMoving());
        assertEquals(topX - 100, card.position().x, 2f);
    }
}
