/*
 * Draws a two-card choice screen on a SplashSurfaceView: a title, a left card previewing a theme
 * bitmap and a right card previewing the current wallpaper, with entry, press and shine
 * animations. The constructor converts dp sizes by view.density, lays out the cards from the
 * screen width and starts loadBitmaps, whose background thread renders both screen-sized bitmaps
 * and then calls initMatrices. onTouchEvent turns a press and release inside the same card into a
 * permanent choice and reports it. draw then grows the chosen preview to full screen, applies the
 * theme or posts a wallpaper load once for a left choice, and when isSplashActive holds runs the
 * exit fade and calls finishSplash. All timing comes from view.getProgress, measured from nanoTime
 * start stamps.
 */
package com.telbenex.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.telbenex.launcher.wallpaper2.WallpaperHelper;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.DisplayUtils;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.wallpaper.BitmapCallback;
import com.telbenex.launcher.wallpaper.WallpaperBitmaps;

class SplashRenderer2 {

    /**
     * Host view; it supplies density, labels, title position and the hint drawer, plus the flags
     * choiceExpanded, readyToExit and themeApplied that draw and isSplashActive read.
     */
    final SplashSurfaceView view;

    // 标签图标与文字的间距
    private float iconPadding;

    // 标题与卡片之间的纵向偏移
    private float offsetY;

    // 左右两边的留量
    private float marginX;

    // 左右两组选项视图之间的间距
    private float gap;

    // 描边宽度
    private float borderWidth;

    // 文字与图片的间距值
    private float textGap;

    // 左边选项是否被按下
    boolean leftPressed;

    // 右边选项是否被按下
    boolean rightPressed;

    // 左边选项是否被选中
    private boolean leftChosen;

    // 右边选项是否被选中
    private boolean rightChosen;

    // 入场动画开始时间
    private long animStartTime;

    // 选中后放大动画开始时间
    private long contentStartTime;

    // 各元素入场动画之间的延迟
    private float delayFactor;

    // 回弹插值器
    private OvershootInterpolator overshootInterpolator;

    /**
     * Canvas bounds, captured from the first canvas drawPreviews receives and kept afterwards; the
     * chosen preview grows toward it.
     */
    private Rect screenRect;

    // 全屏幕矩形
    private Rect fullScreenRect;

    // 壁纸图
    Bitmap wallpaperBitmap;

    // 主题图
    Bitmap themeBitmap;

    // 壁纸图的转换矩阵
    private Matrix wallpaperMatrix;

    // 主题图的转换矩阵
    private Matrix themeMatrix;

    // 预览内容矩形
    private Rect previewRect;

    // 退出动画开始时间
    private long splashStartTime;

    // 是否尚未处理左侧选项的应用
    private boolean firstFrame;

    // 闪亮动画时间
    private long glossStartTime;

    // 闪亮动画进行百分比
    private float glossProgress;

    // 闪亮矩形
    private Rect glossRect;

    // 屏幕宽度
    int screenWidth;

    // 屏幕高度
    int screenHeight;

    // 预览图宽度
    private float previewWidth;

    // 预览图高度
    private float previewHeight;

    // 卡片区域的起始 Y 坐标
    private float topY;

    // 边框矩形
    private Rect borderRect;

    // 循环动画
    private ValueAnimator loopAnimator;

    // 主画笔
    Paint paint;

    // 用来遮罩壁纸和主题图的画笔
    private Paint dimPaint;

    // 闪亮动画的差值器
    private AccelerateDecelerateInterpolator glossInterpolator;

    // 按压动画
    private ValueAnimator pressAnimator;

    // 松开动画
    ValueAnimator selectAnimator;

    /**
     * Reused every frame by drawPreviews as the destination of the growing preview.
     */
    private Rect animRect;

    /**
     * Reused every frame for the fading border around animRect.
     */
    private Rect strokeRect;

    public SplashRenderer2(final SplashSurfaceView view) {
        iconPadding = 3;
        offsetY = 70;
        marginX = 20;
        gap = 25;
        borderWidth = 1;
        textGap = 20;
        leftPressed = false;
        rightPressed = false;
        leftChosen = false;
        rightChosen = false;
        animStartTime = 0;
        contentStartTime = 0;
        delayFactor = 0.15f;
        overshootInterpolator = new OvershootInterpolator(3.0f);
        firstFrame = true;
        glossProgress = 0.0f;

        this.view = view;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(19f * view.density);
        paint.setFakeBoldText(false);

        dimPaint = new Paint();
        dimPaint.setAntiAlias(true);
        dimPaint.setColor(0xFFFFFFFF);

        // The sizes set above are in dp and become pixels here; marginX is instead recomputed from
        // the screen width below.
        offsetY *= view.density;
        gap *= view.density;
        borderWidth *= view.density;
        textGap *= view.density;
        iconPadding *= view.density;

        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Two bordered cards plus the gap fill the width left after both margins; screenWidth / 3
        // * 2 uses integer division. Example at 1080 px wide, density 3: gap 75, marginX = (1080 -
        // 720 - 75) / 2 = 142.5, previewWidth = (1080 - 285 - 75) / 2 - 6 = 354.
        marginX = (screenWidth - screenWidth / 3 * 2 - gap) / 2;
        previewWidth = (screenWidth - marginX * 2 - gap) / 2 - borderWidth * 2;
        // Example: 354 / 0.60 gives a preview 590 px high.
        previewHeight = previewWidth / 0.60f;
        previewRect = new Rect(0, 0, (int)previewWidth, (int)previewHeight);
        fullScreenRect = new Rect(0, 0, (int)screenWidth, (int)screenHeight);
        animRect = new Rect();
        strokeRect = new Rect();
        borderRect = new Rect(previewRect);
        // The frame is the preview plus one border width on each side, 360 by 596 in the example;
        // drawCards strokes it at the card origin and then shifts the preview in by borderWidth.
        borderRect.right += borderWidth * 2;
        borderRect.bottom += borderWidth * 2;
        // A strip 30 dp wide and as tall as the preview diagonal (about 688 px in the example)
        // plus 10 dp; drawGloss resets its bounds on first use.
        glossRect = new Rect(0, 0, (int) (30 * view.density), (int) (Math.sqrt(previewWidth * previewWidth + previewHeight * previewHeight) + 10 * view.density));

        // Bitmaps load on a background thread, so the constructor returns before they exist and
        // early frames draw the cards without previews.
        loadBitmaps();

        // 循环动画
        loopAnimator = ValueAnimator.ofFloat(0, 1);
        loopAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loopAnimator.setDuration(500);
        glossInterpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * 计算壁纸图和主题图缩放到预览框的矩阵.
     */
    final void initMatrices() {
        // Runs at the end of the loading thread, so both bitmaps must already be set.
        wallpaperMatrix = new Matrix();
        themeMatrix = new Matrix();

        // Card aspect ratio, 354 / 590 = 0.6 in the example.
        float dstRatio = previewWidth * 1.0f / previewHeight * 1.0f;

        // 壁纸的矩阵变换
        int wallpaperWidth = wallpaperBitmap.getWidth();
        int wallpaperHeight = wallpaperBitmap.getHeight();
        float wallpaperRatio = wallpaperWidth * 1.0f / wallpaperHeight * 1.0f;
        // A source narrower than the card is scaled to the card width, otherwise to the card
        // height, so one side fits and the other overflows and is cut by the clip in drawCards.
        // Example: a 1080 by 2340 bitmap has ratio 0.46 < 0.6, so scale 354 / 1080 ≈ 0.33 gives
        // about 354 by 767.
        if (wallpaperRatio < dstRatio) {
            wallpaperMatrix.setScale(previewWidth / wallpaperWidth, previewWidth / wallpaperWidth);
        } else {
            wallpaperMatrix.setScale(previewHeight / wallpaperHeight, previewHeight / wallpaperHeight);
        }

        // 主题的矩阵变换
        int themeWidth = themeBitmap.getWidth();
        int themeHeight = themeBitmap.getHeight();
        // The theme branch reuses wallpaperRatio; both bitmaps are created at screenWidth by
        // screenHeight in loadBitmaps, so their ratios are equal.
        if (wallpaperRatio < dstRatio) {
            themeMatrix.setScale(previewWidth / themeWidth, previewWidth / themeWidth);
        } else {
            themeMatrix.setScale(previewHeight / themeHeight, previewHeight / themeHeight);
        }
    }

    /**
     * Hit-tests use the card rectangles offset by marginX and topY + offsetY, as drawCards places
     * them; topY is written by drawTitle, so it is 0 until the first frame has drawn the title.
     */
    public boolean onTouchEvent(final MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // 如果已经被选中, 就不响应其他事件了
        if (leftChosen || rightChosen) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Rect rectL = new Rect(previewRect);
                Rect rectR = new Rect(previewRect);
                rectL.offset((int) marginX, (int) (topY + offsetY));
                // A press inside the left card clears the right flag, sets the left one and starts
                // the shrink animation.
                if (rectL.contains((int) x, (int) y)) {
                    rightPressed = false;
                    leftPressed = true;
                    startPressAnimation();
                    view.invalidate();
                    return true;
                }

                // The right card starts one preview width plus the gap to the right of the left
                // card.
                rectR.offset((int) (marginX + rectL.width() + gap), (int) (topY + offsetY));
                if (rectR.contains((int) x, (int) y)) {
                    leftPressed = false;
                    rightPressed = true;
                    startPressAnimation();
                    view.invalidate();
                    return true;
                }
                // A press outside both cards clears both flags and returns false, reporting the
                // touch as unhandled.
                leftPressed = rightPressed = false;
            } return false;

            case MotionEvent.ACTION_UP: {
            	
                Rect rectL = new Rect(previewRect);
                Rect rectR = new Rect(previewRect);
                String packageName = null;
                // The package of an active live wallpaper, or the fixed "1" when there is none,
                // goes into the behaviour report.
                WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(view.getContext()).getWallpaperInfo();
                if (wallpaperInfo != null) {
                	packageName = wallpaperInfo.getPackageName();
                }else {
                	packageName = "1";
                }
                rectL.offset((int) marginX, (int) (topY + offsetY));
                // A choice needs the release inside the same card that was pressed; releasing
                // anywhere else only plays the release animation.
                if (leftPressed && rectL.contains((int) x, (int) y)) {
                	reportLeftChoice(packageName);
                }

                rectR.offset((int) (marginX + rectL.width() + gap), (int) (topY + offsetY));;
                if (rightPressed && rectR.contains((int) x, (int) y)) {
                	reportRightChoice(packageName);
                }
                // Runs on every release, chosen or not: the card grows back and the pressed flags
                // clear when the animation ends.
                startReleaseAnimation();
                view.invalidate();
            } break;
        }
        // Other actions, such as moves, are consumed without changing state.
        return true;
    }

    private void reportRightChoice(String packageName) {
    	// Setting the chosen flag makes onTouchEvent ignore all later events and sends draw into
    	// the preview-expansion path. The two report calls differ only in their last argument, "5"
    	// here and "4" for the left card.
    	rightChosen = true;
    	UserBehaviorReporter.report(false, "launcher_wallpaper_back", "display", "1", "previous", packageName, "click" ,"5");
    }
    
    private void reportLeftChoice(String packageName) {
    	leftChosen = true;
    	UserBehaviorReporter.report(false, "launcher_wallpaper_back", "display", "1", "previous", packageName, "click" ,"4");
    }
    /**
     * 按压动画
     */
    private void startPressAnimation() {
        // Animates the press percent from 1 to 0 over 100 ms; drawCards maps it to a card scale
        // falling from 1.0 to 0.95 and a dim overlay alpha rising to 51.
        pressAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        pressAnimator.setDuration(100);
        pressAnimator.start();
    }

    /**
     * 松开动画
     */
    private void startReleaseAnimation() {
        float startValue = 0;
        if (pressAnimator != null) {
            // Starts from wherever the press animation is, so a release at 0.4 animates 0.4 to 1
            // instead of jumping; without a press animation it starts at 0.
            startValue = (Float)pressAnimator.getAnimatedValue();
            pressAnimator.end();
            pressAnimator = null;
        }
        selectAnimator = ValueAnimator.ofFloat(startValue, 1);
        selectAnimator.setDuration(100);
        selectAnimator.start();
        selectAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // The pressed flags stay set until this end callback, so drawCards keeps scaling
                // the card while it grows back.
                selectAnimator = null;
                rightPressed = false;
                leftPressed = false;
            }
        });
    }

    // 创建壁纸与主题位图
    private void loadBitmaps() {
        // Fills wallpaperBitmap and themeBitmap off the calling thread while draw keeps reading
        // those fields, which is why drawCards checks both the bitmap and its matrix for null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = view.getContext();

                // 壁纸取得.
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                boolean isLiveWallpaper = wallpaperInfo != null;
                BitmapDrawable wallpaperDrawable = null;
                if (!isLiveWallpaper) {
                    wallpaperDrawable = WallpaperHelper.getWallpaperDrawable(wallpaperManager);
                }

                // 将壁纸转换为位图
                wallpaperBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                                                        Bitmap.Config.ARGB_8888);
                Canvas wallpaperCanvas = new Canvas(wallpaperBitmap);
                // With a live wallpaper, or no static drawable, the live wallpaper's thumbnail is
                // drawn instead, or plain black when there is no thumbnail.
                if (isLiveWallpaper || wallpaperDrawable == null) {
                    Drawable wallpaper = wallpaperInfo == null ? null :
                        wallpaperInfo.loadThumbnail(view.getContext().getPackageManager());
                    if (wallpaper == null) {
                        wallpaperCanvas.drawColor(0xFF000000);
                    } else {
                        // sx is the larger of the two fit scales, so the image covers the screen
                        // from the top-left. Example: on a 1080 by 2340 screen (ratio 0.46) with a
                        // 500 by 500 thumbnail, sx = 2340 / 500 = 4.68 and the bounds become 2340
                        // by 2340.
                        float sx = screenWidth * 1.0f / screenHeight * 1.0f > wallpaper
                            .getIntrinsicWidth() * 1.0f / wallpaper.getIntrinsicHeight() * 1.0f
                            ? screenWidth * 1.0f / wallpaper.getIntrinsicWidth() * 1.0f
                            : screenHeight * 1.0f / wallpaper.getIntrinsicHeight() * 1.0f;
                        wallpaper.setBounds(0, 0, (int) (wallpaper.getIntrinsicWidth() * sx),
                                (int) (wallpaper.getIntrinsicHeight() * sx));
                        wallpaper.draw(wallpaperCanvas);
                    }
                } else {
                    Bitmap wallpaper = wallpaperDrawable.getBitmap();
                    float sx = 1.0f;
                    Matrix m = new Matrix();
                    // Same cover rule for a static wallpaper bitmap.
                    if (screenWidth * 1.0f / screenHeight * 1.0f > wallpaper
                            .getWidth() * 1.0f / wallpaper.getHeight() * 1.0f) {
                        sx = screenWidth * 1.0f / wallpaper.getWidth() * 1.0f;
                    } else {
                        sx = screenHeight * 1.0f / wallpaper.getHeight() * 1.0f;
                        // The translation is added before postScale, so it is in wallpaper pixels
                        // and then multiplied by sx. Example: on a 1080 by 2340 screen with a 2160
                        // by 2340 wallpaper, sx = 1 and the offset (1080 - 2160) / 2 = -540
                        // centres it horizontally.
                        m.postTranslate((screenWidth - wallpaper.getWidth()) / 2, 0);
                    }
                    m.postScale(sx, sx);
                    wallpaperCanvas.drawBitmap(wallpaper, m, paint);
                    if (wallpaper != null && !wallpaper.isRecycled()) {
                    }
                }

                // 取得主题位图
                Bitmap theme = null;
                boolean isThemeBase = false;
                // A non-empty current theme takes the theme manager's wallpaper; if that yields
                // null, or no theme is set, the regular wallpaper bitmap is loaded and isThemeBase
                // is false.
                if (!TextUtils.isEmpty(LauncherSettings.getInstance().getThemeCurrent())) {
                    theme = ThemeManager2.getInstance().getThemeWallpaper();
                    isThemeBase = true;
                }
                if (theme == null) {
                    theme = WallpaperBitmaps.loadWallpaperBitmap(view.getContext(), null, false, false);
                    isThemeBase = false;
                }

                themeBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                Canvas themeCanvas = new Canvas(themeBitmap);
                // When previews are scaled, any source is cover-scaled from the top-left;
                // otherwise the branch depends on where the source came from.
                if (DisplayUtils.isPreviewScaled()) {
                    if (theme != null) {
                        float sx = 1.0f;
                        Matrix m = new Matrix();
                        if (screenWidth * 1.0f / screenHeight * 1.0f > theme.getWidth()
                                * 1.0f / theme.getHeight() * 1.0f) {
                            sx = screenWidth * 1.0f / theme.getWidth() * 1.0f;
                        } else {
                            sx = screenHeight * 1.0f / theme.getHeight() * 1.0f;
                        }
                        m.postScale(sx, sx);
                        themeCanvas.drawBitmap(theme, m, paint);
                        if (theme != null && !theme.isRecycled()) {
                        }
                    } else {
                        themeCanvas.drawColor(0xFF000000);
                    }
                } else {
                    if (theme != null && !isThemeBase) {
                        float sx = 1.0f;
                        Matrix m = new Matrix();
                        if (screenWidth * 1.0f / screenHeight > theme.getWidth()
                                * 1.0f / theme.getHeight()) {
                            sx = screenWidth * 1.0f / theme.getWidth() * 1.0f;
                        } else {
                            sx = screenHeight * 1.0f / theme.getHeight() * 1.0f;

                        }
                        m.setScale(sx, sx);
                        // preTranslate shifts in source pixels before scaling, so the left quarter
                        // of the source width is skipped, for example 540 px of a 2160 px wide
                        // bitmap.
                        m.preTranslate(-theme.getWidth() / 4f, 0);
                        themeCanvas.drawBitmap(theme, m, paint);
                        if (theme != null && !theme.isRecycled()) {
                            // Only this branch recycles its source, after it has been copied into
                            // themeBitmap.
                            theme.recycle();
                        }
                    } else if (theme != null && isThemeBase) {
                        float sx = 1.0f;
                        Matrix m = new Matrix();
                        if (screenWidth * 1.0f / screenHeight * 1.0f > theme.getWidth()
                                * 1.0f / theme.getHeight() * 1.0f) {
                            sx = screenWidth * 1.0f / theme.getWidth() * 1.0f;
                        } else {
                            sx = screenHeight * 1.0f / theme.getHeight() * 1.0f;
                        }
                        m.postScale(sx, sx);
                        themeCanvas.drawBitmap(theme, m, paint);
                        if (theme != null && !theme.isRecycled()) {
                        }
                    } else {
                        themeCanvas.drawColor(0xFF000000);
                    }
                }

                // 计算矩阵
                initMatrices();
            }

        }).start();
    }

    /**
     * Called once per frame; the first call stamps animStartTime, which every entry animation
     * measures from.
     */
    public void draw(final Canvas canvas) {

        float deltaTime = 0;
        if (animStartTime == 0) {
            animStartTime = System.nanoTime();
        }
        float alpha = view.getProgress(animStartTime, 0.3f, 0.6f);
        // The title and cards fade in and are drawn only until the chosen preview has reached full
        // screen.
        if (alpha > 0 && !view.choiceExpanded) {
            paint.setAlpha((int) (255 * alpha));
            // Darkens the whole canvas with translucent black under the cards, then restores white
            // for text and borders.
            paint.setColor(0x4C000000);
            canvas.drawPaint(paint);
            paint.setColor(0xFFFFFFFF);
            drawTitle(canvas);
            drawCards(canvas);
        }

        // After a choice, deltaTime stays 0 until the exit starts, so the preview and hint keep
        // full alpha until then.
        if (leftChosen || rightChosen) {

            // 退出动画结束时结束 splash, 否则通知外部当前进度
            if (isSplashActive()) {
                if (splashStartTime == 0) {
                    splashStartTime = System.nanoTime();
                }
                deltaTime = view.getProgress(splashStartTime, 0.0f, 1.3f);
                // At full exit progress the splash is finished and nothing more is drawn in this
                // frame.
                if (deltaTime == 1.0f) {
                    view.finishSplash();
                    return;
                }
                final float dTime = deltaTime;
                // Each exit frame posts its progress through ThreadUtils; the listener is checked
                // for null only when the runnable runs.
                ThreadUtils.post(new Runnable() {

                    @Override
                    public void run() {
                        if (view.splashListener != null) {
                            view.splashListener.onSplashProgress(dTime, SplashEvent.SplashEnd);
                        }
                    }
                });
            }

            if (contentStartTime == 0) {
                contentStartTime = System.nanoTime();
            }

            // 选中左侧时: 已设置主题则应用主题, 否则加载壁纸
            if (leftChosen && firstFrame) {
                // Clearing the flag first makes the apply happen once; isSplashActive also waits
                // for this flag to be false before a left choice can exit.
                firstFrame = false;
                if (!TextUtils.isEmpty(LauncherSettings.getInstance().getThemeCurrent())) {
                    ThemeManager2.getInstance().applyTheme(view.getContext(), true, false);
                } else {
                    com.telbenex.business.sdk.utils.ThreadUtils.post(2,
                                                                  WallpaperBitmaps
                                    .createLoadTask((BitmapCallback) null, true));
                }
            }
            // The preview is drawn before the hint, so the hint lies on top.
            drawPreviews(canvas, deltaTime);
            drawHint(canvas, deltaTime);
        }
    }

    /**
     * 检查是否可以开始退出动画.
     * @return 返回活跃判断.
     */
    public boolean isSplashActive() {
        // Exit starts only when the view is ready to exit and the chosen preview has fully
        // expanded, and either the right card was chosen or the left choice's apply step has run
        // and the view reports the theme applied.
        return view.readyToExit && view.choiceExpanded && (rightChosen || (!firstFrame && view.themeApplied));
    }

    /**
     * 提示
     * @param canvas 画布
     * @param deltaTime 变化时间
     */
    private void drawHint(final Canvas canvas, final float deltaTime) {

        if (!view.hintDrawer.isVisible()) {
            view.hintDrawer.setVisible(true);
        }

        view.hintDrawer.setScale(1.0f);

        // 随退出动画淡出
        float endPercent = 1.0f;
        // Hint alpha falls from 1 to 0 with exit progress, e.g. 0.75 at progress 0.25.
        view.hintDrawer.setAlpha(endPercent - deltaTime);

        // 设定位置
        view.hintDrawer.setPosition(view.hintX, view.hintY);

        // 绘制
        view.hintDrawer.draw(canvas);
    }

    /**
     * 绘制壁纸与主题图
     * 
     * @param canvas
     *            画布
     * @param deltaTime
     *            时间间隔
     */
    private void drawPreviews(final Canvas canvas, final float deltaTime) {

        // Captured once from the first canvas; later canvas size changes are not picked up.
        if (screenRect == null) {
            screenRect = new Rect();
            screenRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        }

        // Reaching exactly 1 marks the choice expanded, which stops the card layer in draw and is
        // required by isSplashActive.
        float percent = view.getProgress(contentStartTime, 0.0f, 0.3f);
        if (percent == 1) {
            view.choiceExpanded = true;
        }

        animRect.set(previewRect);

        // 判断哪边的选项被选中
        Bitmap bitmap;
        if (leftChosen) {
            animRect.offset((int) marginX, (int) (topY + offsetY));
            // Each edge moves linearly from its card position toward the matching screen edge.
            // Example: a left edge at 142 sits at 142 + (0 - 142) × 0.5 = 71 halfway through.
            animRect.left += (screenRect.left - animRect.left) * percent;
            animRect.right += (screenRect.right - animRect.right) * percent;
            animRect.bottom += (screenRect.bottom - animRect.bottom) * percent;
            animRect.top += (screenRect.top - animRect.top) * percent;
            // The left card shows the theme bitmap and the right the wallpaper, matching
            // drawCards.
            bitmap = themeBitmap;
        } else {
            animRect.offset((int) (marginX + previewRect.width() + gap), (int) (topY + offsetY));
            animRect.left += (screenRect.left - animRect.left) * percent;
            animRect.right += (screenRect.right - animRect.right) * percent;
            animRect.bottom += (screenRect.bottom - animRect.bottom) * percent;
            animRect.top += (screenRect.top - animRect.top) * percent;
            bitmap = wallpaperBitmap;
        }

        // 绘制外框
        if (percent < 1.0f) {
            // The white border fades with 1 - percent and is no longer drawn once the preview
            // fills the screen.
            strokeRect.set((int) (animRect.left - borderWidth),
                           (int) (animRect.top - borderWidth),
                           (int) (animRect.right + borderWidth),
                           (int) (animRect.bottom + borderWidth));
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(0xFFFFFFFF);
            paint.setAlpha((int) ((1.0f - percent) * 255));
            canvas.drawRect(strokeRect, paint);
            paint.setStyle(Style.FILL);
        }

        // The preview fades with exit progress; the whole screen-sized bitmap is mapped into
        // animRect.
        paint.setAlpha((int) ((1.0f - deltaTime) * 0xFF));
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, fullScreenRect, animRect, paint);
        }
    }

    /**
     * 绘制壁纸与主题的图标选择和文字说明
     * 
     * @param canvas
     *            画布
     */
    private void drawCards(final Canvas canvas) {

        // Every save here is matched: the left card, left label, right card and right label each
        // restore their own, and the last restore undoes the origin move and the shift to the
        // right card.
        canvas.save();
        // Origin moves to the top-left of the left card.
        canvas.translate(marginX, topY + offsetY);

        // 左边的卡片绘制

        // 开始时的动画效果
        canvas.save();
        // The start argument grows by delayFactor for each later element: left card 0.3, right
        // card 0.45, left label 0.75, right label 0.9, so they appear in that order.
        float alpha = view.getProgress(animStartTime, 0.3f, 0.3f);
        if (alpha >= 0.0f && alpha < 1.0f) {
            // Entry scale starts at 0.8; the overshoot interpolator passes 1 before settling, so
            // the card briefly grows past full size, scaled around its centre.
            float scale = 0.8f + overshootInterpolator.getInterpolation(alpha) * 0.2f;
            paint.setAlpha((int) (255 * alpha));
            canvas.scale(scale, scale, previewWidth * 0.5f, previewHeight * 0.5f);
        } else {
            paint.setAlpha(255);
            canvas.scale(1f, 1f, previewWidth * 0.5f, previewHeight * 0.5f);
        }

        // 按压时和松开时的动画效果
        float percent = 1.0f;
        // Without an animator percent stays 1, meaning no press scaling; the release animator
        // overrides the press one when both exist.
        if (pressAnimator != null) {
            percent = (Float)pressAnimator.getAnimatedValue();
        }
        if (selectAnimator != null) {
            percent = (Float)selectAnimator.getAnimatedValue();
        }
        if (leftPressed) {
            // Scale is 0.95 + 0.05 × percent: 1.0 unpressed, 0.95 at full press.
            float scale = 0.95f + 0.05f * percent;
            canvas.scale(scale, scale, previewWidth * 0.5f,
                            previewHeight * 0.5f);
        }

        // 绘制边线
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        canvas.drawRect(borderRect, paint);
        paint.setStyle(Style.FILL);
        // borderRect is stroked at the card origin; the preview then starts one border width
        // inside it.
        canvas.translate(borderWidth, borderWidth);

        // 绘制预览图
        canvas.save();
        // The clip cuts the side that the single-axis scale from initMatrices lets overflow.
        canvas.clipRect(previewRect);
        if (themeBitmap != null && themeMatrix != null) {
            canvas.drawBitmap(themeBitmap, themeMatrix, paint);
        }
        canvas.restore();

        // 绘制遮罩
        if (leftPressed) {
            // Dim alpha is (1 - percent) × 0.2 × 255: 51 at full press, 0 once released.
            dimPaint.setAlpha((int)((1.0f - percent) * 0.2 * 255));
            canvas.drawRect(previewRect, dimPaint);
        }
        // Only the left card gets the shine; its clip, rotation and translation are undone by the
        // restore that follows.
        drawGloss(canvas);

        canvas.restore();

        // 绘制文字
        float titleAlpha = view.getProgress(animStartTime, delayFactor + 0.3f + 0.3f, 0.3f);
        canvas.save();
        paint.setAlpha((int) (255 * titleAlpha));
        paint.setStrokeWidth(0);
        // The 14 dp text size stays set for the right label; drawTitle restores 19 dp each frame.
        paint.setTextSize(14f * view.density);
        // Moves x back to the screen's left edge, so titleX, which adds marginX again, centres
        // badge and label under the card; y moves below the bordered card by textGap.
        canvas.translate(-marginX, previewHeight + borderWidth * 2 + textGap);
        float titleWidth = paint.measureText(view.themeLabel) + view.labelBadge.getWidth() + iconPadding * 2;
        int titleX = (int) (marginX + previewWidth / 2 - titleWidth / 2);
        // The label slides up 25 dp as it fades in: its top starts 25 dp low at titleAlpha 0 and
        // reaches 0 at 1.
        Rect titleRect = new Rect(titleX,
                (int) ((1.0f - titleAlpha) * 25 * view.density),
                (int) (titleWidth + titleX),
                (int) ((1.0f - titleAlpha) * 25 * view.density + view.labelBadge.getHeight()));
        view.labelBadge.draw(canvas, titleRect, paint);
        canvas.drawText(
            view.themeLabel, titleX + view.labelBadge.getWidth() / 2 + iconPadding,
            (1.0f - titleAlpha) * 25 * view.density + 14f * view.density, paint);
        canvas.restore();

        // 右边的卡片绘制
        paint.setStrokeWidth(borderWidth);
        // Not wrapped in a save, so this shift lasts until the final restore. Example: 354 + 6 +
        // 75 = 435 px to the right of the left card.
        float rightMargin = previewWidth + borderWidth * 2 + gap;
        canvas.translate(rightMargin, 0);

        // 开始时的动画效果
        canvas.save();
        alpha = view.getProgress(animStartTime, delayFactor + 0.3f, 0.3f);
        if (alpha >= 0.0f && alpha < 1.0f) {
            float scale = 0.8f + overshootInterpolator.getInterpolation(alpha) * 0.2f;
            paint.setAlpha((int) (255 * alpha));
            canvas.scale(scale, scale, previewWidth * 0.5f, previewHeight * 0.5f);
        } else {
            paint.setAlpha(255);
            canvas.scale(1f, 1f, previewWidth * 0.5f, previewHeight * 0.5f);
        }

        // 按压时的动画效果
        if (rightPressed) {
            float scale = 0.95f + 0.05f * percent;
            canvas.scale(scale, scale, previewWidth * 0.5f,
                            previewHeight * 0.5f);
        }

        // 绘制边线
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        canvas.drawRect(borderRect, paint);
        view.framePaint.setStyle(Style.FILL);
        canvas.translate(borderWidth, borderWidth);

        // 绘制预览图
        canvas.save();
        canvas.clipRect(previewRect);
        if (wallpaperBitmap != null && wallpaperMatrix != null) {
            canvas.drawBitmap(wallpaperBitmap, wallpaperMatrix, paint);
        }
        canvas.restore();

        // 绘制遮罩
        if (rightPressed) {
            dimPaint.setAlpha((int)((1.0f - percent) * 0.2 * 255));
            canvas.drawRect(previewRect, dimPaint);
        }
        canvas.restore();

        // 绘制文字
        titleAlpha = view.getProgress(animStartTime, delayFactor + delayFactor + 0.3f + 0.3f, 0.3f);
        canvas.save();
        paint.setStyle(Style.FILL);
        paint.setAlpha((int) (255 * titleAlpha));
        paint.setStrokeWidth(0);
        // The wallpaper label is centred across the bordered card width.
        canvas.translate(
            (int) ((previewWidth + borderWidth * 2 - paint.measureText(view.wallpaperLabel)) / 2),
            previewHeight + borderWidth * 2 + textGap);
        canvas.drawText(view.wallpaperLabel, 0,
            (1.0f - titleAlpha) * 25 * view.density + 14f * view.density, paint);
        canvas.restore();
        canvas.restore();
    }

    private void drawGloss(Canvas canvas) {
        // A zero start time, on first use or after a cycle ends, restarts the shine and puts a 30
        // dp wide strip just left of the preview.
        if (glossStartTime == 0) {
            glossStartTime = System.nanoTime();
            glossRect.set(
                (int) (-30 * view.density),
                0,
                0,
                (int) (Math.sqrt(previewWidth * previewWidth + previewHeight * previewHeight) + 30 * view.density));
        }
        // Eased with accelerate-decelerate; nothing is drawn while progress is 0.
        glossProgress = view.getProgress(glossStartTime, 1.2f, 1.2f);
        glossProgress = glossInterpolator.getInterpolation(glossProgress);

        if (glossProgress != 0) {
            // Reaching 1 clears the start time, so the next frame begins a new cycle.
            if (glossProgress == 1) {
                glossStartTime = 0;
            }
            // The strip moves right by progress × its own height. Example at density 3: height 688
            // + 90 = 778, so at 0.5 its left edge is -90 + 389 = 299.
            glossRect.left = (int) (-30 * view.density + glossProgress * glossRect.height());
            glossRect.right = (int) (glossRect.left + 30 * view.density);
            canvas.clipRect(previewRect);
            // canvas.rotate takes degrees, so the strip crosses the clipped preview diagonally.
            canvas.rotate(45);
            canvas.translate(0, -(int) (Math.sin(45) * previewWidth));
            // Shine alpha fades from 0.2 × 255 = 51 at the start to about 1 at the end.
            paint.setAlpha((int) ((0.2f - glossProgress * 0.195f) * 255));
            canvas.drawRect(glossRect, paint);
        }
    }

    /**
     * 绘制标题
     */
    private void drawTitle(final Canvas canvas) {
        float deltaTime = view.getProgress(animStartTime, 0.3f, 0.6f);
        paint.setStrokeWidth(0);
        paint.setStyle(Style.FILL);
        paint.setTextSize(19f * view.density);
        paint.setAlpha((int) (deltaTime * 255));
        int offset = (int) paint.measureText(view.titleText);
        int x = (canvas.getWidth() - offset) / 2;
        // topY set here is read by drawCards, drawPreviews and onTouchEvent, so it must be written
        // before drawCards runs, as draw does.
        topY = view.titleY + 19f * view.density;
        // The baseline slides from titleY - 7.5 dp to titleY + 19 dp as progress goes from 0 to 1,
        // ending on topY; the cards sit offsetY below it.
        canvas.drawText(view.titleText, x, (float) (view.titleY + (-7.5 + deltaTime * 26.5) * view.density), paint);
    }
}
