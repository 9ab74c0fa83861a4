/*
 * Process-wide singleton that writes a plain-text snapshot of device, build and app details into
 * system.info, in a logs folder under the feedback directory. It also owns a rotating
 * java.util.logging file logger. The instance is built when the class loads, takes its context
 * from FeedbackHelper and registers a package-added receiver. The logger itself is built lazily by
 * the first dumpDeviceInfo call. The receiver shares the disabled flag and logger field with this
 * class; once it sets disabled, initLogger builds nothing more.
 */
package com.telbenex.launcher.menu.setting.feedback.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.telbenex.launcher.menu.setting.feedback.activity.FeedbackHelper;
import com.telbenex.launcher.menu.setting.feedback.activity.ReportInfo;
import com.telbenex.launcher.util.AppInfoUtils;
import com.telbenex.launcher.wallpaper2.common.SystemPropertyUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceLogger {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.US);

    private File logDir = null;

    private File infoFile = null;

    boolean disabled = false;
    /**
     * Instance initializers run before the constructor body, so FeedbackHelper must already hold a
     * context when this class first loads; registerReceiver dereferences it.
     */
    Context context = FeedbackHelper.getInstance().getContext();

    private DeviceLogger() {
        logDir = new File(FeedbackHelper.getFeedbackDir(context), "logs");
        infoFile = new File(logDir, "system.info");
        registerReceiver();
    }

    PackageAddedReceiver receiver;

    /**
     * The null check limits registration to once per instance. The filter needs the package data
     * scheme because package broadcasts carry a package URI and would not match without it.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new PackageAddedReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");
            context.registerReceiver(receiver, intentFilter);
        }

    }

    /**
     * Synchronized so concurrent first calls build only one handler. Returns at once if a logger
     * already exists or logging was disabled.
     */
    private synchronized void initLogger() {
        if (logger != null || disabled) {
            return;
        }
        try {
            if (!logDir.exists()) {
                if (logDir.mkdirs()) {
                    System.err.println("APP LOG");
                }
            }
            StyleAdapter formatter = new StyleAdapter();
            // %g becomes the generation number, so up to three files, 0.xlog to 2.xlog, rotate
            // once one reaches 512,000 bytes. True appends to existing files instead of truncating
            // them.
            fileHandler = new FileHandler(
                    logDir.getAbsolutePath() + "/%g.xlog", 512 * 1000, 3, true);
            fileHandler.setLevel(Level.ALL);
            fileHandler.setFormatter(formatter);
            logger = Logger.getLogger("cm.log.default");
            logger.addHandler(fileHandler);

        } catch (Exception e) {
            // Both fields are reset so a later call can retry. The failure surfaces as an
            // unchecked exception, which dumpDeviceInfo catches.
            logger = null;
            fileHandler = null;
            throw new IllegalStateException(
                    "app operation logger init faild! error:" + e);
        }
    }

    private static DeviceLogger instance = new DeviceLogger();
    FileHandler fileHandler = null;

    Logger logger = null;

    public static synchronized DeviceLogger getInstance() {
        return instance;
    }

    /**
     * Writes device, build and app details to the system info file.
     */
    public void dumpDeviceInfo() {
        try {
            // If initLogger throws, control jumps to the catch and no info file is written.
            initLogger();
            Context context = FeedbackHelper.getInstance().getContext();
            ReportInfo info = FeedbackHelper.getInstance().getReportInfo();
            StringBuilder builder = new StringBuilder();
            builder.append("DeviceModel:  ")
                    .append(SystemPropertyUtils.getProperty("ro.product.model", "unknown"))
                    .append("\n");
            builder.append("fingerprint:   ")
                    .append(SystemPropertyUtils.getProperty("ro.build.fingerprint", "unknown"))
                    .append("\n");
            builder.append("SystemVersion:")
                    .append(SystemPropertyUtils.getProperty("ro.build.version.release", "unknown"))
                    .append("\n");
            builder.append("checkRoot:    ")
                    .append(info != null ? (Object) Boolean.valueOf(info.rooted) : "unknown")
                    .append("\n");
            builder.append("Launcher:     ")
                    .append(FeedbackUtils.getLauncherLabel(context))
                    .append("\n");
            builder.append("Launcher Pkg:     ")
                    .append(FeedbackUtils.getLauncherPackageName(context))
                    .append("\n");
            // Each ReportInfo value falls back to unknown when the report info is null or the
            // value is empty.
            builder.append("Version:    ").append((info == null || TextUtils.isEmpty(info.version)) ?
                    "unknown" : info.version).append("\n");
            builder.append("aid:          ").append(AppInfoUtils.getAid()).append("\n");
            builder.append("prodid:       ").append((info == null || TextUtils.isEmpty(info.productId)) ?
                    "unknown" : info.productId).append("\n");
            builder.append("lang:         ").append(FeedbackUtils.getLanguage(context)).append("\n");
            builder.append("cn:           ").append((info == null || TextUtils.isEmpty(info.channel)) ?
                    "unknown" : info.channel).append("\n");
            builder.append("sdk:          ")
                    .append(SystemPropertyUtils.getProperty("ro.build.version.sdk", "unknown"))
                    .append("\n");
            builder.append("did:          ")
                    .append((info == null || TextUtils.isEmpty(info.deviceId)) ? "unknown" : info.deviceId)
                    .append("\n");
            builder.append("mcc:           ")
                    .append(info == null || TextUtils.isEmpty(info.mcc) ? "unknown" : info.mcc)
                    .append("\n");
            builder.append("android_id:           ")
                    .append(info == null || TextUtils.isEmpty(info.androidId) ? "unknown" : info.androidId)
                    .append("\n");

            // writeText truncates the file, so it only ever holds the latest snapshot.
            FeedbackUtils.writeText(builder.toString(), infoFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
