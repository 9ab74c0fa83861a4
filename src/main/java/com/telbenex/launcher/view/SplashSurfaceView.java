package com.telbenex.launcher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cmcm.gl.view.GLView;
import com.launcher.Halloween.phone.os.R;

/**
 * The splash over the launcher at its first start. Each frame it draws, back to front: the rising
 * particles (ParticleField), the ring round the app's icon (SplashIconRenderer) and the progress
 * bar with its percentage, then the logo (SplashRenderer). Until the launcher is ready the bar
 * creeps toward 90%; then it fills, the logo fades in and out, the listener hears the fade-out and
 * the splash takes itself away (finishSplash) and tells its callback. Times are System.nanoTime()
 * stamps; 0 means not started.
 */
public class SplashSurfaceView extends GLView {
    /** How long the particles take to rise away, in seconds. */
    static final float particleDuration = 1.5f;

    final float density;
    final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final long launchTime = System.currentTimeMillis();
    final boolean isDefaultLauncher;
    final String percentFormat;
    final float percentTextOffset = 30f;
    final float percentTextWidth;
    final float progressBarWidth;
    final float progressBarHeight;
    final float spinnerOffset;
    final Bitmap logoBitmap;
    final Bitmap spinnerBitmap;
    final Drawable iconDrawable;
    final String iconText;
    final float iconTextWidth;
    float centerX;
    float centerY;
    final float iconRadius;
    final float outerRadius;
    boolean iconAnimating;
    ValueAnimator scaleAnimator;
    ValueAnimator reverseScaleAnimator;

    volatile boolean launcherReady;
    boolean progressBarFull;
    boolean logoShown;
    boolean particlesFinished;
    long progressStartTime;
    long progressBarStartTime;
    long waitStartTime;
    long finishStartTime;
    long particleStartTime;
    private long closeStartTime;
    private boolean finished;

    SplashListener splashListener;
    private SplashCallback callback;

    private final SplashRenderer renderer;
    private final SplashIconRenderer iconRenderer;
    private final ParticleField particleField;

    public SplashSurfaceView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        percentFormat = context.getString(R.string.splash_percent);
        mainPaint.setTextSize(15f * density);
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
        iconText = label.length() > 0 ? label.subSequence(0, 1).toString() : "";
        mainPaint.setTextSize(21 * density);
        mainPaint.setFakeBoldText(true);
        iconTextWidth = mainPaint.measureText(iconText);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        isDefaultLauncher = info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);

        renderer = new SplashRenderer(this);
        iconRenderer = new SplashIconRenderer(this);
        particleField = new ParticleField(this);
        // The icon breathes while the launcher gets ready.
        scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        scaleAnimator.setDuration(600);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        iconAnimating = true;
        scaleAnimator.start();
        progressBarStartTime = System.nanoTime();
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
        float seconds = (System.nanoTime() - start) / 1e9f - delay;
        return Math.max(0f, Math.min(1f, seconds / duration));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 3f;
        if (iconDrawable != null) {
            int r = (int) (iconRadius * 0.7f);
            iconDrawable.setBounds((int) centerX - r, (int) centerY - r, (int) centerX + r, (int) centerY + r);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (finished) {
            return;
        }
        canvas.drawColor(Color.rgb(16, 20, 32));
        if (launcherReady && particleStartTime == 0) {
            particleStartTime = System.nanoTime();
            iconAnimating = false;
            scaleAnimator.cancel();
        }
        particleField.draw(canvas);
        if (!launcherReady) {
            iconRenderer.setState(getProgress(progressBarStartTime, 0f, 0.5f), SplashState.show, 1f);
        } else if (!logoShown) {
            iconRenderer.setState(1f, SplashState.open, 1f);
        } else {
            if (closeStartTime == 0) {
                closeStartTime = System.nanoTime();
            }
            float close = getProgress(closeStartTime, 0f, 0.5f);
            iconRenderer.setState(close, SplashState.close, 1f - close);
        }
        iconRenderer.draw(canvas);
        renderer.draw(canvas);
        if (!finished) {
            postInvalidateOnAnimation();
        }
    }

    /** The splash takes every touch while it shows. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /** Takes the splash away and tells the callback. */
    public void finishSplash() {
        if (finished) {
            return;
        }
        finished = true;
        scaleAnimator.cancel();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (callback != null) {
            callback.onSplashDone();
        }
    }
}
