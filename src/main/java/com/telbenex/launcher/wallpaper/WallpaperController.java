/*
 * Links the workspace to a ParallaxController built with this controller as its owner, so the
 * launcher can start, stop or reset parallax and read the current wallpaper offset from one place.
 */
package com.telbenex.launcher.wallpaper;

import com.telbenex.launcher.LauncherConfig;
import com.telbenex.launcher.Workspace;

public class WallpaperController {
    final LauncherConfig launcherConfig;
    ParallaxController parallax;
    Workspace workspace;

    /**
     * Construct WallpaperController.
     *
     * @param workspace the working space.
     */
    public WallpaperController(Workspace workspace) {
        this.workspace = workspace;
        this.parallax = new ParallaxController(this);
        launcherConfig = LauncherConfig.getInstance();
    }

    /**
     * Enable parallax animation.
     *
     * @param parallaxEnabled if need parallax animation.
     */
    public void setParallaxEnabled(boolean parallaxEnabled) {
        if (parallaxEnabled) {
            parallax.start();
        } else {
            parallax.stop();
        }
    }

    public void reset() {
        parallax.reset();
    }

    public float getParallaxOffset() {
        // Falls back to an offset of 0 when no parallax controller is set.
        return parallax != null ? parallax.getOffset() : 0;
    }
}
