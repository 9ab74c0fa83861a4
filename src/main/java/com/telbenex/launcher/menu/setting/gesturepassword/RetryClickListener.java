/*
 * Reaches the forgot-password activity through the web view client it was built with, and sets
 * pageLoaded before reloading, as onCreate does before the first load.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

import android.view.View;

/**
 * The error view's retry button: loads the forgot-password page again.
 */
class RetryClickListener implements View.OnClickListener {
    final ForgotPasswordWebViewClient client;

    RetryClickListener(ForgotPasswordWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        client.activity.pageLoaded = true;
        client.activity.webView.reload();
    }
}
