/*
 * Builds the feedback archive. backupLauncherData dumps device info, then prepareBackup clears any
 * earlier archive, copies the launcher database into the log directory and zips that directory's
 * contents. zipDirectory and the recursive addToZip name each entry by its path relative to the
 * zipped root. Every IOException is printed and swallowed, so callers get no failure signal and
 * may find no archive afterwards.
 */
package com.telbenex.launcher.menu.setting.feedback.util;

import android.content.Context;
import android.text.TextUtils;

import com.telbenex.launcher.menu.setting.feedback.activity.FeedbackHelper;
import com.telbenex.launcher.util.file.FileCopier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FeedbackArchiveUtil {

    // Zips a single file, or the contents of a directory, into the given output file.
    public static void zipDirectory(String zipFileStr, String outputFileStr) {
        // Despite the parameter names, zipFileStr is the source to archive and outputFileStr is
        // the zip that gets written.
        File zipFile = new File(outputFileStr);
        File rootDir = new File(zipFileStr);
        ZipOutputStream zos = null;

        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            // A lone file becomes a single entry named after itself. For a directory, its own name
            // is left out, so entries read like "a.log" or "sub/b.log".
            if (rootDir.isFile()) {
                addToZip(zos, rootDir, "");
            } else {
                File[] files = rootDir.listFiles();
                // listFiles returns null when the path is not a readable directory; the loop then
                // runs zero times and an empty zip is still written.
                for (int i = 0; files != null && i < files.length; ++i) {
                    addToZip(zos, files[i], "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Recurses through directories, appending each directory name and "/" to parent. For example,
     * root child "x" holding file "y" gives entry "x/y". Empty directories produce no entry.
     */
    private static void addToZip(ZipOutputStream zos, File file, String parent) {
        FileInputStream fis = null;
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    addToZip(zos, files[i], parent + file.getName() + "/");
                }
            } else {
                int len;
                byte[] buffer = new byte[4096];
                fis = new FileInputStream(file);
                // The entry is opened only after the input stream opens, so a file that cannot be
                // read adds no entry.
                zos.putNextEntry(new ZipEntry(parent + file.getName()));
                while ((len = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
                zos.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The device info dump runs before the archive is built.
     */
    public static void backupLauncherData(LocalService localService) {
        DeviceLogger.getInstance().dumpDeviceInfo();

        Context context = localService.getApplicationContext();

        prepareBackup(context);
    }

    /**
     * The database is copied under the fixed name launcher.db, and only if it exists, so the
     * archive can lack it.
     */
    private static void copyDatabaseTo(Context context, String to) throws IOException {
        File dbFile = FeedbackHelper.getDatabaseFile(context);
        if (dbFile.exists()) {
            File dbCopy = new File(to, "launcher.db");
            FileCopier.copy(dbFile.getAbsolutePath(), dbCopy.getAbsolutePath());
        }
    }

    private static void prepareBackup(Context context) {
        String logDirPath = FeedbackHelper.getLogsDir(context);
        String logZipPath = FeedbackHelper.getLogZipPath(context);

        File logZipFile = new File(logZipPath);
        if (!logZipFile.getParentFile().exists()) {
            logZipFile.getParentFile().mkdir();
        }
        // Deleting the old archive first means a zip exists afterwards only if this run built one,
        // for instance not when the log path is empty.
        if (logZipFile.exists()) {
            logZipFile.delete();
        }

        try {
            // The database copy must precede zipping to be included; if the copy throws, zipping
            // is skipped.
            if (!TextUtils.isEmpty(logDirPath)) {
                copyDatabaseTo(context, logDirPath);
                zipDirectory(logDirPath, logZipPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } 
    }
}
