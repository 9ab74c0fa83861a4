/*
 * Owns the rope's physics world and drives its frames. The constructor builds the layout and
 * RopeChain; start and moveAnchor schedule frames through postFrame, and each frame steps the
 * world, runs the children's draw hooks and invalidates the host. A frame posts the next only
 * while started and while a body moves faster than REST_SPEED or the card is still turning, so a
 * resting scene posts nothing. It is also the rope's StyleAdapter, giving the layout's anchor x
 * and the chain's tail ball.
 */
package com.telbenex.business.sdk.gl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.scene.SceneObject;
import com.telbenex.business.sdk.rope.PhysicsSprite;
import com.telbenex.business.sdk.rope.RopeChain;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;

/**
 * The rope card's scene, in the scene's pixels (origin at the screen's centre, y up): a physics
 * world (JBox2D, gravity down) in which a rope (RopeChain) hangs from its layout's anchor, with
 * the card (AdCard, on the RopeAnchor) at its end. Moving the anchor pulls the rope's top there,
 * eased, and the rope and card swing after it. The hook (LockerHook) is not shown here.
 * While started, the scene runs a frame every FRAME_MS on the engine's thread (the main looper)
 * as long as something moves: the world steps 1/60 s and the scene's draw hooks follow the
 * bodies; the host view is invalidated to show the frame.
 */
public class AdScene extends ObjectContainer implements StyleAdapter {
    static final long FRAME_MS = 16;
    /** Below this speed (m/s) of every body the scene rests and stops its frames. */
    static final float REST_SPEED = 0.01f;

    /**
     * Gravity is -10 on the world's y, which points up as in the scene, so the rope hangs
     * downward.
     */
    private final World world = new World(new Vec2(0f, -10f));
    private final RopeLayout ropeLayout = new RopeLayout();
    private final CardHolder cardHolder = new CardHolder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RopeChain chain;
    private final View host;
    private boolean started;
    /**
     * Makes postFrame idempotent: at most one frame is queued at a time, however often moveAnchor
     * is called.
     */
    private boolean framePosted;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Cleared before running, so a postFrame call made during this frame can queue the
            // next one.
            framePosted = false;
            runFrame();
            // The chain of frames ends itself once the rope rests and the turn is done; start or
            // moveAnchor begins it again.
            if (started && (isMoving() || chain.getAnchor().getIndicator().isAnimating())) {
                postFrame();
            }
        }
    };

    /** A rope hanging from (anchorX, anchorY); host is the view that shows the scene. */
    public AdScene(View host, float anchorX, float anchorY) {
        this.host = host;
        // Floor and bottom both start at -canvasHeight, a whole canvas height below the centre and
        // so below the screen's lower edge.
        ropeLayout.set(anchorX, anchorY, -ScreenConfig.canvasHeight, -ScreenConfig.canvasHeight);
        chain = new RopeChain(world, this, 10, ScreenConfig.dpToPx(8));
        // again, now that the rope listens: its limits follow the layout
        ropeLayout.set(anchorX, anchorY, -ScreenConfig.canvasHeight, -ScreenConfig.canvasHeight);
        addChild(chain);
        // The holder points at the chain's anchor, the object that carries the card.
        cardHolder.setCardObject(chain.getAnchor());
        chain.setTarget(anchorX, anchorY);
    }

    public RopeLayout getRopeLayout() {
        return ropeLayout;
    }

    public CardHolder getCardHolder() {
        return cardHolder;
    }

    public RopeChain getChain() {
        return chain;
    }

    /** The hook at the rope's top is not shown, so touches on its area don't hold the card. */
    public boolean isLockerEnabled() {
        return false;
    }

    public void setCardBitmap(Bitmap bitmap) {
        chain.getAnchor().getIndicator().setBitmap(bitmap);
    }

    /** Starts the frames; the card turns over as it comes in. */
    public void start() {
        // Set before postFrame, which does nothing while the scene is stopped.
        started = true;
        chain.getAnchor().startTransition(1);
        postFrame();
    }

    public void stop() {
        started = false;
        // Removing the queued frame and clearing the flag lets a later start post afresh; a frame
        // already running finishes but doesn't post again, since started is false.
        handler.removeCallbacks(frame);
        framePosted = false;
    }

    /** Moves the rope's top to (x, y); the rope swings after it. */
    public void moveAnchor(float x, float y) {
        // Only the anchor changes; floor and bottom are kept, and the layout's listeners are told
        // through set.
        ropeLayout.set(x, y, ropeLayout.getFloorY(), ropeLayout.getBottomY());
        chain.setTarget(x, y);
        // Wakes a resting scene, whose frames stopped when the rope came to rest.
        postFrame();
    }

    /** One frame: the world steps 1/60 s, then the scene's objects follow their bodies. */
    public void runFrame() {
        // A fixed 1/60 s step with 8 velocity and 3 position iterations, whatever real time passed
        // between frames.
        world.step(1f / 60f, 8, 3);
        dispatchDraw();
        if (host != null) {
            host.invalidate();
        }
    }

    /** Whether any body of the rope still moves. */
    public boolean isMoving() {
        for (org.jbox2d.dynamics.Body body = world.getBodyList(); body != null; body = body.getNext()) {
            // Sleeping bodies count as still even with velocity left; an awake body at 0.005 m/s
            // rests, one at 0.02 m/s keeps frames coming.
            if (body.isAwake() && body.getLinearVelocity().length() > REST_SPEED) {
                return true;
            }
        }
        return false;
    }

    private void postFrame() {
        // Does nothing when stopped or when a frame is already queued.
        if (started && !framePosted) {
            framePosted = true;
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    @Override
    public float getStartX() {
        // Read from the layout, so it follows moveAnchor.
        return ropeLayout.getAnchorX();
    }

    @Override
    public SceneObject getStartObject() {
        PhysicsSprite tail = chain.getTailBall();
        return tail;
    }
}
