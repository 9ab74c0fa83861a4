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

import e.a.c.l;
import e.a.d.b.c_2;

import java.util.ArrayList;

/**
 * Strip mesh with two vertices per path point, laid along the chain's links and textured with the
 * rope bitmap.
 */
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
        // Inverts every V coordinate (v becomes 1 - v), then commits the buffer once.
        for (int i = 0; i < len; i++) {
            uvs().setV(i, 1 - uvs().getV(i));
        }
        ((UvList) uvs()).commit();
    }

    final RopeChain owner;

    @Override
    public void onDrawStart() {
        // No mesh is built while the chain draws coloured sprites instead.
        if (!owner.useColor) {
            rebuildMesh();
            // Uploads the texture on the first draw, while its id is still 0, and recycles the
            // bitmap once it is uploaded.
            if (texture.id() == 0) {
                Bitmap bitamp = BitmapUtils.decodeResource(EngineHost.getContext().getResources(), ResDrawable.ad_gl_rope);
                TextureLoader.upload(texture, bitamp);
                bitamp.recycle();
            }
        }

    }

    /**
     * Points are reused across frames: taken from the pool or newly allocated, and tracked in used
     * until releasePoints.
     */
    public l obtainPoint() {
        l vec;
        if (pool.isEmpty()) {
            vec = new l();
        } else {
            vec = (l) pool.remove(0);
        }
        used.add(vec);
        return vec;
    }

    /**
     * pathPoints still holds these points after release. They stay valid only until obtainPoint
     * hands them out again on the next rebuild.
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
            // A body counts as moving when the value exceeds 0.0025. The scan stops at the first
            // moving body.
            resting = !(ps.getBody().f().c() > 0.0025f);
            if (resting == false) {
                break;
            }
        }

        if (resting == false) {
            for (int i = 0; i < cnt; i++) {
                PhysicsSprite ps = (PhysicsSprite) owner.balls.get(i);
                ps.syncWithBody();
            }
            // The path is the first link's start, each link's midpoint, then the last link's end.
            // Nine links give 11 points.
            pathPoints.clear();
            for (int i = 0; i < owner.constraints.size(); i++) {
                c_2 constraint = (c_2) owner.constraints.get(i);
                l v1 = obtainPoint();
                constraint.a(v1);
                l vec = obtainPoint();
                constraint.b(vec);

                if (i == 0) {
                    pathPoints.add(v1);
                }

                l mid = obtainPoint();

                mid.a((v1.a + vec.a) / 2.0f, (v1.b + vec.b) / 2.0f);
                pathPoints.add(mid);

                if (i == owner.constraints.size() - 1) {
                    pathPoints.add(vec);
                }

            }
            releasePoints();

            PointList uvScale = (PointList) points();
            leftOffset.zero();
            rightOffset.zero();
            // Rotations about Z that turn the path direction into sideways vertex offsets.
            leftRot.setRotationZ((float) Math.toRadians(90));
            rightRot.setRotationZ((float) Math.toRadians(-90));
            midRot.setRotationZ((float) Math.toRadians(179));

            l vertex1 = WorldScale.toScreen((l) pathPoints.get(0));
            l vertex2 = WorldScale.toScreen((l) pathPoints.get(1));
            dirVector.set(vertex2.a - vertex1.a, vertex2.b - vertex1.b, 0);
            dirVector.normalize();


            // Offsetting half of segmentLength to each side makes the strip segmentLength wide.
            dirVector.scale(owner.segmentLength / 2.0f);

            rightRot.transformVector(dirVector, leftOffset);
            leftRot.transformVector(dirVector, rightOffset);

            // The first vertex pair straddles the path's start point.
            uvScale.set(0, vertex1.a + leftOffset.x, vertex1.b + leftOffset.y, 0);
            uvScale.set(1, vertex1.a + rightOffset.x, vertex1.b + rightOffset.y, 0);


            for (int i = 1; i < pathPoints.size() - 1; i++) {
                l curVertex = WorldScale.toScreen((l) pathPoints.get(i));
                l nextVertex = WorldScale.toScreen((l) pathPoints.get(i + 1));
                l prevVertex = WorldScale.toScreen((l) pathPoints.get(i - 1));
                if (i > 0) {
                    dirVector.set(nextVertex.a - curVertex.a, nextVertex.b - curVertex.b, 0);
                    dirVector.normalize();

                    perpVector.set(prevVertex.a - curVertex.a, prevVertex.b - curVertex.b, 0);
                    perpVector.normalize();

                    tmpVector.copyFrom(dirVector);
                    tmpVector.add(perpVector);
                    float vectorSin = Vec3f.sin(dirVector, perpVector);


                    // On a nearly straight bend, dir and perp point almost opposite, so their sum
                    // is near zero. The offset then falls back to the perpendicular of the
                    // outgoing direction.
                    if (vectorSin < 0.01f) {
                        dirVector.scale(owner.segmentLength / 2.0f);

                        rightRot.transformVector(dirVector, leftOffset);
                        leftRot.transformVector(dirVector, rightOffset);

                        uvScale.set(i * 2 + 0, curVertex.a + leftOffset.x, curVertex.b + leftOffset.y, 0);
                        uvScale.set(i * 2 + 1, curVertex.a + rightOffset.x, curVertex.b + rightOffset.y, 0);
                    } else {
                        // Otherwise the vertices sit along the bisector of the two neighbour
                        // directions.
                        tmpVector.normalize();
                        tmpVector.scale(owner.segmentLength / 2.0f);

                        midRot.transformVector(tmpVector, leftOffset);
                        dirVector.subtract(tmpVector);

                        // The cross-product sign decides which vertex goes to which side, keeping
                        // the strip's side order consistent on both bend directions.
                        if (tmpVector.x * dirVector.y - dirVector.x * tmpVector.y > 0) {
                            uvScale.set(i * 2 + 0, curVertex.a + tmpVector.x, curVertex.b + tmpVector.y, 0);
                            uvScale.set(i * 2 + 1, curVertex.a + leftOffset.x, curVertex.b + leftOffset.y, 0);
                        } else {
                            uvScale.set(i * 2 + 0, curVertex.a + leftOffset.x, curVertex.b + leftOffset.y, 0);
                            uvScale.set(i * 2 + 1, curVertex.a + tmpVector.x, curVertex.b + tmpVector.y, 0);
                        }
                    }

                }
                dirVector.set(curVertex.a - nextVertex.a, curVertex.b - nextVertex.b, 0);
                dirVector.normalize();

                dirVector.scale(owner.segmentLength / 2.0f);
                rightRot.transformVector(dirVector, leftOffset);
                leftRot.transformVector(dirVector, rightOffset);
                uvScale.set((cnt - 1) * 2 + 0, nextVertex.a + rightOffset.x, nextVertex.b + rightOffset.y, 0);
                uvScale.set((cnt - 1) * 2 + 1, nextVertex.a + leftOffset.x, nextVertex.b + leftOffset.y, 0);

            }
            // Commits the positions, then requests a redraw.
            uvScale.commit();

            invalidate();
        }

    }
}
