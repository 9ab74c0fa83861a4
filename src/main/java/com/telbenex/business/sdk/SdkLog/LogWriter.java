/*
 * Two calls: start reports whether the destination opened, and write sends it one line.
 */
package com.telbenex.business.sdk.SdkLog;

/**
 * Where SdkLogger's lines go; start opens it, false when it can't be.
 */
public interface LogWriter {
    boolean start();

    void write(String line);
}
