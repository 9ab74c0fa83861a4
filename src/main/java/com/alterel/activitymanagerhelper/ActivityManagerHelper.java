/*
 * Collects running processes into RunningAppProcessInfo records, choosing a data source by
 * platform level and by what that source reveals. Below Lollipop it copies ActivityManager's list.
 * From Lollipop on it copies that list only if it includes another uid; otherwise it asks a
 * connected RTApiClient and, failing that, reads procfs, keeping zygote children and matching them
 * to packages by uid and name. The only state is the client set through setSkeyclient, which must
 * be set and connected before the call for the second source to be tried. The other query methods
 * return empty lists or null, and killing goes through the launcher's application context.
 */
package com.alterel.activitymanagerhelper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.alterel.activitymanagerhelper.parser.Proc;
import com.alterel.activitymanagerhelper.parser.Procfs;
import com.cmcm.rtstub.RTApiClient;
import com.cmcm.rtstub.RTRunningAppProcessInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManagerHelper {
    /**
     * Only gates the RTApiClient source: when non-null and connected, processes are fetched
     * through RTApiClient.getInst(), not through this reference.
     */
    RTApiClient skeyclient = null;

    public void setSkeyclient(RTApiClient skeyclient) {
        this.skeyclient = skeyclient;
    }

    /**
     * Returns a new empty list; maxNum is not read.
     */
    public List getRunningServices(int maxNum) {
        return new ArrayList();
    }

    public List getRunningAppProcesses(Context paramContext) {
        List procs = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                new ArrayList() : new ArrayList();
        // Acts as a 0/1 flag, set to 1 only when the system list shows a process of some other
        // uid.
        int isPermissionOK = 0;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager)paramContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> amProcs = am.getRunningAppProcesses();
                if (amProcs != null && amProcs.size() != 0) {
                    Iterator it = amProcs.iterator();
                    while(it.hasNext()){
                        ActivityManager.RunningAppProcessInfo amProc = (ActivityManager.RunningAppProcessInfo)it.next();
                        RunningAppProcessInfo procInfo = new RunningAppProcessInfo();
                        procInfo.processName = amProc.processName;
                        procInfo.pid = amProc.pid;
                        procInfo.uid = amProc.uid;
                        procInfo.importance = amProc.importance;
                        procInfo.pkgList = amProc.pkgList;
                        // lastTrimLevel exists on the platform class only from Jelly Bean on, so
                        // older levels record 0.
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            procInfo.lastTrimLevel = 0;
                        } else {
                            procInfo.lastTrimLevel = amProc.lastTrimLevel;
                        }
                        procInfo.lru = amProc.lru;
                        procInfo.importanceReasonCode = amProc.importanceReasonCode;
                        procInfo.importanceReasonComponent = amProc.importanceReasonComponent;
                        procInfo.importanceReasonPid = amProc.importanceReasonPid;
                        try {
                            // processState is read by reflection from the platform object; the
                            // field being absent or inaccessible yields -1, while a null value
                            // leaves the record's field untouched.
                            Field stateField = amProc.getClass().getDeclaredField("processState");
                            stateField.setAccessible(true);
                            Integer state = (Integer)stateField.get(amProc);
                            if (state != null) {
                                procInfo.processState = state.intValue();
                            }
                        } catch (NoSuchFieldException localNoSuchFieldException) {
                            procInfo.processState = -1;
                        } catch (IllegalAccessException localIllegalAccessException) {
                            procInfo.processState = -1;
                        } catch (IllegalArgumentException localIllegalArgumentException) {
                            procInfo.processState = -1;
                        }
                        procs.add(procInfo);
                    }
                }
            }
        } else {
            // The app's own uid, used to tell whether getRunningAppProcesses returned more than
            // this app's processes.
            int otherSelfRealUid = android.os.Process.myUid();
            ActivityManager am = (ActivityManager)paramContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> amProcs = null;
            if (am != null) {
                amProcs = am.getRunningAppProcesses();
                if (amProcs != null && amProcs.size() != 0) {
                    // the system list is usable only if it shows processes of other uids
                    Iterator it = amProcs.iterator();
                    while(it.hasNext()){
                        ActivityManager.RunningAppProcessInfo local = (ActivityManager.RunningAppProcessInfo)it.next();
                        if (local.uid != otherSelfRealUid) {
                            isPermissionOK = 1;
                            break;
                        }
                    }
                }
            }

            // A non-zero flag implies amProcs was non-null and non-empty, so iterating it here
            // cannot fail on null.
            if (isPermissionOK != 0) {
                Iterator it = amProcs.iterator();
                while(it.hasNext()){
                    ActivityManager.RunningAppProcessInfo amProc = (ActivityManager.RunningAppProcessInfo)it.next();
                    RunningAppProcessInfo procInfo = new RunningAppProcessInfo();
                    procInfo.processName = amProc.processName;
                    procInfo.pid = amProc.pid;
                    procInfo.uid = amProc.uid;
                    procInfo.importance = amProc.importance;
                    procInfo.pkgList = amProc.pkgList;
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        procInfo.lastTrimLevel = 0;
                    } else {
                        procInfo.lastTrimLevel = amProc.lastTrimLevel;
                    }
                    procInfo.lru = amProc.lru;
                    procInfo.importanceReasonCode = amProc.importanceReasonCode;
                    procInfo.importanceReasonComponent = amProc.importanceReasonComponent;
                    procInfo.importanceReasonPid = amProc.importanceReasonPid;
                    try {
                        Field stateField = amProc.getClass().getDeclaredField("processState");
                        stateField.setAccessible(true);
                        Integer state = (Integer)stateField.get(amProc);
                        if (state != null) {
                            procInfo.processState = state.intValue();
                        }
                    } catch (NoSuchFieldException localNoSuchFieldException) {
                        procInfo.processState = -1;
                    } catch (IllegalAccessException localIllegalAccessException) {
                        procInfo.processState = -1;
                    } catch (IllegalArgumentException localIllegalArgumentException) {
                        procInfo.processState = -1;
                    }
                    procs.add(procInfo);
                }
            } else {
                // The client must be both set and connected; if it returns a non-empty list the
                // method returns early, while a null or empty list falls through to procfs.
                if (skeyclient != null && skeyclient.isConnected()) {
                    List rtProcs = RTApiClient.getInst().getRunningAppProcesses();
                    if (rtProcs != null && rtProcs.size() != 0) {
                        Iterator it = rtProcs.iterator();
                        while(it.hasNext()){
                            RTRunningAppProcessInfo rtProc = (RTRunningAppProcessInfo)it.next();
                            RunningAppProcessInfo procInfo = new RunningAppProcessInfo();
                            procInfo.processName = rtProc.get().processName;
                            procInfo.pid = rtProc.get().pid;
                            procInfo.uid = rtProc.get().uid;
                            procInfo.importance = rtProc.get().importance;
                            procInfo.pkgList = rtProc.get().pkgList;
                            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                procInfo.lastTrimLevel = 0;
                            } else {
                                procInfo.lastTrimLevel = rtProc.get().lastTrimLevel;
                            }
                            procInfo.lru = rtProc.get().lru;
                            procInfo.importanceReasonCode = rtProc.get().importanceReasonCode;
                            procInfo.importanceReasonComponent = rtProc.get().importanceReasonComponent;
                            procInfo.importanceReasonPid = rtProc.get().importanceReasonPid;
                            try {
                                Field stateField = rtProc.get().getClass().getDeclaredField("processState");
                                stateField.setAccessible(true);
                                Integer state = (Integer)stateField.get(rtProc.get());
                                if (state != null) {
                                    procInfo.processState = state.intValue();
                                }
                            } catch (NoSuchFieldException localNoSuchFieldException) {
                                procInfo.processState = -1;
                            } catch (IllegalAccessException localIllegalAccessException) {
                                procInfo.processState = -1;
                            } catch (IllegalArgumentException localIllegalArgumentException) {
                                procInfo.processState = -1;
                            }
                            procs.add(procInfo);
                        }
                        return procs;
                    }
                }
                // -1 means no zygote was found, which later disables the parent filter so every
                // procfs process is considered.
                int zygotePid = -1;
                // fall back to procfs
                Procfs procfs = Procfs.getInstance();
                try {
                    List<Proc> procfsProcs = procfs.getProcs();
                    Iterator it = procfsProcs.iterator();
                    while (it.hasNext()) {
                        Proc proc = (Proc)it.next();
                        String processName = proc.getProcessName();
                        int pid = proc.getPid();
                        int ppid = proc.getPPid();
                        // Only a zygote whose parent is pid 1 counts; other processes named zygote
                        // are skipped and the search continues, and the first match stops it.
                        if (processName.equals("zygote")) {
                            if (ppid != 1) {
                                continue;
                            }
                            zygotePid = pid;
                            break;
                        }
                    }
                } catch (IOException localIOException) {
                    zygotePid = -1;
                }
                try {
                    // Procfs is read a second time rather than reusing the first list; with zygote
                    // pid 300, only entries whose parent pid is 300 pass the filter below.
                    Iterator it = procfs.getProcs().iterator();
                    while (it.hasNext()) {
                        Proc proc = (Proc)it.next();
                        if (zygotePid != -1 && proc.getPPid() != zygotePid)
                            continue;
                        RunningAppProcessInfo procInfo = new RunningAppProcessInfo();
                        procInfo.uid = proc.getUid();
                        procInfo.pid = proc.getPid();
                        procInfo.processName = proc.getProcessName();
                        // The system server process is reported under the name "system".
                        if (procInfo.processName.equals("system_server")) {
                            procInfo.processName = "system";
                        }
                        // map the uid to its packages
                        procInfo.pkgList = paramContext.getPackageManager().getPackagesForUid(procInfo.uid);
                        // An empty array is turned into null so the later checks need test only
                        // for null.
                        if (procInfo.pkgList != null && procInfo.pkgList.length == 0) {
                            procInfo.pkgList = null;
                        }
                        // For process "a.b" with packages ["a.b", "c.d"], this flag becomes true
                        // and the list is cut to ["a.b"].
                        boolean equal = false;
                        if (procInfo.processName != null && !procInfo.processName.isEmpty() && procInfo.pkgList != null) {
                            for (int i = 0; i < procInfo.pkgList.length; i++) {
                                if (procInfo.processName.equals(procInfo.pkgList[i])) {
                                    equal = true;
                                    break;
                                }
                            }
                        }
                        if (equal) {
                            // exact match: keep only the package named like the process
                            String pkgName = procInfo.processName;
                            procInfo.pkgList = new String[1];
                            procInfo.pkgList[0] = pkgName;
                        } else {
                            // fuzzy match: keep the first package the process name contains
                            boolean containFound = false;
                            int containIndex = 0;
                            if (procInfo.processName != null && !procInfo.processName.isEmpty() && procInfo.pkgList != null) {
                                for (int i = 0; i < procInfo.pkgList.length; i++) {
                                    if (procInfo.processName.toLowerCase().contains(procInfo.pkgList[i].toLowerCase())) {
                                        containFound = true;
                                        containIndex = i;
                                        break;
                                    }
                                }
                            }
                            if (containFound) {
                                String pkgName = procInfo.pkgList[containIndex];
                                procInfo.pkgList = new String[1];
                                procInfo.pkgList[0] = pkgName;
                            }
                        }
                        // A process with no name takes the first remaining package as its name.
                        if ((procInfo.processName == null || procInfo.processName.isEmpty()) && procInfo.pkgList != null) {
                            procInfo.processName = procInfo.pkgList[0];
                        }
                        // Procfs gives no importance, so it is derived from the process's oom
                        // adjustment, and processState is fixed at -1 as unknown.
                        procInfo.importance = RunningAppProcessInfo.oomAdjToImportance(proc.getOomAdj());
                        procInfo.processState = -1;
                        // Processes running as uid 0 are left out of the result.
                        if (procInfo.uid != 0) {
                            procs.add(procInfo);
                        }
                    }
                } catch (IOException localIOException) {
                    // ignored
                }
            }
        }
        return procs;
    }

    /**
     * Returns a new empty list whatever maxNum is.
     */
    public List getRunningTasks(int maxNum) {
        return new ArrayList();
    }

    /**
     * Returns a new empty list; neither argument is read.
     */
    public List getRecentTasks(int maxNum, int flags) {
        return new ArrayList();
    }

    /**
     * Returns null for any input, so callers must handle null.
     */
    public MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        return null;
    }

    /**
     * Uses the launcher application's static context rather than a caller-supplied one, so that
     * application context must be available when this runs.
     */
    public void killBackgroundProcesses(String packageName) {
        ((ActivityManager) com.telbenex.launcher.LauncherApplication.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
    }
}
