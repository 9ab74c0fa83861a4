/*
 * Screen for setting a new gesture password. It starts the pattern view in the first-setup state
 * and registers itself for the view's results. When a path is saved, it returns the path to the
 * caller and finishes. The title bar's back button behaves like the system back.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telbenex.launcher.menu.setting.KTitle;
import com.telbenex.launcher.menu.setting.OnBackListener;
import com.launcher.Halloween.phone.os.R;

public class GesturePasswordSettingActivity extends Activity implements GesturePasswordResultListener, OnBackListener {
    private KTitle titleBar;
    private GesturePasswordViewCompat passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_gesture_password);
        initViews();
    }

    private void initViews() {
        titleBar = (KTitle) findViewById(R.id.k_title);
        titleBar.setTitle(R.string.hideapp_setting_change_password);

        passwordView = (GesturePasswordViewCompat) findViewById(R.id.gesture_password_layout);
        passwordView.setGestureState(GestureSetupState.FIRST_SET_START);
        passwordView.setResultListener(this);

        titleBar.setonBackListener(this);
    }

    @Override
    public void onPasswordPathSaved(String path) {
        Intent result = new Intent();
        result.putExtra("gesture_password_path", path);
        // The result must be set before finish so the calling activity receives the path under
        // "gesture_password_path".
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Resets are ignored on this screen.
     */
    @Override
    public void onPasswordReset() {
    }
}
