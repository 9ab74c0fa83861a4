/*
 * Animates an AdCard as a card flip. onUpdate turns a force value into a Y rotation of the card.
 * onDraw draws a card-sized textured rectangle and chooses the culled face and the front or back
 * content by whether the animation's progress is below 0.5. The rectangle's U coordinates are
 * swapped only when progress crosses that point, and flipped remembers the current orientation.
 */
package com.telbenex.business.sdk.flag;

import android.opengl.GLES20;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.telbenex.business.sdk.gl.AdCard;

public class FlagWave extends CardTransition {
    private AdCard model;
    private ShaderRectangle rectangle;
    /**
     * True while the mirrored U coordinates are in place, so the four setU calls and the resize
     * run once per crossing of the halfway point instead of every frame.
     */
    private boolean flipped = false;
    public FlagWave(AdCard model) {
        super(model);
        this.model = model;
        this.rectangle = new ShaderRectangle(0, 0, 1, 1);
        this.rectangle.useVBO(false);
        this.rectangle.texture(model.getTexture());
    }

    @Override
    public void onUpdate(float vForce) {
        // A force of 0.5 gives 90 degrees, with the card edge-on; a force of 1 gives a full
        // 180-degree turn.
        model.rotation().y = vForce * 180;
    }

    @Override
    public void onPrepare() {
        updateSize();
    }

    private void updateSize(){
        // Writes the size only when it differs from the card's current width or height.
        if(rectangle.width() != model.getCardWidth() || rectangle.height() != model.getCardHeight()) {
            rectangle.width(model.getCardWidth());
            rectangle.height(model.getCardHeight());
        }
    }

    @Override
    public void onReset() {
        model.rotation().y = 0;
    }

    @Override
    public void onDraw() {
        // Past the halfway point the back face is drawn, so the texture is mirrored horizontally.
        if(getAnimation().getProgress() < 0.5) {
            GLES20.glCullFace(GLES20.GL_BACK);
            getAnimation().showFront();
            if(flipped) {
                flipped = false;
                rectangle.uvs().setU(0, 1);
                rectangle.uvs().setU(1, 0);
                rectangle.uvs().setU(2, 1);
                rectangle.uvs().setU(3, 0);
                updateSize();
            }
        } else {
            GLES20.glCullFace(GLES20.GL_FRONT);
            getAnimation().showBack();
            if(!flipped) {
                flipped = true;
                rectangle.uvs().setU(0, 0);
                rectangle.uvs().setU(1, 1);
                rectangle.uvs().setU(2, 0);
                rectangle.uvs().setU(3, 1);
                updateSize();
            }
        }
        rectangle.dispatchDraw();
        // Restores back-face culling so objects drawn afterwards are not affected by the FRONT
        // setting used for the back half.
        GLES20.glCullFace(GLES20.GL_BACK);
    }
}
