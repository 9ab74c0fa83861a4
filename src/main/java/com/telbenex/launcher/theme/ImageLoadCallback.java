/*
 * Receives bitmap results from theme list requests and shows each bitmap in the matching slot of
 * the owning adapter's rows. The untyped RequestCallback methods cast their result to BitmapResult
 * and delegate to the typed overloads. setThemeBitmap compares the result's key with the icon key
 * of the items in each ThemeItemHolder of the adapter, then hands the image assignment to
 * ThreadUtils.post instead of setting it on the calling thread.
 */
package com.telbenex.launcher.theme;

import android.widget.ImageView;

import java.util.List;

import org.json.JSONObject;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.request.RequestCallback;

class ImageLoadCallback implements RequestCallback {

    final ThemeListAdapter owner;

    ImageLoadCallback(final ThemeListAdapter listAdapter) {
        owner = listAdapter;
    }

    public void onBitmapLoaded(JSONObject data, int requestId, BitmapResult bitmapResult) {

    }

    @Override
    public void onBitmapLoaded(JSONObject data, int requestId, Object resultObject){
        // A result of any other type makes this cast throw ClassCastException.
        onBitmapLoaded(data, requestId, (BitmapResult)resultObject);
    }

    @Override
    public void setThemeBitmap(JSONObject data, Object resultObject){
        setThemeBitmap(data, (BitmapResult)resultObject);
    }

    public void setThemeBitmap(JSONObject data, BitmapResult bitmapResult){
                // Without a result, a key or a bitmap nothing can be matched or shown, so the
                // method returns quietly.
                if (bitmapResult == null) return;
                if (bitmapResult.key == null) return;
                if (bitmapResult.bitmap == null) return;

                ImageView imageView = null;
                // Within one holder the slots are tested primary, then tertiary, then secondary,
                // and the first slot whose key matches is the one used.
                for (ThemeItemHolder holder : (List<ThemeItemHolder>) owner.items) {
                    if (holder.primaryItem != null && holder.primaryItem.getIconKey() != null &&
                            holder.primaryItem.getIconKey().equals(bitmapResult.key)) {
                        imageView = holder.primaryImage;
                    } else if (holder.tertiaryItem != null && holder.tertiaryItem.getIconKey() != null &&
                            holder.tertiaryItem.getIconKey().equals(bitmapResult.key)) {
                        imageView = holder.tertiaryImage;
                    } else if (holder.secondaryItem != null && holder.secondaryItem.getIconKey() != null &&
                            holder.secondaryItem.getIconKey().equals(bitmapResult.key)) {
                        imageView = holder.secondaryImage;
                    }

                    if (imageView == null) {
                        continue;
                    } else {
                        // Copied into a final local so that the anonymous Runnable can capture it.
                        final ImageView i = imageView;
                        ThreadUtils.post(0, new Runnable() {
                            @Override
                            public void run() {
                                i.setImageBitmap(bitmapResult.bitmap);
                            }
                        });
                    }
                }
    }
}
