package com.cmcm.onews.ui.push;

import android.graphics.Bitmap;

/**
 * 图片下载结果回调接口
 */
public interface ImageLoadCallback {

    /**
     * 图片下载完成
     */
    void onBitmapLoaded(Bitmap bitmap);

}
