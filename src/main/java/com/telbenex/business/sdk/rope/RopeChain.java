/*
 * Builds and drives a jbox2d rope made of small physics bodies joined by distance joints. The
 * chain runs from a tail ball at the layout anchor down to the ball of a RopeAnchor. A mouse joint
 * on the tail ball pulls it towards a target: setTarget sets where, and each onDrawStart calls
 * stepTowardsTarget to move the joint target a fifth of the remaining way, with y never below
 * bottomY. Layout limits arrive through onLayoutChanged, and computeHitPoint keeps touches within
 * the rope's length of the tail. A RopeMesh child reads balls and constraints to draw the rope.
 */
package com.telbenex.business.sdk.rope;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.easing.holder.DefaultTweenChildHolder;
import com.cmcm.gl.engine.math.Color;
import com.cmcm.gl.engine.math.Vector2;
import com.telbenex.business.sdk.gl.AdScene;
import com.telbenex.business.sdk.gl.LayoutListener;
import com.telbenex.business.sdk.gl.WorldScale;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.joints.DistanceJoint;
import org.jbox2d.dynamics.joints.DistanceJointDef;
import org.jbox2d.dynamics.joints.MouseJoint;
import org.jbox2d.dynamics.joints.MouseJointDef;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;

import java.util.ArrayList;

public class RopeChain extends ObjectContainer implements LayoutListener {

    private final AdScene container;
    /**
     * Rope width used by RopeMesh, half of it on each side of the path.
     */
    float segmentLength = ScreenConfig.dpToPx(6);

    /**
     * Set to 10 by the constructor; the chain has this many bodies and one fewer distance joints.
     */
    int segmentCount;
    float spacing;

    boolean useColor = false;
    /**
     * Bodies in chain order, tail ball first and anchor ball last. It is filled only when useColor
     * is false, and RopeMesh reads it each frame.
     */
    ArrayList balls = new ArrayList();
    private RopeAnchor anchor;
    private boolean enabled = true;
    /**
     * Distance joints in chain order, each sized to spacing converted to meters.
     */
    ArrayList constraints = new ArrayList();

    /**
     * Placeholders until onLayoutChanged copies the rope layout's values.
     */
    private float floorY = -10000;
    private float bottomY = -10000;
    private float rightLimit = -99999;
    private float leftLimit = 10000;
    /**
     * Current mouse-joint target in pixels; targetX and targetY are where stepTowardsTarget is
     * heading.
     */
    private float offsetX = 0;
    private float offsetY = 0;
    private float targetX = 0;
    private float targetY = 0;
    public final static float SEGMENT_GAP = ScreenConfig.dpToPx(19);
    public final static float CHAIN_RADIUS = ScreenConfig.dpToPx(48);
    private float length;
    private PhysicsSprite firstBall;
    private PhysicsSprite tailBall;
    private MouseJoint joint;
    private MouseJointDef jointDef;
    DefaultTweenChildHolder vertexPool = new DefaultTweenChildHolder();

    @Override
    public void onLayoutChanged() {
        rightLimit = container.getRopeLayout().getAnchorX();
        leftLimit = container.getRopeLayout().getAnchorY();
        floorY = container.getRopeLayout().getFloorY();
        bottomY = container.getRopeLayout().getBottomY();
    }

    @Override
    public void onLayoutCleared() {

    }
    private World world;

    public float getFloorY() {
        return floorY;
    }

    public float getRightLimit() {
        // With rightLimit 600 and a length of 180, touches left of x 420 make the target y follow
        // the touch directly in computeHitPoint.
        return rightLimit - length;
    }

    /**
     * Defers setSpacing to a runnable posted to the engine host.
     */
    public void scheduleRedraw(final float value) {
        EngineHost.current().post(new Runnable() {
            @Override
            public void run() {
                setSpacing(value);
            }
        });
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        length = computeLength();
        for (DistanceJoint constraint : (ArrayList<DistanceJoint>) constraints) {
            // Joint lengths are in meters, so the pixel spacing is divided by pixels per meter.
            constraint.setLength(this.spacing / WorldScale.getPixelsPerMeter());
        }
        invalidate();
    }

    public RopeChain(World world, AdScene container, int vCount, float spacing) {
        this.world = world;
        this.container = container;
        // segmentCount is set before the RopeMesh is created, because RopeMesh sizes its mesh from
        // it.
        this.segmentCount = 10;
        this.spacing = spacing;
        this.container.getRopeLayout().addListener(this);
        addChild(new RopeMesh(this));
        buildChain();
    }

    private float computeLength() {
        // A spacing of 20 gives 20 * 9 = 180 for ten bodies.
        return spacing * (segmentCount - 1);
    }

    private void buildChain() {

        float tx = container.getRopeLayout().getAnchorX();
        float ty = container.getRopeLayout().getAnchorY();
        // Colours are random and are applied only when useColor is true.
        Color color = new Color((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255), 255);
        PhysicsSprite lastBall = new PhysicsSprite(ScreenConfig.dpToPx(10), ScreenConfig.dpToPx(10));
        tailBall = lastBall;
        if (useColor) {
            lastBall.setDefaultColor(color);
        }
        lastBall.setPosition(new Vec2(tx, ty));
        BodyDef ballBody = lastBall.createBody(10, 0.9f, 0.5f, 20, 20);
        lastBall.setBody(world.createBody(ballBody));
        if (useColor) {
            addChild(lastBall);

        } else {
            balls.add(lastBall);
        }

        // The mouse joint is created here because it reads the tail body, which must already
        // exist.
        createJoint();
        // Makes segmentCount - 2 middle bodies, each spacing below the previous one and joined to
        // it; the anchor ball closes the chain, for 10 bodies in all.
        for (int i = 0; i < segmentCount - 2; i++) {
            if (useColor) {
                color = new Color((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255), 255);
            }
            PhysicsSprite box1 = new PhysicsSprite(ScreenConfig.dpToPx(10), ScreenConfig.dpToPx(10));
            if (useColor) {
                box1.setDefaultColor(color);
            }
            box1.setPosition(new Vec2(tx, ty - spacing * (i + 1)));
            BodyDef boxBody = box1.createBody(0.2f, 10, 1f, 15, 10);
            box1.setBody(world.createBody(boxBody));
            if (useColor) {
                addChild(box1);
            } else {
                balls.add(box1);
            }
            DistanceJointDef joint = new DistanceJointDef();
            Vec2 localAnchorA = lastBall.getBody().getWorldCenter();
            Vec2 localAnchorB = box1.getBody().getWorldCenter();
            joint.initialize(lastBall.getBody(), box1.getBody(), localAnchorA, localAnchorB);
            joint.length = spacing / WorldScale.getPixelsPerMeter();
            // collideConnected false keeps joined neighbours from colliding with each other.
            joint.collideConnected = false;
            constraints.add((DistanceJoint) world.createJoint(joint));
            lastBall = box1;

        }

        anchor = new RopeAnchor(world, container);


        length = computeLength();
        addChild(anchor);
        firstBall = anchor.getBall();
        // Starting position below the last segment; layoutBalls at the end of this method sets
        // every position again.
        firstBall.setPosition(new Vec2(tx, ty - spacing * segmentCount - anchor.getHeight()));
        if (useColor) {
            firstBall.setDefaultColor(color);
        }
        if (useColor) {
            addChild(firstBall);
        } else {
            balls.add(firstBall);
        }
        DistanceJointDef joint = new DistanceJointDef();
        Vec2 localAnchorA = lastBall.getBody().getWorldCenter();
        Vec2 localAnchorB = firstBall.getBody().getWorldCenter();
        joint.initialize(lastBall.getBody(), firstBall.getBody(), localAnchorA, localAnchorB);
        joint.length = spacing / WorldScale.getPixelsPerMeter();
        joint.collideConnected = false;
        constraints.add((DistanceJoint) world.createJoint(joint));
        layoutBalls(tx, ty);

    }

    public RopeAnchor getAnchor() {
        return anchor;
    }

    public void reposition() {
        layoutBalls(offsetX, offsetY);
    }

    /**
     * Places body i at (tx + i, ty - spacing * i); with spacing 20 the fourth body goes to (tx +
     * 3, ty - 60). The last body is lowered a further half of the anchor ball's height.
     */
    public void layoutBalls(float tx, float ty) {
        int count = balls.size();
        for (int i = 0; i < count; i++) {
            PhysicsSprite ball = ((PhysicsSprite) balls.get(i));
            if (i == count - 1) {
                ball.setPosition(new Vec2(1.0f * i + tx, ty - spacing * i - firstBall.height() / 2.0f));
            } else {
                ball.setPosition(new Vec2(1.0f * i + tx, ty - spacing * i));
            }
        }

    }

    public PhysicsSprite getTailBall() {
        return tailBall;
    }

    public void setTarget(float tx, float ty) {

        // Ignored while disabled, so the stored target and the joint stay as they are.
        if (enabled) {
            this.targetX = tx;
            this.targetY = ty;
            clampAndMove(targetX, targetY);
        }

    }

    public boolean stepTowardsTarget() {
        boolean xReached = false;
        float pendingX = 0;
        boolean yReached = false;
        float pendingY = 0;
        // Eases a fifth of the remaining distance per call: going from 0 to a target of 100, the
        // offset becomes 20, then 36, then 48.8. It snaps to the target once within 0.01.
        float d = this.targetX - offsetX;
        if (Math.abs(d) < 0.01f) {
            pendingX = this.targetX;
            xReached = true;
        } else {
            pendingX = offsetX + 0.2f * d;
        }



        d = this.targetY - offsetY;
        if (Math.abs(d) < 0.01f) {
            pendingY = this.targetY;
            yReached = true;
        } else {
            pendingY = offsetY + 0.2f * d;
        }


        clampAndMove(pendingX, pendingY);
        // True only when both axes snapped to the target in this call.
        return xReached && yReached;
    }

    public void setTargetY(float y) {
        targetY = y;
    }

    private void clampAndMove(float tx, float ty) {
        offsetX = tx;
        offsetY = ty;

        // Only y is limited; x passes through unchanged.
        if (offsetY < bottomY) {
            offsetY = bottomY;
        }
        if (joint != null) {
            // The joint is absent only until createJoint has run.
            joint.setTarget(new Vec2(offsetX / WorldScale.getPixelsPerMeter(), offsetY / WorldScale.getPixelsPerMeter()));
        }
    }

    public float getLength() {
        return length;
    }

    public float getTailY() {
        return tailBall.getBody().getPosition().y * WorldScale.getPixelsPerMeter();
    }

    public void createJoint() {
        // Created once, and later calls keep the existing joint. The maximum force is 2000 times
        // the tail body's mass.
        if (joint == null) {
            jointDef = new MouseJointDef();
            jointDef.bodyA = tailBall.getBody();
            jointDef.bodyB = tailBall.getBody();
            Vec2 pos = tailBall.getBody().getWorldCenter();
            jointDef.target.set(pos);
            jointDef.collideConnected = false;
            jointDef.maxForce = tailBall.getBody().getMass() * 2000;
            jointDef.frequencyHz = 30;
            joint = (MouseJoint) world.createJoint(jointDef);
        }
    }

    @Override
    public void onDrawStart() {
        stepTowardsTarget();
    }

    public float distance(float x1, float y1, float x2, float y2) {
        float ax = x2 - x1;
        float ay = y2 - y1;
        return (float) Math.sqrt(ax * ax + ay * ay);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void refresh() {
        invalidate();
    }

    public void clampToFloor(){
        // Body positions are in meters, so they are scaled to pixels before comparing with floorY.
        if(tailBall.getBody().getPosition().y * WorldScale.getPixelsPerMeter() < floorY) {
            clampAndMove(offsetX, floorY);
        }
    }
    /**
     * Shared result: each computeHitPoint call overwrites and returns this same instance.
     */
    Vector2 hitPoint = new Vector2();
    public Vector2 computeHitPoint(float x, float y){
        float px = x;
        float py = y;
        float tx = getTailBall().getBody().getPosition().x * WorldScale.getPixelsPerMeter();
        float ty = getTailBall().getBody().getPosition().y * WorldScale.getPixelsPerMeter();
        float dist = distance(px, py, tx, ty);
        float len = getLength();
        // Keep the touch point within the rope's reach from the tail.
        if(ty < getFloorY()) {
            // Below the floor, a point out of reach is pulled onto the circle of radius len around
            // the tail. For example, tail (0,0), touch (300,400) and len 180 give dist 500, coef
            // 0.36 and the point (108,144).
            if(dist > len) {
                float coef = len / dist;
                px = tx + coef * (x - tx);
                py = ty + coef * (y - ty);
            }
        } else {
            // Above the floor only x is limited, to at most len left of the tail.
            if (x < tx - len) {
                px = tx - len;
            }
        }
        // Left of getRightLimit, the target y follows the touch y.
        if (x < getRightLimit()) {
            setTargetY(y);
        } else {
            if (dist > len) {
                // Out of reach, the target y is offset from the touch y by what len leaves after
                // the horizontal gap, towards the tail's side. For example, len 180 and a gap of
                // 108 give 144.
                float deltaX = Math.min(Math.abs(x - tx), len);
                float deltaYPow = (float) Math.sqrt(len * len - deltaX * deltaX);
                setTargetY(ty > y ? y + deltaYPow : y - deltaYPow);
            } else {
                if(ty < getFloorY()) {
                    // Here dist is at most len, so the horizontal gap is too and the square root
                    // stays real. The new target is kept only if it is below floorY.
                    float deltaX = Math.abs(x - tx);
                    float deltaYPow = (float) Math.sqrt(len * len - deltaX * deltaX);
                    float newTY = y + deltaYPow;
                    if (newTY < getFloorY()){
                        setTargetY(newTY);
                    }
                }
            }
        }
        hitPoint.set(px, py, 0);
        return hitPoint;
    }

}
