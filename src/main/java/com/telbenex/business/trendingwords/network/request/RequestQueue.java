/*
 * Builds the shared Volley queue on the first getInstance call, under the class lock so only one
 * is made, and starts it before handing it out; later calls return it.
 */
package com.telbenex.business.trendingwords.network.request;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * The one Volley queue of the theme center's lists, images and reports: plain HTTP connections,
 * nothing kept on disk (the lists keep their own answers), answers delivered on the main thread.
 */
public class RequestQueue {

    private static com.android.volley.RequestQueue queue;

    public static synchronized com.android.volley.RequestQueue getInstance() {
        if (queue == null) {
            queue = new com.android.volley.RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
