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

/**
 * Builds copies of running-process records. Below Lollipop they come from ActivityManager. From
 * Lollipop on, the first usable source wins: the system list, then RTApiClient, then procfs.
 */
public class ActivityManagerHelper {
    RTApiClient skeyclient = null;

    /**
     * The field only gates the RTApiClient path on being non-null and connected. The list itself
     * is fetched through RTApiClient.getInst().
     */
    public void setSkeyclient(RTApiClient skeyclient) {
        this.skeyclient = skeyclient;
    }

    public List getRunningServices(int maxNum) {
        return new ArrayList();
    }

    /**
     * Never returns null. An empty list means no source yielded anything.
     */
    public List getRunningAppProcesses(Context paramContext) {
        List procs = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                new ArrayList() : new ArrayList();
        int isPermissionOK = 0;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager)paramContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> amProcs = am.getRunningAppProcesses();
                if (amProcs != null && amProcs.size() != 0) {
                    Iterator it = amProcs.iterator();
                    while(it.hasNext()){
                        ActivityManager.RunningAppProcessInfo momProc = (ActivityManager.RunningAppProcessInfo)it.next();
                        RunningAppProcessInfo loneProc = new RunningAppProcessInfo();
                        loneProc.processName = momProc.processName;
                        loneProc.pid = momProc.pid;
                        loneProc.uid = momProc.uid;
                        loneProc.importance = momProc.importance;
                        loneProc.pkgList = momProc.pkgList;
                        // lastTrimLevel only exists from Jelly Bean on, so older releases record
                        // 0.
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            loneProc.lastTrimLevel = 0;
                        } else {
                            loneProc.lastTrimLevel = momProc.lastTrimLevel;
                        }
                        loneProc.lru = momProc.lru;
                        loneProc.importanceReasonCode = momProc.importanceReasonCode;
                        loneProc.importanceReasonComponent = momProc.importanceReasonComponent;
                        loneProc.importanceReasonPid = momProc.importanceReasonPid;
                        try {
                            // processState is read by reflection, and any lookup failure stores
                            // -1. A null value leaves the field untouched.
                            Field lfield = momProc.getClass().getDeclaredField("processState");
                            lfield.setAccessible(true);
                            Integer lint = (Integer)lfield.get(momProc);
                            if (lint != null) {
                                loneProc.processState = lint.intValue();
                            }
                        } catch (NoSuchFieldException localNoSuchFieldException) {
                            loneProc.processState = -1;
                        } catch (IllegalAccessException localIllegalAccessException) {
                            loneProc.processState = -1;
                        } catch (IllegalArgumentException localIllegalArgumentException) {
                            loneProc.processState = -1;
                        }
                        procs.add(loneProc);
                    }
                }
            }
        } else {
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
                        // Any uid other than our own shows the system list is not limited to this
                        // app, so it is used as is.
                        if (local.uid != otherSelfRealUid) {
                            isPermissionOK = 1;
                            break;
                        }
                    }
                }
            }

            // amProcs is non-null and non-empty here, because isPermissionOK is only set after
            // scanning it.
            if (isPermissionOK != 0) {
                Iterator it = amProcs.iterator();
                while(it.hasNext()){
                    ActivityManager.RunningAppProcessInfo momProc = (ActivityManager.RunningAppProcessInfo)it.next();
                    RunningAppProcessInfo loneProc = new RunningAppProcessInfo();
                    loneProc.processName = momProc.processName;
                    loneProc.pid = momProc.pid;
                    loneProc.uid = momProc.uid;
                    loneProc.importance = momProc.importance;
                    loneProc.pkgList = momProc.pkgList;
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        loneProc.lastTrimLevel = 0;
                    } else {
                        loneProc.lastTrimLevel = momProc.lastTrimLevel;
                    }
                    loneProc.lru = momProc.lru;
                    loneProc.importanceReasonCode = momProc.importanceReasonCode;
                    loneProc.importanceReasonComponent = momProc.importanceReasonComponent;
                    loneProc.importanceReasonPid = momProc.importanceReasonPid;
                    try {
                        Field lfield = momProc.getClass().getDeclaredField("processState");
                        lfield.setAccessible(true);
                        Integer lint = (Integer)lfield.get(momProc);
                        if (lint != null) {
                            loneProc.processState = lint.intValue();
                        }
                    } catch (NoSuchFieldException localNoSuchFieldException) {
                        loneProc.processState = -1;
                    } catch (IllegalAccessException localIllegalAccessException) {
                        loneProc.processState = -1;
                    } catch (IllegalArgumentException localIllegalArgumentException) {
                        loneProc.processState = -1;
                    }
                    procs.add(loneProc);
                }
            } else {
                // This path is only reached when the system list was missing, empty, or held only
                // our own uid.
                if (skeyclient != null && skeyclient.isConnected()) {
                    List rtProcs = RTApiClient.getInst().getRunningAppProcesses();
                    if (rtProcs != null && rtProcs.size() != 0) {
                        Iterator it = rtProcs.iterator();
                        while(it.hasNext()){
                            RTRunningAppProcessInfo rtProc = (RTRunningAppProcessInfo)it.next();
                            RunningAppProcessInfo loneProc = new RunningAppProcessInfo();
                            loneProc.processName = rtProc.get().processName;
                            loneProc.pid = rtProc.get().pid;
                            loneProc.uid = rtProc.get().uid;
                            loneProc.importance = rtProc.get().importance;
                            loneProc.pkgList = rtProc.get().pkgList;
                            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                loneProc.lastTrimLevel = 0;
                            } else {
                                loneProc.lastTrimLevel = rtProc.get().lastTrimLevel;
                            }
                            loneProc.lru = rtProc.get().lru;
                            loneProc.importanceReasonCode = rtProc.get().importanceReasonCode;
                            loneProc.importanceReasonComponent = rtProc.get().importanceReasonComponent;
                            loneProc.importanceReasonPid = rtProc.get().importanceReasonPid;
                            try {
                                Field lfield = rtProc.get().getClass().getDeclaredField("processState");
                                lfield.setAccessible(true);
                                Integer lint = (Integer)lfield.get(rtProc.get());
                                if (lint != null) {
                                    loneProc.processState = lint.intValue();
                                }
                            } catch (NoSuchFieldException localNoSuchFieldException) {
                                loneProc.processState = -1;
                            } catch (IllegalAccessException localIllegalAccessException) {
                                loneProc.processState = -1;
                            } catch (IllegalArgumentException localIllegalArgumentException) {
                                loneProc.processState = -1;
                            }
                            procs.add(loneProc);
                        }
                        // A non-empty RTApiClient result is returned directly. Null or empty falls
                        // through to procfs.
                        return procs;
                    }
                }
                // -1 means zygote was not found. The second pass then applies no parent filter and
                // keeps every process.
                int zygotePid = -1;
                // fall back to procfs
                Procfs procfs = Procfs.getInstance();
                try {
                    List<Proc> momProcs = procfs.getProcs();
                    Iterator it = momProcs.iterator();
                    while (it.hasNext()) {
                        Proc ticket = (Proc)it.next();
                        String ticketProcessName = ticket.getProcessName();
                        int ticketPid = ticket.getPid();
                        int ticketPPid = ticket.getPPid();
                        if (ticketProcessName.equals("zygote")) {
                            // Only a zygote whose parent is pid 1 counts. Other processes with
                            // that name are skipped.
                            if (ticketPPid != 1) {
                                continue;
                            }
                            zygotePid = ticketPid;
                            break;
                        }
                    }
                } catch (IOException localIOException) {
                    // A failed first scan disables parent filtering rather than aborting.
                    zygotePid = -1;
                }
                try {
                    // procfs is read again, so this pass can see processes the first scan did not.
                    Iterator it = procfs.getProcs().iterator();
                    while (it.hasNext()) {
                        Proc ticket = (Proc)it.next();
                        // With a known zygote, only its direct children are kept.
                        if (zygotePid != -1 && ticket.getPPid() != zygotePid)
                            continue;
                        RunningAppProcessInfo loneProc = new RunningAppProcessInfo();
                        loneProc.uid = ticket.getUid();
                        loneProc.pid = ticket.getPid();
                        loneProc.processName = ticket.getProcessName();
                        if (loneProc.processName.equals("system_server")) {
                            loneProc.processName = "system";
                        }
                        // map the uid to its packages
                        loneProc.pkgList = paramContext.getPackageManager().getPackagesForUid(loneProc.uid);
                        // An empty package array becomes null, so later checks only need a null
                        // test.
                        if (loneProc.pkgList != null && loneProc.pkgList.length == 0) {
                            loneProc.pkgList = null;
                        }
                        boolean equal = false;
                        if (loneProc.processName != null && !loneProc.processName.isEmpty() && loneProc.pkgList != null) {
                            for (int i = 0; i < loneProc.pkgList.length; i++) {
                                if (loneProc.processName.equals(loneProc.pkgList[i])) {
                                    equal = true;
                                    break;
                                }
                            }
                        }
                        // An exact match narrows pkgList to that one name. For example, "com.foo"
                        // with {"com.bar","com.foo"} gives {"com.foo"}.
                        if (equal) {
                            // exact match: keep only the package named like the process
                            String pkgName = loneProc.processName;
                            loneProc.pkgList = new String[1];
                            loneProc.pkgList[0] = pkgName;
                        } else {
                            // fuzzy match: keep the first package the process name contains
                            boolean containFound = false;
                            int containIndex = 0;
                            if (loneProc.processName != null && !loneProc.processName.isEmpty() && loneProc.pkgList != null) {
                                for (int i = 0; i < loneProc.pkgList.length; i++) {
                                    if (loneProc.processName.toLowerCase().contains(loneProc.pkgList[i].toLowerCase())) {
                                        containFound = true;
                                        containIndex = i;
                                        break;
                                    }
                                }
                            }
                            if (containFound) {
                                String pkgName = loneProc.pkgList[containIndex];
                                loneProc.pkgList = new String[1];
                                loneProc.pkgList[0] = pkgName;
                            }
                        }
                        // A process with no name takes the first package's name.
                        if ((loneProc.processName == null || loneProc.processName.isEmpty()) && loneProc.pkgList != null) {
                            loneProc.processName = loneProc.pkgList[0];
                        }
                        // procfs gives no process state, so importance comes from oom_adj and
                        // processState is -1.
                        loneProc.importance = RunningAppProcessInfo.oomAdjToImportance(ticket.getOomAdj());
                        loneProc.processState = -1;
                        // Processes with uid 0 are never listed.
                        if (loneProc.uid != 0) {
                            procs.add(loneProc);
                        }
                    }
                } catch (IOException localIOException) {
                    // ignored
                }
            }
        }
        return procs;
    }

    public List getRunningTasks(int maxNum) {
        return new ArrayList();
    }

    public List getRecentTasks(int maxNum, int flags) {
        return new ArrayList();
    }

    public MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        return null;
    }

    public void killBackgroundProcesses(String packageName) {
        ((ActivityManager) com.telbenex.launcher.LauncherApplication.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
    }
}
