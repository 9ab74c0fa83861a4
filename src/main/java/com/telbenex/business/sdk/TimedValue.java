/*
 * Mutable pair of an untyped value and a long timestamp, which ResultController.setData receives.
 */
package com.telbenex.business.sdk;

public class TimedValue {

    public Object value;

    public long timestamp;
}
