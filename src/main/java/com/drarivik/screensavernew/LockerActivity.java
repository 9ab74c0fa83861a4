/*
 * A full-screen lock screen activity that hosts a ScreenController view and sends usage reports as
 * its lifecycle runs. onCreate sets the window and system UI flags and builds the controller from
 * the launch intent. It then publishes itself in sInstance, so the static start, hide and scene
 * setters can reach it. onResume refreshes the controller and sends show and display reports, but
 * only while the keyguard is locked. Back, home, user-leave and focus loss are passed on to the
 * controller or to WeakCallbackManager. onDestroy reports the last unlock scene, releases the
 * controller, clears the locker-running flag and posts a LockerDestroyTask to the background
 * thread.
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
import com.cmcm.resources.ViewIds;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.report.data.DisplayReport;
import com.pelvinex.core.report.data.EventReporter;
import com.pelvinex.core.report.data.ReportEvent;
import com.pelvinex.core.report.data.ReportUtils;
import com.pelvinex.core.report.data.SecondaryReport;
import com.pelvinex.core.report.data.ShowReport;
import com.pelvinex.core.ui.cover.KeyguardUtils;
import com.pelvinex.core.ui.cover.WeakCallbackManager;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.core.ui.cover.widget.HomeKeyAwareActivity;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.Reporter;
import com.pelvinex.core.watcher.BackgroundThread;
import com.pelvinex.screensaver.base.BatteryLevel;

import java.lang.reflect.Field;

public class LockerActivity extends HomeKeyAwareActivity {

	private static final String TAG = LockerActivity.class.getCanonicalName();

	/**
	 * Assigned at the end of onCreate and cleared in hide or onDestroy. The static methods do nothing
	 * while it is null.
	 */
	private static LockerActivity sInstance = null;
	private boolean mPaused = false;
	/**
	 * Read once in onCreate; when true, the window is asked to dismiss the keyguard and show over
	 * it.
	 */
	private boolean mKeyguardSecure = false;
	/**
	 * Stamped by both onCreate and the static start, even when start ends up launching nothing.
	 */
	public static long lastStartTime = 0;
	/**
	 * Time of the last back press that reached the callback manager; onKeyDown uses it for its 50
	 * ms debounce.
	 */
	private long lastBackKeyTime = 0;
	private com.pelvinex.core.ui.screennew.ScreenController mScreenView = null;
	private boolean mIsCharging = false;
	/**
	 * Read once at creation; onResume reports it as 1 when true and 2 when false.
	 */
	private boolean mHasPendingFlag;
	/**
	 * Starts as Other; the static setters change it, and reportScene turns it into the "act" code.
	 */
	private UnlockScene mScene = UnlockScene.Other;

	/**
	 * Only stores the scene; nothing is reported until setSceneAndReport or onDestroy calls
	 * reportScene.
	 */
	public static void setScene(UnlockScene scene) {
		if (sInstance != null) {
			sInstance.mScene = scene;
		}
	}

	/**
	 * Reports right away; onDestroy reports again with whatever scene is current by then.
	 */
	public static void setSceneAndReport(UnlockScene scene) {
		if (sInstance != null) {
			sInstance.mScene = scene;
			sInstance.reportScene();
		}
	}

	/**
	 * Maps the scene to a code: RightScroll 1, Camera 2, MessageScroll 3, Other 4, PermissonScroll
	 * 5. It also reports the message count, which is forced to 0 when notification access is off.
	 * Any failure reading the list adapter leaves the count at 0. For example, MessageScroll with
	 * 4 messages and access on reports act "3" with info_num "5".
	 */
	private void reportScene() {
		String scene = "4";
		DynamicListView listView = (DynamicListView) findViewById(ViewIds.message_list);
		int count = 0;
		try {
			count = listView.getAdapter().getMessageCount();
		} catch (Exception e) {
		}
		switch (mScene) {
			case MessageScroll:
				// MessageScroll adds one to the message count before it is reported.
				count++;
				scene = "3";
				break;
			case RightScroll:
				scene = "1";
				break;
			case Camera:
				scene = "2";
				break;
			case PermissonScroll:
				scene = "5";
				break;
			case Other:
				scene = "4";
				break;
		}
		EventReporter.reportEvent(false, "launcher_locker_act", "act", scene, "info_num", "" + (!NotificationAccessHelper.isNotificationAccessEnabled(this) ? 0 : count));
	}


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

		// With a secure keyguard, the window asks to be shown over the lock screen and to dismiss
		// the keyguard.
		if (mKeyguardSecure) {
			lp.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		}

		// Translucent bars are only requested above JELLY_BEAN_MR2, that is, from API 19 on.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(lp);

        if (SettingsProvider.getInstance(this).shouldShowStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
        	// Without the status bar, the layout goes immersive-sticky full screen, so swiped-in
        	// bars hide again on their own.
        	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

		// Stays true until onDestroy sets it back to false.
		BatteryLevel.setLockerRunning(true);
		mIsCharging = com.pelvinex.core.util.PowerUtils.isCharging();

		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		// The true argument sets this controller apart from ScreenSaver2Activity's, which passes
		// false.
		mScreenView = new com.pelvinex.core.ui.screennew.ScreenController(getApplicationContext(), true);
		mScreenView.init();
		// Only the launch intent reaches the controller; onNewIntent only stores later intents
		// with setIntent.
		mScreenView.handleIntent(getIntent());
		setContentView(mScreenView.getContentView());
		// Published only after the content view is set, so the static setters and hide never see a
		// half-built activity.
		sInstance = this;

		updateScreenState();

		mHasPendingFlag = LockerSettings2.getInstance().hasPendingFlag();
	}

	/**
	 * Sends the notification setting as "notice" and notification access as "notice_permission",
	 * each as "1" or "0".
	 */
	private void reportDisplay() {
		boolean bNotification = LockerSettings2.getInstance().isNotificationEnabled();
		boolean bShortcut = NotificationAccessHelper.isNotificationAccessEnabled(getApplicationContext());
		EventReporter.reportEvent(false, "launcher_locker_display", "notice", bNotification ? "1" : "0",
				"notice_permission", bShortcut ? "1" : "0");
	}

	/**
	 * Sets the charge mode to its own current value; unlike ScreenSaver2Activity, the charge
	 * config is not consulted here.
	 */
	protected void updateScreenState() {
		BatteryLevel.setChargeMode(BatteryLevel.isChargeMode());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * The controller is refreshed and resumed before super.onResume. Reports go out only while the
	 * keyguard is locked, and the report flags use 1 for true and 2 for false.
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
				// The show report, the timestamp in ReportEvent.showTime and the secondary report
				// are all sent only when BatteryLevel is enabled.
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
				// The extra display event is sent after the DisplayReport, on each locked resume.
				reportDisplay();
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
	 * Back is offered to the controller first, and if it consumes the press the key is handled. If
	 * not, presses less than 50 ms after the last one that was passed on are dropped. For example,
	 * presses at 1000, 1030 and 1060 ms notify at 1000 and 1060 only, because the dropped press
	 * does not move lastBackKeyTime. abs also drops presses up to 50 ms back if the clock moves
	 * backwards.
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
		// The final scene is reported before the controller is released below.
		reportScene();
		super.onDestroy();
		if (mScreenView != null) {
			mScreenView.release(2);
		}

		BatteryLevel.setChargeMode(BatteryLevel.isChargeMode());
		BatteryLevel.setLockerRunning(false);
		// The check keeps a newer instance, already published by its own onCreate, from being
		// cleared.
		if (sInstance == this) {
			sInstance = null;
		}
		// The cleanup task gets this activity and runs on the shared background thread.
		BackgroundThread.getHandler().post(new LockerDestroyTask(this));
	}

	@Override
	protected void onHomeKey() {
		Reporter.logInfo(TAG, "onHomeKeyEvent!");
		if (mScreenView != null) {
			// Home presses are passed to the callback manager as event 62 only while a controller
			// exists.
			WeakCallbackManager.getInstance().notifyCallback(
					62, false, false);
		}
	}

	/**
	 * A new task is started only when no instance exists or the current one is showing; an
	 * instance that exists but is not showing is left as it is. FLAG_ACTIVITY_NEW_TASK lets a
	 * context that is not an activity start it. Errors are printed and swallowed.
	 */
	public static void start(final Context context) {
		Reporter.logInfo(TAG, "start activity now!");
		if (context != null) {
			try {
				lastStartTime = System.currentTimeMillis();
				final Intent intent = new Intent(context, LockerActivity.class);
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
	 * Sends the task to the back, then finishes the activity and clears sInstance. Because of
	 * that, onDestroy's identity check finds nothing left to clear.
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
		// The controller is dismissed with code 63, the same code used for focus loss while the
		// keyguard is unlocked.
		if (mScreenView != null) {
			mScreenView.dismiss(63);
		}
		Reporter.logWarning(TAG, "ScreenSaver2Activity -- onUserLeaveHint");
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		boolean isKeyguardLocked = DensityUtil.isKeyguardLocked(getApplicationContext());
		// Losing focus while unlocked dismisses the controller. Gaining focus while locked in
		// charge mode returns it to page 0.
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
		// Every finish, including the one hide calls, ends by applying the setting animation pair.
		super.finish();
		overridePendingTransition(AnimResIds.lk_setting_show_anim, AnimResIds.lk_setting_hide_anim);
	}

	/**
	 * Walks the three fields in order and skips any that are null. A field that holds a View from
	 * exactly this context (compared by identity) is set to null. Values that are not views are
	 * left alone. A missing field or a reflection error only skips that field. For example, if
	 * mCurRootView belongs to another context, the loop stops and mServedView is left untouched.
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
