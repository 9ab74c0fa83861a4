package com.cmcm.gl.engine.c3dengine.widget;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.data.TextureElement;

import java.util.ArrayList;

/**
 * Stand-in for the GL engine's water ripple rectangle: a textured rectangle with the ripple's
 * settings and the touches that start ripples, kept until the next frame takes them. It draws
 * no ripple.
 */
public class RippleWaterRectangle extends ShaderRectangle {
    private float damping;
    private float displacement;
    private float tick;
    private final ArrayList<float[]> touches = new ArrayList<float[]>();

    public RippleWaterRectangle() {
        super(1f, 1f);
    }

    public void setTexture(TextureElement texture) {
        texture(texture);
    }

    public void setSize(float width, float height) {
        if (width != width() || height != height()) {
            resize(width, height);
        }
    }

    public void setDamping(float damping) {
        this.damping = damping;
    }

    public void setDisplacement(float displacement) {
        this.displacement = displacement;
    }

    public void setTick(float tick) {
        this.tick = tick;
    }

    /** Starts a ripple at the screen point on the next frame. */
    public void touch(float x, float y) {
        touches.add(new float[] {x, y});
        invalidate();
    }

    @Override
    public void onDrawStart() {
        touches.clear();
        super.onDrawStart();
    }
}
