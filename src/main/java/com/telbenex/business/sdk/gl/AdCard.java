/*
 * A textured rectangle sized from its RopeAnchor, whose turn is driven by the frames.
 * startAnimation arms the turn and calls the transition's onPrepare, runAnimation lets it advance,
 * and each onDrawStart adds one frame's share of ANIMATION_MS to the progress and calls onUpdate,
 * ending with onReset at 1. The front flag only records which side is shown.
 */
package com.telbenex.business.sdk.gl;

import android.graphics.Bitmap;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureLoader;
import com.telbenex.business.sdk.flag.CardTransition;
import com.telbenex.business.sdk.flag.FlagWave;
import com.telbenex.business.sdk.rope.RopeAnchor;

/**
 * The rope's card, on its RopeAnchor: a rectangle of the anchor's size showing its picture. Its
 * animation turns it over (FlagWave) in ANIMATION_MS, a step each frame of the scene.
 */
public class AdCard extends ShaderRectangle {
    static final long ANIMATION_MS = 600;
    /**
     * Progress moves by a fixed 16 ms per drawn frame, not by elapsed time, so slow frames
     * lengthen the turn.
     */
    private static final float FRAME_MS = 16f;

    private final RopeAnchor anchor;
    private final Texture texture = new Texture(0, false);
    private final CardTransition transition;
    /**
     * Set by startAnimation, while running is set by runAnimation; progress moves only while both
     * are true, and both clear together when the turn ends.
     */
    private boolean animating;
    private boolean running;
    private float progress;
    private boolean front = true;

    public AdCard(RopeAnchor anchor) {
        super(anchor.getWidth(), anchor.getHeight());
        this.anchor = anchor;
        texture(texture);
        transition = new FlagWave(this);
    }

    /** The card's picture. */
    public void setBitmap(Bitmap bitmap) {
        // Uploads into the Texture bound in the constructor, so a new bitmap replaces the picture
        // without binding again.
        TextureLoader.upload(texture, bitmap);
        invalidate();
    }

    public Texture getTexture() {
        return texture;
    }

    public float getCardWidth() {
        return anchor.getWidth();
    }

    public float getCardHeight() {
        return anchor.getHeight();
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Readies the turn; it runs once runAnimation is called. */
    public void startAnimation() {
        animating = true;
        progress = 0f;
        transition.onPrepare();
    }

    public void runAnimation() {
        running = true;
    }

    public float getProgress() {
        return progress;
    }

    public void showFront() {
        front = true;
    }

    public void showBack() {
        front = false;
    }

    public boolean isFrontShown() {
        return front;
    }

    @Override
    public void onDrawStart() {
        if (animating && running) {
            // Example: 16/600 is about 0.0267 a frame, so 37 frames give 0.987 and the 38th
            // reaches 1; Math.min keeps progress from passing 1.
            progress = Math.min(1f, progress + FRAME_MS / ANIMATION_MS);
            transition.onUpdate(progress);
            // onReset runs once and both flags clear, so later frames skip this block until
            // startAnimation and runAnimation are called again.
            if (progress >= 1f) {
                animating = false;
                running = false;
                transition.onReset();
            }
        }
    }

    @Override
    public void draw() {
        // GL drawing only where a shader is bound (never under the engine's stand-in).
        if (drawShader()) {
            transition.onDraw();
        }
    }
}
