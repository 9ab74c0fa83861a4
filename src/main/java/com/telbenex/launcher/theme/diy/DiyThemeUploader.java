/*
 * Packs a list of files into an in-memory zip and posts it with the theme id, token and name as
 * query parameters. The JSON answer is read, and a ret of 0 means success. The State is polled for
 * cancellation before the request is sent and again before the result is reported. onUploaded runs
 * at most once, on the calling thread, which blocks for the whole network exchange.
 */
package com.telbenex.launcher.theme.diy;

import com.telbenex.launcher.util.ServerUrls;
import com.telbenex.launcher.util.file.FileCopier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sends a DIY theme to the theme service: its files (the packed theme, its screenshots) go in one
 * zip, posted to /ThemeApi/diy/upload with the DIY id, the token the service gave it and the
 * theme's name (the upload context). The state hears whether it arrived; a cancelled upload
 * sends nothing more.
 */
public class DiyThemeUploader {

    static final String UPLOAD_URL = "https://launcher-api.example/ThemeApi/diy/upload";

    /** The DIY page's standing with the service: the token it gave the DIY id. */
    public static class UploadContext {
        public String token;
    }

    /** What an upload tells of itself. */
    public interface State {
        boolean isCancelled();

        void onUploaded(boolean success);
    }

    /**
     * Every item must be a File; anything else throws ClassCastException, which the catch turns
     * into a failed upload.
     */
    public static void upload(UploadContext context, String themeId, String themeName, List items, State state) {
        boolean success = false;
        HttpURLConnection connection = null;
        try {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (Object item : items) {
                    File file = (File) item;
                    // Entries are named by file name alone, so two files with the same name give a
                    // duplicate entry; ZipOutputStream rejects the second with a ZipException, and
                    // the upload reports failure.
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        FileCopier.copy(in, out);
                    }
                    out.closeEntry();
                }
            }
            // A cancel noticed here returns before the final check, so onUploaded is never called
            // for this upload.
            if (state.isCancelled()) {
                return;
            }
            // A null token or name becomes an empty parameter; each value is URL-encoded as UTF-8,
            // so a space or & in a name can't break the query.
            String url = UPLOAD_URL + "?id=" + URLEncoder.encode(themeId, "UTF-8") + "&token="
                    + URLEncoder.encode(context.token == null ? "" : context.token, "UTF-8") + "&name="
                    + URLEncoder.encode(themeName == null ? "" : themeName, "UTF-8");
            connection = (HttpURLConnection) new URL(ServerUrls.of(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/zip");
            try (OutputStream out = connection.getOutputStream()) {
                zip.writeTo(out);
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    FileCopier.copy(in, answer);
                }
                // An answer without ret counts as a failure because the default is 1; only an
                // explicit 0 succeeds. A status other than 200 skips reading and stays a failure.
                success = new org.json.JSONObject(answer.toString("UTF-8")).optInt("ret", 1) == 0;
            }
        } catch (IOException | org.json.JSONException | RuntimeException e) {
            success = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // A cancel that comes while the request was in flight still suppresses the callback, even
        // when the server answered with success.
        if (!state.isCancelled()) {
            state.onUploaded(success);
        }
    }
}
