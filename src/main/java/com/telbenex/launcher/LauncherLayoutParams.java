/*
 * GL layout parameters with a public isPinned flag, false unless a caller sets it.
 */
package com.telbenex.launcher;

import com.cmcm.gl.view.GLViewGroup;

public class LauncherLayoutParams extends GLViewGroup.LayoutParams {
    public boolean isPinned = false;
    public LauncherLayoutParams(int width, int height) {
        super(width, height);
    }
}
