/*
 * The constructor makes COLUMNS*ROWS rectangles in one container and grows the shared
 * gridPositions to match. onSizeChanged then fills in both from the view's size. play runs a
 * PreviewEffect's two phases one after the other, and isPlaying is true while they run.
 */
package com.telbenex.launcher.effect.preview;

import android.content.Context;

import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.cmcm.gl.engine.math.Vector2;
import com.cmcm.gl.widget.GLObject3dView;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect panel's preview: a page of COLUMNS x ROWS icon cells in a 3D scene, on which an icon
 * animation plays (scatter, then the cells come back). gridPositions holds each cell's place, the
 * centre of its slot with the origin at the page's centre and y up.
 */
public class EffectPreview extends GLObject3dView {
    public static final int COLUMNS = 4;
    public static final int ROWS = 4;

    /**
     * Static and only ever grown, so every preview shares these vectors and the last one laid out
     * sets their values. PreviewEffect reads them as the cells' resting places.
     */
    public static List gridPositions = new ArrayList();

    private final ObjectContainer page = new ObjectContainer();
    private boolean playing;

    public EffectPreview(Context context) {
        super(context);
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            // Adds only the missing entries, so a second preview reuses the vectors already there.
            if (gridPositions.size() <= i) {
                gridPositions.add(new Vector2());
            }
            page.addChild(new ShaderRectangle(1f, 1f));
        }
        setContentObject3d(page);
    }

    /** Lays the cells out in the view's size: each in the middle of its slot, 60% of its width. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: with w 400 and h 96, a slot is 100 by 24. Cell 5 (column 1, row 1) lands at x =
        // 1.5*100 - 200 = -50 and y = 48 - 1.5*24 = 12.
        float cellWidth = w / (float) COLUMNS;
        float cellHeight = h / (float) ROWS;
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            Vector2 position = (Vector2) gridPositions.get(i);
            position.x = (i % COLUMNS + 0.5f) * cellWidth - w / 2f;
            position.y = h / 2f - (i / COLUMNS + 0.5f) * cellHeight;
            ShaderRectangle cell = (ShaderRectangle) page.getChildAt(i);
            // Each cell is square at 60% of the slot's width; the slot's height plays no part in
            // the size.
            cell.resize(cellWidth * 0.6f, cellWidth * 0.6f);
            cell.position().set(position.x, position.y);
        }
    }

    public ObjectContainer getPage() {
        return page;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Scatters the cells with the effect, then brings them back; done runs when they are back. */
    public void play(final PreviewEffect effect, final Runnable done) {
        // playing stays true from here until the staggered return finishes. invalidate asks for a
        // redraw at both ends.
        playing = true;
        invalidate();
        effect.playScatter(page, new Runnable() {
            @Override
            public void run() {
                // The return starts only from the scatter's done, so the two phases never overlap.
                effect.playStaggered(page, new Runnable() {
                    @Override
                    public void run() {
                        playing = false;
                        invalidate();
                        if (done != null) {
                            done.run();
                        }
                    }
                });
            }
        });
    }
}
