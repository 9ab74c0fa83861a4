/*
 * Background service that sends a feedback report. startUpload packs the user's text, contact
 * details, type and image paths into an intent. The IntentService worker thread then backs up
 * launcher data, builds a header map of device and report details, attaches a log file and images,
 * and posts them in one HTTP upload. The reply and the elapsed time go into an UploadResult task,
 * which is handed to TaskManager with the shared StatLogger.
 */
package com.telbenex.launcher.menu.setting.feedback.util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cm.kinfoc.HttpUploader;
import com.telbenex.launcher.menu.setting.feedback.activity.FeedbackHelper;
import com.telbenex.launcher.wallpaper2.common.Attachment;
import com.telbenex.launcher.wallpaper2.common.StatLogger;
import com.telbenex.launcher.wallpaper2.common.Task;
import com.telbenex.launcher.wallpaper2.common.TaskManager;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class LocalService extends IntentService {

    public LocalService() {
        super("LocalService");
    }

    public static StatLogger statLogger = new StatLogger("ui");

    /**
     * The extras use colon-prefixed keys that handleUpload reads back. The action must match the
     * one checked in onHandleIntent, or the intent is ignored.
     */
    public static void startUpload(Context context, String content, String contactType,
            String contactAccount, String[] uploadImagePaths, String type) {
        Intent intent = new Intent();
        intent.setClass(context, LocalService.class);
        intent.putExtra(":content", content);
        intent.putExtra(":app_id", 12);
        intent.putExtra(":contactType", contactType);
        intent.putExtra(":contactAccount", contactAccount);
        intent.putExtra(":type", type);
        intent.putExtra(":uploadImagePaths", uploadImagePaths);
        intent.setAction("com.alterel.service.ACTION_UPLOAD_FEEDBACK_AND_LOGS");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // IntentService can pass a null intent when the service is restarted after its process was
        // killed.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.alterel.service.ACTION_UPLOAD_FEEDBACK_AND_LOGS".equals(action)) {
            handleUpload(intent);
        }
    }

    private void submitTask(final Task task) {
        // Every submitted task gets the one static StatLogger before it reaches the TaskManager
        // singleton.
        task.setStatLogger(statLogger);
        TaskManager.getInstance().submit(task);
    }

    private void handleUpload(final Intent intent) {
        // The start time is taken before the backup and upload, so UploadResult measures the whole
        // handling.
        long start = System.currentTimeMillis();
        String content = intent.getStringExtra(":content");
        String contactType = intent.getStringExtra(":contactType");
        String contactAccount = intent.getStringExtra(":contactAccount");
        String type = intent.getStringExtra(":type");
        String[] uploadImagePaths = intent.getStringArrayExtra(":uploadImagePaths");

        FeedbackArchiveUtil.backupLauncherData(LocalService.this);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("content", content);
        headers.put("im_type", contactType);
        headers.put("im_account", contactAccount);
        headers.put("model", Build.MODEL);
        headers.put("type", type);
        headers.put("sysversion", Build.VERSION.RELEASE);
        headers.put("version", FeedbackHelper.getInstance().getReportInfo().version);
        headers.put("mcc", FeedbackHelper.getInstance().getReportInfo().mcc);
        headers.put("uuid", FeedbackHelper.getInstance().getReportInfo().uuid);
        headers.put("android_id", FeedbackHelper.getInstance().getReportInfo().androidId);
        headers.put("syslang", Locale.getDefault().getLanguage());
        headers.put("app_id", FeedbackHelper.getInstance().getProductId());
        headers.put("mem", FeedbackHelper.getInstance().getTotalMemory());
        headers.put("cores", FeedbackHelper.getInstance().getVersion());
        headers.put("dpi", FeedbackHelper.getInstance().getAvailableStorage());
        headers.put("vga", FeedbackHelper.getInstance().getWindowSize());
        headers.put("screen", FeedbackHelper.getInstance().getScreenInches());
        // imageCount stays -1 and hasImage false when no image paths are given, so the image
        // headers are left out.
        int imageCount = -1;
        boolean hasImage = false;
        // Slot 0 holds the log and slot i+1 holds the image at path index i. Slots whose file is
        // missing or empty stay null.
        Attachment[] attachments = new Attachment[4];
        Attachment zipAttachment = new Attachment();
        File zipFile = null;
        if (FeedbackHelper.getLogZipPath(LocalService.this) != null) {
            zipFile = new File(FeedbackHelper.getLogZipPath(LocalService.this));
            long zipFileLength = zipFile.length();
            // A log zip above 4 MiB, 4,194,304 bytes, is dropped; e.g. a 5,000,000 byte zip makes
            // the upload use system.info instead, when external storage is present.
            if (zipFileLength > 4 * 1024 * 1024) {
                zipFile = null;
                Log.w("LocalService", "log file exceeds 2MB!");
            }
        }
        if (zipFile != null && zipFile.exists()) {
            zipAttachment.setFile(zipFile);
        } else {
            if (Environment.getExternalStorageDirectory() != null) {
                zipAttachment.setFile(new File(FeedbackHelper.getLogsDir(LocalService.this)
                        + "/system.info"));
            }
        }
        zipAttachment.setFieldName("log");
        // The log is only attached when its file exists and is non-empty, while havelog below is
        // set to yes in every case.
        if (zipAttachment.getFile().exists() && zipAttachment.getFile().length() > 0) {
            attachments[0] = zipAttachment;
        }

        headers.put("havelog", "yes");

        if (uploadImagePaths != null && uploadImagePaths.length > 0) {
            imageCount = 0;
            for (int i = 0; i < uploadImagePaths.length; i++) {
                String path = uploadImagePaths[i];
                if (!TextUtils.isEmpty(path)) {
                    Attachment imageAttachment = new Attachment();
                    File file = new File(path);
                    imageAttachment.setFile(file);
                    imageAttachment.setFieldName(imageFieldName(i));
                    if (imageAttachment.getFile().exists() && imageAttachment.getFile().length() > 0) {
                        attachments[i + 1] = imageAttachment;
                    }
                    // Every non-empty path is counted, even if its file is missing or empty and so
                    // not attached; e.g. paths a, empty, b give image_num 2.
                    hasImage = true;
                    imageCount++;
                }
            }
        }

        if (hasImage) {
            headers.put("haveimage", "yes");
            headers.put("image_num", imageCount + "");
        }
        // The call returns the response string, which becomes the UploadResult content.
        String result = HttpUploader.upload("http://feedback.example/report",
                headers, attachments);
        submitTask(new UploadResult(result, start));
    }

    /**
     * Maps path indexes 0 to 2 to numbered field names; any higher index gets the plain name
     * image.
     */
    private String imageFieldName(int i) {
        String img = null;
        switch (i) {
            case 0:
                img = "image_0";
                break;
            case 1:
                img = "image_1";
                break;
            case 2:
                img = "image_2";
                break;
            default:
                img = "image";
                break;
        }
        return img;
    }

}
