/*
 * Orders AppUsageInfo entries by percent, largest first, for the sort in RunningAppsManager.
 */
package com.telbenex.launcher.externals.battery;

import java.util.Comparator;

class AppUsageComparator implements Comparator {
    final RunningAppsManager owner;

    AppUsageComparator(RunningAppsManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareUsage((AppUsageInfo)lhs, (AppUsageInfo)rhs);
    }

    /**
     * Returns 1 when lhs has the smaller percent, so 10 versus 40 places the 40 entry ahead. Equal
     * percents compare as 0.
     */
    public int compareUsage(AppUsageInfo lhs, AppUsageInfo rhs) {
        if (lhs.percent < rhs.percent) {
            return 1;
        } else if (lhs.percent > rhs.percent) {
            return -1;
        } else {
            return 0;
        }
    }
}
