/*
 * Volley retry policy with a growing timeout and a fixed retry limit.
 */
package com.telbenex.business.trendingwords.request;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public class ReportRetryPolicy implements RetryPolicy {
    private int timeoutMs;
    private int retryCount;
    private final int maxRetries;
    private final float backoffMultiplier;

    public ReportRetryPolicy() {
        this(5000, 1, 1.0f);
    }

    public ReportRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.timeoutMs = initialTimeoutMs;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return this.timeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return this.retryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        this.retryCount++;
        // The compound assignment casts the float product back to int. Example with the defaults:
        // a first failure gives count 1 and a timeout of 10000, still within maxRetries, so Volley
        // retries; a second gives count 2 and throws.
        this.timeoutMs += this.timeoutMs * this.backoffMultiplier;
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    protected boolean hasAttemptRemaining() {
        return this.retryCount <= this.maxRetries;
    }
}
