/*
 * Static logging front end: info and warning messages go to a LogSink fetched from
 * AppContextHolder and cached, while debug messages go straight to FileLogger. When no sink is
 * available, info and warning messages are dropped and the lookup is tried again on the next call.
 */
package com.pelvinex.core.util;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.shell.log.LogSink;
import com.pelvinex.core.logging.FileLogger;

/**
 * 输出.
 */

public class Reporter {

    private static LogSink sink;

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    public static void logInfo(String tag, String msg) {
        LogSink sink = getSink();
        if (sink != null) {
            sink.info(tag, msg);
        }
    }

    //
    // msg是希望输出的Message。
    //
    public static void logWarning(String tag, String msg) {
        LogSink sink = getSink();
        if (sink != null) {
            sink.warning(tag, msg);
        }
    }

    //
    // msg是希望输出的Message。
    //
    public static void logDebug(String tag, String msg) {
        // Debug output skips the LogSink, so it is written even when no sink has been registered.
        FileLogger.log(tag, msg);
    }

    // ------------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------------

    //
    // 获取需要使用的LogSink。
    // 如果第一次调用，从AppContextHolder获取。
    //
    private static LogSink getSink() {
        LogSink result = null;
        // A non-null sink is cached for all later calls.
        if (sink != null) {
            result = sink;
        }
        else {
            // A null result is not cached, so the next log call asks AppContextHolder again.
            sink = AppContextHolder.getInstance().getLogSink();

            result = sink;
        }

        return result;
    }
}
