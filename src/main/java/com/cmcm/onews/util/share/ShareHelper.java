/*
 * Builds a plain-text ACTION_SEND whose subject is the title and whose text is "title url extra",
 * then opens the chooser or sends it straight to the given package.
 */
package com.cmcm.onews.util.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares an article's title and link through an app (its package), or through the chooser.
 */
public class ShareHelper {
    public static void share(Activity activity, String packageName, String title, String url, String extra) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // extra is added with a space only when non-empty: title T and url U give "T U".
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url + (TextUtils.isEmpty(extra) ? "" : " " + extra));
        // If no app answers, the ActivityNotFoundException is swallowed and nothing is shown.
        try {
            if (TextUtils.isEmpty(packageName)) {
                activity.startActivity(Intent.createChooser(intent, title));
            } else {
                intent.setPackage(packageName);
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
        }
    }
}
