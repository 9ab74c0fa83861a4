/*
 * Asks ActivityManager, through the application context, for one process's memory and turns a
 * missing answer into 0.
 */
package com.telbenex.launcher.externals.battery;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

/**
 * A running process's memory, which stands for its drain where the system keeps no usage stats.
 */
public class ProcessMemoryReader {

    /** The process's proportional set size in KB; 0 when the system doesn't tell it. */
    public static long readMemory(int pid) {
        ActivityManager am = (ActivityManager) AppContextHolder.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[] {pid});
        // getTotalPss is in kilobytes; a null array, an empty array or a null first entry each
        // give 0 instead of an exception.
        return infos == null || infos.length == 0 || infos[0] == null ? 0 : infos[0].getTotalPss();
    }
}
