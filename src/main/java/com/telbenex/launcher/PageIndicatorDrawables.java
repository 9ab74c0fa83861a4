/*
 * Holds drawable resource ids for the current and the default page indicator, plus an indicator
 * index. The no-argument constructor picks the inverse drawables when WallpaperHelper.darkMode is
 * set, and only the three-argument constructor sets an index other than -1.
 */
package com.telbenex.launcher;

import com.telbenex.launcher.wallpaper2.WallpaperHelper;
import com.launcher.Halloween.phone.os.R;

public class PageIndicatorDrawables {
    int currentResId;
    int defaultResId;
    int indicatorIndex;

    public PageIndicatorDrawables() {
        if (WallpaperHelper.darkMode){
            currentResId = R.drawable.ic_pageindicator_current_inverse;
            defaultResId = R.drawable.ic_pageindicator_default_inverse;
        }else {
            currentResId = R.drawable.ic_pageindicator_current;
            defaultResId = R.drawable.ic_pageindicator_default;
        }
        // -1 is the index used whenever no index is passed.
        indicatorIndex= -1;
    }

    public PageIndicatorDrawables(int currentResId, int defaultResId) {
        this.currentResId = currentResId;
        this.defaultResId = defaultResId;
        indicatorIndex = -1;
    }

    public PageIndicatorDrawables(int currentResId, int defaultResId, int indicatorIndex) {
        this.currentResId = currentResId;
        this.defaultResId = defaultResId;
        this.indicatorIndex = indicatorIndex;
    }
}
