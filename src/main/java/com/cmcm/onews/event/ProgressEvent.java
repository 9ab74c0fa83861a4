/*
 * Holds a target string and an int percentage; isDone counts any value of 100 or more as finished,
 * so 100 and 120 both report done while 99 does not.
 */
package com.cmcm.onews.event;

/**
 * How far a page (target) has loaded, in percent; done at 100.
 */
public class ProgressEvent extends Event {
    private final String target;
    private final int value;

    public ProgressEvent(String target, int value) {
        this.target = target;
        this.value = value;
    }

    public boolean isDone() {
        return value >= 100;
    }

    public String getTarget() {
        return target;
    }

    public int getValue() {
        return value;
    }
}
