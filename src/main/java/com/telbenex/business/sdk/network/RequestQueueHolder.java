/*
 * Builds one Volley RequestQueue on first request, with a disk cache in the volley folder under
 * the app's cache and a HurlStack network, and starts it; later calls return the same queue
 * whatever context they pass.
 */
package com.telbenex.business.sdk.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

/**
 * The one Volley request queue of the process.
 */
public class RequestQueueHolder {
    private static RequestQueue queue;

    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // Volley.newRequestQueue would pick Apache's HttpClient on old platforms, which this one lacks.
            queue = new RequestQueue(new DiskBasedCache(new java.io.File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
