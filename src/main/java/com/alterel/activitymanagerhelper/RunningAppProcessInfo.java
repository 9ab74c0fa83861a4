/*
 * Holds a running process's fields in public, mutable slots that any source can fill. It also
 * turns a kernel oom_adj score into one of the platform's importance levels, so a record built
 * from that score carries an importance comparable to the system's own.
 */
package com.alterel.activitymanagerhelper;

import android.app.ActivityManager;
import android.content.ComponentName;

/**
 * ActivityManagerHelper's copy of a running process's record, whichever source it came from
 * (the system's list, the root service or procfs).
 */
public class RunningAppProcessInfo {
    public String processName;
    public int pid;
    public int uid;
    public String[] pkgList;
    public int importance;
    public int lastTrimLevel;
    public int lru;
    public int importanceReasonCode;
    public ComponentName importanceReasonComponent;
    public int importanceReasonPid;
    /** -1 when the source gives none. */
    public int processState;

    /**
     * The importance of a process the kernel scores with oom_adj (lower is kept longer): below 1
     * foreground (persistent and system ones are negative), 1 visible, 2 to 4 perceptible, 5 to 8
     * service, 9 and above cached.
     */
    public static int oomAdjToImportance(int oomAdj) {
        // The bands are tested from the highest down, so each branch needs only its lower bound;
        // for example 5 misses the first test and lands in service, while 17 lands in cached.
        if (oomAdj >= 9) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        } else if (oomAdj >= 5) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        } else if (oomAdj >= 2) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE;
        } else if (oomAdj == 1) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        }
        // Reached by 0 and by every negative score, however low.
        return ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
