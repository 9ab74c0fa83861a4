/*
 * Manages push cache files under the app's files directory. The popups, subscript and upgradepopup
 * folders hold one JSON file per push id, and the vercode and unread files each hold a single
 * string. Reads and writes take an exclusive file lock and use RandomAccessFile's length-prefixed
 * modified UTF-8 format. readFileUtf therefore expects content in the form writeFileUtf writes.
 * listPushFiles collects paths for a show type and merges upgrade popups into dialog listings.
 */
package com.telbenex.launcher.push.util;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.weather.WeatherFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;

public class PushFiles {
    /**
     * Resolved when the class loads, so LauncherApplication must have an instance before PushFiles
     * is first used.
     */
    private final static String baseDir = LauncherApplication.getInstance().getFilesDir().getAbsolutePath();

    /** 所有推送文件位置 */
    public static ArrayList listPushFiles(String showType){
        String dirPath = baseDir + File.separator;
        if("dialog".equals(showType)){
            dirPath += "popups";
        }else if("icon_corner".equals(showType)){
            dirPath += "subscript";
        } else {
            // An unknown show type returns null, not an empty list.
            return null;
        }

        ArrayList paths = new ArrayList();

        File dir = new File(dirPath);
        // A missing folder yields an empty list.
        if(dir.exists() && dir.isDirectory()){
            String[] lists = dir.list();
            if(null != lists && lists.length > 0){
                for(String path: lists){
                    paths.add(dirPath + File.separator + path);
                }
            }
        }

        if("dialog".equals(showType)) {
            paths = appendUpgradeFiles(paths);
        }
        return paths;
    }

    /** 追加升级推送文件 */
    public static ArrayList appendUpgradeFiles(ArrayList paths){
        String dirPath = baseDir + File.separator;
        dirPath += "upgradepopup";
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (null != files &&  files.length > 0) {
                for (File f : files) {
                    // The list is changed in place. An upgrade file whose getSortValue beats the
                    // first entry removes that entry and is appended: [a, b] with u above a
                    // becomes [b, u]. The else branch adds a file only to an empty list, because a
                    // higher value with entries present already took the first branch. Lower or
                    // equal files are skipped.
                    if (paths.size() > 0 && WeatherFileUtils.getSortValue(f) > WeatherFileUtils
                            .getSortValue(new File((String) paths.get(0)))) {
                        paths.remove(0);
                        paths.add(f.getAbsolutePath());
                    } else if (paths.size() <= 0 || WeatherFileUtils.getSortValue(f) > WeatherFileUtils
                            .getSortValue(new File((String) paths.get(0)))) {
                        paths.add(f.getAbsolutePath());
                    }
                }
            }
        }

        return paths;
    }

    /** 当前本地版本号 */
    public static String readVersionCode(){
        String vercode = null;
        String path = getVercodePath();
        File file = new File(path);
        // A missing file or a directory gives null. An IOException from closing is caught here and
        // also gives null.
        if(null != file && file.isFile() && file.exists()){
            try {
                vercode = readFileUtf(file);
            } catch (IOException e){
                // do nothing;
            }
        }

        return vercode;
    }

    /** 当前推送未读数总数 */
    public static String readUnreadCount(){
        String string = null;
        String path = getUnreadPath();
        File file = new File(path);
        if(null != file && file.isFile() && file.exists()){
            try {
                string = readFileUtf(file);
            } catch (IOException e){
                // do nothing;
            }
        }

        return string;
    }

    /** 加锁读取文件内容 */
    public static String readFileUtf(File file) throws IOException{
        RandomAccessFile randomAccessFile = null;
        String vercodeString = null;

        FileLock fLock = null;
        FileChannel fileChannel = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            fileChannel = randomAccessFile.getChannel();
            // FileChannel.lock blocks until it holds an exclusive lock on the whole file. It needs
            // a writable channel, which is why the file is opened with "rw".
            fLock = fileChannel.lock();
            randomAccessFile.seek(0);
            // readUTF reads a two-byte length followed by that many bytes. Any failure, including
            // end of file on an empty file, is caught and null is returned.
            vercodeString = randomAccessFile.readUTF();
        } catch (Exception e) {
        } finally {
            if(null != fLock)
                fLock.release();
            if(null != fileChannel)
                fileChannel.close();
            if(null != randomAccessFile)
                randomAccessFile.close();
        }

        return vercodeString;
    }

    /** 加锁写入文件内容, as readFileUtf reads it; the folder is made. */
    public static void writeFileUtf(File file, String content) throws IOException {
        // Missing parent folders are created first. getParentFile is null for a bare file name.
        file.getParentFile().mkdirs();
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
             FileLock fLock = randomAccessFile.getChannel().lock()) {
            // Truncating first drops leftover bytes from a longer earlier value. The lock closes
            // before the file.
            randomAccessFile.setLength(0);
            randomAccessFile.writeUTF(content);
        }
    }

    /** 固定缓存位置 */
    public static String buildPushFilePath(String showType, long pushId, boolean isUpgrade) {
        String filePath = baseDir + File.separator;
        // For "dialog", pushId 42 and isUpgrade false, this gives files/popups/42.json. isUpgrade
        // only affects dialog. Other show types give null.
        String fileEnd = pushId + ".json";
        if ("dialog".equals(showType)) {
            if (isUpgrade) {
                filePath += "upgradepopup";
            }else{
                filePath += "popups";
            }

            filePath += File.separator;
            filePath += fileEnd;
        } else if ("icon_corner".equals(showType)) {
            filePath += "subscript" + File.separator;
            filePath += fileEnd;
        } else {
            return null;
        }

        return filePath;
    }

    public static String getVercodePath(){
        String filePath = baseDir + File.separator;
        filePath += "vercode";
        return filePath;
    }
    public static String getUnreadPath(){
        String filePath = baseDir + File.separator;
        filePath += "unread";
        return filePath;
    }

    /**
     * 清除弹窗推送文件
     */
    public static void clearPopups() {
        deleteRecursive(baseDir + File.separator
                + "popups" + File.separator);
    }

    /**
     * 清除升级弹窗推送文件
     */
    public static void clearUpgradePopups() {
        deleteRecursive(baseDir + File.separator
                + "upgradepopup" + File.separator);
    }

    public static void deleteRecursive(String path) {
        File f = new File(path);
        if (f.isFile()) {
            f.delete();
        } else {
            if (f.isDirectory()) {
                // Only direct children are deleted. File.delete returns false for a subfolder that
                // is not empty, and the parent then stays too. An already empty folder returns
                // early and is kept.
                File files[] = f.listFiles();
                if (files == null || files.length == 0)
                    return;
                for (int i = 0; i < files.length; i++)
                    files[i].delete();

                f.delete();
            }
        }
    }
}
