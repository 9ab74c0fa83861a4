/*
 * Reads the active network from ConnectivityManager to tell whether any connection exists and
 * whether it is Wi-Fi, and posts one file as a multipart attachment. isWifiConnected builds on
 * getNetworkType; upload works on a temporary copy that it always removes.
 */
package com.telbenex.launcher.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks, and the upload of a file.
 */
public class NetworkUtil2 {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 1 on Wi-Fi, 0 on another connected network, -1 without one. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == 1;
    }

    /**
     * Posts the file as the form field under the given file name to the URL (through ServerUrls);
     * true when the server took it.
     */
    public static boolean upload(String field, String fileName, String url, java.io.File file) {
        // The copy goes in a new folder named by nanoTime, so it can carry the requested file name
        // without renaming the original or clashing with an earlier copy.
        java.io.File named = new java.io.File(file.getParentFile(), "upload_" + System.nanoTime() + "/" + fileName);
        try {
            named.getParentFile().mkdirs();
            java.nio.file.Files.copy(file.toPath(), named.toPath());
            com.telbenex.launcher.wallpaper2.common.Attachment attachment = new com.telbenex.launcher.wallpaper2.common.Attachment();
            attachment.setFieldName(field);
            attachment.setFile(named);
            // The empty map sends no extra form fields; any non-null uploader result counts as
            // success.
            return com.cm.kinfoc.HttpUploader.upload(url, new java.util.HashMap<String, String>(),
                    new com.telbenex.launcher.wallpaper2.common.Attachment[] {attachment}) != null;
        } catch (java.io.IOException e) {
            return false;
        } finally {
            // Runs on success and failure alike; the file is deleted first because the folder can
            // be removed only once it is empty.
            named.delete();
            named.getParentFile().delete();
        }
    }
}
