/*
 * getRequestQueue is synchronized, so first callers can't race into building two queues; the first
 * call's context picks the cache folder, and later contexts are ignored.
 */
package com.telbenex.business.sdk.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

/**
 * The SDK's one Volley queue, made and started on first use, on plain connections (HurlStack)
 * with a cache in the app's cache folder.
 */
public class VolleyProvider {
    private static RequestQueue queue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            queue = new RequestQueue(new DiskBasedCache(new java.io.File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // Started once, at creation, so its dispatcher threads keep running for the life of
            // the process.
            queue.start();
        }
        return queue;
    }
}
