/*
 * Only the code has a getter; toString shows both.
 */
package com.adloader;

/**
 * Stand-in for the ad loader SDK's load error: a code and what it means.
 */
public class LoadError {
    /** The service had no ad for the placement. */
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
