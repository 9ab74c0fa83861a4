/*
 * Scans one installed package for malware on its own thread and reports the outcome through
 * notifications and analytics events. run holds SecurityLock.lock so all these scans run one at a
 * time; it checks shouldScan, hashes the APK, shows a scanning notification, schedules
 * timeoutRunnable and calls VirusScanner. finishScan marks the state finished once; when a virus
 * name was found it starts a CloudQueryTask, and onScanResult completes the job with the cloud
 * details. Both endings wait out a minimum visible duration before updateNotification picks the
 * final notification and reportResult sends the codes.
 */
package com.telbenex.launcher.safe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.drarivik.scan.VirusScanResult;
import com.drarivik.scan.VirusScanner;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.safe.cloud.query.CloudQueryTask;
import com.telbenex.launcher.safe.cloud.query.QueryClient;
import com.telbenex.launcher.safe.cloud.query.QueryResult;
import com.telbenex.launcher.safe.cloud.query.ScanCallback;
import com.telbenex.launcher.safe.cloud.query.ScanResult;
import com.telbenex.launcher.safe.cloud.query.ScanResultItem;
import com.telbenex.launcher.safe.ui.SecurityDialogActivity;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.common.util.NetworkUtil2;
import com.launcher.Halloween.phone.os.R;

public class SecurityCheckThread extends Thread implements ScanCallback {
    /**
     * Minimum time in ms from scan start to the final notification; enforceMinDuration sleeps for
     * whatever remains.
     */
    private static long minDuration = 3000;

    private ApkSecurityState state;
    private long startTime;
    /**
     * Field initializers run before the constructor body, so this context is already set when the
     * constructor builds the state and the ignore recorder.
     */
    private Context context = LauncherApplication.getInstance().getContext();
    private ApkIgnoreRecorder scanner;

    /**
     * resultCode: "-1" unset (nothing reported), "0" error, "1" clean, "2" virus shown as a
     * dialog, "3" hack tool shown as a warning; errorReason: "0" timeout, "1"
     * UnsatisfiedLinkError, "2" ExceptionInInitializerError, "3" null result or any other
     * exception.
     */
    private String resultCode = "-1";
    private String errorReason = "-1";

    public SecurityCheckThread(String packageName) {
        state = new ApkSecurityState(context, packageName);
        scanner = new ApkIgnoreRecorder(context);
    }

    private final Runnable timeoutRunnable = new ScanTimeoutTask(this);

    @Override
    public void run() {
        super.run();

        synchronized (SecurityLock.lock) {
            boolean shouldScan = shouldScan();
            if (!shouldScan) {
                if (scanner != null) {
                    scanner.close();
                }

                if (shouldScan) {
                    finishScan(false);
                }
                return;
            }

            try {
                PackageInfo pkg = state.getPackageInfo();
                String md5 = VirusScanner.getFileMd5(pkg.applicationInfo.publicSourceDir);
                state.setMd5(md5);
                // State -2 must be set before updateNotification, which shows the scanning
                // notification only for that state.
                state.setState(-2);
                updateNotification();
                // finishScan ignores every call after the first, so only one finish path, timed
                // out or normal, takes effect.
                ThreadUtils.postDelayed(5, timeoutRunnable, 5000);
                startTime = System.currentTimeMillis();
                VirusScanResult scanResult = VirusScanner.scan(state.getPackageName(), md5, context);
                if (scanResult != null) {
                    if (scanResult.isVirus()) {
                        state.setVirusName(scanResult.info.virusName);
                        state.setResult(2);
                    } else {
                        resultCode = "1";
                        state.setResult(1);
                    }
                } else {
                    reportError("3");
                }
            } catch (UnsatisfiedLinkError e) {
                reportError("1");
            } catch (ExceptionInInitializerError e) {
                reportError("2");
            } catch (Exception e) {
                reportError("3");
            } finally {
                // The finally block runs after errors too, so the recorder is closed and
                // finishScan replaces the scanning notification in every case that entered the
                // try.
                if (scanner != null) {
                    scanner.close();
                }

                if (shouldScan) {
                    finishScan(false);
                }
            }
        }
    }

    /**
     * Result 5 is an error, yet updateNotification shows it with the same safe notification as
     * result 1; only resultCode "0" sets it apart in analytics.
     */
    private void reportError(String code) {
        resultCode = "0";
        errorReason = code;
        state.setResult(5);
    }

    // State -2: scanning, -1: finished.
    private void updateNotification() {
        // Without an app name nothing is shown and reportResult is skipped as well.
        if (state.getAppName() == null || context == null || context.getResources() == null) {
            return;
        }
        switch (state.getState()) {
            case -2:
                String hint = context.getResources().getString(R.string.check_security_loading);
                String title = hint + " " + state.getAppName();
                // Timeout 0 keeps this notification until the final result replaces or cancels id
                // 201.
                SecurityNotifier.getInstance().showNotification(201, title, "", R.drawable.check_virus_scan, 0);
                break;
            case -1:
                int result = state.getResult();
                switch (result) {
                    case 1:
                    case 5:
                        title = state.getAppName() + " " + context.getResources().getString(R.string.check_security_safe);
                        hint = context.getResources().getString(R.string.check_security_open);
                        SecurityNotifier.getInstance().showTimedSafeNotification(201, title, hint, state);
                        break;
                    case 2:
                        // Virus names containing "hacktool" in any case get a warning
                        // notification; any other virus cancels id 201 and opens the dialog
                        // activity at level 0 directly.
                        if (state.getVirusName().toLowerCase().contains("hacktool")) {
                            resultCode = "3";
                            title = state.getAppName() + " " + context.getResources().getString(R.string.check_security_danger);
                            hint = context.getResources().getString(R.string.check_security_result);
                            SecurityNotifier.getInstance().showWarningNotification(201, title, hint, state);
                        } else {
                            resultCode = "2";
                            SecurityNotifier.getInstance().cancelNotification(201);

                            Intent dialog = new Intent(context, SecurityDialogActivity.class);
                            dialog.putExtra("extra_security_level", 0);
                            dialog.putExtra("extra_security_data", state);
                            dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            dialog.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            context.startActivity(dialog);
                        }
                        break;
                }
                // Runs for every finished result, including results other than 1, 2 and 5 that
                // show nothing.
                reportResult();
                break;
        }
    }

    /**
     * Synchronized on this and guarded by state -1, so only the first call acts; -1 is set before
     * any sleep, so a call waiting on the monitor returns at once afterwards. A timeout records
     * error "0" and shows at once, a virus name hands the notification to onScanResult, and
     * otherwise it waits out the minimum duration first.
     */
    synchronized void finishScan(boolean isTimeout) {
        if (state.getState() == -1) {
            return;
        }
        state.setState(-1);
        if (isTimeout) {
            reportError("0");
        } else if (!TextUtils.isEmpty(state.getVirusName())) {
            CloudQueryTask task = new CloudQueryTask(context, this);
            task.start(state.getVirusName());
            return;
        } else {
            enforceMinDuration();
        }
        updateNotification();
    }

    /*
     * 避免短时间内安全检测图标闪过
     */
    private void enforceMinDuration() {
        // Example: a scan that ended 1200 ms after startTime sleeps 1800 ms; one that took 3000 ms
        // or more does not sleep. An interrupt ends the wait early.
        long duration = System.currentTimeMillis() - startTime;
        if (duration < minDuration) {
            try {
                Thread.sleep(minDuration - duration);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Skips when the package name is empty ("-1"), the network is down ("0"), the package is on
     * the ignore list ("3"), or any package of the first ("1") or second ("2") listed group is
     * installed; every skip is reported with its reason.
     */
    private boolean shouldScan() {
        boolean shouldScan = true;
        String skipReason = "-1";
        if (TextUtils.isEmpty(state.getPackageName())) {
            shouldScan = false;
            skipReason = "-1";
        } else if (NetworkUtil2.isNetworkAvailable(context)) {
            if (scanner.isIgnored(state.getPackageName())) {
                shouldScan = false;
                skipReason = "3";
            } else if (isPackageInstalled("com.alterel.security")
                    || isPackageInstalled("com.alterel.security_x86")
                    || isPackageInstalled("com.alterel.security_cn")) {
                shouldScan = false;
                skipReason = "1";
            } else if (isPackageInstalled("com.alterel.mguard")
                    || isPackageInstalled("com.alterel.mguard_x86")
                    || isPackageInstalled("com.alterel.mguard_cn")) {
                shouldScan = false;
                skipReason = "2";
            }
        } else {
            shouldScan = false;
            skipReason = "0";
        }

        if (!shouldScan) {
            UserBehaviorReporter.report(false, "launcher_sec_det_off", "value", skipReason);
        }
        return shouldScan;
    }

    private boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (packageInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the query synchronously on the calling thread; onScanResult passes the virus name here,
     * not a package name.
     */
    private void queryCloud(String pkg) {
        QueryClient queryClient = new QueryClient(context);
        QueryResult result = queryClient.query(pkg);
        state.setDescription(result.description);
        String appName = result.appName;
        parseAppName(appName);
    }

    private void parseAppName(String name) {
        // Strip the surrounding brackets from names like "[...]".
        if (name.startsWith("[")) {
            // Example: "[Trojan]x" has "]" at index 7, so substring(1, 7) gives "Trojan"; names
            // without a leading bracket are kept whole.
            name = name.substring(1, name.indexOf("]"));
        }
        state.setAppName(name);
    }

    private void reportResult() {
        if (resultCode.equals("-1")) {
            return;
        }
        UserBehaviorReporter.report(false, "launcher_sec_det_result", "class", resultCode);
        if (resultCode.equals("0")) {
            UserBehaviorReporter.report(false, "launcher_sec_det_error", "reason", errorReason);
        } else if (resultCode.equals("2") || resultCode.equals("3")) {
            UserBehaviorReporter.report(false, "launcher_sec_det_virus", "class", state.getVirusClass() != null ? state.getVirusClass() : "unknow");
        }
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
        // pkg holds the virus name. Only the first item of a code-0 cloud result is used; if its
        // status is not 1, or the cloud call failed, queryCloud fills the description and name
        // instead.
        String pkg = state.getVirusName();
        if (scanResult != null && scanResult.code == 0) {
            ScanResultItem firstResult = (ScanResultItem) scanResult.items.get(0);
            if (firstResult.status == 1) {
                state.setDescription(firstResult.description);
                state.setAppName(firstResult.appName);
            } else {
                queryCloud(pkg);
            }
        } else {
            queryCloud(pkg);
        }
        // replaceAll takes a regex in which the dot matches any one character; "Android.Trojan.X"
        // becomes "Trojan.X".
        String str = pkg.replaceAll("Android.", "");
        str = str.replaceAll("android.", "");
        state.setVirusName(str);
        enforceMinDuration();
        updateNotification();
    }
}
