/*
 * Draws the splash by itself each frame. In the plain splash, drawFrame clears to a dark
 * background, stamps the particle start once launcherReady is first seen, picks the ring's phase
 * from that flag and logoShown, and hands the canvas to ParticleField, SplashIconRenderer and
 * SplashRenderer. Those renderers read and write the package fields shared with them: the times,
 * flags, sizes and paints. Every frame asks for the next until finished is set. In choice mode
 * only SplashRenderer2 draws. finishSplash is the one way out: it removes the view once and calls
 * the callback.
 */
package com.telbenex.launcher.view;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.util.LauncherPreferences;
import com.launcher.Halloween.phone.os.R;

/**
 * The splash over the launcher at its first start. Each frame it draws, back to front: the rising
 * particles (ParticleField), the ring round the app's icon (SplashIconRenderer) and the progress
 * bar with its percentage, then the logo (SplashRenderer). Until the launcher is ready the bar
 * creeps toward 90%; then it fills, the logo fades in and out, the listener hears the fade-out and
 * the splash takes itself away (finishSplash) and tells its callback. Times are System.nanoTime()
 * stamps; 0 means not started.
 * <p>
 * Made for the wallpaper choice, it shows SplashRenderer2 over the home screen instead: the
 * launcher's look or the wallpaper the device had, side by side; once the previews are loaded
 * (readyToExit), the one tapped fills the screen, the launcher's look is applied (themeApplied once
 * the device's wallpaper has changed) and the splash fades out.
 */
public class SplashSurfaceView extends GLView {
    /** How long the particles take to rise away, in seconds. */
    static final float particleDuration = 1.5f;

    /**
     * Pixels per dp; every size below is a dp figure multiplied by this.
     */
    final float density;
    final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Wall-clock milliseconds at construction, unlike the System.nanoTime stamps below.
     */
    final long launchTime = System.currentTimeMillis();
    /**
     * True only when the home intent resolves to this package; worked out once, in the
     * constructor.
     */
    final boolean isDefaultLauncher;
    final String percentFormat;
    /**
     * A raw pixel figure, not scaled by density.
     */
    final float percentTextOffset = 30f;
    final float percentTextWidth;
    final float progressBarWidth;
    final float progressBarHeight;
    final float spinnerOffset;
    final Bitmap logoBitmap;
    final Bitmap spinnerBitmap;
    final Drawable iconDrawable;
    /**
     * The first character of the app's label, or empty when the label is empty.
     */
    final String iconText;
    final float iconTextWidth;
    /**
     * Set in onSizeChanged, so it stays 0 until the first layout.
     */
    float centerX;
    float centerY;
    final float iconRadius;
    final float outerRadius;
    /**
     * True from construction in the plain splash until the first frame after the launcher is
     * ready.
     */
    boolean iconAnimating;
    /**
     * Created in both modes but started only in the plain splash; it is cancelled on the first
     * ready frame or in finishSplash.
     */
    ValueAnimator scaleAnimator;
    ValueAnimator reverseScaleAnimator;

    /**
     * Volatile because each frame reads it while setLauncherReady may write it from another
     * thread; postInvalidateOnAnimation may be called off the UI thread.
     */
    volatile boolean launcherReady;
    boolean progressBarFull;
    boolean logoShown;
    /**
     * logoShown is what moves the ring from open to close in drawFrame.
     */
    boolean particlesFinished;
    /**
     * Times are nanoTime stamps that stay 0 until stamped, and getProgress treats 0 as not begun.
     */
    long progressStartTime;
    long progressBarStartTime;
    long waitStartTime;
    long finishStartTime;
    long particleStartTime;
    /**
     * Stamped on the first frame drawn after logoShown, and then kept.
     */
    private long closeStartTime;
    /**
     * Once true, drawFrame paints nothing and asks for no further frame.
     */
    private boolean finished;
    /**
     * True only inside onDraw, so finishSplash can tell whether it was reached from a draw.
     */
    private boolean drawing;

    SplashListener splashListener;
    private SplashCallback callback;

    private final SplashRenderer renderer;
    private final SplashIconRenderer iconRenderer;
    private final ParticleField particleField;

    // the wallpaper choice's (SplashRenderer2) state and parts
    private SplashRenderer2 choice;
    /**
     * The system wallpaper's id at construction; a different id later means the wallpaper has
     * changed.
     */
    private int wallpaperId;
    /**
     * Set once both preview bitmaps exist and the matrices are set; from then on the choice draws
     * and takes touches.
     */
    boolean readyToExit;
    boolean choiceExpanded;
    /**
     * Latched true and never reset.
     */
    boolean themeApplied;
    final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    String titleText;
    String themeLabel;
    String wallpaperLabel;
    float titleY;
    LabelBadge labelBadge;
    HintDrawer hintDrawer;
    float hintX;
    float hintY;

    public SplashSurfaceView(Context context) {
        this(context, false);
    }

    /** wallpaperChoice: the choice between the launcher's look and the device's wallpaper. */
    public SplashSurfaceView(Context context, boolean wallpaperChoice) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        percentFormat = context.getString(R.string.splash_percent);
        mainPaint.setTextSize(15f * density);
        // Measured at 15 dp with "100" in the format, before the text size changes to 21 dp below.
        percentTextWidth = mainPaint.measureText(String.format(percentFormat, "100"));
        progressBarWidth = 200 * density;
        progressBarHeight = 6 * density;
        spinnerOffset = 40 * density;
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash_logo);
        spinnerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash_spinner);
        iconRadius = 36 * density;
        outerRadius = 48 * density;
        iconDrawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // A label of "Abc" gives "A".
        iconText = label.length() > 0 ? label.subSequence(0, 1).toString() : "";
        // From here on mainPaint stays at 21 dp and bold, the size the icon's letter is measured
        // at.
        mainPaint.setTextSize(21 * density);
        mainPaint.setFakeBoldText(true);
        iconTextWidth = mainPaint.measureText(iconText);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        // resolveActivity returns the chooser when no default home is set, whose package differs
        // from ours, so the flag is false then.
        isDefaultLauncher = info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);

        // Each renderer gets this view and works on its shared fields.
        renderer = new SplashRenderer(this);
        iconRenderer = new SplashIconRenderer(this);
        particleField = new ParticleField(this);
        // The icon breathes while the launcher gets ready.
        scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Runs 600 ms each way and reverses forever.
        scaleAnimator.setDuration(600);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Choice mode returns here: the icon never breathes and progressBarStartTime stays 0.
        if (wallpaperChoice) {
            titleText = context.getString(R.string.splash_choice_title);
            themeLabel = context.getString(R.string.splash_choice_theme);
            wallpaperLabel = context.getString(R.string.splash_choice_wallpaper);
            labelBadge = new LabelBadge(20 * density);
            hintDrawer = new HintDrawer(context.getString(R.string.splash_choice_hint), 15 * density);
            wallpaperId = WallpaperManager.getInstance(context).getWallpaperId(WallpaperManager.FLAG_SYSTEM);
            choice = new SplashRenderer2(this);
            return;
        }
        iconAnimating = true;
        scaleAnimator.start();
        // The ring's 0.5 s fade-in is timed from this stamp, that is, from construction.
        progressBarStartTime = System.nanoTime();
    }

    /**
     * At the first start the user picks between the launcher's look and the wallpaper the device
     * had, once: only while the launcher hasn't set its wallpaper yet and there is one (a live one
     * or a picture).
     */
    public static boolean offersWallpaperChoice(Context context) {
        if (!LauncherPreferences.getInstance().isFirstSetWallpaper()) {
            return false;
        }
        WallpaperManager wm = WallpaperManager.getInstance(context);
        // getWallpaperInfo is non-null for a live wallpaper, and peekDrawable is non-null when a
        // picture is set.
        boolean had = wm.getWallpaperInfo() != null || wm.peekDrawable() != null;
        // Drops the wallpaper that peekDrawable loaded and cached.
        wm.forgetLoadedWallpaper();
        return had;
    }

    public void setSplashListener(SplashListener listener) {
        splashListener = listener;
    }

    public void setCallback(SplashCallback callback) {
        this.callback = callback;
    }

    /** The launcher has loaded: the bar fills and the splash moves on to its end. */
    public void setLauncherReady() {
        launcherReady = true;
        // Asks for a frame so that the next draw sees the flag.
        postInvalidateOnAnimation();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * How far a step timed from start has come: 0 until delay seconds have passed, then up to 1
     * over duration seconds; 0 before start is stamped.
     */
    float getProgress(long start, float delay, float duration) {
        if (start <= 0) {
            return 0f;
        }
        // Example: with delay 0 and duration 0.5, a stamp 0.25 s old gives 0.5, and one 0.8 s old
        // is clamped to 1; time still inside the delay is clamped to 0.
        float seconds = (System.nanoTime() - start) / 1e9f - delay;
        return Math.max(0f, Math.min(1f, seconds / duration));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        // Example: a 1080 by 1920 view puts the centre at (540, 640), the title at 480 and the
        // hint at 1632.
        centerY = h / 3f;
        titleY = h / 4f;
        hintX = w / 2f;
        hintY = h * 0.85f;
        if (iconDrawable != null) {
            // The icon takes 70% of iconRadius: at density 3, r is 75 (from 75.6), giving bounds
            // 465 to 615 across and 565 to 715 down.
            int r = (int) (iconRadius * 0.7f);
            iconDrawable.setBounds((int) centerX - r, (int) centerY - r, (int) centerX + r, (int) centerY + r);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawing = true;
        // The finally block clears drawing even when drawFrame throws.
        try {
            drawFrame(canvas);
        } finally {
            drawing = false;
        }
    }

    private void drawFrame(Canvas canvas) {
        if (finished) {
            return;
        }
        if (choice != null) {
            drawChoice(canvas);
            return;
        }
        canvas.drawColor(Color.rgb(16, 20, 32));
        // Runs on the first ready frame only, since the stamp is nonzero afterwards; it also stops
        // the breathing.
        if (launcherReady && particleStartTime == 0) {
            particleStartTime = System.nanoTime();
            iconAnimating = false;
            scaleAnimator.cancel();
        }
        particleField.draw(canvas);
        if (!launcherReady) {
            // Before the launcher is ready, the ring fades in over 0.5 s from construction.
            iconRenderer.setState(getProgress(progressBarStartTime, 0f, 0.5f), SplashState.show, 1f);
        } else if (!logoShown) {
            iconRenderer.setState(1f, SplashState.open, 1f);
        } else {
            if (closeStartTime == 0) {
                closeStartTime = System.nanoTime();
            }
            // The ring closes over 0.5 s with its alpha falling as it goes: 0.2 s in, close is 0.4
            // and alpha 0.6.
            float close = getProgress(closeStartTime, 0f, 0.5f);
            iconRenderer.setState(close, SplashState.close, 1f - close);
        }
        iconRenderer.draw(canvas);
        // The renderer's bar and logo are drawn last, on top of the ring and particles.
        renderer.draw(canvas);
        // finished is checked again because renderer.draw may end the splash during this frame.
        if (!finished) {
            postInvalidateOnAnimation();
        }
    }

    /** The choice is drawn once its previews are loaded; the launcher's look is applied once the wallpaper changed. */
    private void drawChoice(Canvas canvas) {
        if (!readyToExit && choice.wallpaperBitmap != null && choice.themeBitmap != null) {
            // Runs once, on the first frame that has both bitmaps.
            choice.initMatrices();
            readyToExit = true;
        }
        // The system wallpaper's id is queried each frame until it differs from the one recorded
        // at construction.
        if (!themeApplied && WallpaperManager.getInstance(getContext()).getWallpaperId(WallpaperManager.FLAG_SYSTEM) != wallpaperId) {
            themeApplied = true;
        }
        // Before the previews are ready, nothing is drawn in this frame.
        if (readyToExit) {
            choice.draw(canvas);
        }
        // Frames keep coming until finished, so both the previews' readiness and the wallpaper
        // change are checked on every frame.
        if (!finished) {
            postInvalidateOnAnimation();
        }
    }

    /** The splash takes every touch while it shows; the choice's cards take theirs. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that arrive before the previews are ready are swallowed without being passed on.
        if (choice != null && readyToExit) {
            choice.onTouchEvent(event);
        }
        // Returning true always keeps every touch from reaching the views beneath.
        return true;
    }

    /** Takes the splash away and tells the callback. */
    public void finishSplash() {
        // A second call does nothing, so the view is removed and the callback called only once.
        if (finished) {
            return;
        }
        finished = true;
        // Stops the breathing even when the splash ends before any ready frame has run.
        scaleAnimator.cancel();
        if (getParent() instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) getParent();
            // Posting defers the removal until after the parent's draw pass, rather than changing
            // its children during that pass.
            if (drawing) {
                // the renderers finish from onDraw, while the parent draws its children
                parent.post(() -> parent.removeView(this));
            } else {
                parent.removeView(this);
            }
        }
        // The callback is called even when there was no ViewGroup parent to remove the view from.
        if (callback != null) {
            callback.onSplashDone();
        }
    }

    /** The pill behind the theme card's label; getWidth is its two round ends together. */
    static class LabelBadge {
        private final float height;
        private final RectF bounds = new RectF();

        LabelBadge(float height) {
            this.height = height;
        }

        int getWidth() {
            return (int) height;
        }

        int getHeight() {
            return (int) height;
        }

        /** Fills the rect, in the paint's alpha; the paint keeps its colour. */
        void draw(Canvas canvas, Rect rect, Paint paint) {
            int color = paint.getColor();
            // Keeps the paint's alpha but uses a fixed RGB colour for the badge.
            paint.setColor(Color.argb(Color.alpha(color), 0xE0, 0x7B, 0x22));
            bounds.set(rect);
            // A corner radius of half the height gives round ends when the rect is as tall as the
            // badge.
            canvas.drawRoundRect(bounds, height / 2, height / 2, paint);
            // Restores the caller's colour.
            paint.setColor(color);
        }
    }

    /** The hint line shown as the choice fades out, centred on its position. */
    static class HintDrawer {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean visible;
        private float scale = 1f;
        private float x;
        private float y;

        HintDrawer(String text, float textSize) {
            this.text = text;
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        boolean isVisible() {
            return visible;
        }

        void setVisible(boolean visible) {
            this.visible = visible;
        }

        void setScale(float scale) {
            this.scale = scale;
        }

        void setAlpha(float alpha) {
            // Clamped, so 1.3 gives 255, 0.5 gives 127 and -0.2 gives 0.
            paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        }

        void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }

        void draw(Canvas canvas) {
            if (!visible) {
                return;
            }
            // save and restore confine the scale to the hint and leave the canvas as it was for
            // later draws.
            canvas.save();
            // Scaling about (x, y) keeps the centred text anchored at its position as it grows or
            // shrinks.
            canvas.scale(scale, scale, x, y);
            canvas.drawText(text, x, y, paint);
            canvas.restore();
        }
    }
}
