/*
 * Draws a fixed pool of particles as the quads of one textured mesh. The constructor builds a
 * one-row vertex grid and one Particle per quad, each holding the indices of its four vertices.
 * Particle.setLayout and refresh call back into updateUvs and updatePoints to rewrite those
 * vertices. With VBOs on, these writes only mark data dirty and onDrawStart uploads it before
 * drawing; without VBOs they invalidate. With color fading on, onDrawStart also rewrites every
 * particle's vertex colors each frame from its tint and alpha, and subclasses call setBitmap and
 * drive their particles in their own onDrawStart.
 */
package com.telbenex.launcher.live_wallpaper;

import android.graphics.Bitmap;

import com.cmcm.gl.engine.c3dengine.mesh.MeshUtils;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.c3dengine.primitives.RenderState;
import com.cmcm.gl.engine.texture.TextureManager;
import com.cmcm.gl.engine.types.Color4;
import com.cmcm.gl.engine.types.TextureInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class ParticleContainer extends ObjectContainer {

    /**
     * Pixel size of one sprite cell; updateUvs divides it by widthUnits and heightUnits.
     */
    public int tileSize;

    private RenderState emitter;

    private int count;

    private float widthUnits;

    private float heightUnits;

    private ArrayList particles;

    private boolean pointsDirty;

    private boolean uvsDirty;

    private boolean fadeEnabled;

    private boolean ready;

    private String name;

    public TextureInfo texture;

    boolean paused;

    public ParticleContainer(int count, int tileSize, int maxWidthUnits, int maxHeightUnits,
                             RenderState emitter, boolean complexColors, Color4 tint) {
        super((count * 2 - 1) * 4, (count * 2 - 1) * 2, Boolean.valueOf(true).booleanValue(),
                Boolean.valueOf(true).booleanValue(), Boolean.valueOf(complexColors).booleanValue());
        this.tileSize = 16;
        this.name = "ParticleContainer";
        this.pointsDirty = false;
        this.uvsDirty = false;
        this.fadeEnabled = false;
        this.ready = false;

        this.fadeEnabled = complexColors;
        this.count = count;
        this.tileSize = tileSize;
        this.widthUnits = maxWidthUnits;
        this.heightUnits = maxHeightUnits;

        this.particles = new ArrayList();
        this.emitter = emitter;
        // A row of 2·count − 1 columns gives 2·count vertices per row. buildGrid fills every other
        // cell, so each particle gets its own quad with no shared vertices.
        int cols = count * 2 - 1;
        int rows = 1;
        // A zero size puts every vertex at the same point until updatePoints lays out each
        // particle.
        float w = 0;
        float h = 0;
        buildGrid(w, h, cols, rows, tint);
    }

    public ParticleContainer(int count,int maxWidthUnits, int maxHeightUnits, boolean depthEnabled) {
        this(count,16,maxWidthUnits,maxHeightUnits,null,depthEnabled,new Color4(255,50,0,100));
    }

    @Override
    public void onDrawStart() {
        if (this.pointsDirty) {
            updatePointsVBO();
            this.pointsDirty = false;
        }
        if (this.uvsDirty) {
            updateUvsVBO();
            this.uvsDirty = false;
        }
        if (this.fadeEnabled) {
            Iterator i = this.particles.iterator();
            while (i.hasNext()) {
                Particle p = (Particle) i.next();
                applyColor(p, 1.0F);
            }
        }
    }

    public int getCount() {
        return this.count;
    }

    // Builds a single-row grid; every other quad is a face, one quad per particle.
    private void buildGrid(float width, float height, int xGrid, int yGrid, Color4 tint) {
        float xStep = width / xGrid;
        float yStep = height / yGrid;
        float xOffset = width / 2.0F;
        float yOffset = height / 2.0F;
        for (int y = 0; y <= yGrid; y++) {
            for (int x = 0; x <= xGrid; x++) {
                vertices().addVertex(1.0F - (x * xStep - xOffset), y * yStep - yOffset, 0.0F,
                        1.0F - (float) x / xGrid, 1.0F - (float) y / yGrid, 0.0F, 0.0F, -1.0F, tint.red,
                        tint.green, tint.blue, tint.alpha);
            }
        }
        // For count 3, xGrid is 5 and vertCount is 6, so vertices 0–5 form the first row and 6–11
        // the second. Quads are built at x = 1, 3 and 5, and the quad at x = 3 uses vertices 2, 3,
        // 8 and 9.
        int vertCount = xGrid + 1;
        for (int y = 1; y <= yGrid; y++) {
            for (int x = 1; x <= xGrid; x++) {
                // Even columns are skipped, which leaves the gaps between particles unfilled.
                if (x % 2 != 0) {
                    int vc = y * vertCount + x;
                    int va = vc - vertCount;
                    int vb = va - 1;
                    int vd = vc - 1;
                    MeshUtils.addQuad(this, vb, va, vc, vd);
                }
            }
        }
        // frames is the vertex count of one row, so indexC and indexD are A and B one row up.
        // Particle 1 of 3 gets 2, 3, 8 and 9, the same vertices as its quad.
        int frames = this.count * 2;
        for (int i = 0; i < this.count; i++) {
            Particle p = new Particle(this);
            p.index = i;
            p.indexA = i * 2;
            p.indexB = (p.indexA + 1);
            p.indexC = (p.indexA + frames);
            p.indexD = (p.indexB + frames);
            this.particles.add(p);
        }
    }

    public void updateUvs(Particle p) {
        int cols = p.cols;
        int rows = p.rows;
        // With tileSize 16 and widthUnits 32, a 1×1 layout gives 0.5, so the quad spans half the
        // texture each way; with widthUnits 16 it gives 1.0.
        float x = cols * this.tileSize / this.widthUnits;
        float y = rows * this.tileSize / this.heightUnits;
        // A gets the far corner and D the origin, matching the order of corners that updatePoints
        // writes.
        uvs().set(p.indexA, x, y);
        uvs().set(p.indexB, 0.0F, y);
        uvs().set(p.indexC, x, 0.0F);
        uvs().set(p.indexD, 0.0F, 0.0F);
        // Only the flag is set here, and onDrawStart uploads the buffer before the next draw.
        if (useVBO()) {
            this.uvsDirty = true;
        } else {
            invalidate();
        }
    }

    private void layoutCorners(Particle p) {
        // Corners sit around the origin, so a 64×32 particle gets x = ±32 and y = ±16.
        float w = p.getWidth() / 2.0F;
        float h = p.getHeight() / 2.0F;
        p.bottomRight.x = w;
        p.bottomRight.y = (-h);
        p.bottomRight.z = 0.0F;
        p.bottomLeft.x = (-w);
        p.bottomLeft.y = (-h);
        p.bottomLeft.z = 0.0F;
        p.topRight.x = w;
        p.topRight.y = h;
        p.topRight.z = 0.0F;
        p.topLeft.x = (-w);
        p.topLeft.y = h;
        p.topLeft.z = 0.0F;
        if (p.flipped) {
            // A half-turn about the origin maps (x, y) to (−x, −y), which swaps opposite corners
            // of the centered rectangle.
            p.bottomRight.rotate(3.1415927F);
            p.bottomLeft.rotate(3.1415927F);
            p.topRight.rotate(3.1415927F);
            p.topLeft.rotate(3.1415927F);
        }
        // The transform runs after the flip, so it moves the already flipped quad.
        p.bottomRight.transform(p.colorParams);
        p.bottomLeft.transform(p.colorParams);
        p.topRight.transform(p.colorParams);
        p.topLeft.transform(p.colorParams);
    }

    public void updatePoints(Particle p) {
        layoutCorners(p);
        points().set(p.indexA, p.bottomRight);
        points().set(p.indexB, p.bottomLeft);
        points().set(p.indexC, p.topRight);
        points().set(p.indexD, p.topLeft);
        if (useVBO()) {
            this.pointsDirty = true;
        } else {
            invalidate();
        }
    }

    private void applyColor(Particle p, float parentAlpha) {
        if (this.fadeEnabled) {
            // Colors are premultiplied by alpha. A tint with alphaF 1, an alpha of 127.5 and a
            // parentAlpha of 1 give a = 0.5, and a red of 1 becomes 0.5.
            float a = p.tint.alphaF * p.alpha / 255.0F * parentAlpha;
            float x = a * p.tint.redF;
            float y = a * p.tint.greenF;
            float z = a * p.tint.blueF;

            vertices().getColors().set(p.indexA, x, y, z, a);
            vertices().getColors().set(p.indexB, x, y, z, a);
            vertices().getColors().set(p.indexC, x, y, z, a);
            vertices().getColors().set(p.indexD, x, y, z, a);
        }
    }

    /**
     * id runs from 0 to count − 1, and any other value makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public Particle getParticle(int id) {
        return (Particle) this.particles.get(id);
    }

    public void setPaused(boolean b) {
        // Read by the subclasses, whose onDrawStart does nothing while paused.
        this.paused = b;
    }

    public void setBitmap(Bitmap bitmap) {
        texture = TextureManager.getInstance().createTexture(bitmap);

        texture(texture);
        // From now on, updateUvs and updatePoints invalidate instead of marking VBO data dirty.
        useVBO(Boolean.valueOf(false));
    }

    public void recycleTexture() {
        // Needs setBitmap to have run first so that texture is set; the texture is marked released
        // before it is deleted.
        texture.released = true;
        TextureManager.getInstance().deleteTexture(texture);
    }
}
