/*
 * A full-screen screensaver activity built around a ScreenController that is created with false.
 * Its lifecycle otherwise matches LockerActivity: in onCreate it sets window flags, builds the
 * controller from the launch intent and publishes itself in sInstance for the static start and
 * hide. It differs in a few ways. Keyguard flags depend on the plug state as well as keyguard
 * security. Charge mode is also forced on when the charge config is enabled, and onCreate starts
 * ReceiverManager. It sends no scene reports, and on destroy it posts a StyleAdapter to the
 * background thread.
 */
package com.drarivik.screensavernew;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.cmcm.notificationlib.util.NotificationAccessHelper;
import com.cmcm.resources.AnimResIds;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.receiver.ReceiverManager;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.report.data.DisplayReport;
import com.pelvinex.core.report.data.ReportEvent;
import com.pelvinex.core.report.data.ReportUtils;
import com.pelvinex.core.report.data.SecondaryReport;
import com.pelvinex.core.report.data.ShowReport;
import com.pelvinex.core.ui.cover.KeyguardUtils;
import com.pelvinex.core.ui.cover.WeakCallbackManager;
import com.pelvinex.core.ui.cover.widget.HomeKeyAwareActivity;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.Reporter;
import com.pelvinex.core.watcher.BackgroundThread;
import com.pelvinex.screensaver.base.BatteryLevel;

import java.lang.reflect.Field;

public class ScreenSaver2Activity extends HomeKeyAwareActivity {

	private static final String TAG = ScreenSaver2Activity.class.getCanonicalName();

	/**
	 * Assigned at the end of onCreate and cleared in hide or onDestroy. The static start and hide use it.
	 */
	private static ScreenSaver2Activity sInstance = null;
	private boolean mPaused = false;
	/**
	 * Combined with the plug state in onCreate to decide on the keyguard flags.
	 */
	private boolean mKeyguardSecure = false;
	/**
	 * Stamped by both onCreate and the static start, even when start launches nothing.
	 */
	public static long lastStartTime = 0;
	/**
	 * Time of the last back press passed on; onKeyDown uses it for its 50 ms debounce.
	 */
	private long lastBackKeyTime = 0;
	private com.pelvinex.core.ui.screennew.ScreenController mScreenView = null;
	private boolean mIsCharging = false;
	/**
	 * Read once at creation; onResume reports it as 1 when true and 2 when false.
	 */
	private boolean mHasPendingFlag;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same animation pair that finish applies when the activity leaves.
		overridePendingTransition(AnimResIds.lk_setting_show_anim, AnimResIds.lk_setting_hide_anim);
		Reporter.logWarning(TAG, "onCreate" + this);
		lastStartTime = System.currentTimeMillis();
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		mKeyguardSecure = KeyguardUtils.isKeyguardSecure(getApplicationContext());

		// The flags are skipped only when the plug state equals 2 and the keyguard is secure. An
		// insecure keyguard, or any other plug state, still gets them.
		if (com.pelvinex.core.util.PowerUtils.getPlugState() != 2 || mKeyguardSecure == false) {
			lp.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		}

		// Translucent bars are only requested from API 19 on.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(lp);

        if (SettingsProvider.getInstance(this).shouldShowStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
        	// Without the status bar, the layout goes immersive-sticky full screen.
        	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

		mIsCharging = com.pelvinex.core.util.PowerUtils.isCharging();

		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		mScreenView = new com.pelvinex.core.ui.screennew.ScreenController(getApplicationContext(), false);
		mScreenView.init();
		// Only the launch intent reaches the controller; onNewIntent only stores later intents.
		mScreenView.handleIntent(getIntent());
		setContentView(mScreenView.getContentView());
		// Published after the content view is set, so start and hide see a built activity.
		sInstance = this;

		updateScreenState();
		// Receivers are started only after the controller and the charge mode are set up.
		ReceiverManager.getInstance().start();
		mHasPendingFlag = LockerSettings2.getInstance().hasPendingFlag();
	}

	protected void updateScreenState() {
		// Charge mode ends up true if it was already on or the charge config is enabled, so this
		// method never turns it off.
		boolean isChargingNow = BatteryLevel.isChargeMode()|| AppContextHolder.getInstance().getChargeConfig().isEnabled();
		BatteryLevel.setChargeMode(isChargingNow);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Reports go out only while the keyguard is locked; the show and secondary reports also need
	 * BatteryLevel enabled.
	 */
	@Override
	protected void onResume() {
		Reporter.logInfo(TAG, "onResume!");
		if (mScreenView != null) {
			mScreenView.refresh();
			mScreenView.onResume();
			if (DensityUtil.isKeyguardLocked(this)) {
				// Report Display
				boolean bReceivedNotice = NotificationAccessHelper.isNotificationAccessEnabled(this);
				if (BatteryLevel.isEnabled()) {
					new ShowReport().setSource(ReportUtils.getSource())
							.setNoticeState(bReceivedNotice ? 1 : 2).report(true);
					ReportEvent.showTime = System.currentTimeMillis();

					if (AppContextHolder.getInstance().getScreenConfig().isReportEnabled()) {
						new SecondaryReport().report(true);
					}
				}
				DisplayReport reportDisplay = new DisplayReport();
				reportDisplay
						.setPendingState(mHasPendingFlag ? (byte) 1 : (byte) 2)
						.setEnabledState(BatteryLevel.isEnabled() ? (byte) 1 : (byte) 2)
						.setNoticeState(bReceivedNotice ? (byte) 1 : (byte) 2)
						.setExtraState((byte) 2);

				reportDisplay.report(true);
			}
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		Reporter.logInfo(TAG, "onPause!");
		super.onPause();
		// In charge mode the controller is returned to page 0 before it is paused.
		if (BatteryLevel.isChargeMode()) {
			mScreenView.switchPage(0);
		}
		if (mScreenView != null) {
			mScreenView.onPause();
		}
	}

	@Override
	protected void onStop() {
		Reporter.logInfo(TAG, "onStop!");
		super.onStop();
	}

	/**
	 * Back goes to the controller first. An unconsumed press notifies event 61 unless it comes
	 * within 50 ms of the last notified one. For example, 1000, 1030 and 1060 ms notify at 1000
	 * and 1060.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mScreenView != null) {
			if (!mScreenView.onBackPressed()) {
				long currentTime = System.currentTimeMillis();
				long time_offset = currentTime - lastBackKeyTime;
				if(Math.abs(time_offset) < 50) {
					return false;
				} else {
					lastBackKeyTime = currentTime;
					WeakCallbackManager.getInstance().notifyCallback(61, true, false);
					return false;
				}
			} else {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so getIntent returns the newest one.
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		Reporter.logInfo(TAG, "onDestroy!");
		super.onDestroy();
		if (mScreenView != null) {
			mScreenView.release(2);
		}
		// Cleared only if it still points here, so a newer instance stays published.
		if (sInstance == this) {
			sInstance = null;
		}

		BatteryLevel.setChargeMode(BatteryLevel.isChargeMode());

		// Unlike LockerActivity, there is no scene report or locker-running reset, and a
		// StyleAdapter is posted instead.
		BackgroundThread.getHandler().post(new StyleAdapter(this));
	}

	@Override
	protected void onHomeKey() {
		Reporter.logInfo(TAG, "onHomeKeyEvent!");
		// Home presses become event 62 only while a controller exists.
		if (mScreenView != null) {
			WeakCallbackManager.getInstance().notifyCallback(
					62, false, false);
		}
	}

	/**
	 * Launches only when no instance exists or the current one is showing; an instance that is not
	 * showing is left as it is. NEW_TASK allows a context that is not an activity, and errors are
	 * printed and swallowed.
	 */
	public static void start(final Context context) {
		Reporter.logInfo(TAG, "start activity now!");
		if (context != null) {
			try {
				lastStartTime = System.currentTimeMillis();
				final Intent intent = new Intent(context, ScreenSaver2Activity.class);
				if (sInstance == null || sInstance.isShowing()) {
					Reporter.logInfo(TAG, "start activity and set new task!");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isShowing() {
		return mScreenView != null ? mScreenView.isShowing() : false;
	}

	/**
	 * Sends the task back, finishes it and clears sInstance before onDestroy runs.
	 */
	public static void hide(Context context) {
		Reporter.logInfo(TAG, "hide activity now pre mInsActivity:!" + sInstance);
		if (sInstance != null) {
			Reporter.logInfo(TAG, "hide activity now!");
			sInstance.moveTaskToBack(true);
			sInstance.overridePendingTransition(AnimResIds.lk_dismiss_show, AnimResIds.lk_dismiss_hide);
			sInstance.finish();
			sInstance = null;
		}
	}

	// 用户按 HOME 键或最近任务列表按钮(或长按HOME键)等导致应用切入后台，
	// 系统在切入后台前会回调此函数，通知应用。该函数在 onPause 之前调用。
	// 应用内的跳转与返回（Acitivity 压入出栈）不会触发此回调。
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Dismisses with code 63, as focus loss does while the keyguard is unlocked.
		if (mScreenView != null) {
			mScreenView.dismiss(63);
		}
		Reporter.logWarning(TAG, "ScreenSaver2Activity -- onUserLeaveHint");
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		boolean isKeyguardLocked = DensityUtil.isKeyguardLocked(getApplicationContext());
		// Focus loss while unlocked dismisses the controller; focus gain while locked in charge
		// mode shows page 0.
		if (!hasFocus && !isKeyguardLocked && mScreenView != null) {
			mScreenView.dismiss(63);
		}
		if(hasFocus && isKeyguardLocked && BatteryLevel.isChargeMode() && mScreenView != null) {
			mScreenView.switchPage(0);
		}

		Reporter.logWarning(TAG, "ScreenSaver2Activity -- hasFocus:" + hasFocus);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		Reporter.logWarning(TAG, "ScreenSaver2Activity -- onUserInteraction");
	}

	@Override
	public void finish() {
		// Each finish ends by applying the setting animation pair.
		super.finish();
		overridePendingTransition(AnimResIds.lk_setting_show_anim, AnimResIds.lk_setting_hide_anim);
	}

	/**
	 * Nulls each of the three fields that holds a View from exactly this context, skips null
	 * fields and stops at the first view from another context. Reflection errors only skip that
	 * field.
	 */
	public static void clearInputMethodViews(Context context) {
		if (null == context) { return;}
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) { return;}
		// There is no public API for this, so the input method manager's
		// view references are cleared through reflection.
		String[] itemNames = {"mCurRootView", "mServedView", "mNextServedView"};
		for (int i = 0; i < itemNames.length; i ++) {
			String name = itemNames[i];
			try {
				Field itemField = imm.getClass().getDeclaredField(name);
				if (!itemField.isAccessible()) {
					itemField.setAccessible(true);
				}

				Object itemValue = itemField.get(imm);
				if (itemValue == null) {
					continue;
				}

				if (itemValue instanceof View) {
					Context viewContext = ((View)itemValue).getContext();
					if (viewContext == context) {
						itemField.set(imm, null);
					} else {
						// A view from another context means the input method is not ours,
						// so there is no need to continue.
						break;
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}


}
