/*
 * Converts a dimension resource id to whole pixels with the application context's resources. The
 * size is rounded, and an unknown id throws Resources.NotFoundException.
 */
package com.pelvinex.core.util;

import com.pelvinex.common.app.AppContextHolder;

/** Resources of the application context. */
public class ResourceUtil {

    public static int getDimenPixelSize(int dimenId) {
        return AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(dimenId);
    }
}
