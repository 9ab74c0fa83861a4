package com.telbenex.business.sdk.adqueue;

/**
 * An ad of the queue's group cache.
 */
public class BaseAdItem {
}
