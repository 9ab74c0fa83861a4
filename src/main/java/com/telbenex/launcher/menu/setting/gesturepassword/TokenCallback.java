/*
 * Runs on the main thread, since PasswordResetApi posts its result there, and reaches the activity
 * through the web view client it was built with. A refused reset only shows a toast and leaves the
 * page open.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

import android.content.Intent;
import android.widget.Toast;

import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.menu.setting.gesturepassword.api.PasswordResetApi;
import com.launcher.Halloween.phone.os.R;

/**
 * The service's answer to a reset: the stored gesture password is dropped and the user draws a
 * new one; a refused reset leaves it as it was.
 */
class TokenCallback implements PasswordResetApi.ResetCallback {
    final ForgotPasswordWebViewClient client;

    TokenCallback(ForgotPasswordWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onResult(boolean reset) {
        ForgotPasswordActivity activity = client.activity;
        if (!reset) {
            Toast.makeText(activity, R.string.forgot_password_reset_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty path replaces the stored one. The activity finishes after starting the setting
        // activity, so back does not return to the forgot-password page.
        AppSettings.getInstance().setHideappGesturePasswordPath("");
        Toast.makeText(activity, R.string.forgot_password_reset, Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(activity, GesturePasswordSettingActivity.class));
        activity.finish();
    }
}
