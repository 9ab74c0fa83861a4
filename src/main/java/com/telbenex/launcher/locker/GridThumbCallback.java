/*
 * Puts a loaded thumbnail into an ImageView only while that view still shows the item it was
 * requested for. The adapter tags the view with its current LockerItem, and both callbacks compare
 * that item's image URL with the URL captured when the load started.
 */
package com.telbenex.launcher.locker;

import android.graphics.Bitmap;
import android.util.Pair;
import android.widget.ImageView;

import com.telbenex.launcher.request.RequestCallback;

import org.json.JSONObject;

class GridThumbCallback implements RequestCallback<Pair> {
    
    final LockerGridView owner;

    private String expectedId;
    private ImageView imageView;

    GridThumbCallback(LockerGridView owner, String expectedId, ImageView view) {
        this.owner = owner;
        this.expectedId = expectedId;
        this.imageView = view;
    }

    @Override
    public void onResult(JSONObject requestParams, Pair imageResult) {
        LockerItem item = (LockerItem) imageView.getTag();
        if (item.getImageUrl().equals(expectedId)) {
            imageView.setImageBitmap((Bitmap) imageResult.second);
        }
    }

    @Override
    public void onError(JSONObject requestParams, int contentType, Pair imageResult) {
        // On error, a bitmap that comes with the result is still shown, under the same tag check.
        if (imageResult != null && ((LockerItem) imageView.getTag()).getImageUrl().equals(expectedId)) {
            imageView.setImageBitmap((Bitmap) imageResult.second);
        }
    }
}
