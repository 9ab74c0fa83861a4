/*
 * Delivers a loaded (key, bitmap) Pair to the host's image views. Each ImageView in host.views
 * whose ImageTag key equals the result key gets the bitmap, and a tag with mode 1 also passes the
 * bitmap to host.onBitmapLoaded. The Object overloads only cast to Pair and dispatch.
 */
package com.telbenex.launcher.theme;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.telbenex.launcher.request.RequestCallback;

import java.util.List;

import org.json.JSONObject;

class ImageCallback implements RequestCallback {

    final ThemeImageHost host;
    int pendingCount;
    int loadedCount;

    ImageCallback(ThemeImageHost host) {
        this.host = host;
        this.pendingCount = 0;
        this.loadedCount = 0;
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
        // An empty key or a missing bitmap returns without touching any view.
        if (TextUtils.isEmpty(key) || bitmap == null) {
            return;
        }
        for (ImageView view : (List<ImageView>) host.views) {
            // Every view in host.views is expected to carry an ImageTag with its key set.
            ImageTag tag = (ImageTag) view.getTag();
            if (tag.key.equals(key)) {
                view.setImageBitmap(bitmap);
                if (tag.mode == 1) {
                    host.onBitmapLoaded(bitmap);
                }
            }
        }
    }

    /**
     * Results delivered with a sequence number are ignored.
     */
    public void applyBitmap(JSONObject json, int seq, Pair result) {
    }
}
