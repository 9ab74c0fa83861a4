package com.pelvinex.core.util.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import com.cmcm.notificationlib.util.NotificationAccessHelper;
import com.cmcm.resources.LayoutIds;
import com.cmcm.resources.StringResIds;
import com.cmcm.resources.ViewIds;
import com.pelvinex.core.util.pop.ToggleView;

/**
 * 引导用户开启通知读取权限等系统设置的界面
 */
public class KNoticationAccessGuideActivity extends GATrackedBaseActivity implements
        View.OnClickListener {
    private int guideType = 0;
    private int requestCode = -1;
    private CountdownTimer countdownTimer;
    private Handler handler = new Handler();
    private boolean reOpenRight = false;
    private boolean useTickView = true;
    private TickAnimator guideAnimator;

    /**
     * A null context is ignored. Type 1 with request 1 or 2 gets NEW_TASK. CLEAR_TASK for request
     * 1 only takes effect together with NEW_TASK, so only when the type is 1.
     */
    public static void launch(Context context, int type, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, KNoticationAccessGuideActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("requestCode", requestCode);
        if (type == 1 && (requestCode == 1 || requestCode == 2)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (requestCode == 1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Extras are read only when "type" is present; otherwise type 0 and request code -1
            // are kept.
            if (intent.hasExtra("type")) {
                guideType = getIntent().getIntExtra("type", 0);
                reOpenRight = intent.getBooleanExtra("reOpenRight",
                        false);
                requestCode = intent.getIntExtra("requestCode", -1);
            }
        }

        // The layout must be set before the window and guide views are looked up.
        setContentView(LayoutIds.activity_notiction_access);

        // Only request code 2 opens the settings screen at once; a runnable follows 500 ms later.
        startRequestedSettings(requestCode);

        configureWindow(guideType);

        // Also creates guideAnimator, which onStart relies on.
        setupGuideViews(guideType);
    }

    private void startRequestedSettings(int requestCode) {
        if (requestCode == 2) {
            Intent i = NotificationAccessHelper.createSettingsIntent(2);
            startActivity(i);
            handler.postDelayed(new ReturnToSettingsRunnable(this), 500);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ended rather than paused, so the next onStart begins again from a new AnimatorSet.
        if (guideAnimator != null) {
            guideAnimator.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Types 1 and 4 start the animation inside showSystemGuideLayer. Type 2 adds its pre-draw
        // listener and then falls through to start it.
        switch (guideType) {
            case 1:
            case 4:
                showSystemGuideLayer();
                break;
            case 2:
                final View layer2 = findViewById(ViewIds.layout_set_layer_low_ver);
                final LowVerLayerPreDrawListener listener2 = new LowVerLayerPreDrawListener(this,
                        layer2);
                ViewTreeObserver vto = layer2.getViewTreeObserver();
                vto.addOnPreDrawListener(listener2);
                // 继续执行 default，启动引导动画
            default:
                if (guideAnimator != null) {
                    guideAnimator.start();
                }
                break;
        }
    }

    private void showSystemGuideLayer() {
        final View layer = findViewById(ViewIds.system_guide_layer);
        final View bgIv = findViewById(ViewIds.system_guide_layer_bg);
        final View downIv = findViewById(ViewIds.system_guide_layer_card);
        final SystemGuidePreDrawListener listener = new SystemGuidePreDrawListener(this, bgIv,
                downIv, layer);
        layer.getViewTreeObserver().addOnPreDrawListener(listener);

        if (guideAnimator != null) {
            guideAnimator.start();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void configureWindow(int type) {
        // Types 1, 2 and 4 show as a full-width, content-height window with no dimming behind it.
        // Other types keep the theme's layout.
        switch (type) {
            case 1:
            case 4:
            case 2:
                getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                getWindow().setDimAmount(0.0f);
                break;
        }
    }

    /**
     * 设置对应的用户界面
     *
     * @param type 引导类型
     */
    private void setupGuideViews(int type) {
        // Each type reveals only its own layer. startGuideAnimation runs for every type after the
        // switch, because types 1 and 4 change useTickView first.
        switch (type) {
            case 0: {
                final boolean reEnableRight = reOpenRight;
                // 通用的弹窗引导界面
                TextView rightDescription = (TextView) findViewById(
                        ViewIds.open_right_description);
                rightDescription
                        .setText(reEnableRight ? StringResIds.notify_message_exception
                                : StringResIds.guide_enable_notify_rights);

                TextView actionButton = (TextView) findViewById(ViewIds.tv_confirm_btn);
                actionButton
                        .setText(reEnableRight ? StringResIds.notify_message_reopen_btn
                                : StringResIds.guide_message_notify_enable_btn);
                View guideLayer = findViewById(ViewIds.set_guide_layer);
                guideLayer.setVisibility(View.VISIBLE);
                findViewById(ViewIds.tv_confirm_btn).setOnClickListener(this);
            }
            break;
            case 1: {
                // Android 6.0系统的引导界面/或者重新引导
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    useTickView = false;
                }
                findViewById(ViewIds.system_guide_layer).setVisibility(View.VISIBLE);
                TextView enableText = (TextView) findViewById(ViewIds.tv_enable_service);
                enableText
                        .setText(reOpenRight ? getResources().getString(
                                StringResIds.notify_message_reset_check) : getEnableNotificationText());
            }
            break;
            case 2: {
                final View layer = findViewById(ViewIds.layout_set_layer_low_ver);
                layer.setVisibility(View.VISIBLE);
            }
            break;
            case 3: {
                // 关闭系统TTS
                View disableTtsLayer = findViewById(ViewIds.layout_disable_tts);
                disableTtsLayer.setVisibility(View.VISIBLE);
            }
            break;
            case 5: {
                View layoutChangeBrightScreenTime = findViewById(ViewIds.layout_change_bright_screen_time);
                layoutChangeBrightScreenTime.setVisibility(View.VISIBLE);
            }
            break;
            case 4: {
                //使用情况统计
                useTickView = false;
                findViewById(ViewIds.system_guide_layer).setVisibility(View.VISIBLE);

                findViewById(ViewIds.tv_enable_usage_access_des).setVisibility(View.VISIBLE);
                findViewById(ViewIds.tv_enable_usage_access_des2).setVisibility(View.VISIBLE);

                TextView enableText = (TextView) findViewById(ViewIds.tv_enable_service);
                enableText.setTypeface(Typeface.DEFAULT_BOLD);
                enableText
                        .setText(StringResIds.notification_guide_access_button);
            }
            break;
            default:
                break;
        }
        startGuideAnimation();
    }

    private void startGuideAnimation() {
        // The layout must contain the finger, toggle and tick views for every type; only one of
        // tick or toggle becomes visible.
        View fingerView = findViewById(ViewIds.finger);
        ToggleView toggleView = (ToggleView) findViewById(ViewIds.toggleView);
        TickView tickView = (TickView) findViewById(ViewIds.tick);
        if (useTickView) {
            tickView.setVisibility(View.VISIBLE);
        } else {
            toggleView.setVisibility(View.VISIBLE);
        }
        guideAnimator = new TickAnimator(useTickView);
        guideAnimator.setTargets(fingerView, tickView, toggleView);
    }

    /**
     * 得到启动通知引导语
     */
    private CharSequence getEnableNotificationText() {
        // Parsed as HTML only for Chinese or when no language is set; other languages show the raw
        // string.
        String text = getResources().getString(
                useTickView ? StringResIds.notification_guide_access
                        : StringResIds.notification_guide_access_button);
        CharSequence convertResult = text;
        String language = getResources().getConfiguration().locale.getLanguage();
        if (language != null) {
            if (language.equals("zh")) {
                convertResult = Html.fromHtml(text);
            }
        } else {
            convertResult = Html.fromHtml(text);
        }
        return convertResult;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 非通用弹窗引导时，按下即关闭引导界面
        if (guideType != 0) {
            // The activity consumes all touches; for every type except 0, the first press closes
            // it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                finish();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the type 0 confirm button has this listener. Request code 2000 is matched in
        // onActivityResult. If the settings screen can't start, the countdown and auto return are
        // skipped.
        try {
            startActivityForResult(
                    NotificationAccessHelper.createListenerIntent(),
                    2000);
            countdownTimer = new CountdownTimer(new CountdownCallback(this), 1000, 60).start();
            scheduleAutoReturn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void scheduleAutoReturn() {
        // This handler is bound to the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new AutoReturnRunnable(this), 500);
    }

    @Override
    public void onBackPressed() {
        try {
            // An IllegalStateException from the back handling is logged instead of crashing.
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Resetting to 0 stops onTouchEvent from closing the screen on touch.
        guideType = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            // The guide stays open when access is still off after returning from settings.
            if (NotificationAccessHelper.isNotificationAccessEnabled(this)) {
                finish();
            }
        }
    }

}
