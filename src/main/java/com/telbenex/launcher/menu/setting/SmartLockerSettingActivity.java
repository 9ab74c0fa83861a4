/*
 * Runs the smart locker settings screen: an enable switch, a message reminder switch, a privacy
 * switch and an app selection row. onResume copies the current states from ScreenSaverManager into
 * the views while their listeners are detached, then attaches this activity as listener. Each
 * later switch change flips the matching state in ScreenSaverManager. While an AppSettings flag is
 * set, the reminder switch may blink as a hint; the flag is cleared once the reminder is found on
 * or is toggled.
 */
package com.telbenex.launcher.menu.setting;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.core.util.permission.NotificationAccessUtil;
import com.telbenex.launcher.base.BaseActivity;
import com.telbenex.launcher.screensaver.ScreenSaverManager;
import com.telbenex.launcher.view.AnimatorUtils;
import com.launcher.Halloween.phone.os.R;

public class SmartLockerSettingActivity extends BaseActivity implements OnKViewClickListener,
        OnKViewChangeListener, OnBackListener {

    /**
     * The intent sets no FLAG_ACTIVITY_NEW_TASK, so the context passed here is expected to be an
     * Activity.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SmartLockerSettingActivity.class));
    }

    private KTitle titleBar;

    private KSwitchLinearView activateSwitch;
    private KSwitchLinearView messageReminderSwitch;
    private KSwitchLinearView privacySwitch;
    private KSpinnerLinearView appSelectionView;
    /**
     * Holds the latest blink so it can be cancelled; it stays null until a blink has started.
     */
    private Animator blinkAnimator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_smartlocker_setting_activity);
        initViews();
    }

    private void initViews() {
        titleBar = (KTitle) findViewById(R.id.k_title);
        titleBar.setTitle(R.string.smart_locker_preference);
        titleBar.setonBackListener(this);

        activateSwitch = (KSwitchLinearView) findViewById(R.id.activate_smart_locker);
        messageReminderSwitch = (KSwitchLinearView) findViewById(R.id.new_message_reminder);
        privacySwitch = (KSwitchLinearView) findViewById(R.id.privacy_protection);
        appSelectionView = (KSpinnerLinearView) findViewById(R.id.app_selection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are detached while refreshState calls setChecked and attached again
        // afterwards. This way, syncing the views to stored state cannot reach onViewChanged and
        // flip the settings a second time.
        unregisterListeners();
        refreshState();
        registerListeners();
    }

    private void unregisterListeners() {
        activateSwitch.setOnKViewChangeListener(null);
        messageReminderSwitch.setOnKViewChangeListener(null);
        privacySwitch.setOnKViewChangeListener(null);
        appSelectionView.setOnKViewClickListener(null);
    }

    private void registerListeners() {
        activateSwitch.setOnKViewChangeListener(this);
        messageReminderSwitch.setOnKViewChangeListener(this);
        privacySwitch.setOnKViewChangeListener(this);
        appSelectionView.setOnKViewClickListener(this);
    }

    private void refreshState() {
        boolean activateState = ScreenSaverManager.getInstance().isLockerEnabled();
        activateSwitch.setChecked(activateState);
        messageReminderSwitch.setChecked(ScreenSaverManager.getInstance()
                .isNewMessagesReminderEnabled());
        privacySwitch.setChecked(ScreenSaverManager.getInstance().isPrivacyProtectionEnabled());
        // The three dependent rows are usable only while the locker itself is enabled.
        if (activateState) {
            messageReminderSwitch.setEnabled(true);
            privacySwitch.setEnabled(true);
            appSelectionView.setEnabled(true);

            if (AppSettings.getInstance().isSmartLockerViewAnimation()) {
                // If the reminder is already on, the blink hint is no longer needed and the flag
                // is cleared. Otherwise the reminder switch blinks each time this runs with the
                // flag still set.
                if (ScreenSaverManager.getInstance().isNewMessagesReminderEnabled()) {
                    AppSettings.getInstance().setSmartLockerViewAnimation(false);
                } else {
                    blinkAnimator = AnimatorUtils.blink(messageReminderSwitch, 3);
                }
            }
        } else {
            messageReminderSwitch.setEnabled(false);
            privacySwitch.setEnabled(false);
            appSelectionView.setEnabled(false);
        }
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onViewChanged(PreferenceItem view, Object newValue, boolean[] prohibit) {
        if (view != null) {
            final int id = view.getId();
            switch (id) {
                case R.id.activate_smart_locker:
                    // newValue is not used: each case negates the current stored state. Stored
                    // value and switch therefore stay in step only if every change arrives through
                    // here. For example, with the locker enabled, a change stores false and
                    // disables the three dependent rows.
                    boolean isOpen = !ScreenSaverManager.getInstance().isLockerEnabled();
                    // The new state is set first and then persisted with saveLockerSwitchState.
                    ScreenSaverManager.getInstance().setLockerEnabledLocal(isOpen);
                    ScreenSaverManager.getInstance().saveLockerSwitchState();
                    if (!isOpen) {
                        appSelectionView.setEnabled(false);
                        messageReminderSwitch.setEnabled(false);
                        privacySwitch.setEnabled(false);
                        // Turning the locker off cancels a running blink but keeps the flag, so
                        // the hint blinks again when the locker is turned back on.
                        if (AppSettings.getInstance().isSmartLockerViewAnimation()
                                && blinkAnimator != null) {
                            blinkAnimator.cancel();
                            messageReminderSwitch.clearAnimation();
                        }
                        ScreenSaverManager.getInstance().onSwitchChanged(0);
                    } else {
                        appSelectionView.setEnabled(true);
                        messageReminderSwitch.setEnabled(true);
                        privacySwitch.setEnabled(true);
                        if (AppSettings.getInstance().isSmartLockerViewAnimation()) {
                            blinkAnimator = AnimatorUtils.blink(messageReminderSwitch, 3);
                        }
                        ScreenSaverManager.getInstance().notifyLockerState(false, 0, 0);
                    }
                    break;
                case R.id.new_message_reminder:
                    boolean reminderOpen = !ScreenSaverManager.getInstance()
                            .isNewMessagesReminderEnabled();
                    ScreenSaverManager.getInstance().setNewMessagesReminder(reminderOpen);
                    // Any toggle of the reminder, on or off, ends the blink and clears the flag so
                    // it will not blink again.
                    if (AppSettings.getInstance().isSmartLockerViewAnimation()
                            && blinkAnimator != null) {
                        blinkAnimator.cancel();
                        messageReminderSwitch.clearAnimation();
                        AppSettings.getInstance().setSmartLockerViewAnimation(false);
                    }
                    // Turning the reminder on without notification access opens the system screen
                    // for granting it. The new state has already been stored either way.
                    if (reminderOpen && !NotificationAccessUtil.isEnabled(this)) {
                        NotificationAccessUtil.openSettings(this);
                    }
                    break;
                case R.id.privacy_protection:
                    boolean privacyProtectionState = !ScreenSaverManager.getInstance()
                            .isPrivacyProtectionEnabled();
                    ScreenSaverManager.getInstance().setPrivacyProtection(privacyProtectionState);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onViewClicked(PreferenceItem view) {
        if (view != null) {
            final int id = view.getId();
            // No id has a case here, so clicks on the app selection row have no effect in this
            // activity.
            switch (id) {
                default:
                    break;
            }
        }
    }
}
