/*
 * EffectPreview calls playScatter and then, from its done, playStaggered, both on the same
 * container of cells.
 */
package com.telbenex.launcher.effect.preview;

import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;

/**
 * An icon animation as the effect preview plays it on its grid of cells: playScatter sends the
 * cells away, playStaggered brings them back to EffectPreview.gridPositions. done runs once the
 * last cell has arrived (or its tween was cancelled).
 */
public interface PreviewEffect {

    void playScatter(ObjectContainer target, Runnable done);

    /**
     * Cell i of the container returns to entry i of gridPositions.
     */
    void playStaggered(ObjectContainer target, Runnable done);
}
