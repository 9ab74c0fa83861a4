/*
 * Assembles USER_AGENT once in a static block from the release, model and build id, leaving out
 * each part that is empty. With all parts present the result looks like AndroidDownloadManager/9
 * (Linux; U; Android 9; MODEL Build/ID).
 */
package com.telbenex.launcher.download;

import android.os.Build;
import android.text.TextUtils;

public class UserAgent {
    public final static String USER_AGENT;

    static {
        final StringBuilder builder = new StringBuilder();

        builder.append("AndroidDownloadManager");

        final boolean validRelease = !TextUtils.isEmpty(Build.VERSION.RELEASE);
        final boolean validId = !TextUtils.isEmpty(Build.ID);
        // The model counts only on a release build, where CODENAME is REL.
        final boolean validModel = "REL".equals(Build.VERSION.CODENAME)
                && !TextUtils.isEmpty(Build.MODEL);
        if (validRelease) {
            builder.append("/").append(Build.VERSION.RELEASE);
        }

        builder.append(" (Linux; U; Android");

        if (validRelease) {
            builder.append(" ").append(Build.VERSION.RELEASE);
        }
        // The semicolon is written only when a model or build id follows it. With none of the
        // parts valid, the tail is (Linux; U; Android).
        if (validModel || validId) {
            builder.append(";");
            if (validModel) {
                builder.append(" ").append(Build.MODEL);
            }
            if (validId) {
                builder.append(" Build/").append(Build.ID);
            }
        }
        builder.append(")");
        USER_AGENT = builder.toString();
    }
}
