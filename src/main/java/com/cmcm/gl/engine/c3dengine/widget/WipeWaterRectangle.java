/*
 * Shows a texture that finger strokes wipe away, the wiped area returning as each stroke fades.
 * Touch calls only buffer events in a RippleMouseEventDispatcher; onDrawStart dispatches them, the
 * listener converts screen points to mask-bitmap points, and actionDown, actionMove and actionUp
 * build Point paths. Each draw clears the quarter-size mask bitmap and redraws every stroke at its
 * fading alpha, prepare loads it through MaskTexture, and WipeWaterShader scales the texture
 * colour by one minus the mask alpha. setSize must run before drawing or touching, since it
 * creates the bitmap, canvas, paint, path lists and shader.
 */
package com.cmcm.gl.engine.c3dengine.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.opengl.GLES20;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.shader.base.Shader2;
import com.cmcm.gl.engine.texture.MaskTexture;
import com.cmcm.gl.render.Renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WipeWaterRectangle extends ShaderRectangle {
    // the mask bitmap is drawn at 1/SCALE of the rectangle's size
    private final int SCALE = 4;
    private Canvas mCanvas;
    private Paint mPaint;
    private Bitmap mBitmap;
    /**
     * Finished strokes still fading; the stroke under the finger is held in mCurrPath until
     * release.
     */
    private List mPaths;
    /**
     * Scratch list so faded strokes are removed after the loop over mPaths rather than during it.
     */
    private List mDeletePaths;
    private Point mCurrPath;
    /**
     * True from a down until the first move inside the bitmap, marking a tap that needs a dot on
     * release.
     */
    private boolean mDownAndUpGesture;
    /**
     * Frames a stroke stays at full alpha; 120 is two seconds at the 60 frames a second the
     * setters assume.
     */
    int mIntervalFrame = 120;
    /**
     * Frames per alpha step once fading starts; at 5, a stroke goes from 255 to 0 over 1275
     * frames.
     */
    int mEachInFrame = 5;
    private int mPaintWidth = 30;
    private float mWidth;
    private float mHeight;
    private RippleMouseEventDispatcher mRippleMouseEventDispatcher = new RippleMouseEventDispatcher();
    /**
     * Reset by initParameter so the touch offset is recomputed for a new size.
     */
    private boolean mInitMinXY;
    int mMinX;
    int mMinY;
    private int mBitWidth;
    private int mBitHeight;
    MaskTexture mMaskTexture;
    private WipeWaterShader mShader;

    public WipeWaterRectangle() {
        super(1f, 1f);
        initListener();
    }

    public void setSize(float width, float height) {
        if (width != mWidth || height != mHeight) {
            // An unchanged size skips the rebuild, keeping the strokes drawn so far.
            initParameter(width, height);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Recycled and dropped; a later setSize with a new size creates a fresh bitmap.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }

    }

    private void initParameter(float width, float height) {
        mWidth = width;
        mHeight = height;
        resize(mWidth, mHeight);
        mDownAndUpGesture = false;
        mInitMinXY = false;
        mPaths = new ArrayList();
        mDeletePaths = new ArrayList();
        // For example 800 by 600 gives a 200 by 150 mask; a side under 4 gives 0, which
        // Bitmap.createBitmap rejects.
        mBitWidth = (int) (width / SCALE);
        mBitHeight = (int) (height / SCALE);
        mBitmap = Bitmap.createBitmap(mBitWidth, mBitHeight, Bitmap.Config.ARGB_8888);
        mMaskTexture = new MaskTexture(mBitmap);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(Color.TRANSPARENT);
        // The paint colour is never set because the shader reads only the mask's alpha.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mShader = new WipeWaterShader(this);
        setCustomShader(mShader);
    }

    private void initListener() {
        mRippleMouseEventDispatcher.addListener(new RippleMouseEventDispatcher.Listener() {

            @Override
            public void onMove(float x, float y) {
                realTouchPosition();
                // The int cast makes this integer division: screen x 543 with mMinX 140 gives 403
                // / 4 = 100.
                x = (int) (x - mMinX) / SCALE;
                y = (int) (y - mMinY) / SCALE;
                actionMove(x, y);
            }

            @Override
            public void down(float x, float y) {
                realTouchPosition();
                x = (int) (x - mMinX) / SCALE;
                y = (int) (y - mMinY) / SCALE;
                actionDown(x, y);
            }

            @Override
            public void up() {
                actionUp();
            }
        });

    }

    final void realTouchPosition() {
        if (!mInitMinXY) {
            mInitMinXY = true;
            int screenWidth = ScreenConfig.screenWidth;
            int screenHeight = ScreenConfig.screenHeight;
            // Assumes the rectangle is centred on the screen: a 1080 px screen and 800 px width
            // give mMinX 140.
            mMinX = (int) (screenWidth - mWidth) / 2;
            mMinY = (int) (screenHeight - mHeight) / 2;
        }
    }

    public void setIntervalSeconds(int intervalSeconds) {
        // The argument is taken as milliseconds and converted at 60 frames a second: 2000 gives
        // 120 frames.
        mIntervalFrame = (int) ((intervalSeconds / 1000d) * 60);
    }

    public void setEachSeconds(int eachSeconds) {
        // Values below 17 would give 0, so the result is kept at 1 or more. reduceAlpha takes
        // mCount modulo this, which throws ArithmeticException on 0.
        mEachInFrame = Math.max(1, (int) ((eachSeconds / 1000d) * 60));
    }

    public void setPaintWidth(int paintWidth) {
        mPaintWidth = paintWidth;
    }

    public void touchDown(float x, float y) {
        mRippleMouseEventDispatcher.onMouseEventDown(x, y);
    }

    public void touchMove(float x, float y) {
        mRippleMouseEventDispatcher.onMouseEventMove(x, y);
    }

    public void touchUp() {
        mRippleMouseEventDispatcher.onMouseEventUp();
    }

    @Override
    public float width() {
        return mWidth;
    }

    @Override
    public float height() {
        return mHeight;
    }

    @Override
    public void onDrawStart() {
        // Dispatching first turns touches buffered since the last frame into path changes before
        // draw renders the mask.
        mRippleMouseEventDispatcher.dispatch();
        super.onDrawStart();
    }

    @Override
    public void draw() {
        drawGestures();
        // The stroke still under the finger is drawn last and fades on the same schedule as
        // finished ones.
        if (mCurrPath != null) {
            drawGesture(mCurrPath);
        }
        super.draw();
    }

    @Override
    public void onDrawEnd() {
        super.onDrawEnd();
    }

    @Override
    public void prepare(Renderer renderer) {
        super.prepare(renderer);
        // mMaskTexture is null until setSize has run.
        if (mMaskTexture != null) {
            mMaskTexture.load();
        }
    }

    private void drawGestures() {
        // CLEAR empties the bitmap, so the previous frame leaves nothing behind before all strokes
        // are redrawn.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (int i = 0; i < mPaths.size(); i++) {
            Point path = (Point) mPaths.get(i);
            drawGesture(path);
            // A stroke at alpha 0 is drawn once more, invisibly, and then dropped.
            if (path.alpha == 0) {
                mDeletePaths.add(path);
            }
        }

        for (int i = 0; i < mDeletePaths.size(); i++) {
            Point path = (Point) mDeletePaths.get(i);
            mPaths.remove(path);
        }
        mDeletePaths.clear();
    }

    private void drawGesture(Point path) {
        // Width is set on every draw so a new setPaintWidth also applies to strokes already on
        // screen.
        mPaint.setStrokeWidth(mPaintWidth);
        // The current alpha is drawn, then lowered for the next frame.
        mPaint.setAlpha(path.alpha);
        path.reduceAlpha();
        mCanvas.drawPath(path, mPaint);
    }

    final void actionDown(float x, float y) {
        // A down outside the bitmap starts no stroke, so later moves add nothing until the next
        // down inside.
        if (insideCanvas(x, y)) {
            mDownAndUpGesture = true;
            mCurrPath = new Point(this);
            mCurrPath.saveMoveTo(x, y);
        }
    }

    final void actionMove(float x, float y) {
        if (insideCanvas(x, y)) {
            mDownAndUpGesture = false;
            if (mCurrPath != null) {
                mCurrPath.saveLineTo(x, y);
            }
        } else {
            // Leaving the bitmap ends the stroke as if the finger were lifted; coming back does
            // not resume it.
            actionUp();
        }
    }

    final void actionUp() {
        if (mCurrPath != null) {
            if (mDownAndUpGesture) {
                mCurrPath.savePoint();
                mDownAndUpGesture = false;
            }
            // The released stroke joins mPaths, where it fades and is removed once alpha reaches
            // 0.
            mPaths.add(mCurrPath);
            mCurrPath = null;
        }
    }

    private boolean insideCanvas(float x, float y) {
        // Bounds are inclusive, so a point on the right or bottom edge still counts as inside.
        if (x < 0 || x > mBitWidth || y < 0 || y > mBitHeight) {
            return false;
        }

        return true;
    }

    /**
     * A Path that also records its points and keeps its own fade counters, reading timing from its
     * rectangle on each call so setter changes reach strokes already drawn.
     */
    static class Point extends Path implements Serializable {

        final WipeWaterRectangle rectangle;
        public int alpha = 255;
        private int mCount = 0;
        private int mInterval = 0;
        private ArrayList pathPoints = new ArrayList();

        public Point(WipeWaterRectangle ripple) {
            super();
            this.rectangle = ripple;
        }

        // after mIntervalFrame frames, fades one alpha step every mEachInFrame frames
        public void reduceAlpha() {
            // mInterval takes mIntervalFrame + 1 calls to pass the limit; after that, mCount
            // counts calls for the alpha steps.
            if (mInterval > rectangle.mIntervalFrame) {
                mCount++;
                if (mCount % rectangle.mEachInFrame == 0) {
                    alpha--;
                    if (alpha < 0) {
                        alpha = 0;
                    }
                }
            } else {
                mInterval++;
            }
        }

        public void addPathPoints(float[] pathPoint) {
            pathPoints.add(pathPoint);
        }

        public void saveMoveTo(float x, float y) {
            super.moveTo(x, y);
            float[] touchPoint = { x, y };
            addPathPoints(touchPoint);
        }

        public void saveLineTo(float x, float y) {
            super.lineTo(x, y);
            float[] touchPoint = { x, y };
            addPathPoints(touchPoint);
        }

        // a tap without movement gets a tiny line so that it is drawn
        public void savePoint() {
            if (pathPoints.size() > 0) {
                float[] point = (float[]) pathPoints.get(0);
                // For a tap at (10, 20) this adds a line to (11, 21), which the round cap draws as
                // a dot.
                saveLineTo(point[0] + 1, point[1] + 1);
            }
        }
    }

    static class WipeWaterShader extends Shader2 {

        final WipeWaterRectangle rectangle;
        int sTextureHandle;
        int sMaskTextureHandle;

        public WipeWaterShader(WipeWaterRectangle wipeWaterRectangle) {
            super();
            this.rectangle = wipeWaterRectangle;
            setVertexShader(
                "uniform mat4 MATRIX_MVP;\nattribute vec2 a_texCoord;\nattribute vec4 a_position;\nvarying vec2 v_texCoord;\nvoid main() {\n\tgl_Position = MATRIX_MVP * a_position;\n\tv_texCoord = a_texCoord;\n}");
            // Mask alpha 0 leaves the texel unchanged, 1 makes it transparent black, 0.5 halves
            // every channel; the quarter-size mask shares the texture coordinates and so stretches
            // over the whole rectangle.
            setFragmentShader(
                "precision mediump float;\nvarying vec2 v_texCoord;\nuniform sampler2D sTexture;\nuniform sampler2D sMaskTexture;\nvoid main() {\n    vec4 fragColor = texture2D(sTexture, v_texCoord);\n    vec4 fragColor2 = texture2D(sMaskTexture, v_texCoord);\n    gl_FragColor = fragColor*(1.0-fragColor2.a);\n}");
        }

        @Override
        public void onShaderCreated() {
            super.onShaderCreated();
            // Looked up once the program exists; -1 means the name is absent, and the bind then
            // skips setting it.
            sTextureHandle = GLES20.glGetUniformLocation(this.id, "sTexture");
            sMaskTextureHandle = GLES20.glGetUniformLocation(this.id, "sMaskTexture");
        }

        @Override
        public void onShaderBind(RenderState renderState) {
            super.onShaderBind(renderState);
            // Unit 0 holds the rectangle's texture and unit 1 the mask; the sampler uniforms are
            // set to those unit numbers.
            if (rectangle.texture() != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rectangle.texture().load());
            }

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rectangle.mMaskTexture.getTextureId());
            if (sTextureHandle != -1) {
                GLES20.glUniform1i(sTextureHandle, 0);
            }
            if (sMaskTextureHandle != -1) {
                GLES20.glUniform1i(sMaskTextureHandle, 1);
            }
        }
    }
}
