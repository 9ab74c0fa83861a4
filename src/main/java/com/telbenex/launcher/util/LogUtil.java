/*
 * Adds no behaviour to Logger2; callers pass TAG to its static methods.
 */
package com.telbenex.launcher.util;

import com.telbenex.launcher.util.common.Logger2;

/** The launcher's log lines under the lock screen's tag. */
public class LogUtil extends Logger2 {

    public static final String TAG = "Locker";
}
