/*
 * Each field and file becomes a part opened by the boundary, which System.nanoTime makes unique
 * per call, and the body ends with the boundary plus "--". A status other than 200, or any
 * exception, including one from a null map or array or an unreadable file, gives null; the
 * connection is always disconnected.
 */
package com.cm.kinfoc;

import com.telbenex.launcher.util.ServerUrls;
import com.telbenex.launcher.wallpaper2.common.Attachment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stand-in for the reporting SDK's uploader (not served): posts the fields and the files as one
 * multipart/form-data request to the URL (through ServerUrls) and answers the server's reply, or
 * null when the upload failed. Null fields and attachments are left out.
 */
public final class HttpUploader {

    private HttpUploader() {
    }

    public static String upload(String url, Map<String, String> fields, Attachment[] attachments) {
        String boundary = "----launcher" + System.nanoTime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerUrls.of(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (field.getValue() == null) {
                    continue;
                }
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            for (Attachment attachment : attachments) {
                if (attachment == null || attachment.getFile() == null) {
                    continue;
                }
                File file = attachment.getFile();
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + attachment.getFieldName()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(Files.readAllBytes(file.toPath()));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.close();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
