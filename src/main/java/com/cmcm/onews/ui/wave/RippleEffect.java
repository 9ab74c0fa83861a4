/*
 * Draws and animates a touch ripple for a host View using two circles: a fill circle at the host's
 * centre with radius, and a ripple circle at the touch point with currentRadius. Each circle is
 * drawn only while its Paint alpha is nonzero. The host forwards MotionEvents to onTouch, calls
 * setSize after layout, and calls draw in its draw pass. The animators only change alpha, centre
 * and radius and then invalidate the host. A press posts pressRunnable after the tap timeout. A
 * lift, cancel or move out of bounds calls release, which either expands the ripple toward the
 * centre or runs plain fades, and on a lift fires the click listener when the fade-in ends. The
 * static sInProgress is shared across instances.
 */
package com.cmcm.onews.ui.wave;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.cmcm.onews.ui.RippleCallback;

public class RippleEffect {
    /**
     * enterAnimator animates ripplePaint's alpha and exitAnimator animates fillPaint's alpha.
     * radiusXAnimator and radiusYAnimator move the ripple's centre, and fadeAnimator grows
     * currentRadius. release checks which of these are running to choose its branch.
     */
    ValueAnimator enterAnimator;
    ValueAnimator exitAnimator;
    ValueAnimator radiusXAnimator;
    ValueAnimator radiusYAnimator;
    ValueAnimator fadeAnimator;

    Paint ripplePaint;
    Paint fillPaint;
    /**
     * currentRadius is the ripple circle's radius; resetState zeroes it and startExpand grows it
     * to maxRadius. radius is the fill circle's radius.
     */
    float currentRadius;
    public float radius;
    /**
     * downX and downY start as the touch-down point and serve as the ripple circle's centre;
     * startExpand moves them toward the host's centre.
     */
    float downX;
    float downY;
    Runnable pressRunnable;
    View.OnClickListener clickListener;
    /**
     * clipBounds is set in setSize and tested on ACTION_MOVE. A move outside it ends the gesture
     * the same way a cancel does.
     */
    private RectF clipBounds;
    // ripple 渐变动画开始的时候透明度
    private int fadeInStartAlpha;
    // ripple 末尾渐变动画的透明度
    private int fadeInEndAlpha;
    // 整体的渐变透明度
    private int fadeOutStartAlpha;
    /**
     * By default the fade-in alpha runs from 255 to 0 and the fade-out alpha from 70 to 255;
     * setAlphaRange replaces all four values.
     */
    private int fadeOutEndAlpha;
    private int primaryColor;
    private int secondaryColor;
    private boolean circular;
    /**
     * pendingTap is set on every ACTION_DOWN and tells UP and CANCEL that a delayed pressRunnable
     * may still be queued.
     */
    boolean pendingTap;
    // 当前是否松手
    boolean released;
    /**
     * pressed marks that this instance owns the current gesture. That lets onTouch accept its
     * events while the shared sInProgress is false.
     */
    private boolean pressed;
    // 具体效果持续的时间
    long enterDuration;
    /**
     * All durations are in milliseconds. cancelDuration (500) times the fade-in when release finds
     * nothing expanding or fading out. expandDuration (250) scales the expansion and the delay
     * before its fade-in. fadeOutDuration (150) times the fill fade-out and the fade-in that
     * follows an expansion.
     */
    private long cancelDuration;
    private long expandDuration;
    long fadeOutDuration;
    /**
     * setSize stores its first argument in viewWidth and its second in viewHeight. Both layouts
     * pass height first, so viewHeight holds the horizontal extent, and draw and startExpand use
     * it for x coordinates.
     */
    private float viewWidth;
    private float viewHeight;
    /**
     * maxRadius is the radius the ripple grows to, and also the radius the fill circle takes when
     * a finger is lifted.
     */
    private float maxRadius;

    /**
     * Being static, sInProgress is shared by all RippleEffect instances. True means no instance
     * owns a gesture, so any instance may start one.
     */
    static boolean sInProgress = true;
    /**
     * stopped is set by disable, and its only effect is to keep pressRunnable from resetting the
     * state and starting its fade-in.
     */
    boolean stopped;
    private boolean forceExpand;

    /**
     * A Handler bound to the main looper that clears pendingTap whenever it handles a message.
     */
    Handler tapHandler;

    /**
     * setSize uses paddingLeft and paddingRight as the left and top of clipBounds, while draw
     * clips using paddingLeft and paddingTop.
     */
    float paddingLeft;
    float paddingRight;
    float paddingTop;
    float paddingBottom;

    // 点中 控件的 View
    View hostView;
    /**
     * The callback is built in initPaints; release calls it when nothing is expanding or fading
     * out.
     */
    RippleCallback callback;

    public RippleEffect(View a_view, boolean a_circular) {
        downX = 0f;
        downY = 0f;
        clipBounds = new RectF();
        fadeInStartAlpha = 255;
        fadeInEndAlpha = 0;
        fadeOutStartAlpha = 70;
        fadeOutEndAlpha = 255;
        primaryColor = 0;
        secondaryColor = 0;
        circular = true;
        pendingTap = false;
        pressed = false;
        enterDuration = 1200;
        cancelDuration = 500;
        expandDuration = 250;
        fadeOutDuration = 150;
        stopped = false;
        forceExpand = true;
        tapHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message a_msg) {
                if (pendingTap == true) {
                    pendingTap = false;
                }

                return;
            }
        };
        hostView = null;
        paddingLeft = 0f;
        paddingRight = 0f;
        paddingTop = 0f;
        paddingBottom = 0f;
        pressRunnable = new Runnable() {
            public void run() {
                if (!stopped) {
                    resetState();
                    startFadeIn(enterDuration, 0, false);
                }

                return;
            }
        };
        hostView = a_view;
        circular = a_circular;
        // initPaints runs while both colours are still 0 and sets both alphas to 0, so nothing is
        // drawn until a touch animates a Paint. Callers set real colours afterward through
        // setColors.
        initPaints();
        return;
    }

    /**
     * @param a_fadeInStart  开始动画的时候透明度
     * @param a_fadeInEnd    结束动画的时候的透明度
     * @param a_fadeOutStart 恢复默认颜色的时候的透明度
     * @param a_fadeOutEnd   destination alpha for fade out
     */
    public void setAlphaRange(int a_fadeInStart, int a_fadeInEnd, int a_fadeOutStart, int a_fadeOutEnd) {
        // These values are fed to ValueAnimator.ofInt and then to Paint.setAlpha, so they belong
        // in 0 to 255. They only affect animations started after this call, not one already
        // running.
        fadeInStartAlpha = a_fadeInStart;
        fadeInEndAlpha = a_fadeInEnd;
        fadeOutStartAlpha = a_fadeOutStart;
        fadeOutEndAlpha = a_fadeOutEnd;
        return;
    }

    public void setColors(int a_primaryColor, int a_secondryColor) {
        primaryColor = a_primaryColor;
        secondaryColor = a_secondryColor;
        // setColors updates existing Paints immediately. Paint.setColor also replaces the Paint's
        // alpha with the colour's alpha byte, which can change whether draw shows a circle.
        if (fillPaint != null) {
            fillPaint.setColor(primaryColor);
        }
        if (ripplePaint != null) {
            ripplePaint.setColor(secondaryColor);
        }

        return;
    }

    /**
     * 初始化 Paint
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(primaryColor);
        fillPaint.setAntiAlias(true);
        // With alpha 0 neither circle is drawn, because draw skips any Paint whose alpha is 0.
        fillPaint.setAlpha(0);

        ripplePaint = new Paint();
        ripplePaint.setColor(secondaryColor);
        ripplePaint.setAntiAlias(true);
        ripplePaint.setAlpha(0);

        this.callback = new RippleCallback() {
            // true, as a finger lifted in release() passes, fills the view to maxRadius and fades
            // out, which lets the next touch in. false does nothing.
            public void onFinish(boolean a_finishFlag) {
                if (a_finishFlag) {
                    released = true;
                    radius = maxRadius;
                    startFadeOut(fadeOutDuration);
                }

                return;
            }
        };

        return;
    }

    /**
     * The arguments are stored in order as left, right, top and bottom, which matches the order of
     * NewsItemRootLayout's call.
     */
    public void setPadding(float a_x1, float a_y1, float a_x2, float a_y2) {
        paddingLeft = a_x1;
        paddingRight = a_y1;
        paddingTop = a_x2;
        paddingBottom = a_y2;
        return;
    }

    public void setSize(float a_w, float a_h) {
        viewWidth = a_w;
        viewHeight = a_h;
        float diagonal = (float) Math.sqrt(Math.abs(viewWidth) * Math.abs(viewWidth) +
                Math.abs(viewHeight) * Math.abs(viewHeight));
        // For a non-circular 300 by 400 host the diagonal is 500, so maxRadius and radius both
        // become 250, which lets a circle at the centre reach every corner. A circular host uses
        // the shorter side divided by 2.2, about 136.4 for 300.
        maxRadius = circular == false ? diagonal / 2.0f : Math.min(viewWidth, viewHeight) / 2.2f;

        radius = circular == false ? diagonal / 2.0f : Math.min(viewWidth, viewHeight) / 2.2f;
        // onRadiusChanged is an empty hook that a subclass can override to react to the new
        // radius.
        this.onRadiusChanged(radius);
        clipBounds.set(paddingLeft, paddingRight, viewHeight, viewWidth);
        hostView.invalidate();
        return;
    }

    protected void onRadiusChanged(float a_radius) {

    }

    /**
     * After disable, touch tracking, release animations and click delivery all keep working; only
     * the delayed press fade-in is skipped.
     */
    public void disable() {
        stopped = true;
        return;
    }

    /**
     * 渐变动画开始
     *
     * @param a_duration    具体效果持续的时间
     * @param a_delay       开始动画的时候延迟的时间
     * @param touchPressFlag 是否是按压状态
     */
    private void startFadeIn(long a_duration, long a_delay, final boolean touchPressFlag) {
        // Each call creates a new animator and overwrites enterAnimator, so release can cancel
        // only the most recent one. The alpha moves linearly: with the defaults over 1200 ms, it
        // is (int) 127.5, which is 127, at the 600 ms mark.
        enterAnimator = ValueAnimator.ofInt(fadeInStartAlpha, fadeInEndAlpha).setDuration(a_duration);
        enterAnimator.setInterpolator(new LinearInterpolator());
        enterAnimator.setStartDelay(a_delay);
        enterAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator a_valueAnimator) {
                        ripplePaint.setAlpha(Integer.valueOf((Integer) a_valueAnimator.getAnimatedValue())
                                .intValue());
                        hostView.invalidate();
                    }
                });

        enterAnimator.addListener(
                new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator a_animator) {
                    }

                    public void onAnimationRepeat(Animator a_animator) {
                    }

                    // With touchPressFlag true, this is where the host's click listener runs,
                    // after the fade-in's delay and duration have passed. ValueAnimator calls
                    // onAnimationEnd after a cancel as well.
                    public void onAnimationEnd(Animator a_animator) {
                        if (touchPressFlag && clickListener != null) {
                            clickListener.onClick(hostView);
                        }
                        hostView.invalidate();
                        return;
                    }

                    public void onAnimationCancel(Animator a_animator) {
                    }
                });

        enterAnimator.start();
        return;
    }

    /**
     * cancelPress only removes the queued pressRunnable from the host; it does not stop any
     * animation that has already started.
     */
    private void cancelPress() {
        hostView.removeCallbacks(pressRunnable);
        return;
    }

    /**
     * @param event 触摸事件
     */
    public void onTouch(MotionEvent event) {
        // Events get through only when no instance owns a gesture or this instance does. The case
        // values are ACTION_DOWN 0, MOVE 2, UP 1 and CANCEL 3. Pointer actions that carry index
        // bits match none of these cases.
        if (sInProgress || pressed == true) {
            switch (event.getAction()) {
                case 0x0: {
                    pressed = true;
                    // Clearing the shared flag locks out all other instances until this gesture's
                    // release or the end of its fade-out sets the flag back to true.
                    sInProgress = false;
                    this.resetState();
                    downX = event.getX();
                    downY = event.getY();
                    // A new DOWN with a press still queued removes it before reposting, so at most
                    // one pressRunnable is pending at a time.
                    if (pendingTap == true) {
                        cancelPress();
                    }

                    pendingTap = true;
                    // The press fade starts on its own only if the finger stays down for the tap
                    // timeout. An earlier UP runs it at once, while CANCEL or a move out of bounds
                    // removes it.
                    hostView.postDelayed(pressRunnable, (long) ViewConfiguration.getTapTimeout());
                    break;
                }
                case 0x2: {
                    // Checking released means each gesture triggers release at most once.
                    if (released == false && clipBounds.contains(event.getX(), event.getY()) == false) {
                        cancelPress();
                        released = true;
                        this.release(false);
                    }
                    break;
                }

                case 0x1: {
                    if (released == false) {
                        // On a lift before the tap timeout, the queued runnable is removed and run
                        // immediately, so the press fade has started before release inspects the
                        // animators.
                        if (pendingTap == true) {
                            cancelPress();
                            pressRunnable.run();
                        }
                        // released is set before release runs, so any later MOVE, UP or CANCEL in
                        // this gesture does nothing.
                        released = true;
                        this.release(true);
                    }
                    break;
                }
                case 0x3: {
                    // A cancel drops a queued press even after the gesture has already been
                    // released.
                    if (pendingTap == true) {
                        cancelPress();
                    }
                    if (released == false) {
                        released = true;
                        this.release(false);
                    }
                    break;
                }
            }
        }

        return;
    }

    private void resetState() {
        // Setting released to false re-arms the MOVE, UP and CANCEL handlers for the new gesture.
        released = false;
        currentRadius = 0;
        if (fillPaint != null) {
            fillPaint.setAlpha(0);
        }
        if (ripplePaint != null) {
            ripplePaint.setAlpha(0);
        }

        return;
    }

    /**
     * @param a_duration ripple 渐变到默认颜色过程的持续时间
     */
    private void startFadeOut(long a_duration) {
        // Animates the fill circle's alpha from fadeOutStartAlpha to fadeOutEndAlpha, by default
        // from 70 to 255 over 150 ms.
        exitAnimator = ValueAnimator.ofInt(fadeOutStartAlpha, fadeOutEndAlpha).setDuration(a_duration);
        exitAnimator.setInterpolator(new LinearInterpolator());
        exitAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator a_valueAnimator) {
                        fillPaint.setAlpha(Integer.valueOf((Integer) a_valueAnimator.getAnimatedValue())
                                .intValue());
                        hostView.invalidate();
                        return;
                    }
                });

        exitAnimator.addListener(
                new Animator.AnimatorListener() {
                    public void onAnimationCancel(Animator a_animator) {
                        return;
                    }

                    // The end of the fade-out is what frees a lifted gesture: pressed is cleared
                    // and the shared sInProgress lets any instance take the next touch.
                    public void onAnimationEnd(Animator a_animator) {
                        pressed = false;
                        sInProgress = true;
                        return;
                    }

                    public void onAnimationRepeat(Animator a_animator) {
                        return;
                    }

                    public void onAnimationStart(Animator a_animator) {
                        return;
                    }
                });

        exitAnimator.start();
        return;
    }

    /**
     * @param touchPressedFlag 是否是松手触发
     */
    private void release(boolean touchPressedFlag) {
        // pressed is cleared first. A cancel or move-out frees sInProgress immediately, while a
        // lift leaves that to the end of the fade-out.
        pressed = false;
        if (touchPressedFlag == false) {
            sInProgress = true;
        }

        // 当前 ripple 仍旧在扩散过程中
        if (radiusXAnimator != null && radiusXAnimator.isRunning() || (exitAnimator != null && exitAnimator.isRunning())) {
            // expanding records whether the ripple was still growing; it must be read before the
            // cancels below stop the animators.
            boolean expanding = radiusXAnimator != null && radiusXAnimator.isRunning();
            if (enterAnimator != null) {
                enterAnimator.cancel();
            }

            if (exitAnimator != null) {
                exitAnimator.cancel();
            }

            if (radiusXAnimator != null) {
                radiusXAnimator.cancel();
            }

            if (radiusYAnimator != null) {
                radiusYAnimator.cancel();
            }

            // remaining is the unfinished share of the radius growth. For example, if the growth
            // is 40% done, remaining is 0.6, so with expandDuration 250 both the new expansion and
            // the fade-in delay become 150 ms.
            float remaining = 1f;
            if (fadeAnimator != null) {
                remaining = fadeAnimator.isRunning() == true ? 1f - fadeAnimator.getAnimatedFraction() : 1f;
                fadeAnimator.cancel();
            }

            // The ripple circle is shown at its full starting alpha while it expands.
            if (ripplePaint != null) {
                ripplePaint.setAlpha(fadeInStartAlpha);
            }

            // forceExpand is only ever set to true, so this branch always expands.
            if (touchPressedFlag != false || expanding != false || forceExpand == true) {
                startExpand((long) (((float) expandDuration) * remaining));
            }

            // The fade-in is delayed until the expansion ends; on a lift, it finishes by firing
            // the click.
            startFadeIn(fadeOutDuration, (long) (((float) expandDuration) * remaining), touchPressedFlag);
        } else {
            // Nothing was expanding or fading out, so the fill is hidden and the callback starts
            // the fill fade-out on a lift. After that the ripple fades over cancelDuration.
            if (enterAnimator != null) {
                enterAnimator.cancel();
            }
            if (exitAnimator != null) {
                exitAnimator.cancel();
            }
            if (fillPaint != null) {
                fillPaint.setAlpha(0);
                callback.onFinish(touchPressedFlag);
            }
            startFadeIn(cancelDuration, 0, touchPressedFlag);
        }

        return;
    }

    /**
     * 扩散效果，圆心从按下的位置移向中心点
     */
    private void startExpand(long a_duration) {
        // All three animators share one duration and a linear curve, so the centre and the radius
        // arrive together. For example, a touch at (20, 30) in a host 300 wide and 100 high moves
        // to (150, 50) while currentRadius grows to maxRadius.
        ripplePaint.setAlpha(fadeInStartAlpha);
        radiusXAnimator = ValueAnimator.ofFloat(downX, viewHeight / 2f).setDuration(a_duration);
        radiusXAnimator.setInterpolator(new LinearInterpolator());
        radiusXAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator a_valueAnimator) {
                        downX = Float.valueOf((Float) a_valueAnimator.getAnimatedValue()).floatValue();
                        hostView.invalidate();
                        return;
                    }
                });

        radiusXAnimator.start();
        radiusYAnimator = ValueAnimator.ofFloat(downY, viewWidth / 2f).setDuration(a_duration);
        radiusYAnimator.setInterpolator(new LinearInterpolator());
        radiusYAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator a_valueAnimator) {
                        downY = Float.valueOf((Float) a_valueAnimator.getAnimatedValue()).floatValue();
                        hostView.invalidate();
                        return;
                    }
                });

        radiusYAnimator.start();
        // Despite its name, fadeAnimator animates currentRadius rather than an alpha; release
        // reads its fraction to scale a restarted expansion.
        fadeAnimator = ValueAnimator.ofFloat(currentRadius, maxRadius).setDuration(a_duration);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator a_valueAnimator) {
                        currentRadius = Float.valueOf((Float) a_valueAnimator.getAnimatedValue()).floatValue();
                        hostView.invalidate();
                        return;
                    }
                });

        fadeAnimator.start();
        return;
    }

    public void setClickListener(View.OnClickListener a_listener) {
        clickListener = a_listener;
        return;
    }

    /**
     * draw is called from the host's onDraw or dispatchDraw. save and restore keep the clip from
     * affecting the host's later drawing.
     */
    public void draw(Canvas a_canvas) {
        a_canvas.save();
        // The clip's right edge is viewHeight minus paddingLeft, and its bottom is viewWidth,
        // which is the host's height because callers pass height first.
        a_canvas.clipRect(paddingLeft, paddingTop, viewHeight - paddingLeft, viewWidth);
        if (fillPaint != null && fillPaint.getAlpha() != 0) {
            a_canvas.drawCircle(viewHeight / 2f, viewWidth / 2f, this.radius, fillPaint);
        }
        if (ripplePaint != null && ripplePaint.getAlpha() != 0) {
            a_canvas.drawCircle(downX, downY, currentRadius, ripplePaint);
        }
        a_canvas.restore();
        return;
    }
}
