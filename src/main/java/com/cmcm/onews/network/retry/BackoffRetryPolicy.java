/*
 * Volley retry policy that raises the timeout after each failed attempt and allows a fixed number
 * of retries.
 */
package com.cmcm.onews.network.retry;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public class BackoffRetryPolicy implements RetryPolicy {

    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxRetries;
    private final float backoffMultiplier;

    /**
     * Constructs a new retry policy using the default timeouts.
     */
    public BackoffRetryPolicy() {
        // Defaults are a 5000 ms first timeout, one retry and a multiplier of 1.0, so the timeout
        // doubles on each retry.
        this(5000, 1, 1.0F);
    }

    public BackoffRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        currentTimeoutMs = initialTimeoutMs;
        currentRetryCount = 0;
        maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    @Override
    public void retry(VolleyError e) throws VolleyError {
        currentRetryCount++;
        // The timeout grows by its own product with the multiplier, cast back to int. With the
        // defaults, the first failure gives count 1 and 10000 ms, which still passes; the second
        // gives count 2 and 20000 ms and rethrows, so there are two attempts in all.
        currentTimeoutMs += (currentTimeoutMs * backoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw e;
        }
    }

    protected boolean hasAttemptRemaining() {
        // A count at or below maxRetries still allows another attempt; with maxRetries 0, the
        // first retry call rethrows.
        return currentRetryCount <= maxRetries;
    }
}
