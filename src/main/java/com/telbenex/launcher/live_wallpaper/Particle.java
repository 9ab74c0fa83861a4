/*
 * Holds the state of one textured quad inside a ParticleContainer: the four vertex indices it owns
 * in the container's buffers, its size, sprite-grid layout, flip flag, transform, tint and alpha.
 * setLayout and refresh push this state into the container's UV and point buffers, and the tween
 * hooks let an animation be attached.
 */
package com.telbenex.launcher.live_wallpaper;

import com.cmcm.gl.engine.c3dengine.easing.holder.TweenChildHolder;
import com.cmcm.gl.engine.c3dengine.easing.tween.Tween;
import com.cmcm.gl.engine.types.Color4;
import com.cmcm.gl.engine.types.Transform;
import com.cmcm.gl.engine.math.Vector2;

public class Particle implements TweenChildHolder {
    private ParticleContainer container;

    /**
     * Indices A to D are this quad's vertices in the container, set by
     * ParticleContainer.buildGrid. A and B are adjacent vertices in the first row, and C and D are
     * the same columns in the second row.
     */
    public int indexA;

    public int indexB;

    public int indexC;

    public int indexD;

    public int index;

    private float width;

    private float height;

    public int cols = 1;

    public int rows = 1;

    public boolean flipped = false;

    /**
     * Transform applied to all four corners by ParticleContainer.updatePoints, after sizing and
     * flipping.
     */
    public Transform colorParams;

    public Vector2 bottomRight;

    public Vector2 bottomLeft;

    public Vector2 topRight;

    public Vector2 topLeft;

    public Color4 tint;

    /**
     * On a 0 to 255 scale. The default of 255 is fully opaque, because the container's applyColor
     * divides this value by 255.
     */
    public float alpha;

    private Tween tweenChild;

    public float getAlpha() {
        return this.alpha;
    }

    public void setAlpha(float n) {
        this.alpha = n;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public Particle(ParticleContainer c) {
        this.alpha = 255.0F;
        this.colorParams = new Transform();
        this.bottomRight = new Vector2();
        this.bottomLeft = new Vector2();
        this.topRight = new Vector2();
        this.topLeft = new Vector2();

        this.tint = new Color4(255, 255, 255, 255);

        this.container = c;
    }

    /**
     * This also sets the size, but only the UVs are rewritten here; call refresh to move the
     * corners.
     */
    public void setLayout(int cols, int rows, int w, int h) {
        this.cols = cols;
        this.rows = rows;

        this.width = w;
        this.height = h;

        this.container.updateUvs(this);
    }

    public void refresh() {
        this.container.updatePoints(this);
    }

    /**
     * The new size reaches the corners only at the next refresh.
     */
    public void setWidth(float w) {
        this.width = w;
    }

    public float getWidth() {
        return this.width;
    }

    public void setHeight(float h) {
        this.height = h;
    }

    public float getHeight() {
        return this.height;
    }

    public Transform getColorParams() {
        return this.colorParams;
    }

    @Override
    public Tween getTweenChild() {
        return this.tweenChild;
    }

    @Override
    public void setTweenChild(Tween child) {
        this.tweenChild = child;
    }
}
