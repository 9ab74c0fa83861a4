/*
 * Owns the floating balloon: the handle ImageView, the GL rope scene behind it, and the
 * BalloonLayout content. Two flags decide what shows: showing, set by animateBalloon, and
 * collapsed, set by setCollapsed. Through updateHandle, the handle and rope are visible, and the
 * rope scene runs, only when both hold. init must run after inflation and before everything else,
 * since every method uses the views it finds. Placement and drags both go through moveRope, which
 * builds the AdScene on first use and moves its anchor afterward, while opening, closing and taps
 * are passed to BalloonController.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmcm.gl.widget.GLObject3dView;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.gl.AdScene;
import com.telbenex.business.sdk.utils.DensityUtils;

import java.util.Random;

/**
 * The balloon, inflated from its client's stub over the home screen. Collapsed, the balloon
 * (its handle, one of BalloonController's pictures) floats in the upper third of the screen with
 * the rope card hanging from it (an AdScene, in a GL view under it); the refresh timer gives it
 * the next picture and a new place (updatePosition). A drag moves the balloon, and the rope and
 * card swing after it; a tap opens its content (BalloonLayout: the search bar and the
 * recommendations) over the home screen, until it is dismissed. BalloonController drives it.
 */
public class BalloonViewContainer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Duration in ms of the fade-in and of animated moves.
     */
    static final long MOVE_MS = 300;

    private ImageView handle;
    private BalloonLayout balloonLayout;
    private BalloonSearchBar searchBar;
    private GLObject3dView ropeView;
    private AdScene ropeScene;
    /** The balloon floats on the home screen (when its content is closed). */
    private boolean showing;
    /** Its content is closed. */
    private boolean collapsed = true;
    /**
     * Set once a move passes the touch slop; while set, the touch listener consumes events, so the
     * handle's click does not fire.
     */
    private boolean dragged;
    /**
     * Raw screen coordinates and the handle's translation at ACTION_DOWN; each move adds the
     * finger's offset to these.
     */
    private float downX;
    private float downY;
    private float downTranslationX;
    private float downTranslationY;
    private final Random random = new Random();

    public BalloonViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        handle = (ImageView) findViewById(ViewIds.img_balloon_handle);
        balloonLayout = (BalloonLayout) findViewById(ViewIds.list_layout);
        searchBar = (BalloonSearchBar) findViewById(ViewIds.balloon_search_bar);
        handle.setOnClickListener(this);
        handle.setOnTouchListener(this);
        handle.setImageBitmap(BalloonController.getInstance().getBalloonBitmap(null));
        // The rope view is made before setCollapsed, because updateHandle touches it; index 0 puts
        // it behind the other children.
        ropeView = new GLObject3dView(getContext());
        addView(ropeView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setCollapsed(true);
        // If the container has no size yet, updatePosition defers itself through a posted retry.
        updatePosition(true, false, 0);
    }

    /** Typing in the search box does not close the balloon's content while it is open. */
    public boolean isLocked() {
        return !collapsed;
    }

    /** Whether the balloon floats on the home screen. */
    public boolean isShowing() {
        return showing && collapsed && getVisibility() == VISIBLE;
    }

    /** Whether its content is open. */
    public boolean hasContent() {
        return !collapsed;
    }

    /** The kind of content shown; the balloon has one kind (BalloonController.getTypes()). */
    public int getCurrentType() {
        // Reads element 0 of getTypes(), so that array must not be empty.
        return BalloonController.getInstance().getTypes()[0];
    }

    public BalloonLayout getBalloonLayout() {
        return balloonLayout;
    }

    public BalloonSearchBar getSearchBar() {
        return searchBar;
    }

    public ImageView getHandle() {
        return handle;
    }

    public AdScene getRopeScene() {
        return ropeScene;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        // Content visibility follows collapsed directly, and updateHandle then shows or hides the
        // balloon the opposite way.
        balloonLayout.setVisibility(collapsed ? GONE : VISIBLE);
        updateHandle();
    }

    public void setContentVisible(boolean visible) {
        // The content can show only while it is open: with collapsed true it stays GONE whatever
        // is passed.
        balloonLayout.setVisibility(visible && !collapsed ? VISIBLE : GONE);
    }

    public void setContentFocusable(boolean focusable) {
        balloonLayout.setFocusable(focusable);
    }

    public void setSideAlpha(boolean isLeft, float alpha) {
        handle.setAlpha(alpha);
    }

    /** Shows or hides the floating balloon, fading when animated. */
    public void animateBalloon(boolean visible, boolean anim) {
        // The flag is set before updateHandle so visibility matches it; a fade runs only when
        // showing with anim, and hiding is immediate.
        showing = visible;
        updateHandle();
        if (visible && anim) {
            handle.setAlpha(0f);
            handle.animate().alpha(1f).setDuration(MOVE_MS).start();
        }
    }

    /**
     * The balloon takes the next picture and a new place in the upper third of the screen
     * (animated when asked); the rope's top follows it. Before the container is laid out this
     * waits for its layout.
     */
    public void updatePosition(final boolean reset, final boolean anim, final int multiPage) {
        // Until the container is laid out, the call is posted again. The retry checks only the
        // width: with width 0 it drops itself and the balloon is not placed, and with width set
        // but height 0 it posts once more.
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0) {
                        updatePosition(reset, anim, multiPage);
                    }
                }
            });
            return;
        }
        if (!reset) {
            // reset keeps the current picture; any other call takes the next one from
            // BalloonController.
            handle.setImageBitmap(BalloonController.getInstance().getBalloonBitmap(null));
        }
        int margin = DensityUtils.dpToPx(16);
        // With width 1080, a handle 200 wide and a 48 px margin, x = 48 + nextInt(784), which
        // gives 48..831, so the right edge stays at least a margin inside. Math.max keeps
        // nextInt's bound positive when there is no room.
        float x = margin + random.nextInt(Math.max(1, getWidth() - handle.getWidth() - 2 * margin));
        // For height 1920, y = 240 + nextInt(640 - 240), which gives 240..639, between an eighth
        // and a third of the height.
        float y = getHeight() / 8f + random.nextInt(Math.max(1, getHeight() / 3 - getHeight() / 8));
        if (anim) {
            // When animated, the handle slides, but moveRope below is given the final position at
            // once.
            handle.animate().translationX(x).translationY(y).setDuration(MOVE_MS).start();
        } else {
            handle.setTranslationX(x);
            handle.setTranslationY(y);
        }
        moveRope(x, y);
    }

    public void hideBalloon() {
        animateBalloon(false, false);
    }

    /** Closes the content; the balloon floats again and its timer resumes. */
    public void dismiss(boolean immediately) {
        // Only open content is dismissed, and only then is the controller's refresh resumed.
        if (!collapsed) {
            BalloonController.getInstance().dismissLayout(getCurrentType());
            BalloonController.getInstance().refreshIfShowing();
        }
    }

    /** Opens the content. */
    public void handleClick() {
        BalloonController.getInstance().onLayoutOpen(true);
    }

    /** Loads the content again while it is open. */
    public void refresh() {
        if (!collapsed) {
            // Reopening runs the whole open sequence again: records, fade, ad requests and content
            // load.
            balloonLayout.onOpen();
        }
    }

    /** Closes the content; a floating balloon floats again once the container shows again. */
    public void reset() {
        // onDismiss runs only for an open layout, so it runs once per opening, while
        // setCollapsed(true) runs either way.
        if (!collapsed) {
            balloonLayout.onDismiss();
        }
        setCollapsed(true);
    }

    /**
     * Removes the container from a ViewGroup parent; without one, nothing happens.
     */
    public void detach() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    public void destroy() {
        // The scene exists only after the first moveRope, so it may still be null here.
        if (ropeScene != null) {
            ropeScene.stop();
        }
        handle.animate().cancel();
    }

    /** The discovery text has slid in (BalloonDiscoveryView): the list fades in. */
    public void onDiscoveryEnd() {
        balloonLayout.onDiscoveryEnd();
    }

    @Override
    public void onClick(View v) {
        // A tap that the touch listener did not consume arrives here and is passed to the
        // controller.
        BalloonController.getInstance().onContainerClick();
    }

    /** A drag of the balloon moves it with the finger; without one the touch is a tap. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false lets the handle's own onTouchEvent see the down event, so it can
                // still become pressed and click.
                dragged = false;
                downX = event.getRawX();
                downY = event.getRawY();
                downTranslationX = handle.getTranslationX();
                downTranslationY = handle.getTranslationY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // A drag starts once the straight-line distance passes the system touch slop: with
                // a slop of 24, dx 15 and dy 20 give 25, which is a drag. Pressed state and long
                // press are then cancelled so the handle does not react as a tap.
                if (!dragged && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                    handle.setPressed(false);
                    handle.cancelLongPress();
                }
                if (dragged) {
                    handle.setTranslationX(downTranslationX + dx);
                    handle.setTranslationY(downTranslationY + dy);
                    moveRope(handle.getTranslationX(), handle.getTranslationY());
                }
                // Before a drag, moves are not consumed, so small jitter still ends as a tap.
                return dragged;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Consuming UP after a drag keeps it from the handle's onTouchEvent, so no click
                // fires.
                return dragged;
            default:
                return false;
        }
    }

    /** The rope's top goes to the bottom middle of the balloon at (x, y). */
    private void moveRope(float x, float y) {
        // Scene coordinates put the origin at the container's centre with y pointing up. For a
        // 1080x1920 container and a 200x300 handle at (440, 400), sceneX = 440 + 100 - 540 = 0 and
        // sceneY = 960 - 700 = 260.
        float sceneX = x + handle.getWidth() / 2f - getWidth() / 2f;
        float sceneY = getHeight() / 2f - (y + handle.getHeight());
        if (ropeScene == null) {
            // The first call builds the scene; drawCard reads the scene's anchor size, so the
            // scene must exist before it runs, and updateHandle then starts or stops the new scene
            // to match the flags.
            ropeScene = new AdScene(ropeView, sceneX, sceneY);
            ropeScene.setCardBitmap(drawCard());
            ropeView.setContentObject3d(ropeScene);
            updateHandle();
        } else {
            ropeScene.moveAnchor(sceneX, sceneY);
        }
    }

    /** The card's picture: the wind chime card (BalloonAdLayout) at the card's size. */
    private Bitmap drawCard() {
        // The card is measured, laid out and drawn once into a bitmap off screen, so later changes
        // to the card do not reach the scene; an anchor size below 1 after the int cast makes
        // createBitmap throw.
        BalloonAdLayout card = new BalloonAdLayout(getContext(), null, 0);
        int width = (int) ropeScene.getChain().getAnchor().getWidth();
        int height = (int) ropeScene.getChain().getAnchor().getHeight();
        card.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        card.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The balloon and its rope show while it floats and its content is closed. */
    private void updateHandle() {
        // INVISIBLE rather than GONE keeps the handle laid out, so its width and height still
        // serve placement while it is hidden.
        boolean floating = showing && collapsed;
        handle.setVisibility(floating ? VISIBLE : INVISIBLE);
        ropeView.setVisibility(floating ? VISIBLE : INVISIBLE);
        // The rope scene runs only while the balloon floats, and stops whenever the content opens
        // or the balloon hides.
        if (ropeScene != null) {
            if (floating) {
                ropeScene.start();
            } else {
                ropeScene.stop();
            }
        }
    }
}
