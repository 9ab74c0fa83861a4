/*
 * Draws the rope as a textured strip whose vertices are rewritten from the owner RopeChain's
 * distance joints. When useColor is false, onDrawStart rebuilds the mesh and uploads the rope
 * texture while its id is 0. A rebuild syncs the sprites and collects a path: the first joint
 * anchor, each joint's midpoint and the last joint anchor. It converts that path to screen
 * coordinates and places two vertices half segmentLength to either side of each path point. The
 * Vec2 objects for the path come from a pool that obtainPoint and releasePoints recycle.
 */
package com.telbenex.business.sdk.rope;

import android.graphics.Bitmap;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.math.Color;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.model.list.PointList;
import com.cmcm.gl.engine.model.list.UvList;
import com.cmcm.gl.engine.texture.TextureLoader;
import com.cmcm.gl.engine.utils.BitmapUtils;
import com.telbenex.business.sdk.ResDrawable;
import com.telbenex.business.sdk.gl.WorldScale;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.joints.DistanceJoint;

import java.util.ArrayList;

class RopeMesh extends ShaderRectangle {
    Vec3f leftOffset;
    Vec3f rightOffset;
    Vec3f dirVector;
    Vec3f perpVector;
    Vec3f tmpVector;
    ArrayList pathPoints;
    ArrayList pool;
    ArrayList used;
    Texture texture = new Texture(0, false);


    public RopeMesh(RopeChain vchain) {
        // One column and segmentCount - 1 rows; the 10 by 228 size is replaced once rebuildMesh
        // writes the vertices.
        super(10, 228, 1, vchain.segmentCount - 1, new Color(255, 50, 0, 100), false, false, false, true);
        leftRot = new Matrix4();
        rightRot = new Matrix4();
        midRot = new Matrix4();
        owner = vchain;
        leftOffset = new Vec3f();
        rightOffset = new Vec3f();
        dirVector = new Vec3f();
        perpVector = new Vec3f();
        tmpVector = new Vec3f();
        pathPoints = new ArrayList();
        pool = new ArrayList();
        used = new ArrayList();
        useVBO(false);
        texture(texture);
        int len = points().count();
        // Flips every V coordinate (v becomes 1 - v), so the texture runs the other way along the
        // strip, then commits the list.
        for (int i = 0; i < len; i++) {
            uvs().setV(i, 1 - uvs().getV(i));
        }
        ((UvList) uvs()).commit();
    }

    final RopeChain owner;

    @Override
    public void onDrawStart() {
        if (!owner.useColor) {
            rebuildMesh();
            if (texture.id() == 0) {
                Bitmap bitmap = BitmapUtils.decodeResource(EngineHost.getContext().getResources(), ResDrawable.ad_gl_rope);
                TextureLoader.upload(texture, bitmap);
                bitmap.recycle();
            }
        }

    }

    /**
     * Reuses a pooled Vec2 when one exists and records it in used so releasePoints can return it.
     */
    public Vec2 obtainPoint() {
        Vec2 vec;
        if (pool.isEmpty()) {
            vec = new Vec2();
        } else {
            vec = (Vec2) pool.remove(0);
        }
        used.add(vec);
        return vec;
    }

    /**
     * Every point handed out since the last release goes back to the pool.
     */
    public void releasePoints() {
        pool.addAll(used);
        used.clear();
    }

    Matrix4 leftRot;
    Matrix4 rightRot;
    Matrix4 midRot;


    private void rebuildMesh() {
        if (owner.constraints == null || owner.balls == null) {
            return;
        }
        int cnt = owner.balls.size();

        // The mesh is only rebuilt while some segment is still moving.
        boolean resting = true;
        for (int i = 0; i < cnt; i++) {
            PhysicsSprite ps = (PhysicsSprite) owner.balls.get(i);
            // A body counts as resting when its linear speed is at most 0.0025; the scan stops at
            // the first moving body.
            resting = !(ps.getBody().getLinearVelocity().length() > 0.0025f);
            if (resting == false) {
                break;
            }
        }

        if (resting == false) {
            for (int i = 0; i < cnt; i++) {
                PhysicsSprite ps = (PhysicsSprite) owner.balls.get(i);
                // Copies each body's state onto its sprite before the joints are read.
                ps.syncWithBody();
            }
            pathPoints.clear();
            for (int i = 0; i < owner.constraints.size(); i++) {
                DistanceJoint constraint = (DistanceJoint) owner.constraints.get(i);
                Vec2 v1 = obtainPoint();
                constraint.getAnchorA(v1);
                Vec2 vec = obtainPoint();
                constraint.getAnchorB(vec);

                // For three joints the path is A0, m0, m1, m2, B2: the first joint's anchor A,
                // every joint's midpoint, and the last joint's anchor B.
                if (i == 0) {
                    pathPoints.add(v1);
                }

                Vec2 mid = obtainPoint();

                mid.set((v1.x + vec.x) / 2.0f, (v1.y + vec.y) / 2.0f);
                pathPoints.add(mid);

                if (i == owner.constraints.size() - 1) {
                    pathPoints.add(vec);
                }

            }
            // The points go back to the pool while pathPoints still refers to them; obtainPoint is
            // not called again until the next rebuild has cleared pathPoints.
            releasePoints();

            PointList uvScale = (PointList) points();
            leftOffset.zero();
            rightOffset.zero();
            leftRot.setRotationZ((float) Math.toRadians(90));
            rightRot.setRotationZ((float) Math.toRadians(-90));
            // A 179-degree turn sends the bisector offset almost to the opposite side.
            midRot.setRotationZ((float) Math.toRadians(179));

            Vec2 vertex1 = WorldScale.toScreen((Vec2) pathPoints.get(0));
            Vec2 vertex2 = WorldScale.toScreen((Vec2) pathPoints.get(1));
            dirVector.set(vertex2.x - vertex1.x, vertex2.y - vertex1.y, 0);
            dirVector.normalize();


            // Half width on each side: a segmentLength of 6 dp puts each edge 3 dp from the path.
            dirVector.scale(owner.segmentLength / 2.0f);

            // Rotations of -90 and +90 degrees give offsets perpendicular to the first segment for
            // vertex 0 and vertex 1.
            rightRot.transformVector(dirVector, leftOffset);
            leftRot.transformVector(dirVector, rightOffset);

            uvScale.set(0, vertex1.x + leftOffset.x, vertex1.y + leftOffset.y, 0);
            uvScale.set(1, vertex1.x + rightOffset.x, vertex1.y + rightOffset.y, 0);


            for (int i = 1; i < pathPoints.size() - 1; i++) {
                Vec2 curVertex = WorldScale.toScreen((Vec2) pathPoints.get(i));
                Vec2 nextVertex = WorldScale.toScreen((Vec2) pathPoints.get(i + 1));
                Vec2 prevVertex = WorldScale.toScreen((Vec2) pathPoints.get(i - 1));
                if (i > 0) {
                    dirVector.set(nextVertex.x - curVertex.x, nextVertex.y - curVertex.y, 0);
                    dirVector.normalize();

                    perpVector.set(prevVertex.x - curVertex.x, prevVertex.y - curVertex.y, 0);
                    perpVector.normalize();

                    tmpVector.copyFrom(dirVector);
                    tmpVector.add(perpVector);
                    float vectorSin = Vec3f.sin(dirVector, perpVector);


                    // Below 0.01 the two directions are treated as a straight run, and the offsets
                    // are perpendicular to the outgoing direction.
                    if (vectorSin < 0.01f) {
                        dirVector.scale(owner.segmentLength / 2.0f);

                        rightRot.transformVector(dirVector, leftOffset);
                        leftRot.transformVector(dirVector, rightOffset);

                        uvScale.set(i * 2 + 0, curVertex.x + leftOffset.x, curVertex.y + leftOffset.y, 0);
                        uvScale.set(i * 2 + 1, curVertex.x + rightOffset.x, curVertex.y + rightOffset.y, 0);
                    } else {
                        // At a bend, the unit vectors to the next and previous points add up to
                        // the bisector of the angle. That bisector is scaled to half width and
                        // mirrored by midRot for the other edge.
                        tmpVector.normalize();
                        tmpVector.scale(owner.segmentLength / 2.0f);

                        midRot.transformVector(tmpVector, leftOffset);
                        dirVector.subtract(tmpVector);

                        // The sign of this cross value picks which vertex of the row gets the
                        // bisector point, so each edge of the strip stays on one side as the rope
                        // bends.
                        if (tmpVector.x * dirVector.y - dirVector.x * tmpVector.y > 0) {
                            uvScale.set(i * 2 + 0, curVertex.x + tmpVector.x, curVertex.y + tmpVector.y, 0);
                            uvScale.set(i * 2 + 1, curVertex.x + leftOffset.x, curVertex.y + leftOffset.y, 0);
                        } else {
                            uvScale.set(i * 2 + 0, curVertex.x + leftOffset.x, curVertex.y + leftOffset.y, 0);
                            uvScale.set(i * 2 + 1, curVertex.x + tmpVector.x, curVertex.y + tmpVector.y, 0);
                        }
                    }

                }
                // Each pass writes the last row, index cnt - 1, from nextVertex, and after the
                // final pass it surrounds the last path point. The direction here points back
                // along the rope, so rightOffset and leftOffset are stored in swapped order to
                // keep each edge on its side.
                dirVector.set(curVertex.x - nextVertex.x, curVertex.y - nextVertex.y, 0);
                dirVector.normalize();

                dirVector.scale(owner.segmentLength / 2.0f);
                rightRot.transformVector(dirVector, leftOffset);
                leftRot.transformVector(dirVector, rightOffset);
                uvScale.set((cnt - 1) * 2 + 0, nextVertex.x + rightOffset.x, nextVertex.y + rightOffset.y, 0);
                uvScale.set((cnt - 1) * 2 + 1, nextVertex.x + leftOffset.x, nextVertex.y + leftOffset.y, 0);

            }
            uvScale.commit();

            invalidate();
        }

    }
}
