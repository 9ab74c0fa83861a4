/*
 * Shows the forgot-password page in a web view, and its title bar's back button just finishes the
 * activity. The web view client is given the activity itself, which is why webView, errorView and
 * pageLoaded are package-private. The client and its helpers reach them through it; the retry
 * listener, for one, sets pageLoaded and reloads webView. pageLoaded is set to true before each
 * load, both here and on retry.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.menu.setting.KTitle;
import com.telbenex.launcher.menu.setting.OnBackListener;
import com.telbenex.launcher.menu.setting.gesturepassword.api.PasswordResetApi;
import com.launcher.Halloween.phone.os.R;

/**
 * The password service's forgot-password page for this device's account. Its reset link
 * (cmapplock://...?token=...) is taken by ForgotPasswordWebViewClient, which has the service
 * reset the gesture password; a page that fails to load shows the error view with a retry button.
 */
public class ForgotPasswordActivity extends Activity implements OnBackListener {

    WebView webView;
    View errorView;
    boolean pageLoaded;

    /** The account the password belongs to: the device's Android id. */
    static String getAccountKey() {
        return Settings.Secure.getString(LauncherApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        KTitle titleBar = (KTitle) findViewById(R.id.k_title);
        titleBar.setTitle(R.string.forgot_password_title);
        titleBar.setonBackListener(this);

        errorView = findViewById(R.id.forgot_password_error);
        webView = (WebView) findViewById(R.id.forgot_password_web);
        // The client gets the activity so that it and its helpers can reach these views and the
        // activity.
        webView.setWebViewClient(new ForgotPasswordWebViewClient(this));
        pageLoaded = true;
        webView.loadUrl(PasswordResetApi.getInstance().getForgotPageUrl(getAccountKey()));
    }

    @Override
    public void onBackClicked() {
        finish();
    }
}
