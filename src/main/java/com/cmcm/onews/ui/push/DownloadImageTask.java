/*
 * Downloads and decodes a single image off the UI thread through AsyncTask, then passes the
 * Bitmap, or null on any failure, to the ImageLoadCallback.
 */
package com.cmcm.onews.ui.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * 图标下载完成后的回调接口
     */
    private ImageLoadCallback listener;

    @Override
    protected Bitmap doInBackground(String... urls) {
        return loadBitmap(urls);
    }


    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliverResult(bitmap);
    }


    /**
     * 下载图标，耗时任务
     */
    protected Bitmap loadBitmap(String... urls) {
        // Only urls[0] is read, and it is read outside the try, so calling with no URL throws
        // instead of returning null.
        String url = urls[0];
        Bitmap mIcon = null;
        try {
            InputStream in = new URL(url).openStream();
            mIcon = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception | OutOfMemoryError e) {
            mIcon = null;
        }
        return mIcon;
    }


    /**
     * 将下载结果回调回去
     */
    protected void deliverResult(Bitmap result) {
        // Runs on the UI thread from onPostExecute. listener may be unset, and it may receive null.
        if (listener != null) {
            listener.onBitmapLoaded(result);
        }
    }
}
