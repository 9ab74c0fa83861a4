/*
 * Pushes a loaded (key, bitmap) Pair into three-column rows. For each ItemViews in host.itemViews,
 * every column whose item image key equals the result key gets the bitmap on its icon. Both the
 * sequenced and the unsequenced results go through updateImages.
 */
package com.telbenex.launcher.theme;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.telbenex.launcher.request.RequestCallback;

import java.util.List;

import org.json.JSONObject;

public class ThemeImageCallback implements RequestCallback {

    final ThemeCardHost host;

    protected ThemeImageCallback(ThemeCardHost host) {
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
        updateImages(result);
    }

    protected void updateImages(Pair result) {
        String key = (String) result.first;
        Bitmap bitmap = (Bitmap) result.second;
        // An empty key or a null bitmap leaves every icon as it was.
        if (TextUtils.isEmpty(key) || bitmap == null) {
            return;
        }
        for (ItemViews info : (List<ItemViews>) host.itemViews) {
            // Columns are checked one by one, so a single key can fill several icons across rows;
            // a column whose item is null is skipped.
            if (info.leftItem != null && key.equals(info.leftItem.getImageKey())) {
                info.leftIcon.setImageBitmap(bitmap);
            }
            if (info.midItem != null && key.equals(info.midItem.getImageKey())) {
                info.midIcon.setImageBitmap(bitmap);
            }
            if (info.rightItem != null && key.equals(info.rightItem.getImageKey())) {
                info.rightIcon.setImageBitmap(bitmap);
            }
        }
    }

    public void applyBitmap(JSONObject json, int seq, Pair result) {
        updateImages(result);
    }

}
