/*
 * Forwards each tag and message unchanged to DebugLogger.log.
 */
package com.pelvinex.core.ui.charging;

import com.pelvinex.core.util.DebugLogger;

/** Log of the charging views. */
class BatteryLogger {

    static void log(String tag, String msg) {
        DebugLogger.log(tag, msg);
    }
}
