package com.drarivik.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the virus scanning engine (not served, and not rebuilt): a package is a virus when
 * the run lists it in the system property scan.list, "package:VirusName[:detail;detail],...";
 * every other package is clean. The file's MD5 is computed for real.
 */
public class VirusScanner {

    /** The list's entry for the package (field 0) or the virus name (field 1); null when unlisted. */
    public static String[] findEntry(int field, String key) {
        for (String entry : System.getProperty("scan.list", "").split(",")) {
            String[] parts = entry.trim().split(":", 3);
            if (parts.length >= 2 && parts[field].equals(key)) {
                return parts;
            }
        }
        return null;
    }

    /** The label the device gives the listed package, or null when it isn't installed. */
    public static String labelOf(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The MD5 of the file in hex; null when there is no file to read. */
    public static String getFileMd5(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static VirusScanResult scan(String packageName, String md5, Context context) {
        String[] entry = findEntry(0, packageName);
        return new VirusScanResult(entry == null ? null : entry[1]);
    }
}
