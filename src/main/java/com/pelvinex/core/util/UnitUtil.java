/*
 * Same conversion as ResourceUtil.getDimenPixelSize: application-context resources, rounded to
 * pixels, throwing for an unknown id.
 */
package com.pelvinex.core.util;

import com.pelvinex.common.app.AppContextHolder;

/** Dimension resources in pixels. */
public class UnitUtil {

    public static int dimenToPixels(int dimenId) {
        return AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(dimenId);
    }
}
