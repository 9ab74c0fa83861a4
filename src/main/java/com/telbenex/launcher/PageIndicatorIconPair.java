/*
 * Pairs drawable resource ids for the current and the default page indicator.
 */
package com.telbenex.launcher;

import com.telbenex.launcher.wallpaper2.WallpaperHelper;
import com.launcher.Halloween.phone.os.R;

public class PageIndicatorIconPair {
    int currentResId;
    int defaultResId;

    public PageIndicatorIconPair() {
        // The inverse drawables are chosen when WallpaperHelper.darkMode is set at construction
        // time; later changes to the mode do not affect an existing pair.
        if (WallpaperHelper.darkMode){
            currentResId = R.drawable.ic_pageindicator_current_inverse;
            defaultResId = R.drawable.ic_pageindicator_default_inverse;
        }else {
            currentResId = R.drawable.ic_pageindicator_current;
            defaultResId = R.drawable.ic_pageindicator_default;
        }
    }

    public PageIndicatorIconPair(int currentResId, int defaultResId) {
        this.currentResId = currentResId;
        this.defaultResId = defaultResId;
    }
}
