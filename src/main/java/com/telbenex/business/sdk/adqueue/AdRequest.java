package com.telbenex.business.sdk.adqueue;

/**
 * A placement's pending request in the queue's task cache.
 */
public class AdRequest {
}
