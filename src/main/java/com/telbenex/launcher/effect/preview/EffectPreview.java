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

    public static List gridPositions = new ArrayList();

    private final ObjectContainer page = new ObjectContainer();
    private boolean playing;

    public EffectPreview(Context context) {
        super(context);
        setContentObject3d(page);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cellWidth = w / (float) COLUMNS;
        float cellHeight = h / (float) ROWS;
        gridPositions.clear();
        page.children().clear();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                Vector2 position = new Vector2((col + 0.5f) * cellWidth - w / 2f, h / 2f - (row + 0.5f) * cellHeight);
                gridPositions.add(position);
                ShaderRectangle cell = new ShaderRectangle(cellWidth * 0.6f, cellWidth * 0.6f);
                cell.position().set(position.x, position.y);
                page.addChild(cell);
            }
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
        playing = true;
        invalidate();
        effect.playScatter(page, new Runnable() {
            @Override
            public void run() {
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
