/*
 * Receives each loaded preview as a Pair of url and bitmap and checks every preview page of the
 * detail page. Each page whose tag equals that url gets the bitmap, so several pages with the same
 * address are all filled. The request object isn't used.
 */
package com.telbenex.launcher.theme;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.telbenex.launcher.request.RequestCallback;

import org.json.JSONObject;

/**
 * Puts a store theme's loaded preview (url, bitmap) on the detail page's preview pages tagged
 * with that url; failures leave the pages' placeholder.
 */
class PreviewImageCallback implements RequestCallback<Pair> {

    final DIYThemeDetail detail;

    PreviewImageCallback(DIYThemeDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onResult(JSONObject request, Pair result) {
        for (View page : detail.pageViews) {
            // Pages must be ImageViews tagged with their url; the cast below assumes so.
            if (result.first.equals(page.getTag())) {
                ((ImageView) page).setImageBitmap((Bitmap) result.second);
            }
        }
    }
}
