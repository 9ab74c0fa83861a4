/*
 * Delivers a loaded (key, bitmap) Pair to thumbnail rows. Every left, center and right slot of
 * each ThumbnailRow in host.rows whose image tag equals the key gets the bitmap. Sequenced results
 * are ignored.
 */
package com.telbenex.launcher.theme;

import android.graphics.Bitmap;
import android.util.Pair;

import com.telbenex.launcher.request.RequestCallback;

import java.util.List;

import org.json.JSONObject;

class ThumbnailCallback implements RequestCallback {

    final ThumbnailHost host;

    ThumbnailCallback(ThumbnailHost host) {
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
        // A null key or null bitmap ends the call; unlike the other callbacks, an empty key is
        // still matched.
        if (result.first == null || result.second == null) {
            return;
        }
        for (ThumbnailRow row : (List<ThumbnailRow>) host.rows) {
            setBitmapIfTagged(result, row.left);
            setBitmapIfTagged(result, row.center);
            setBitmapIfTagged(result, row.right);
        }
    }

    public void applyBitmap(JSONObject json, int seq, Pair result) {
    }

    private void setBitmapIfTagged(Pair result, ThumbnailViews info) {
        // Slots with no image view or no tag are skipped instead of failing.
        if (result != null && info != null && info.image != null && info.image.getTag() != null
                && ((String) result.first).equals(info.image.getTag())) {
            info.image.setImageBitmap((Bitmap) result.second);
        }
    }
}
