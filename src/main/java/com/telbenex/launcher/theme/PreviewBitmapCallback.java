/*
 * Delivers a loaded (key, bitmap) Pair to preview pages. Each BitmapPreviewView in host.pageViews
 * whose String tag equals the key gets the bitmap. The Object overloads only cast and dispatch.
 */
package com.telbenex.launcher.theme;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.telbenex.launcher.request.RequestCallback;

import java.util.List;

import org.json.JSONObject;

class PreviewBitmapCallback implements RequestCallback {

    final ThemePreviewHost host;

    PreviewBitmapCallback(ThemePreviewHost host) {
        this.host = host;
    }

    @Override
    public void applyBitmap(JSONObject json, int seq, Object result) {
        applyBitmap(json, seq, (Pair) result);
    }

    @Override
    public void applyBitmap(JSONObject json, Object result) {
        applyBitmap(json, (Pair) result);
    }

    public void applyBitmap(JSONObject json, Pair result) {
        String key = (String) result.first;
        Bitmap bitmap = (Bitmap) result.second;
        // An empty key or a null bitmap ends the call with nothing changed.
        if (TextUtils.isEmpty(key) || bitmap == null) {
            return;
        }

        for (BitmapPreviewView label : (List<BitmapPreviewView>) host.pageViews) {
            // Matching relies on the tag that PreviewPagerAdapter sets when it loads a page by
            // key.
            if (((String) label.getTag()).equals(key)) {
                label.setBitmap(bitmap);
            }
        }
    }

    /**
     * Sequenced results are ignored.
     */
    public void applyBitmap(JSONObject json, int seq, Pair result) {
    }
}
