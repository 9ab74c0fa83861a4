/*
 * Makes a single pass: it announces the start and, for any task but memory, finishes at once with
 * a null result. Otherwise it turns each running process into a ProcessModel, reports each one as
 * it is built, and finishes with all of them in a ProcessResult. Whether memory is measured comes
 * from the ProcessScanSetting stored under the task type. Everything, callbacks included, runs on
 * the thread that called scan.
 */
package com.alterel.boostengine.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.alterel.activitymanagerhelper.ActivityManagerHelper;
import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.activitymanagerhelper.parser.Proc;
import com.alterel.activitymanagerhelper.parser.Procfs;
import com.alterel.boostengine.BoostEngine;
import com.alterel.boostengine.process.ProcessModel;
import com.alterel.boostengine.process.ProcessResult;
import com.alterel.boostengine.process.ProcessScanSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the running processes for a memory boost (ActivityManagerHelper's list: the system's,
 * else procfs): every process of another app that runs in the background is offered (checked) for
 * killing; the launcher's own and those in the foreground, visible or perceptible are kept. With
 * the settings' getMemory each comes with the memory it holds.
 * The scan runs on the calling thread and tells the callback its start, each process and the
 * result.
 */
public class BoostScanEngine {

    public interface IScanEngineCallback {
        void onScanStart(int type);

        void onScanProgress(int type, Object process);

        void onScanFinish(int type, Object result);
    }

    private final Context context;
    private final BoostScanSetting setting;

    public BoostScanEngine(Context context, BoostScanSetting setting) {
        this.context = context;
        this.setting = setting;
    }

    public void scan(IScanEngineCallback callback) {
        int type = setting.taskType;
        callback.onScanStart(type);
        if (type != BoostEngine.BOOST_TASK_MEM) {
            // Other task types still get a start and a finish, so callers always see the pair.
            callback.onScanFinish(type, null);
            return;
        }
        BaseScanSetting s = setting.mSettings.get(type);
        // A missing setting, or one of another kind, means no memory is measured and every model
        // keeps 0 bytes.
        boolean withMemory = s instanceof ProcessScanSetting && ((ProcessScanSetting) s).getMemory;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ProcessModel> models = new ArrayList<ProcessModel>();
        List<RunningAppProcessInfo> apps = new ActivityManagerHelper().getRunningAppProcesses(context);
        for (RunningAppProcessInfo ai : apps) {
            // startsWith also skips this app's own sub-processes, which are named like
            // "pkg:service".
            if (ai.processName == null || ai.processName.startsWith(context.getPackageName())) {
                continue;
            }
            ProcessModel model = new ProcessModel(ai.processName);
            // The platform's importance values grow as a process matters less: service (300) and
            // cached (400) are checked, while visible (200) is kept.
            model.setChecked(ai.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE);
            if (withMemory) {
                model.setMemory(memoryOf(am, ai.pid));
            }
            models.add(model);
            callback.onScanProgress(type, model);
        }
        ProcessResult result = new ProcessResult();
        result.updateData(models);
        callback.onScanFinish(type, result);
    }

    /** The process's memory in bytes: its PSS as the system tells, else its resident size in procfs. */
    private static long memoryOf(ActivityManager am, int pid) {
        Debug.MemoryInfo[] mem = am.getProcessMemoryInfo(new int[] {pid});
        // A PSS of zero counts as unknown and falls through to procfs.
        if (mem != null && mem.length > 0 && mem[0] != null && mem[0].getTotalPss() > 0) {
            // PSS is in KB; the cast to long comes before the shift so that large sizes don't
            // overflow an int: 2048 KB becomes 2,097,152 bytes.
            return (long) mem[0].getTotalPss() << 10;
        }
        Proc proc = Procfs.getInstance().getProc(pid);
        // A process that can't be read counts as 0 bytes; VmRSS is also in KB and is shifted to
        // bytes the same way.
        return proc == null ? 0 : proc.getRss() << 10;
    }
}
