/*
 * An immutable pair of an error code and the number of ads still cached when the load failed.
 */
package com.telbenex.business.sdk.adqueue;

/**
 * A failed load of the queue: its code (a NewsLoadError ordinal) and how many cached ads remain.
 */
public class AdQueueLoadError {
    private final int code;
    private final int cacheAdNum;

    public AdQueueLoadError(int code, int cacheAdNum) {
        this.code = code;
        this.cacheAdNum = cacheAdNum;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any positive count means cached ads remain; zero and negative counts both read as none.
     */
    public boolean hasCacheAd() {
        return cacheAdNum > 0;
    }

    public int getCacheAdNum() {
        return cacheAdNum;
    }
}
