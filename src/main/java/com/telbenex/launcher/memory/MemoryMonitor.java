package com.telbenex.launcher.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import com.alterel.boostengine.BoostEngine;
import com.alterel.boostengine.process.ProcessModel;
import com.alterel.boostengine.process.ProcessResult;
import com.alterel.boostengine.process.ProcessScanSetting;
import com.alterel.boostengine.scan.BoostScanEngine;
import com.alterel.boostengine.scan.BoostScanSetting;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.customitem.CustomItemListener;
import com.telbenex.launcher.customitem.CustomItemLooper;
import com.telbenex.launcher.util.BitmapUtils;
import com.telbenex.launcher.util.LauncherSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that samples system memory use, keeps the percent in a 30-second snapshot, and pushes
 * it to keyed observers on each looper tick.
 */
public class MemoryMonitor implements CustomItemListener {

    private static MemoryMonitor sInstance;

    private Context context;

    /** Last known memory usage and the time it was recorded. */
    MemorySnapshot snapshot = new MemorySnapshot(this);
    private int cachedPercent = 0;

    private HashMap observers = new HashMap();

    /** Total memory size in kilobytes. */
    long totalMemory;

    /**
     * Read once when the class loads; only setBoostEnabled changes it afterwards.
     */
    private static boolean sBoostEnabled = LauncherSettings.getInstance().isCmBoost();

    private MemoryMonitor() {
        context = LauncherApplication.getInstance().getAppContext();
        totalMemory = BitmapUtils.getTotalMemory(context);
        CustomItemLooper.getInstance().addListener(this);

        // Zero means no install time has been stored, so the first-run time is written once and
        // never overwritten.
        if (LauncherSettings.getInstance().getInstallSupportTapBooster() == 0) {
            LauncherSettings.getInstance().setInstallSupportTapBooster(System.currentTimeMillis());
        }
    }

    public synchronized static MemoryMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new MemoryMonitor();
        }
        return sInstance;
    }

    /**
     * Query current memory usage percentage or return the cached value if
     * snapshot has not been expired.
     *
     * @return memory usage percentage.
     */
    public int getPercent() {
        synchronized (snapshot) {
            if (!snapshot.isExpired()) {
                return snapshot.percent;
            }
        }
        return computeUsedPercent();
    }

    /**
     * Get the percent that is cached by {@link #onTick()}. If the cached value
     * is invalid (0), then query and return a fresh value.
     *
     * @return cached percent.
     */
    public int getCachedPercent() {
        // Zero means "not computed yet", so a genuine 0% reading is queried again on every call.
        if (cachedPercent == 0) {
            cachedPercent = getPercent();
        }
        return cachedPercent;
    }

    /**
     * Query used memory percentage directly. Do not check snapshot expiration.
     *
     * @return memory usage percentage.
     */
    public int computeUsedPercent() {
        ActivityManager.MemoryInfo mi = queryMemoryInfo();
        // availMem is in bytes, and the shift turns it into KB to match totalMemory. For example,
        // total 2,000,000 KB and 500,000,000 bytes available gives 488,281 KB, which is 24% free,
        // so this returns 76. A zero totalMemory would throw ArithmeticException.
        return 100 - (int)((mi.availMem >> 10) * 100L / totalMemory);
    }

    /**
     * Get total memory of this device.
     *
     * @return total memory size in kilobytes.
     */
    public long getTotalMemory() {
        return totalMemory;
    }

    /**
     * Query used memory size directly. Do not check snapshot expiration.
     *
     * @return used memory size in KB.
     */
    private long getUsedMemory() {
        ActivityManager.MemoryInfo mi = queryMemoryInfo();
        return totalMemory - (mi.availMem >> 10);
    }

    /**
     * Query system memory information from Android API.
     *
     * @return all memory information in detail.
     */
    private ActivityManager.MemoryInfo queryMemoryInfo() {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }

    public boolean isSnapshotExpired() {
        synchronized (snapshot) {
            return snapshot.isExpired();
        }
    }

    /**
     * Start release memory. Do it only when snapshot is expired.
     *
     * @param callback callback to notify clients that we are done, called
     * with -1 when the snapshot is not expired.
     * @return whether start release successfully.
     */
    public boolean startBoost(final Context context, final ReleaseCallback callback) {
        boolean expired;
        synchronized (snapshot) {
            expired = snapshot.isExpired();
        }
        // A boost within 30 s of the last snapshot is refused, and the -1 tells the callback the
        // request was ignored.
        if (!expired) {
            if (callback != null) {
                callback.onReleased(-1);
            }
            return false;
        }

        // Used memory is taken before any process is killed, so the estimate below subtracts the
        // released amount from the pre-boost figure.
        final long initialUsed = getUsedMemory();

        BoostScanSetting setting = new BoostScanSetting();
        setting.taskType = BoostEngine.BOOST_TASK_MEM;

        ProcessScanSetting psSetting = new ProcessScanSetting();
        psSetting.getMemory = true;
        setting.mSettings.put(setting.taskType, psSetting);

        BoostScanEngine scanEngine = new BoostScanEngine(context, setting);
        scanEngine.scan(new BoostScanEngine.IScanEngineCallback() {
            @Override
            public void onScanStart(int type) {
            }

            @Override
            public void onScanProgress(int type, Object process) {
            }

            @Override
            public void onScanFinish(int type, Object result) {
                long totalReleasedBytes = 0;
                if (result != null && result instanceof ProcessResult) {
                    ProcessResult processResult = (ProcessResult)result;
                    List<ProcessModel> modelList = processResult.getData();
                    ActivityManager activityManager =
                            (ActivityManager)context
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> apps = activityManager.getRunningAppProcesses();
                    for (ProcessModel m : modelList) {
                        if (m.isChecked() && !m.mIsHide) {
                            long mem = m.getMemory();
                            String pkg = m.getPkgName();
                            // Only checked, visible packages that have a running process with
                            // exactly the same name are counted and killed.
                            for (ActivityManager.RunningAppProcessInfo ai : apps) {
                                if (ai.processName.equals(pkg)) {
                                    totalReleasedBytes += mem;
                                    activityManager.killBackgroundProcesses(pkg);
                                }
                            }
                        }
                    }

                    // Stores an estimate with a fresh timestamp, so getPercent returns it for the
                    // next 30 s instead of querying. For example, 1,500,000 KB used, 204,800 KB
                    // released and 2,000,000 KB total gives 64.
                    synchronized (MemoryMonitor.this.snapshot) {
                        MemoryMonitor.this.snapshot.timestamp = SystemClock.uptimeMillis();
                        MemoryMonitor.this.snapshot.percent =
                                (int)((initialUsed - (totalReleasedBytes >> 10))
                                        * 100L / MemoryMonitor.this.totalMemory);
                    }

                    if (callback != null) {
                        callback.onReleased(totalReleasedBytes >> 10);
                    }

                    // The snapshot is fresh here, so observers receive the estimate just written.
                    onTick();
                } else {
                    // With no usable scan result, 0 KB is reported and the snapshot is left
                    // unchanged.
                    if (callback != null) {
                        callback.onReleased(0);
                    }

                    onTick();
                }
            }
        });
        // True only means the scan was started; the freed size arrives through the callback.
        return true;
    }

    /**
     * Update memory percentage and keep these changes valid for a short period.
     *
     * @param percent new memory percentage, used in advance.
     */
    public void setPercent(int percent) {
        // Restarts the 30-second window, so this value hides real readings until it expires.
        synchronized (snapshot) {
            snapshot.timestamp = SystemClock.uptimeMillis();
            snapshot.percent = percent;
        }
    }

    @Override
    public void onTick() {
        // While the snapshot is fresh, every tick repeats the same stored percent.
        final int percent = getPercent();
        cachedPercent = percent;
        // Observers are notified while the lock is held, so another thread calling add or remove
        // waits until every observer has returned.
        synchronized (observers) {
            if (observers.size() > 0) {
                for (Object o : observers.entrySet()) {
                    Map.Entry me = (Map.Entry) o;
                    Object v = me.getValue();
                    ((MemoryObserver) v).onPercentChanged(percent);
                }
            }
        }
    }

    public void addObserver(MemoryObserver observer) {
        addObserver(observer, false);
    }

    public void addObserver(MemoryObserver observer, boolean sync) {
        if (observer == null || observer.getKey() == null)
            return;

        synchronized (observers) {
            // Observers are keyed, so a second observer with the same key replaces the first.
            observers.put(observer.getKey(), observer);
        }
        // The immediate push happens outside the lock.
        if (sync) observer.onPercentChanged(getCachedPercent());
    }

    public void removeObserver(MemoryObserver observer) {
        if (observer == null || observer.getKey() == null)
            return;

        synchronized (observers) {
            observers.remove(observer.getKey());
        }
    }

    /**
     * Expire snapshot cache in order to fetch a new one when querying next
     * time.
     */
    public void resetSnapshot() {
        synchronized (snapshot) {
            // Zero is the value isExpired treats as "never set".
            snapshot.timestamp = 0;
        }
    }

    public static boolean isBoostSupported() {
        // Always false, whatever sBoostEnabled holds.
        return false;
    }

    public static void setBoostEnabled(final boolean enabled) {
        // The flag takes effect at once, while persisting it is posted through ThreadUtils.
        sBoostEnabled = enabled;
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                LauncherSettings.getInstance().setCmBoost(enabled);
            }
        });
    }
}
