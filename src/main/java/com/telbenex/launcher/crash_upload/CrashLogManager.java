/*
 * Captures crashes, ANR traces and native dumps as text or zip files under an app folder on
 * external or internal storage, and later uploads and deletes them. As the default
 * uncaught-exception handler it records a Java crash report, optionally waits on a shared lock,
 * starts the upload intent and then passes the crash to the earlier handler. Every report is built
 * by a fixed sequence of write* helpers sharing one BufferedWriter: device info, then storage,
 * memory, operation history, engine log and exception. Background work from the constructor fills
 * the IMEI and app flags, while the upload* methods are meant to run later from an upload task or
 * service.
 */
package com.telbenex.launcher.crash_upload;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.util.DisplayUtils;
import com.telbenex.launcher.util.common.Logger2;
import com.telbenex.launcher.common.util.NetworkUtil2;
import com.telbenex.launcher.wallpaper2.common.SystemPropertyUtils;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.userbehavior.BehaviorConfig;
import com.telbenex.launcher.userbehavior.TaskExecutor;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.AppInfoUtils;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.LauncherUtils;
import com.cmcm.gl.engine.c3dengine.core.EngineHost;

import dalvik.system.DexFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;

/**
 * Process-wide singleton: the instance is built once by createInstance2, and state such as
 * startTime, imei and the operation queue lives for the whole process.
 */
public class CrashLogManager implements Thread.UncaughtExceptionHandler {
    /**
     * Set only inside the synchronized createInstance2, so concurrent first calls still produce a
     * single instance.
     */
    private static CrashLogManager sInstance;
    
    private Application application;
    private Intent uploadIntent;
    
    private boolean installed = false;
    private Thread.UncaughtExceptionHandler previousHandler;
    private String version;
    /**
     * Starts empty and is filled by InitRunnable on a worker thread, so a crash before that task
     * runs writes an empty imei line.
     */
    String imei = "";
    private boolean mInCrashingProcess = false;
    
    private long startTime;
    private int appFlags;
    private boolean initialized;
    /**
     * Monitor used together with waiting: when waiting is true, uncaughtException blocks on it
     * before starting the upload and chaining to the previous handler.
     */
    Object lock = new Object();
    boolean waiting = false;
    /**
     * Seconds between construction and the crash; collectAnrFiles resets it to 0 before writing
     * ANR reports.
     */
    private long lifetimeSeconds;
    private boolean balloonEnabled;
    
    /**
     * Later calls ignore their arguments and return the first instance, so the first application
     * and intent passed in win.
     */
    public static synchronized CrashLogManager createInstance2(Application application, Intent uploadIntent) {
        if (sInstance == null) {
            sInstance = new CrashLogManager(application, uploadIntent);
        }
        return sInstance;
    }

    /**
     * Throws if createInstance2 has not run yet, because a lazily built instance would have no
     * application or upload intent.
     */
    public static CrashLogManager getInstance2() {
        if (sInstance == null)
            throw new IllegalStateException("createInstance() must have been called before getInstance()");
        return sInstance;        
    }
    
    /**
     * startTime is taken here, so lifetime and operation-record times are measured from when the
     * manager was created, not from process start.
     */
    private CrashLogManager(Application application, Intent uploadIntent) {
        this.application = application;
        this.uploadIntent = uploadIntent;
        startTime = SystemClock.uptimeMillis();
        // Posts InitRunnable to a worker thread so reading the IMEI and settings does not block
        // the caller.
        registerCallback();
        version = AppInfoUtils.getVersionName();
    }
    
    /**
     * Runs its body at most once: it is called from both InitRunnable and uncaughtException, and
     * the initialized flag under the monitor makes whichever comes first do the work.
     */
    final void initAppInfo() {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                appFlags = application.getApplicationInfo().flags;
                
                balloonEnabled = LauncherSettings.getInstance().isBalloonCloudEnabled() && 
                        LauncherSettings.getInstance().isAddBalloon();
            }
        }
    }
    
    /**
     * Repeated calls do nothing, so this manager is never stored as its own previousHandler, which
     * would make uncaughtException call itself.
     */
    public void install() {
        if (!installed) {
            installed = true;
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * FIFO ring of the last maxRecordCount operations, guarded by its own monitor because records
     * are added from any thread while a crash report reads them.
     */
    private Queue operationRecords = new LinkedList();
    private static int maxRecordCount = 100;
    /**
     * Public switch that both stops new records and drops the Operation Record section from crash
     * reports.
     */
    public static boolean recordEnabled = true;
    
    /**
     * Once the queue holds 100 entries, the 101st add pushes the size to 101, and remove() then
     * drops the oldest, so only the latest 100 are kept.
     */
    public void recordOperation(String type) {
        if (!recordEnabled) {
            return;
        }

        synchronized (operationRecords) {
            OperationRecord record = new OperationRecord(type, startTime);
            operationRecords.add(record);
            if (operationRecords.size() > maxRecordCount) {
                operationRecords.remove();
            }
        }        
    }

    /**
     * Holds the queue lock while writing, so recordOperation calls from other threads wait until
     * the history has been written out.
     */
    private void writeOperationRecords(BufferedWriter writer) throws IOException {
        if (!recordEnabled) {
            return;
        }
        
        writer.write("\n\n----Operation Record----\n");
        synchronized (operationRecords) {
            for (Iterator it = operationRecords.iterator(); it.hasNext(); ) {
                OperationRecord record = (OperationRecord)it.next();
                writer.write("\n" + record);
            }
        }                                
    }
    
    /**
     * Writes the section only when the engine has a logger; if EngineHost.log() throws, the
     * exception's stack trace goes into the report instead of the log text.
     */
    private void writeEngineLog(BufferedWriter writer) throws IOException {
        if (EngineHost.getLogger() != null) {
            writer.write("\n\n");
            String engineLogs = null;
            try {
                engineLogs = EngineHost.log();
            } catch (Exception e) {
                writer.write("-----engine----\n");
                writer.write("EngineHost.log() throws exception:\n");
                PrintWriter pw = new PrintWriter(writer);
                e.printStackTrace(pw);
                pw.flush();
                return;
            }
            writer.write(engineLogs);
        }
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Example: created at uptime 5000 ms and crashing at 125000 ms gives (125000 - 5000) /
        // 1000 = 120 seconds.
        lifetimeSeconds = (SystemClock.uptimeMillis() - startTime) / 1000;
        // Called here as well because the crash can happen before InitRunnable has run, and
        // appFlags and balloonEnabled must be set before writeDeviceInfo reads them.
        initAppInfo();
        setCrashing(true);

        if (BehaviorConfig.enabled) {
            // Trimming before writing leaves at most 20 older reports, so after the new one is
            // added the folder holds at most 21.
            trimOldLogs();
            writeCrashLog(ex, null);
        }
        
        DisplayUtils.releaseResources(application);  

        // If another thread has set waiting, the crashing thread parks here until lock is
        // notified; an interrupt is swallowed and the crash continues.
        synchronized (lock) {
            if (waiting) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {}                
            }
        }
        
        // The upload service is started before delegating, because the previous handler or
        // System.exit usually ends the process.
        if (uploadIntent != null) {
            application.startService(uploadIntent);            
        }
        // Chains to the handler that was installed before install(), keeping the platform's normal
        // crash behaviour; with none, the process exits with status 1.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            System.exit(1);
        }
    }
    
    private void registerCallback() {
        ThreadUtils.postToThread(6, new InitRunnable(this));
    }
    
    /**
     * Any exception from AppInfoUtils.getImei is swallowed and an empty string is returned
     * instead.
     */
    final String getImei() {
        String imei = "";
        try {
            imei = AppInfoUtils.getImei();
        } catch (Exception e) {

        }
        return imei;
    }
    
    /**
     * Prefers the SD card path and falls back to the internal path only when that returns null.
     */
    private String getStorageRoot() {
        String path = DisplayUtils.getSdCardPath(application);
        if (path == null) {
            path = DisplayUtils.getInternalPath(application);
        }
        return path;
    }
    
    /**
     * Returns true only if dir ends up as a directory; a regular file already at that path is
     * deleted and replaced by a single mkdir, which needs the parent to exist.
     */
    private boolean ensureDir(File dir) {
        boolean dirExist = true;
        if (!dir.exists()) {
            dir.mkdirs();
            if (!dir.isDirectory()) {
                dirExist = false;
            }
        } else {
            if (!dir.isDirectory()) {
                if (!dir.delete() || !dir.mkdir()) {
                    dirExist = false;
                }
            }
        }
        return dirExist;
    }

    private File crashLogDir;
    
    /**
     * Built once and cached; the folder name depends on LauncherUtils.isHalloween() at first use,
     * and later calls reuse that path even if the flag changes.
     */
    private File getCrashLogDir() {
        if (crashLogDir == null) {
            String root = getStorageRoot() + File.separator;
            String targetPath = LauncherUtils.isHalloween() ? 
                    root + "Halloween Launcher" : root + "CMLauncher";
            targetPath += File.separator;
            targetPath += "crash_log";
            crashLogDir = new File(targetPath);
        }
        return crashLogDir;
    }
    
    /**
     * Returns null when the subfolder cannot be created, and every caller treats null as a reason
     * to skip its work.
     */
    private File getSubDir(String subDir) {
        File dir = new File(getCrashLogDir(), subDir);
        if (!ensureDir(dir)) {
            return null;
        }
        
        return dir;
    }
    
    private File getJavaLogDir() {
        return getSubDir("java");
    }
    
    private File getAnrDir() {
        return getSubDir("anr");        
    }
    
    private File getNativeDir() {
        return getSubDir("native");
    }
    
    /**
     * Source folder for minidump files; uploadMinidumps returns early if it does not exist.
     */
    private File getReportCacheDir() {
        File cacheDir = application.getCacheDir();
        return new File(cacheDir, "Crash Reports");        
    }
    
    /**
     * Local time in yyyyMMdd_HHmmss; Locale.US keeps digits ASCII, and the format's own underscore
     * splits each file name into separate date and time fields.
     */
    private String getTimestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        return formatter.format(new Date());
    }

    /**
     * listCrashFiles returns names sorted ascending by CrashFileComparator, so the first length -
     * 20 entries are deleted; with 23 files, indexes 0 to 2 go.
     */
    private void trimOldLogs() {
        File[] crashFiles = listCrashFiles();
        int maxCrashFiles = 20;
        if (crashFiles != null && crashFiles.length > maxCrashFiles) {
            int extraFileCount = crashFiles.length - maxCrashFiles;
            for (int i = 0; i < extraFileCount; i++) {
                crashFiles[i].delete();
            }
        }
    }
    
    /**
     * An exact match of the package name gives "launcher"; a name like "<package>:remote" gives
     * the text after the colon, "remote"; any other or empty name gives null and no suffix.
     */
    private String getProcessSuffix() {
        final String packageName = "com.telbenex.launcher";
        String suffix = null;
        String name = LauncherUtils.getProcessName();
        if (!TextUtils.isEmpty(name)) {
            if (name.equals(packageName)) {
                suffix = "launcher";
            } else {
                int idx = name.indexOf(packageName + ":");
                if (idx != -1) {
                    suffix = name.substring(idx + packageName.length() + 1);
                }
            }
        }
        return suffix;
    }
    
    /**
     * File name is crash_<version>_<yyyyMMdd>_<HHmmss>[_<suffix>].txt; when processName is given
     * it replaces the version and adds a leading underscore, giving crash__<processName>_...
     */
    public void writeCrashLog(Throwable ex, String processName) {
        
        File targetDir = getJavaLogDir();
        if (targetDir == null) {
            return;
        }
        
        StringBuilder seedBuilder = new StringBuilder(64);
        if (processName != null) {
            seedBuilder.append('_').append(processName);
        } else {
            seedBuilder.append(version);
        }
        
        seedBuilder.append('_').append(getTimestamp());
        final String suffix = getProcessSuffix();
        if (!TextUtils.isEmpty(suffix)) {
            seedBuilder.append('_').append(suffix);
        }
        seedBuilder.append(".txt");
        String seed = seedBuilder.toString();
        
        // The report is written under a temp_crash_ name and renamed only after every section
        // succeeds, so CrashFileFilter, which requires the crash_ prefix, never lists a
        // half-written report.
        File tempFile = new File(targetDir, "temp_crash_" + seed);
        boolean writeSuccess = false;
        BufferedWriter writer = null;
        // Section order matters to readers and to uploadJavaCrashes, which parses only the file
        // name; any IOException leaves writeSuccess false.
        try {
            writer = new BufferedWriter(new FileWriter(tempFile));
            writeDeviceInfo(writer);
            writeStorageInfo(writer);
            writeMemoryInfo(writer);
            writeOperationRecords(writer);
            writeEngineLog(writer);
            writeException(ex, writer);
            writeSuccess = true;
        } catch (IOException e) {         
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex2) {
                }
            }
        }
        
        // On failure the partial temp file is removed so it does not pile up in the java folder.
        if (writeSuccess) {
            tempFile.renameTo(new File(targetDir, "crash_" + seed));
        } else {
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    /**
     * Built in one StringBuilder and written in a single call; every system property not set falls
     * back to "unknown".
     */
    private void writeDeviceInfo(BufferedWriter writer) throws IOException {
        StringBuilder builder = new StringBuilder();
        builder.append("-----infromation----");
        builder.append("\nme=").append(version);
        builder.append("\nbuildno=").append("74872");
        builder.append("\nchannel=").append(AppInfoUtils.getChannel(application));
        // appFlags stays 0 until initAppInfo has run, which would also make the debug line false.
        builder.append("\nappflags=0x").append(Integer.toHexString(appFlags));
        builder.append("\ndebug=").append((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        builder.append("\nimei=").append(imei);

        builder.append("\nboard=").append(SystemPropertyUtils.get("ro.product.board", "unknown"));
        builder.append("\nbootloader=").append(SystemPropertyUtils.get("ro.bootloader", "unknown"));
        builder.append("\nbrand=").append(SystemPropertyUtils.get("ro.product.brand", "unknown"));
        builder.append("\ncpu_abi=").append(SystemPropertyUtils.get("ro.product.cpu.abi", "unknown"));
        builder.append("\ncpu_abi2=").append(SystemPropertyUtils.get("ro.product.cpu.abi2", "unknown"));
        builder.append("\ndevice=").append(SystemPropertyUtils.get("ro.product.device", "unknown"));
        builder.append("\ndisplay=").append(SystemPropertyUtils.get("ro.build.display.id", "unknown"));
        builder.append("\nfingerprint=").append(SystemPropertyUtils.get("ro.build.fingerprint", "unknown"));
        builder.append("\nhardware=").append(SystemPropertyUtils.get("ro.hardware", "unknown"));
        builder.append("\nhost=").append(SystemPropertyUtils.get("ro.build.host", "unknown"));
        builder.append("\nid=").append(SystemPropertyUtils.get("ro.build.id", "unknown"));
        builder.append("\nmanufacturer=").append(SystemPropertyUtils.get("ro.product.manufacturer", "unknown"));
        builder.append("\nmodel=").append(SystemPropertyUtils.get("ro.product.model", "unknown"));
        builder.append("\nproduct=").append(SystemPropertyUtils.get("ro.product.name", "unknown"));
        builder.append("\nradio=").append(SystemPropertyUtils.get("gsm.version.baseband", "unknown"));
        builder.append("\ntags=").append(SystemPropertyUtils.get("ro.build.tags", "unknown"));
        builder.append("\ntype=").append(SystemPropertyUtils.get("ro.build.type", "unknown"));
        builder.append("\nuser=").append(SystemPropertyUtils.get("ro.build.user", "unknown"));
        builder.append("\ncodename=").append(SystemPropertyUtils.get("ro.build.version.codename", "unknown"));
        builder.append("\nincremental=").append(SystemPropertyUtils.get("ro.build.version.incremental", "unknown"));
        builder.append("\nrelease=").append(SystemPropertyUtils.get("ro.build.version.release", "unknown"));
        builder.append("\nsdk=").append(SystemPropertyUtils.get("ro.build.version.sdk", "unknown"));

        builder.append("\nlifetime(s)=").append(lifetimeSeconds);
        builder.append("\nballoon_enabled=").append(balloonEnabled);

        String block = builder.toString();
        writer.write(block);
    }

    /**
     * Heap figures come from the Java runtime and are shown in MB; PSS and dirty values come from
     * Debug.MemoryInfo, which reports KB.
     */
    @SuppressLint("NewApi")
    private void writeMemoryInfo(BufferedWriter writer) throws IOException {
        
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        
        Runtime runtime = Runtime.getRuntime();
        
        StringBuilder builder = new StringBuilder();
        builder.append("\n\n----CMBrowser Memory Info----");
        builder.append("\n");
        // Bytes divided twice by 1024 gives whole MB, e.g. 268435456 / 1024 / 1024 = 256.
        builder.append("\nmaxHeapMem (MB):").append(runtime.maxMemory() / 1024 / 1024);
        builder.append("\navailHeapMem (MB):").append(runtime.freeMemory() / 1024 / 1024);
        builder.append("\ntotalHeapMem (MB):").append(runtime.totalMemory() / 1024 / 1024);
        builder.append("\ndalvikPss (KB):").append(info.dalvikPss);
        builder.append("\nnativePss (KB):").append(info.nativePss);
        builder.append("\notherPss (KB):").append(info.otherPss);
        builder.append("\ndalvikPrivateDirty (KB):").append(info.dalvikPrivateDirty);
        builder.append("\nnativePrivateDirty (KB):").append(info.nativePrivateDirty);
        builder.append("\notherPrivateDirty (KB):").append(info.otherPrivateDirty);
        builder.append("\ndalvikSharedDirty (KB):").append(info.dalvikSharedDirty);
        builder.append("\nnativeSharedDirty (KB):").append(info.nativeSharedDirty);
        builder.append("\notherSharedDirty (KB):").append(info.otherSharedDirty);

        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info2 = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info2);
        builder.append("\n\n----Device Memory Info----");
        builder.append("\n");
        builder.append("\ndevice.availMemory (kb):").append(info2.availMem / 1024);
        // totalMem exists only from Jelly Bean on, so used and total memory are written only
        // there; available memory, the low flag and the threshold are written on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.append("\ndevice.usedMemory (kb):").append((info2.totalMem - info2.availMem) / 1024);
            builder.append("\ndevice.totalMemory (kb):").append(info2.totalMem / 1024);
        }
        builder.append("\ndevice.isLowMemory :").append(info2.lowMemory);
        builder.append("\ndevice.thresholdMemory (kb):").append(info2.threshold / 1024);

        
        String block = builder.toString();
        writer.write(block);
    }    
    
    /**
     * Process, package and class loader details come first, then the message (skipped when null),
     * then stack traces for the cause chain.
     */
    private void writeException(Throwable ex, BufferedWriter writer) throws IOException {
        writer.write("\n");
        writer.write("\nprocessName:" + LauncherUtils.getProcessName());
        writePackageName(writer);
        writeClassLoaderInfo(writer);
        writer.write("\n\n----exception localized message----\n");
        String message = ex.getLocalizedMessage();
        if (message != null) {
            writer.write(message);
        }
        
        writer.write("\n\n----exception stack trace----\n");
        PrintWriter pw = new PrintWriter(writer);
        Throwable cause = ex;
        String dumpKey = null;
        boolean hasExistDumpKey = false;
        // Each pass prints a Throwable through printStackTrace, which itself includes its causes,
        // then moves to getCause(); the dump key is written once, after the first throwable with a
        // stack trace, and a failure to make it is ignored.
        while (cause != null) {
            cause.printStackTrace(pw);
            StackTraceElement[] arrStack = cause.getStackTrace();
            if (arrStack != null && !hasExistDumpKey) {
                //dump key
                try {
                    // The key is always built from the top-level ex with the stack of the current
                    // throwable in the chain.
                    dumpKey = DumpKeyHelper.getInstance().generateKey(ex, arrStack);
                    writer.write("-----dumpkey----");
                    writer.write("\ndumpkey=" + dumpKey + "\n\n");
                } catch (Exception e) {
                    
                }
                hasExistDumpKey = true;
            }
           
            cause = cause.getCause();
        }
        
        // The PrintWriter wraps the same BufferedWriter, so flushing here pushes the stack text
        // through before the caller closes the writer.
        pw.flush();
    }
    
    /**
     * Sizes are blocks times KB per block: a 4096-byte block gives 4096 >> 10 = 4, so 1000
     * available blocks are shown as 4000 KB.
     */
    private void writeStorageInfo(BufferedWriter writer) throws IOException {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        int availableBlocks = stat.getAvailableBlocks();
        int totalBlocks = stat.getBlockCount();
        int blockSize = stat.getBlockSize();

        writer.write("\n\n----storage and shared library information----\n");
        writer.write("\ntotal size of /data filesystem(KB):" + totalBlocks * (blockSize >> 10));        
        writer.write("\ntotal available size of /data filesystem(KB):" + availableBlocks * (blockSize >> 10));
        // External storage is reported only while it is mounted, because StatFs needs a readable
        // path.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = Environment.getExternalStorageDirectory();
            stat = new StatFs(file.getPath());
            availableBlocks = stat.getAvailableBlocks();
            totalBlocks = stat.getBlockCount();
            blockSize = stat.getBlockSize();
            writer.write("\ntotal size of external storage(KB):" + totalBlocks * (blockSize >> 10));
            writer.write("\ntotal available size of external storage(KB):" + availableBlocks * (blockSize >> 10));            
        }
    }
    
    
    /**
     * Reads the loader's pathList.dexElements[i].dexFile through reflection and lists each dex
     * path; any failure ends the list silently, leaving the lines written so far.
     */
    private void writeClassLoaderInfo(BufferedWriter writer) throws IOException {
        writer.write("\n\n----classloader dex elements----\n");
        ClassLoader loader = application.getClassLoader();
        if (loader != null) {
            try {
                Object pathList = findField(loader, "pathList").get(loader);
                Object[] dexElements = (Object[])findField(pathList, "dexElements").get(pathList);
                int count = 0;
                for (Object e : dexElements) {
                    count++;
                    DexFile dexFile = (DexFile)findField(e, "dexFile").get(e);
                    String name = dexFile.getName();
                    writer.write("\ndexElement" + String.valueOf(count) + ":" + name);
                }
            } catch (Exception ex) {
                
            }
        }
    }
    
    /**
     * Reads the package name from LauncherApplication rather than the application field, and
     * writes the header even when the name is empty.
     */
    private void writePackageName(BufferedWriter writer) throws IOException {
        String packageName = LauncherApplication.getInstance().getApplication().getPackageName();
        writer.write("\n\n----packageName----\n");
        if (packageName != null && !TextUtils.isEmpty(packageName)) {
            writer.write(packageName);
        }
    }
    
    /**
     * Searches the object's class and then each superclass for a declared field, making it
     * accessible; it throws only after the whole hierarchy has been searched.
     */
    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException ex) {
                // ignore and search next
            }
        }

        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }
    
    /**
     * Holds the manager directly, so the posted task keeps the singleton alive until it has run.
     */
    private static class InitRunnable implements Runnable {
        private final CrashLogManager manager;

        InitRunnable(CrashLogManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            manager.imei = manager.getImei();
            manager.initAppInfo();
        }
    }
    
    /**
     * Accepts only finished reports; temp_crash_ files fail the prefix test because the name must
     * start with crash_.
     */
    private static class CrashFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            return filename != null && filename.startsWith("crash_") && filename.endsWith(".txt");
        }
    }
    
    /**
     * Compares the text between the second and third underscores; for
     * crash_<version>_<yyyyMMdd>_<HHmmss>.txt that is the yyyyMMdd field, compared as a string.
     */
    private static class CrashFileComparator implements Comparator<String> {
        @Override
        public int compare(String filename1, String filename2) {
            // we don't provide error handling, since the files are filtered;
            int i = filename1.indexOf('_');
            int j = filename1.indexOf('_', i + 1);
            int k = filename1.indexOf('_', j + 1);
            String time1 = filename1.substring(j + 1, k);
            
            i = filename2.indexOf('_');
            j = filename2.indexOf('_', i + 1);
            k = filename2.indexOf('_', j + 1);
            String time2 = filename2.substring(j + 1, k);
            return time1.compareTo(time2);
        }
    }
    
    /**
     * Plain lexical order; names made by uploadMinidumps start with the timestamp, so they sort
     * oldest first.
     */
    private static class NativeDumpComparator implements Comparator<String> {
        @Override
        public int compare(String filename1, String filename2) {
            return filename1.compareTo(filename2);
        }
    }
    
    /**
     * Returns null both when the folder is unavailable and when no report matches, so callers only
     * need a null check plus a length check.
     */
    private File[] listCrashFiles() {
        File dir = getJavaLogDir();
        if (dir != null) {
            String[] filenames = dir.list(new CrashFileFilter());
            if (filenames == null || filenames.length == 0) {
                return null;
            }
            Arrays.sort(filenames, new CrashFileComparator());
            File[] files = new File[filenames.length];
            for (int i = 0; i < filenames.length; i++) {
                files[i] = new File(dir, filenames[i]);
            }
            return files;
        }
        return null;                
    }

    /**
     * An upload intent takes priority; without one, UploadTask runs on the calling thread when
     * inline is true, otherwise on TaskExecutor.
     */
    public void startUpload(boolean inline) {
        if (uploadIntent != null) {
            try {
                application.startService(uploadIntent);
            } catch (SecurityException e) {
                Logger2.error("CrashLogManager", "Unable to start crash log upload service", e);
            }
        } else {
            UploadTask task = new UploadTask(this);
            if (inline) {
                task.run();
            } else {
                TaskExecutor.execute(task);
            }
            
        }
    }
    
    /**
     * Needs the isJoinUe setting; network type 1 always uploads, -1 never does, and any other type
     * uploads only once at least 3 crash reports are waiting.
     */
    public boolean shouldUpload() {
        if (AppSettings.getInstance().isJoinUe()) {
            int networkType = NetworkUtil2.getNetworkType(application);
            switch (networkType) {
                case 1:
                    return true;
                case -1:
                    return false;
                default:
                    File[] files = listCrashFiles();
                    if (files != null && files.length >= 3) {
                        return true;
                    }
                    return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * All reports go into one zip with a random UUID name in the java folder, sent as
     * <timestamp>_v_<version>.zip; the archive is always deleted, but the reports are deleted only
     * if the upload succeeded.
     */
    final void uploadJavaCrashes() {       
        File[] files = listCrashFiles();
        if (files != null && files.length > 0) {
            
            UUID seed = UUID.randomUUID();
            File archive = new File(files[0].getParentFile(), seed + "crash.zip");
            if (archive.exists()) {
                archive.delete();
            }
            boolean zipResult = false;
            if (ZipHelper.zip(files, archive)) {
                zipResult = NetworkUtil2.upload(
                        "kbrowser_crash", getTimestamp() + "_v_" + version + ".zip",
                        "http://crash-dump.example/dump_launcher.php", 
                        archive);
            }
            
            if (zipResult) {
                for( File item : files ){
                    if(item == null || item.getName() == null){
                        continue;
                    }
                    
                    String fileName = item.getName();
                    String fileNameNoExt = fileName;
                    int idx = fileName.lastIndexOf(".");
                    if(idx > 0 && idx < fileName.length()){
                        fileNameNoExt = fileName.substring(0, idx);
                    }
                    
                    // For crash_<ver>_<yyyyMMdd>_<HHmmss>_<suffix> the split gives index 1 =
                    // version and index 4 = process suffix; a report without a suffix has 4
                    // segments and is reported with process NONE.
                    String[] segments = fileNameNoExt.split("_");
                    // Local variable that hides the version field, so crashver reports the version
                    // taken from the file name, not the running one.
                    String version = "";
                    String process = "";
                     
                    if (segments != null && segments.length >= 2) {
                        version = segments[1];
                    }
                    
                    if (segments != null && segments.length >= 5) {
                        process = segments[4];
                    }
                    
                    UserBehaviorReporter.report(true, 
                            "launcher_crash", "class", "1", "value", "1", 
                            "filename", fileNameNoExt, "process", 
                            TextUtils.isEmpty(process) ? "NONE" : "com.telbenex.launcher:" + process, 
                            "crashver", version);
                }
            }
            
            archive.delete();
            
            if (zipResult) {
                for (File item : files) {
                    item.delete();
                }
            }
        }
    }
    
    /**
     * Unlike the Java path, each trace is reported and deleted inside the success loop; if the zip
     * or upload fails, the copied traces stay in the anr folder.
     */
    final void uploadAnrTraces() {       
        File[] files = collectAnrFiles();
        if (files != null && files.length > 0) {
            UUID seed = UUID.randomUUID();
            File archive = new File(files[0].getParentFile(), seed + "traces.zip");
            archive.delete();
            
            if (ZipHelper.zip(files, archive)) {
                boolean zipResult = NetworkUtil2.upload(
                        "kbrowser_crash", getTimestamp() + "_v_" + version + ".zip",
                        "http://crash-dump.example/dump_launcher.php?type=anr", 
                        archive);
                if (zipResult) {
                    for (File item : files) {
                        if(item == null || item.getName() == null){
                            continue;
                        }
                        
                        String fileName = item.getName();
                        String fileNameNoExt = fileName;
                        int idx = fileName.lastIndexOf(".");
                        if(idx > 0 && idx < fileName.length()){
                            fileNameNoExt = fileName.substring(0, idx);
                        }
                        
                        UserBehaviorReporter.report(true, 
                                "launcher_crash", "class", "2", "value", "1", 
                                "filename", fileNameNoExt, "process", 
                                "NONE", 
                                "crashver", version);
                        
                        item.delete();
                    }                    
                }
                
            }
            
            archive.delete();
            
        }
    }
    
    /**
     * Copies new traces for this app out of /data/anr into the app's anr folder, each with device
     * and memory info in front; a stored timestamp in AnrPref keeps a trace from being collected
     * twice.
     */
    private File[] collectAnrFiles() {
        final String kAppProcessName = "com.telbenex.launcher"; 
        final String kTimestampKey =  "ANR_LAST_TS";
        File dir = new File("/data/anr/");
        
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        ArrayList<File> resultFiles = new ArrayList<File>();
        SharedPreferences sharedPref = application.getSharedPreferences("AnrPref", Context.MODE_PRIVATE);
        long lastTimestamp = sharedPref.getLong(kTimestampKey, 0);
        long lastTimestamp1 = 0;
        // Reset so the lifetime line in each ANR report reads 0, because these traces do not
        // belong to the current run.
        lifetimeSeconds = 0;
        
        for(File f : files){
            if ( !f.isFile() || !f.canRead() )
                continue;
            
            AnrTraceParser parser = null;
            File tempFile = null;
            BufferedWriter writer = null;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(f), 1024);
                parser = AnrTraceParser.parse(reader);
                if ( parser == null )
                    continue;
                
                if(!parser.isForProcess(kAppProcessName))
                    continue;
                
                final long timestamp = parser.getTimestamp();
                // Traces at or before the last stored timestamp were collected in an earlier call
                // and are skipped.
                if(timestamp <= lastTimestamp)
                    continue;
                
                tempFile = new File(getAnrDir(), f.getName());
                
                writer = new BufferedWriter(new FileWriter(tempFile), 1024);
                writeDeviceInfo(writer);
                writeMemoryInfo(writer);
                writePackageName(writer);
                
                String line;
                writer.write("\n\n\n");
                writer.write(parser.traceHeader);
                writer.write('\n');
                writer.write(parser.matchedTrace);
                writer.write('\n');
                // Reads on from the same reader after the parser is done, copying lines through
                // the first one that starts with "-----", the marker of the next process record.
                while( (line = reader.readLine()) != null ){
                    writer.write(line);
                    writer.write('\n');
                    if(line.startsWith("-----")) // end of current process record, next one's beginning
                        break;
                }
                resultFiles.add(tempFile);
                if(timestamp > lastTimestamp1)
                    lastTimestamp1 = timestamp;
                
            } catch (FileNotFoundException e) {
                
            } catch (IOException e) {
                // A failed copy deletes the partial file; it was not added to resultFiles, because
                // the add happens only after copying ends.
                if (tempFile != null) {
                    tempFile.delete();
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex2) {
                    }
                }
                
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        // A failed close means the copy may be incomplete, so it is taken out of
                        // the results and deleted.
                        resultFiles.remove(tempFile);
                        tempFile.delete();
                    }                    
                }
            }
        }
        
        // The newest timestamp is saved only when something newer than the stored one was seen;
        // otherwise null is returned, even if the folder had readable files.
        if( lastTimestamp1 > lastTimestamp ){
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong(kTimestampKey, lastTimestamp1);
            editor.apply();
            File[] resultArray = new File[resultFiles.size()];
            resultFiles.toArray(resultArray);
            return resultArray;
        }
        
        return null;
        
    }
    
    /**
     * Makes no network call itself: each minidump from the cache folder is zipped on its own into
     * the native folder and the source is deleted once zipping succeeds.
     */
    final void uploadMinidumps() {
        
        File dir = getReportCacheDir();
        if (!dir.exists()) { // there is no crash, no minidump files
            return;
        }
        
        String[] filenames = dir.list(new DumpFileFilter());
        if (filenames == null || filenames.length == 0) {
            return;
        }
        
        File targetDir = getNativeDir();
        if (targetDir == null) {
            return;
        }
        
        String seed = getTimestamp();
        for (int i = 0; i < filenames.length; i++) {
            String filename = filenames[i];
            boolean isRendererProcess = filename.contains("renderer-minidump");
            // Example: the third file (i = 2) from a renderer process becomes
            // <timestamp>_v_<version>_2_r.zip; others end in _b.zip.
            String archiveName = seed + "_v_" + version + "_" + i;
            archiveName += isRendererProcess ? "_r.zip" : "_b.zip";
            File archive = new File(targetDir, archiveName);
            if (archive.exists()) {
                archive.delete();
            }
            File file = new File(dir, filename);
            boolean zipResult = ZipHelper.zip(new File[] {file}, archive);
            if (zipResult) {
                file.delete();
            } else {
                archive.delete();
            }
        }
    }

    /**
     * Runs only on Wi-Fi and sorts the dumps by name first, so the oldest archives are tried
     * first.
     */
    final void uploadNativeCrashes() {
        File targetDir = getNativeDir();
        if (targetDir == null) {
            return;
        }
        
        String[] filenames = targetDir.list(new NativeDumpFilter());
        if (filenames == null || filenames.length == 0) {
            return;
        }
        
        if (!NetworkUtil2.isWifiConnected(application)) {
            return;
        }
        
        Arrays.sort(filenames, new NativeDumpComparator());
        
        int csrUploadCount = 0;
        int maxCsrUploadCount = 5;
        int maxPerTime = 2;
        
        // at most maxCsrUploadCount dumps are uploaded, the rest are dropped
        for (int i = 0; i < filenames.length; i++) {
            File file = new File(targetDir, filenames[i]);
            if (!file.exists()) {
                continue;
            }
            if (csrUploadCount >= maxCsrUploadCount) {
                file.delete();
                continue;
            }
            
            boolean uploadOk = false;
            for (int j = 0; j < maxPerTime; j++) {
                if (NetworkUtil2.upload("kbrowser_crash", filenames[i], 
                        "http://crash-dump.example/dump_launcher.php?type=native", file)) {
                    uploadOk = true;
                    break;
                }
            }
            
            if (uploadOk) {
                csrUploadCount++;
                file.delete();
            }
                       
            // Checked after every file so the loop stops as soon as Wi-Fi drops; the remaining
            // dumps stay for the next call.
            if (!NetworkUtil2.isWifiConnected(application)) {
                break;
            }
        }
    }
    
    /**
     * Synchronized so the flag write is seen by other threads that read it while holding the same
     * monitor.
     */
    private synchronized void setCrashing(boolean crashing) {
        mInCrashingProcess = crashing;
    }
}
