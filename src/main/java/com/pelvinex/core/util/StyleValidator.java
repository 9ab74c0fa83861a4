package com.pelvinex.core.util;

import com.pelvinex.common.app.AppContextHolder;

/** Style plugins: a style name is valid while its package is installed. */
public class StyleValidator {

    public static boolean isValid(String styleName) {
        return DensityUtil.isPackageInstalled(AppContextHolder.getInstance().getContext(), styleName);
    }
}
