/*
 * Draws a ripple-water rectangle whose surface can show the scene rendered before it. In screen
 * mode the sprite registers with its parent as a pre-render callback. beforeRender sends rendering
 * into an offscreen frame buffer sized to the screen, with stencil testing off and screen-space
 * matrices. onUpdate, at the start of this sprite's own update, restores that state and feeds the
 * frame buffer's texture to the water, so the two calls must pair up each frame. Once a script is
 * bound, touches anywhere add ripples, as does the triggerWater command.
 */
package com.app.theme.script.sprite;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.app.theme.script.Renderer;
import com.app.script.TouchCallback;
import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.widget.RippleWaterRectangle;
import com.cmcm.gl.engine.data.TextureElement;
import com.cmcm.gl.engine.framebuffer.FrameBuffer;
import com.cmcm.gl.engine.framebuffer.FrameBufferStack;
import com.cmcm.gl.engine.matrix.MatrixState;
import theme_engine.script.CommandParser.ScriptValue;

import java.util.Map;

public class WaterSprite extends TexturedSprite implements PreRenderCallback {
    /**
     * Field initializers run after the super constructor has set the node, so this cast sees the
     * RippleWaterRectangle passed to super.
     */
    private RippleWaterRectangle water = (RippleWaterRectangle) getNode();
    private boolean stencilWasEnabled;
    /**
     * Only created in screen mode; it stays null with the fixed-size constructor.
     */
    private TextureElement renderTexture;
    private FrameBuffer frameBuffer;
    // 1: the ripples show what is rendered before this sprite, 0: fixed-size surface
    private int mode = 1;
    /**
     * Model matrix and view-projection saved in beforeRender and put back in onUpdate.
     */
    private float[] savedMatrix = new float[16];
    private float[] savedViewProjection = new float[16];

    public WaterSprite(Renderer renderer) {
        super(renderer, new RippleWaterRectangle());
        this.mode = 1;
        this.renderTexture = new TextureElement(0);
        this.water.setTexture(this.renderTexture);
    }

    public WaterSprite(Renderer renderer, float width, float height) {
        super(renderer, new RippleWaterRectangle());
        this.mode = 0;
        this.water.setSize(width, height);
    }

    @Override
    public void setParent(HitTester parent) {
        super.setParent(parent);
        // Registration calls parent, so a screen-mode sprite needs a non-null parent here.
        if (this.mode == 1) {
            parent.addPreRenderCallback(this);
        }
    }

    public void setDamping(float damping) {
        this.water.setDamping(damping);
    }

    public void setDisplacement(float displacement) {
        this.water.setDisplacement(displacement);
    }

    public void setTick(float tick) {
        this.water.setTick(tick);
    }

    @Override
    public void beforeRender() {
        // The water is resized to the screen every frame, but the frame buffer takes its size from
        // it only on first use and keeps it until destroy.
        this.water.setSize(ScreenConfig.width, ScreenConfig.height);
        if (this.frameBuffer == null) {
            this.frameBuffer = new FrameBuffer();
            this.frameBuffer.init((int) this.water.width(), (int) this.water.height());
        }
        this.frameBuffer.bind();
        this.frameBuffer.clear();
        // Pushed here and popped in onUpdate, so everything drawn in between lands in this buffer.
        FrameBufferStack.push(this.frameBuffer.getTarget());
        // 2960 is GL_STENCIL_TEST
        this.stencilWasEnabled = GLES20.glIsEnabled(2960);
        if (this.stencilWasEnabled) {
            GLES20.glDisable(2960);
        }
        // Saves the current model matrix at the stack offset and replaces it with identity, then
        // swaps the view-projection for the screen one, so content drawn into the buffer lands in
        // screen space.
        System.arraycopy(MatrixState.matrixStack, MatrixState.stackOffset, this.savedMatrix, 0, 16);
        Matrix.setIdentityM(MatrixState.matrixStack, MatrixState.stackOffset);
        System.arraycopy(MatrixState.viewProjection, 0, this.savedViewProjection, 0, 16);
        System.arraycopy(MatrixState.screenViewProjection, 0, MatrixState.viewProjection, 0, 16);
    }

    private void releaseFrameBuffer() {
        if (this.frameBuffer != null) {
            this.frameBuffer.release();
            this.frameBuffer = null;
        }
    }

    @Override
    public void destroy() {
        releaseFrameBuffer();
        super.destroy();
    }

    @Override
    public void onUpdate() {
        // Once the frame buffer exists this restore runs on every update, so beforeRender must
        // have run earlier in the same frame or the pop and the matrix restore are unbalanced.
        if (this.frameBuffer != null) {
            System.arraycopy(this.savedMatrix, 0, MatrixState.matrixStack, MatrixState.stackOffset, 16);
            System.arraycopy(this.savedViewProjection, 0, MatrixState.viewProjection, 0, 16);
            FrameBufferStack.pop();
            if (this.stencilWasEnabled) {
                GLES20.glEnable(2960);
            }
            // Pointing the render texture at the frame buffer's texture id makes the water show
            // what was just rendered.
            this.renderTexture.setId(this.frameBuffer.getTarget().getTextureId());
        }
    }

    @Override
    public void bindScript(String scriptName) {
        super.bindScript(scriptName);
        this.context.getHookManager().addHook(new TouchCallback() {
            @Override
            public void onTouchDown(float x, float y) {
                WaterSprite.this.touch(x, y);
            }

            @Override
            public void onTouchMove(float x, float y) {
                WaterSprite.this.touch(x, y);
            }

            @Override
            public void onTouchUp(float x, float y) {
                WaterSprite.this.touch(x, y);
            }
        });
    }

    public void touch(float x, float y) {
        this.water.touch(x, y);
    }

    @Override
    public ScriptValue invoke(String command, ScriptValue... args) {
        if ("triggerWater".equals(command)) {
            // Coordinates are truncated to whole numbers before touch: 10.7 becomes 10.
            touch((int) args[0].floatValue, (int) args[1].floatValue);
            return null;
        }
        return super.invoke(command, args);
    }

    public static WaterSprite applyWaterAttributes(Map map, WaterSprite waterSprite) {
        TexturedSprite.applyTextureAttributes(map, waterSprite);
        // Float.valueOf on text that is not a number throws NumberFormatException, as do the two
        // keys below.
        if (map.containsKey("damping")) {
            waterSprite.setDamping(Float.valueOf((String) map.get("damping")).floatValue());
        }
        if (map.containsKey("displacement")) {
            waterSprite.setDisplacement(Float.valueOf((String) map.get("displacement")).floatValue());
        }
        if (map.containsKey("tick")) {
            waterSprite.setTick(Float.valueOf((String) map.get("tick")).floatValue());
        }
        return waterSprite;
    }
}
