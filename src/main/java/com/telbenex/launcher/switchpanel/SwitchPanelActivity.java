/*
 * Hosts the switch panel view in an undimmed window that may extend past the screen limits. It
 * wires a new SwitchPanel model into the view and reports the panel as shown. It also refreshes
 * the panel on every resume and routes Back to the panel's close.
 */
package com.telbenex.launcher.switchpanel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;

import com.telbenex.launcher.base.BaseActivity;
import com.telbenex.launcher.common.ui.ActivityInitializer;
import com.telbenex.launcher.switchpanel.view.SwitchPanelView;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.userbehavior.UserBehaviorTracker;
import com.telbenex.launcher.util.BitmapUtils;
import com.telbenex.launcher.util.DisplayUtils;

/**
 * Activity hosting the switch panel
 */
public class SwitchPanelActivity extends BaseActivity {
    private SwitchPanelView panel;
    private SwitchPanel model;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityInitializer.init(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // FLAG_DIM_BEHIND is set with a dim amount of 0, so the window behind stays undimmed.
        params.dimAmount = 0.0f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        DisplayUtils.addWindowFlags(this,
                     WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        model = new SwitchPanel(this);
        panel = new SwitchPanelView(this);
        panel.setModel(model);
        setContentView(panel);

        DisplayUtils.applySystemUiLayout(panel);

        UserBehaviorReporter.report(false,
                "launcher_notificationbar", "name", "5",
                "status", "1");

        UserBehaviorTracker.onSwitchPanelShown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (panel != null) {
            // Runs on every resume, including the first one right after onCreate.
            panel.refresh();
            BitmapUtils.onActivityResumed(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (panel != null) {
            panel.close();
        }
    }
}
