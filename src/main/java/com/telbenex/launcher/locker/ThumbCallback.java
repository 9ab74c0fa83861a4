/*
 * Puts a loaded thumbnail into an ImageView only while that view still shows the theme it was
 * requested for. LockerListAdapter tags the view with its current ThemeItem, and both callbacks
 * compare that theme's id with the id captured when the load started, so late results for recycled
 * rows are dropped.
 */
package com.telbenex.launcher.locker;

import android.graphics.Bitmap;
import android.util.Pair;
import android.widget.ImageView;

import com.telbenex.launcher.request.RequestCallback;

import org.json.JSONObject;

class ThumbCallback implements RequestCallback<Pair> {
    
    final LockerView owner;

    private String expectedId;
    private ImageView imageView;

    ThumbCallback(LockerView owner, String expectedId, ImageView view) {
        this.owner = owner;
        this.expectedId = expectedId;
        this.imageView = view;
    }

    @Override
    public void onResult(JSONObject requestParams, Pair imageResult) {
        ThemeItem item = (ThemeItem) imageView.getTag();
        if (item.getId().equals(expectedId)) {
            imageView.setImageBitmap((Bitmap) imageResult.second);
        }
    }

    @Override
    public void onError(JSONObject requestParams, int contentType, Pair imageResult) {
        // On error, a bitmap that comes with the result is still shown, under the same id check.
        if (imageResult != null && ((ThemeItem) imageView.getTag()).getId().equals(expectedId)) {
            imageView.setImageBitmap((Bitmap) imageResult.second);
        }
    }
}
