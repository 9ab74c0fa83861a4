/*
 * Handles navigation and load state for the forgot-password page. Links using the custom scheme
 * "cmapplock" carry a token that is passed with the activity's account key to PasswordResetApi. A
 * load error hides the WebView and shows the activity's error view with a retry button. A later
 * finished page brings the WebView back. The client shares the activity's pageLoaded flag and
 * errorView with it.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.telbenex.launcher.menu.setting.gesturepassword.api.PasswordResetApi;
import com.launcher.Halloween.phone.os.R;

class ForgotPasswordWebViewClient extends WebViewClient {
    final ForgotPasswordActivity activity;

    ForgotPasswordWebViewClient(ForgotPasswordActivity forgotPasswordActivity) {
        activity = forgotPasswordActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        boolean result;
        if ("cmapplock".equals(uri.getScheme())) {
            String token = uri.getQueryParameter("token");
            if (!TextUtils.isEmpty(token)) {
                PasswordResetApi.getInstance().resetPassword(token, ForgotPasswordActivity.getAccountKey(),
                        new TokenCallback(this));
            }
            // Returning true consumes every link with the custom scheme, including one without a
            // token, so the WebView never tries to load it.
            result = true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // onPageFinished restores the WebView only while pageLoaded is true, so clearing it keeps
        // the error view up when the failed load finishes.
        activity.pageLoaded = false;
        view.stopLoading();
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
        activity.errorView.setVisibility(View.VISIBLE);
        Button btn = (Button) activity.errorView.findViewById(R.id.refresh_button);
        if (btn != null) {
            btn.setOnClickListener(new RetryClickListener(this));
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view.getVisibility() == View.GONE && activity.pageLoaded &&
                !url.equals("about:blank")) {
            view.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }
    }
}
