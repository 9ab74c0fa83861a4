/*
 * Turns CPU progress callbacks into behaviour reports. The first callback is dropped, and each
 * later one reports user time scaled to a one-hour window under the "cpu" key.
 */
package com.telbenex.launcher.external;

import com.telbenex.launcher.externals.battery.CpuListener;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;

class CpuUsageListener implements CpuListener {
    private boolean firstCall = true;

    @Override
    public void onProgress(long elapsedTime, long userTime) {
        // The first callback only clears the flag, so reports begin with the second call.
        if (firstCall) {
            firstCall = false;
        } else {
            // The math is done in double, so userTime 60 over elapsedTime 1800000 gives
            // round(120.0) = 120.
            long cmlPoint = Math.round((double) (3600000L * userTime) / elapsedTime);
            UserBehaviorReporter.report(false, "launcher_battery_cml",
                    "cpu", Long.toString(cmlPoint));
        }
    }

}
