/*
 * Passes each draw to a CylinderEffect2 mesh, which is resized before every page it draws.
 */
package com.telbenex.launcher.effect.transition;

import com.telbenex.launcher.theme.Theme;

/**
 * Pages bend onto a cylinder while they move and turn about its centre; at rest they lie flat.
 */
public class CylinderEffect extends AbstractEffect {

    private CylinderEffect2 mesh;

    public CylinderEffect(Theme theme) {
        super(theme);
    }

    @Override
    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha,
            float[] mRotationMatrix) {
        // Created on the first draw, not in the constructor, and then reused for every page.
        if (mesh == null) {
            mesh = new CylinderEffect2();
        }
        mesh.setSize(pagedWidth, pagedHeight);
        // progress turns the page, alpha bends it from flat (0) to the full arc (1).
        mesh.draw(index, progress, alpha, mRotationMatrix);
    }
}
