package com.pelvinex.core.ui.cover.message;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Only the callback taking a com.f.a.b.a.b_2 argument acts. It reissues the same load into the
 * same view.
 */
class RetryImageLoadListener implements com.f.a.b.f.a_2 {
    final BigAdViewHolder bigAdHolder;

    private String imageUrl;
    private int retryCount;

    public RetryImageLoadListener(BigAdViewHolder bigAdHolder, String imageUrl) {
        this.bigAdHolder = bigAdHolder;
        this.imageUrl = imageUrl;
    }

    @Override
    public void a(String arg0, View arg1) {
    }

    @Override
    public void a(String arg0, View arg1, Bitmap arg2) {
    }

    @Override
    public void b(String arg0, View arg1) {
    }

    @Override
    public void a(String arg0, View arg1, com.f.a.b.a.b_2 arg2) {
        // The check runs before the increment from 0, so at most five reloads are issued. arg1
        // must be an ImageView.
        if (retryCount <= 4) {
            retryCount++;
            com.f.a.b.f_2.a().a(imageUrl, (ImageView) arg1, bigAdHolder.imageOptions, this);
        }
    }
}
