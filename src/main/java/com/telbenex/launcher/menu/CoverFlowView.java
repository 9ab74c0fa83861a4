/*
 * Keeps five slots of covers, two each side of the middle, and rebinds a slot only when the place
 * it must show changes. Touches drive the scroller. updateItems turns the scroller's index and
 * fraction into each slot's x, depth and turn. drawCovers then paints those items on the view's
 * canvas, furthest first, shrunk by depth. itemSpacing comes from the view's width and is the one
 * unit for drag distance, fling threshold, tap area and layout.
 */
package com.telbenex.launcher.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.widget.GLObject3dView;
import com.telbenex.launcher.util.ServerUrls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The menu's cover flow: the adapter's covers in a row in a 3D scene, the middle one facing the
 * viewer, the others turned toward it and set back. A drag moves the row, a fling or a release
 * snaps it to a cover (CoverFlowScroller eases it there, one step a frame, and CoverFlowRenderListener
 * places the items each frame); the cover it stops on is selected, and a tap on it opens it. The
 * row goes round: after the last cover comes the first.
 */
public class CoverFlowView extends ObjectContainer {

    /** Hears which cover the row stopped on, and that it stopped (state 0). */
    public interface SelectionListener {
        void onItemSelected(int index);

        void onScrollStateChanged(int state);
    }

    /** Covers shown on each side of the middle one. */
    private static final int SIDE = 2;

    /**
     * The Android view the scene lives in: its width sets itemSpacing and its canvas is where
     * drawCovers paints.
     */
    final GLObject3dView glView;
    final CoverFlowScroller scroller;
    /**
     * A third of the view's width, so a 1080 px view gives 360. It stays zero until the first size
     * change, so the constructor's first layout puts every cover at the origin.
     */
    float itemSpacing;
    SelectionListener selectionListener;
    private final CoverFlowAdapter adapter;
    private final CoverFlowRenderListener renderListener = new CoverFlowRenderListener(this);
    /**
     * Slot i shows place index + i - SIDE of the scroller.
     */
    private final CoverFlowItem[] items = new CoverFlowItem[SIDE * 2 + 1];
    /**
     * The adapter position each slot was last bound to. -1 means none, which forces a bind.
     */
    private final int[] boundPositions = new int[SIDE * 2 + 1];
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final GestureDetector detector;
    private VelocityTracker velocityTracker;
    /**
     * Finger x and scroller position at ACTION_DOWN; each move is measured from these, not from
     * the previous event.
     */
    private float downX;
    private float downPosition;

    public CoverFlowView(Context context, CoverFlowAdapter adapter) {
        this.adapter = adapter;
        scroller = new CoverFlowScroller(this);
        // The scroller is given the adapter's count once, here.
        scroller.setCount(adapter.getCount());
        for (int i = 0; i < items.length; i++) {
            boundPositions[i] = -1;
        }
        glView = new GLObject3dView(context) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                itemSpacing = w / 3f;
            }

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                drawCovers(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return CoverFlowView.this.onTouchEvent(event);
            }
        };
        // Makes this container the view's 3D content, so the engine draws it and calls its
        // onDrawStart.
        glView.setContentObject3d(this);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // only the middle cover opens
                if (Math.abs(e.getX() - glView.getWidth() / 2f) < itemSpacing / 2f) {
                    // A tap within half a spacing of the centre counts: with 360 px spacing, up to
                    // 180 px either side. The rounded scroller position goes to open, which checks
                    // it against the middle slot.
                    open(Math.round(scroller.getPosition()));
                    return true;
                }
                return false;
            }
        });
        // First bind of all five slots; itemSpacing may still be zero at this point.
        updateItems();
    }

    public GLObject3dView getGLView() {
        return glView;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public CoverFlowScroller getScroller() {
        return scroller;
    }

    @Override
    public void onDrawStart() {
        // The container's own start runs before the render listener places the items.
        super.onDrawStart();
        renderListener.onDrawStart();
    }

    /** The cover at a place of the row, which goes round. */
    int wrap(int position) {
        // Java's % keeps the sign of the dividend, so -1 with 5 covers gives -1 and then 4. The
        // count must be above zero, because zero throws ArithmeticException.
        int count = adapter.getCount();
        int mod = position % count;
        return mod < 0 ? mod + count : mod;
    }

    /** Binds the covers around the scroller's position and places them for its fraction. */
    void updateItems() {
        int index = scroller.getIndex();
        float fraction = scroller.getFraction();
        for (int slot = 0; slot < items.length; slot++) {
            // With index 7 and 5 covers the slots show 0, 1, 2, 3, 4. With only 3 covers and index
            // 0 they show 1, 2, 0, 1, 2, so one place can sit in two slots, each with its own
            // item.
            int position = wrap(index + slot - SIDE);
            if (items[slot] == null || boundPositions[slot] != position) {
                // The old item leaves the scene before bindItem, which gets it back as its second
                // argument.
                if (items[slot] != null) {
                    removeChild(items[slot]);
                }
                items[slot] = adapter.bindItem(position, items[slot], renderListener);
                // A fresh CoverDrawable records the position so open can check it later.
                items[slot].setCover(new CoverDrawable(position, adapter.getCoverUrl(position)));
                boundPositions[slot] = position;
                addChild(items[slot]);
            }
            // The slot's distance from the centre, in covers: fraction 0.25 gives the middle slot
            // -0.25 and slot 3 gives 0.75.
            float offset = slot - SIDE - fraction;
            CoverFlowItem item = items[slot];
            // Depth goes back half a spacing per cover on either side. Offset 0.75 with 360 px
            // spacing gives x 270 and z -135.
            item.position().set(offset * itemSpacing, 0f, -Math.abs(offset) * itemSpacing / 2f);
            // The turn is -60° per cover of offset, held within ±60°. So 0.75 gives -45°, and any
            // slot a full cover or more away sits at the limit.
            item.rotation().y = Math.max(-60f, Math.min(60f, -offset * 60f));
            item.setScrollOffset(offset);
        }
    }

    /** Opens the cover at a place of the row: its image, in the app that shows it. */
    void open(int position) {
        CoverDrawable cover = items[SIDE].getCover();
        // A place that doesn't wrap to the middle slot's cover does nothing. This happens when the
        // row has moved on since the cover was bound.
        if (wrap(position) != cover.position) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerUrls.of(cover.url)));
        // Needed because the view's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            glView.getContext().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // nothing can show it
        }
    }

    boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a tap is found no matter what the switch below
        // does.
        detector.onTouchEvent(event);
        if (velocityTracker == null) {
            // Obtained at a gesture's first event and recycled at its end, so each gesture's
            // velocity starts fresh.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = scroller.getPosition();
                scroller.startDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging left by one spacing moves one cover forward: from 4.0, a finger 540 px
                // left with 360 px spacing sets 5.5.
                scroller.setTarget(downPosition - (event.getX() - downX) / itemSpacing);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 make the velocity pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // A fling needs more than one spacing per second, which is 360 px/s on a 1080 px
                // view. Slower releases snap through endDrag instead.
                if (Math.abs(velocity) > itemSpacing) {
                    scroller.fling(velocity);
                } else {
                    scroller.endDrag();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Redraws after every event. Returning true always keeps the gesture's later events coming
        // here.
        glView.invalidate();
        return true;
    }

    /**
     * Draws the scene as the engine would: each cover's image turned and set back by its place,
     * the furthest first, with its reflection's image over it once that has faded in.
     */
    private void drawCovers(Canvas canvas) {
        // Empty slots are skipped; once updateItems has run, no slot is empty.
        List<CoverFlowItem> order = new ArrayList<CoverFlowItem>();
        for (CoverFlowItem item : items) {
            if (item != null) {
                order.add(item);
            }
        }
        Collections.sort(order, new Comparator<CoverFlowItem>() {
            @Override
            public int compare(CoverFlowItem a, CoverFlowItem b) {
                // Lowest z, the furthest back, sorts first, so nearer covers paint over farther
                // ones.
                return Float.compare(a.position().z, b.position().z);
            }
        });
        // Covers are fitted to three quarters of the view's height before perspective.
        float height = glView.getHeight() * 0.75f;
        for (CoverFlowItem item : order) {
            item.prepare(null);
            draw(canvas, item, item.texture() == null ? null : item.texture().getBitmap(), 255, height);
            // Walks a copy of children, so a change to the item's children during the loop doesn't
            // disturb it.
            for (RenderState child : new ArrayList<RenderState>(item.children())) {
                if (child.texture() != null) {
                    draw(canvas, item, child.texture().getBitmap(), child.alpha(), height);
                }
            }
        }
    }

    private void draw(Canvas canvas, CoverFlowItem item, Bitmap bitmap, float alpha, float height) {
        // Nothing is drawn before the texture has a bitmap, or after its bitmap was recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Fits the bitmap to height, then shrinks it by depth: z of -0.5 spacing gives spacing /
        // 1.5 spacing, two thirds.
        float scale = height / bitmap.getHeight() * itemSpacing / (itemSpacing - item.position().z);
        // A cover turned by rotation().y shows narrower, its far edge shorter.
        double angle = Math.toRadians(item.rotation().y);
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // At the 60° limit sin is about 0.87, so the near edge is about 1.13 h and the far edge
        // 0.87 h. cos halves the width.
        float near = h * (1f + 0.15f * (float) Math.abs(Math.sin(angle)));
        float far = h * (1f - 0.15f * (float) Math.abs(Math.sin(angle)));
        // A positive turn puts the far, shorter edge on the left.
        float left = item.rotation().y > 0 ? far : near;
        float right = item.rotation().y > 0 ? near : far;
        float halfWidth = w / 2f * (float) Math.cos(angle);
        float[] src = {0, 0, w, 0, w, h, 0, h};
        // Source corners map to a trapezoid centred on the origin.
        float[] dst = {-halfWidth, -left / 2, halfWidth, -right / 2, halfWidth, right / 2, -halfWidth, left / 2};
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        // Scales about the origin first, then moves to the view's centre plus the item's x. x is
        // added after scaling, so it stays in view pixels.
        matrix.postScale(scale, scale);
        matrix.postTranslate(glView.getWidth() / 2f + item.position().x, glView.getHeight() / 2f);
        // Alpha is clamped to the 0–255 range Paint takes.
        paint.setAlpha((int) Math.max(0, Math.min(255, alpha)));
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
