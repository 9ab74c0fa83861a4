/*
 * Represents the object hanging at the rope's free end. It holds an AdCard child and a 168 by 188
 * dp physics ball, and each frame it copies the ball's position and angle onto itself. Touches
 * count as hits beyond its own bounds while the card holder is touched, or when the locker is
 * enabled and the LockerHook quad contains them. startTransition starts the card animation once
 * and posts the rest to the engine host. drawMVPMatrix shifts the MVP matrix by the camera eye
 * offset.
 */
package com.telbenex.business.sdk.rope;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.matrix.MatrixState;
import com.cmcm.gl.engine.render.MatrixUtils;
import com.telbenex.business.sdk.gl.AdCard;
import com.telbenex.business.sdk.gl.AdScene;

import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;

public class RopeAnchor extends ObjectContainer {
    private float baseWidth = ScreenConfig.dpToPx(168);
    private float baseHeight = ScreenConfig.dpToPx(188);
    private final PhysicsSprite ball;
    private final World world;
    private AdScene container;
    /**
     * The card drawn in this container; startTransition checks its animation state to ignore
     * repeated calls while it runs.
     */
    AdCard indicator;

    public RopeAnchor(World world, AdScene container) {
        this.world = world;
        this.container = container;
        indicator = new AdCard(this);
        ball = new PhysicsSprite(baseWidth, baseHeight);
        BodyDef ballBody = ball.createBody(0.00175f, 0, 0, 10, 50);
        // In jbox2d a gravity scale of 2 makes this body fall under twice the world gravity.
        ballBody.gravityScale = 2;
        ball.setBody(world.createBody(ballBody));
        addChild(indicator);

    }


    public float getWidth() {
        return baseWidth;
    }

    public float getHeight() {
        return baseHeight;
    }

    @Override
    public boolean calTouchCollision(float x, float y) {
        boolean res = super.calTouchCollision(x, y);
        if (!res) {
            // While the card holder is touched, any point counts as a hit, whatever its position.
            if (container.getCardHolder().isTouched()) {
                return true;
            } else {
                if (container.isLockerEnabled()) {
                    res = container.getRopeLayout().getLockerHook().hitTest(x, y);
                }
            }
        }
        return res;
    }

    public void startTransition(int vType) {
        if (indicator != null && !indicator.isAnimating()) {
            indicator.startAnimation();
            invalidate();
            // Transition types 1, 6 and 7 pass true to the ball's createJoint; every other type
            // passes false.
            final boolean deckAmination = vType == 1 ||
                    vType == 6 ||
                    vType == 7;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    indicator.runAnimation();
                    ball.createJoint(deckAmination);
                }
            };
            if (vType == 1) {
                EngineHost.current().post(r);
            } else {
                EngineHost.current().post(r);
            }
        }
    }

    public void clearState() {

    }

    public AdCard getIndicator() {
        return indicator;
    }

    public PhysicsSprite getBall() {
        return ball;
    }

    public void setActive(boolean active) {

    }

    private float[] modelMatrix;
    private float[] viewMatrix;

    @Override
    public void drawMVPMatrix() {
        super.drawMVPMatrix();
        // Allocated on the first draw and reused, so each later frame allocates only the viewport
        // array.
        if (modelMatrix == null || viewMatrix == null) {
            modelMatrix = new float[16];
            viewMatrix = new float[16];
        }
        int[] m_viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, m_viewport, 0);
        System.arraycopy(MatrixState.viewMatrix, 0, viewMatrix, 0, 16);
        float[] eye = MatrixUtils.getEyePosition(viewMatrix);

        // Shift the projection so the anchor is drawn relative to the camera's eye position.
        float z = -viewMatrix[11];
        // Both centre terms evaluate to 0 for any viewport size, so the offsets are the negated
        // eye x and y, truncated to whole pixels.
        float screenCenterX = -m_viewport[2] / 2.0f + (m_viewport[2] + 0) / 2.0f;
        float screenCenterY = m_viewport[3] / 2.0f - (m_viewport[3] + 0) / 2.0f;
        int offsetX = (int) (screenCenterX - eye[0]);
        int offsetY = (int) (screenCenterY - eye[1]);

        // Converts pixel offsets to normalized device units: a viewport 1080 wide with offsetX of
        // -540 gives dx = 1.0.
        float dx = -((float) offsetX / (float) m_viewport[2]) * 2;
        float dy = -((float) offsetY / (float) m_viewport[3]) * 2;

        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, dx * z, dy * z, 0);
        // Pre-multiplying applies this shift after the existing MVP, in clip space; the translateM
        // on the next line shifts before it, in model units.
        Matrix.multiplyMM(MatrixState.mvpMatrix, 0, modelMatrix, 0, MatrixState.mvpMatrix, 0);
        Matrix.translateM(MatrixState.mvpMatrix, 0, offsetX, offsetY, 0);
    }


    @Override
    public void onDrawStart() {
        // Position and rotation are copied only once the ball has a body.
        if (ball.body != null) {
            position().set(ball.position.x, ball.position.y, 0);
            float destinationAngle = ball.angle;
            // With a factor of 1.0 the rotation equals the ball's angle every frame; a smaller
            // factor would ease towards it.
            rotation().z = rotation().z + (destinationAngle - rotation().z) * 1.0f;
        }

    }

    @Override
    public void onDrawEnd() {
    }
}
