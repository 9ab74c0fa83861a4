/*
 * A single shared instance builds the forgot-password page's address and sends reset requests.
 * resetPassword posts a form-encoded token and account on its own thread, then hands the outcome
 * to the callback on the main thread. Every request address first passes through ServerUrls.of.
 * Both values are URL-encoded, and a null value is sent as empty.
 */
package com.telbenex.launcher.menu.setting.gesturepassword.api;

import android.os.Handler;
import android.os.Looper;

import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.launcher.util.ServerUrls;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The password service: the forgot-password page it serves hands out a one-time token for the
 * account, and resetPassword trades that token for a reset of the gesture password.
 */
public class PasswordResetApi {

    static final String FORGOT_PAGE = "https://password.example/forgot";
    static final String RESET_URL = "https://password.example/reset";

    /** Told on the main thread whether the service reset the password. */
    public interface ResetCallback {
        void onResult(boolean reset);
    }

    private static final PasswordResetApi instance = new PasswordResetApi();

    public static PasswordResetApi getInstance() {
        return instance;
    }

    /** The forgot-password page for the account. */
    public String getForgotPageUrl(String accountKey) {
        return ServerUrls.of(FORGOT_PAGE + "?account=" + encode(accountKey));
    }

    /**
     * Posts the token and the account on a worker thread; a failed request counts as not reset.
     */
    public void resetPassword(final String token, final String accountKey, final ResetCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a JSON answer whose result field is 0 counts as a reset; a missing field
                // reads as -1 and counts as not reset.
                boolean reset = false;
                try {
                    String body = "token=" + encode(token) + "&account=" + encode(accountKey);
                    reset = new JSONObject(post(ServerUrls.of(RESET_URL), body)).optInt("result", -1) == 0;
                } catch (Exception e) {
                    reset = false;
                }
                final boolean result = reset;
                // The callback always runs on the main thread, once per call, so it may touch
                // views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }, "PasswordReset").start();
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading may each take up to 15 seconds, so a failure can take around
            // half a minute to be reported.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            // The body is written and the stream closed before the answer is read.
            out.close();
            return HttpUtils.read(connection.getInputStream());
        } finally {
            // The connection is closed whether the request succeeded or threw.
            connection.disconnect();
        }
    }

    private static String encode(String value) {
        try {
            // Null becomes empty, and a value such as "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached.
            return "";
        }
    }
}
