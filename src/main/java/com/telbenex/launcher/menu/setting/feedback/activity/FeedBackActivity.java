/*
 * Hosts the feedback screen: it sets up a title bar whose back action finishes the activity, finds
 * the FeedbackLayout, and passes saved state, activity results and events to it. It subscribes to
 * the "ui" channel of EventCenter in onCreate and onResume and unsubscribes in onPause and
 * onDestroy. Each event is posted to the main thread before the layout sees it.
 */
package com.telbenex.launcher.menu.setting.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.telbenex.launcher.base.BaseActivity;
import com.telbenex.launcher.infra.core.Event;
import com.telbenex.launcher.infra.core.EventCenter;
import com.telbenex.launcher.infra.core.EventObserver;
import com.telbenex.launcher.menu.setting.KTitle;
import com.telbenex.launcher.menu.setting.OnBackListener;
import com.telbenex.launcher.menu.setting.feedback.ui.FeedbackLayout;
import com.launcher.Halloween.phone.os.R;

public class FeedBackActivity extends BaseActivity implements EventObserver, OnBackListener {
    /**
     * Only ever true in this class, so the onPause and onResume re-registration always runs.
     */
    private boolean registered = true;

    FeedbackLayout feedbackLayout;

    @Override
    protected void onCreate(Bundle b) {
        // This must run before setContentView, because window features can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(b);

        // Registration happens before the layout is found, so an early event depends on the null
        // check in onEvent.
        EventCenter.getInstance().register("ui", this);

        setContentView(R.layout.activity_feedback);

        initViews();
        setupTitle();
        setupFeedback(b);

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The layout may be missing from the inflated view, and then there is no state to save.
        if (feedbackLayout != null) {
            feedbackLayout.saveState(savedInstanceState);
        }
    }

    private void initViews() {

    }

    private void setupTitle() {
        KTitle title = (KTitle) findViewById(R.id.k_title);
        title.setonBackListener(this);
        title.setTitle(R.string.feedback_by_alterel);
    }

    private void setupFeedback(Bundle b) {
        feedbackLayout = (FeedbackLayout) findViewById(R.id.feedback);
        if (feedbackLayout != null) {
            feedbackLayout.restoreState(b);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any of these lookups can come back empty: the active input method, the focused view or
        // its window token. If one is missing, there is nothing to hide.
        if (imm.isActive()) {
            View view = getCurrentFocus();
            if (view != null) {
                IBinder binder = view.getWindowToken();
                if (binder != null) {
                    imm.hideSoftInputFromWindow(binder,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        feedbackLayout.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (registered) {
            EventCenter.getInstance().unregister("ui", this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (registered) {
            EventCenter.getInstance().register("ui", this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        feedbackLayout.destroy();
        EventCenter.getInstance().unregister("ui", this);
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onEvent(final Event event) {
        // Events may be delivered off the main thread, so the layout is touched only from the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (feedbackLayout != null) {
                    feedbackLayout.handleEvent(event);
                }
            }
        });
    }

}
