/*
 * Downloads a URL into a local file and writes byte arrays to files. download opens the connection
 * and hands its stream to saveStream. saveStream recreates the target file through createFile,
 * copies the body in chunks, and reports progress and checks cancellation through the listener.
 * saveBytes uses createFile the same way for data already in memory.
 */
package com.telbenex.launcher.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    /**
     * Returns 0 once the whole body is saved, and -1 on any exception, a failed save or a cancel;
     * onComplete is called only on the success path.
     */
    public static int download(String url, String toPath, DownloadListener listener){
        InputStream in = null;
        try{
            URL mUrl = new URL(url);
            HttpURLConnection mUrlConn = (HttpURLConnection) mUrl.openConnection();
            // Asks for an uncompressed body so the running total passed to onProgress can reach
            // getContentLength, which is -1 when the server sends no length.
            mUrlConn.setRequestProperty("Accept-Encoding", "identity");
            mUrlConn.connect();
            in = mUrlConn.getInputStream();
            File file = saveStream(toPath, in, listener, mUrlConn.getContentLength());
            if(file == null){
                return -1;
            }

            if(listener != null){
                listener.onComplete();
            }
        } catch(Exception e){
            e.printStackTrace();
            return -1;
        } finally{
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Any existing file at the path is deleted first, so each call starts from an empty file;
     * createNewFile throws IOException if the parent directory is missing.
     */
    public static File createFile(String path) throws IOException{
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /**
     * Returns null when the listener cancels. A read or write error is logged, and null is
     * returned.
     */
    public static File saveStream(String path, InputStream in, DownloadListener listener, int contentLength){
        File file = null;
        OutputStream out = null;
        try {
            file = createFile(path);
            out = new FileOutputStream(file);

            byte[] buffer = new byte[4096];
            int len;
            int total = 0;
            // Loops until read returns -1; for a 10000-byte body read in full 4096-byte chunks,
            // onProgress sees 4096, 8192, then 10000.
            while((len = in.read(buffer)) > -1 ){
                out.write(buffer, 0, len);
                if(listener != null && len > 0){
                    total += len;
                    listener.onProgress(total, contentLength);
                }

                // Cancellation is checked after each chunk is written, so the bytes written so far
                // stay in the file.
                if(listener != null && listener.isCancelled()){
                    return null;
                }
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public static File saveBytes(String path, byte[] bytes){
        File file = null;
        OutputStream out = null;
        try {
            file = createFile(path);
            out = new FileOutputStream(file);
            // A null array throws here inside the try, so null is returned after createFile has
            // already left an empty file.
            out.write(bytes, 0, bytes.length);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
