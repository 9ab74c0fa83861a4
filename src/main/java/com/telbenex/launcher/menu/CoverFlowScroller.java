/*
 * Eases a fractional scroll position toward a target once per frame. The target is set by
 * setTarget, drags, flings or scrolls. update moves the position by a fraction of the remaining
 * distance and snaps once it is within 0.001. When it rests on snapIndex, it posts the wrapped
 * index to view.selectionListener through the Scheduler. A separate velocity eases toward
 * targetVelocity, and both paths invalidate the GL view while moving so that frames keep coming.
 */
package com.telbenex.launcher.menu;

import com.cmcm.gl.engine.c3dengine.core.Scheduler;

class CoverFlowScroller {
    final CoverFlowView view;
    
    private float position;
    private float target;
    /**
     * Fraction of the remaining distance covered per frame: fastFactor while dragging, slowFactor
     * after a release, fling or scroll.
     */
    private float fastFactor = 0.8f;
    private float slowFactor = 0.2f;
    private float easeFactor = fastFactor;
    private int snapIndex = 0;
    private int lastReported = 0;
    
    private int count;
    private float velocity = 0.0f;
    private float targetVelocity = 0.0f;
    private float velocityEase = 0.2f;
    /**
     * -1 never equals a rounded position reached from 0, so the first hasRoundChanged call returns
     * true.
     */
    private int lastRound = -1;

    CoverFlowScroller(CoverFlowView view) {
        this.view = view;
        position = 0f;
        target = position;
        count = 0;
    }

    public float getPosition() {
        return position;
    }

    /**
     * Returns the currently selected item position.
     */
    public int getIndex() {
        // Floor, so -0.3 gives -1, not 0; the position is unbounded and may be negative.
        return (int) Math.floor(position);
    }

    /**
     * True once each time the nearest integer changes, e.g. moving from 2.4 to 2.6 changes the
     * round value from 2 to 3.
     */
    public boolean hasRoundChanged() {
        int current = Math.round(position);
        if (lastRound != current) {
            lastRound = current;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps any index onto 0..count-1: with count 7, -1 gives 6 and 9 gives 2. It needs count > 0,
     * which update checks before calling it.
     */
    private int wrapIndex(int index) {
        int mod = index % count;
        return mod < 0 ? mod + count : mod;
    }

    /**
     * Always in [0, 1) because getIndex floors: 2.7 gives 0.7 and -0.3 also gives 0.7.
     */
    public float getFraction() {
        float i = getIndex();
        return position - i;
    }

    public void setTarget(float pos) {
        target = clampPosition(pos);
    }

    /**
     * Tells the scroller that a new dragging session has started.
     */
    public void startDrag() {
        targetVelocity = 1.0f;
        velocityEase = 0.2f;
        easeFactor = fastFactor;
    }

    /**
     * Tells the scroller that the dragging session has finished.
     */
    public void endDrag() {
        targetVelocity = 0.0f;
        easeFactor = slowFactor;
        // Rounds the target to the nearest whole item and makes it the snap point, so releasing
        // always settles on an index.
        target = clampPosition(Math.round(target));
        snapIndex = (int) target;
    }

    /**
     * Tells the scroller that a fling has happened with the current velocity.
     */
    public void fling(float velocity) {
        // Converts velocity into a distance in items. Example with itemSpacing 100: velocity -800
        // gives secs 4, and from position 2.3 the target is ceil(6.3) = 7. Velocity 800 gives secs
        // -4, and the target is floor(-1.7) = -2.
        float secs = -velocity / 2.0f / view.itemSpacing;
        targetVelocity = 0.0f;
        easeFactor = slowFactor;
        if (velocity < 0) {
            target = clampPosition((float) Math.ceil(secs + position));
        } else {
            target = clampPosition((float) Math.floor(secs + position));
        }
        snapIndex = (int) target;
    }

    /**
     * A simple scroll.
     */
    public void scrollBy(float deltaPosition) {
        targetVelocity = 0.0f;
        easeFactor = slowFactor;
        // Example: position 3.2 scrolled by 1 gives round(2.2) = 2.
        target = clampPosition(Math.round(position - deltaPosition));
        snapIndex = (int) target;
    }

    /**
     * Returns pos unchanged, so targets are unbounded and wrapIndex maps them onto items.
     */
    public float clampPosition(float pos) {
        return pos ;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Example with easeFactor 0.2, target 5 and position 4: the next frames give 4.2, then 4.36,
     * and so on until the gap is under 0.001 and the position snaps to 5.
     */
    public void update() {
        float dpos = target - position;
        if (Math.abs(dpos) < 0.001f) {

            position = target;
            final int index = getIndex();
            // lastReported stops the same index being posted every frame while at rest; it starts
            // at 0, so first coming to rest at index 0 reports nothing.
            if (position == snapIndex && lastReported != index ) {
                lastReported = index;
                final int item = count > 0 ? wrapIndex(index) : index;
                
                if(view.selectionListener != null){
                	// The listener calls run through the Scheduler rather than inside this
                	// per-frame update, using the item value captured here.
                	Scheduler.getInstance().post(new Runnable() {
                       
                        @Override
                        public void run() {
                            view.selectionListener.onItemSelected(item);
                            view.selectionListener.onScrollStateChanged(0);
                        }
                    });
                }
            }
        } else {
            position += dpos * easeFactor;
            view.glView.invalidate();
        }
        float dv = targetVelocity - velocity;
        if (Math.abs(dv) < 0.001f) {
            velocity = targetVelocity;
        } else {
            velocity += dv * velocityEase;
            view.glView.invalidate();
        }
    }
}
