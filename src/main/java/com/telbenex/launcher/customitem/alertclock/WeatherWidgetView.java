/*
 * Desktop clock-and-weather widget that draws an AlertClockScene inside a GL view, showing time,
 * date, city, temperature and a weather animation, and posts weather reminder notifications. The
 * constructor wires everything up: click listeners on the scene, a WeatherModel that calls back
 * into onWeatherUpdate and onWeatherError, CustomItemLooper ticks, screen-state and alert
 * broadcast receivers, the temperature-unit preference and a reminder observer. The animation runs
 * only while visible (set by onShow and onHide) and dataReady (set by the first successful weather
 * update) are both true, and startAnimation checks both flags on every call. A drag removes the
 * reminder view and a drop shows it again at the widget's new cell. release and onDestroy both end
 * in unregisterAll, which undoes the registrations and cancels the reminder notifications this
 * widget posted.
 */
package com.telbenex.launcher.customitem.alertclock;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.cmcm.gl.widget.GLObject3dView;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.ClockView;
import com.telbenex.launcher.DragHost;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.ItemTag;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.LauncherListener;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.OnDropListener;
import com.telbenex.launcher.browser.helper.LinkOpener;
import com.telbenex.launcher.customitem.CustomItemListener;
import com.telbenex.launcher.customitem.CustomItemLooper;
import com.telbenex.launcher.customitem.view.SearchAddressActivity;
import com.telbenex.launcher.customitem.view.WeatherController;
import com.telbenex.launcher.customitem.view.WeatherListener;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.menu.setting.PreferenceListener;
import com.telbenex.launcher.menu.setting.PreferenceNotifier;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.AppInfoEntry;
import com.telbenex.launcher.util.AssetLoader;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.weather.DailyForecast;
import com.telbenex.launcher.weather.ReminderNotifyData;
import com.telbenex.launcher.weather.ForecastStatus;
import com.telbenex.launcher.weather.WeatherCondition;
import com.telbenex.launcher.weather.WeatherDataCenter;
import com.telbenex.launcher.weather.ReminderData;
import com.telbenex.launcher.weather.WeatherDataListener;
import com.telbenex.launcher.weather.WeatherDataObserver;
import com.telbenex.launcher.weather.WeatherDetailedActivity;
import com.telbenex.launcher.weather.WeatherModel;
import com.telbenex.launcher.weather.WeatherReminderConfig;
import com.telbenex.launcher.weather.WeatherReminderManager;
import com.telbenex.launcher.weather.alert.WeatherNotifacationHelper;
import com.telbenex.launcher.weather.data.WeatherDataSet;
import com.launcher.Halloween.phone.os.R;

import com.pelvinex.ad.config.FontCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as the WeatherDataListener for its own WeatherModel and as the WeatherListener and
 * PreferenceListener for the global notifiers. It also adds itself as a drag listener once a
 * DragHost is supplied.
 */
public class WeatherWidgetView extends ClockView implements LauncherListener,
		WeatherListener, PreferenceListener, WeatherDataListener {

	/**
	 * Set through setDragHost, which also registers this widget so that onDragStart and onDragEnd
	 * are called.
	 */
	private DragHost dragHost;
	/**
	 * When true, updateClock formats the date as day/month; otherwise it formats it as month/day.
	 */
	private boolean dayFirst = false;
	private SimpleDateFormat dateFormat;
	/**
	 * updateClock indexes this array with DAY_OF_WEEK - 1, so entry 0 must name Sunday and the
	 * array needs seven entries.
	 */
	private String[] weekDays;
	private Calendar calendar = Calendar.getInstance();
	private WeatherModel weatherManager;
	private AlertClockScene scene;
	private boolean visible = false; // 是否执行动画
	boolean dataReady = false; // 是否有数据
	private boolean animating = false; // 是否在动画中

	private NotificationManager notificationManager;
	/**
	 * Forecast with the smallest key from the last successful update; refreshTemperature re-reads
	 * it when the temperature unit changes.
	 */
	private DailyForecast currentWeather;
	/**
	 * Set by onWeatherError and cleared by an update that has forecasts; logWeatherClick reports
	 * source "2" while it is set.
	 */
	private boolean hasError;
	/**
	 * When no stored link exists, openWeatherApp writes this field from a background thread.
	 */
	String weatherLink;
	private ScreenStateReceiver timeReceiver;
	private AlertReceiver alertReceiver;
	/**
	 * Reminder taken off screen at drag start and shown again at drag end; it stays null if
	 * nothing was removed.
	 */
	private ReminderData dragWeather;
	/**
	 * The same list object passed to onRemindersChanged is kept here, so clearNotifications
	 * empties the sender's list as well.
	 */
	ArrayList<ReminderData> notifications;
	Context context;

	/**
	 * 桌面入口
	 */
	public WeatherWidgetView(Context context, ItemTag info) {
		super(context);
		this.context = context;
		dateFormat = new SimpleDateFormat();
		weekDays = context.getResources().getStringArray(R.array.day_of_week);
		setTag(info);
		// view is the field inherited from ClockView; setGLView below attaches it.
		view = new GLObject3dView(context);

		// The scene must exist before updateClock runs further down, because updateClock writes
		// the time into it.
		scene = new AlertClockScene();
		scene.setTypeface(FontCache.loadTypeface(context.getAssets(),
				"fonts/OpenSans-Light-bold.ttf"));
		scene.setCalendarClickListener(new CalendarClickListener(this));
		scene.setTimeClickListener(new TimeClickListener(this));
		scene.setWeatherClickListener(new WeatherClickListener(this));
		scene.setCityClickListener(new CityClickListener(this));
		scene.setWeatherIconClickListener(new WeatherIconClickListener(this));

		view.setContentObject3d(scene);
		setGLView(view);
		// The model reports back to this widget. It refreshes once now, and automatic refreshing
		// is then switched off.
		weatherManager = new WeatherModel(this);
		weatherManager.refresh();
		weatherManager.setAutoRefresh(false);
		notificationManager = (NotificationManager) getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every looper tick except drag events ends in startAnimation, so the animation starts as
		// soon as both gates open.
		CustomItemLooper.getInstance().addListener(updateListener);

		updateClock();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		timeReceiver = new ScreenStateReceiver(this);
		// Registered on the context field; unregisterAll unregisters it through that same field.
		this.context.registerReceiver(timeReceiver, filter);
		WeatherController.getInstance().addListener(this);
		PreferenceNotifier.getInstance().addListener("temperature_unit", this);
		this.alertReceiver = new AlertReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.telbenex.launcher.gone_alert");
		filter2.addAction("com.telbenex.launcher.weateralert");
		filter2.addAction("com.telbenex.launcher.notify_reminder_cancel");
		getContext().registerReceiver(alertReceiver, filter2);
		// WeatherReminderConfig observes the data center, and its reminder changes reach
		// weatherListener.
		WeatherDataCenter.getInstance().addObserver(
				WeatherReminderConfig.getInstance());
		WeatherReminderConfig.getInstance().addListener(weatherListener);
	}

	/**
	 * Cancels each posted reminder by its notification id, then drops the list. A second call
	 * finds null and does nothing.
	 */
	final void clearNotifications() {
		if (notifications != null) {
			for (int i = 0; i < notifications.size(); ++i) {
				ReminderData item = notifications.get(i);
				// type 1 marks a reminder notification
				if (item.type == 1) {
					ReminderNotifyData notify = (ReminderNotifyData) item;
					notificationManager.cancel(notify.getNotificationId());
				}
			}
			notifications.clear();
		}
		notifications = null;
	}

	/**
	 * 显示天气通知栏
	 */
	private void showNotifications(ArrayList<ReminderData> reminders) {
		// Posts a notification only for type-1 items that are enabled, and only while the
		// weather-notification setting is on. Each one posted is reported with the current hour.
		for (int i = 0; i < reminders.size(); ++i) {
			ReminderData item = reminders.get(i);
			if (item.type == 1) {
				ReminderNotifyData notify = (ReminderNotifyData) item;
				if (notify.enabled && AppSettings.getInstance().isWeatherShowNoti()) {
					WeatherNotifacationHelper.show(getContext(), notify);
					// The "HH" pattern gives the 24-hour hour as two digits, so a notification
					// shown at 14:05 reports appear="14".
					UserBehaviorReporter.report(false, "launcher_wea_remind_notifyshow", "class", ""+notify.getKind(),  "appear", new SimpleDateFormat("HH").format(new Date()));
				}
			}
		}
	}

	/**
	 * 拖动入口
	 */
	public void setDragHost(DragHost dragHost) {
		this.dragHost = dragHost;
		// A null host is stored but not registered, so no drag callbacks arrive.
		if (this.dragHost != null) {
			this.dragHost.addListener(this);
		}

	}

	@Override
	public void onDragStart(OnDropListener source, Object info, int dragAction) {
		com.cmcm.gl.debug.GLLog.print("----------onDragStart-----------");
		// The removed reminder is kept so that onDragEnd can show it again at the new position.
		dragWeather = WeatherReminderManager.getInstance()
				.removeReminderView();
	}

	@Override
	public void onDragEnd() {
		com.cmcm.gl.debug.GLLog.print("----------onDragEnd-----------");
		if (this.dragWeather != null) {
			showWeatherAlert(getContext(), this.dragWeather);
		}
	}



	/**
	 * 显示天气提醒
	 */
	public void showWeatherAlert(Context context, ReminderData weaInfo) {
		// Positions the reminder at the widget's cell first. A null reminder then reloads
		// reminders through refresh; a non-null one is shown directly.
		showWeatherAtCell();
		if (weaInfo == null) {
			WeatherReminderManager.getInstance().refresh(context);
		} else {
			WeatherReminderManager.getInstance().show(context, weaInfo);
		}
	}

	private void showWeatherAtCell() {
		int[] point = new int[2];
		getLocationOnScreen(point);
		// A zero coordinate is treated as not yet placed on screen, so a widget at (0, 300) on the
		// left edge also returns without showing anything.
		if (point[0] == 0 || point[1] == 0) {
			return;
		}
		Launcher launcher = LauncherApplication.getInstance().getLauncher();
		if (launcher == null) {
			return;
		}
		ItemInfo item = (ItemInfo) getTag();
		// Items with no tag or with screenId -1 have no cell layout to anchor to.
		if (item == null || item.screenId == -1) {
			return;
		}
		long screenId = item.screenId;
		CellLayout layout = launcher.getWorkspace().getCellLayout(screenId);
		if (layout == null) {
			return;
		}
		// The reminder is shown relative to this screen's CellLayout at the widget's on-screen
		// point.
		WeatherReminderManager.getInstance().show(getContext(), layout,
				point);

	}

	@Override
	public void onShow() {
		super.onShow();
		// visible must be set before startAnimation, because startAnimation checks it.
		visible = true;
		startAnimation();
	}

	@Override
	public void onHide() {
		super.onHide();
		visible = false;
		pauseAnimation();
	}

	@Override
	public void onActivate() {
		super.onActivate();
	}

	@Override
	public void release() {
		super.release();
		// onDestroy also calls unregisterAll, so it can run twice; the fields nulled inside make
		// the receiver and model steps run only once.
		unregisterAll();
	}

	/**
	 * 打开天气详情页
	 */
	@Override
	public void openWeatherDetails(boolean isError) {
		Intent intent = new Intent(getContext(), WeatherDetailedActivity.class);
		Bundle b = new Bundle();
		b.putString("bundle_city", getCity());
		// The load_from_cache extra is added only after an error; otherwise it is absent.
		if (isError) {
			b.putBoolean("load_from_cache", true);
		}
		intent.putExtras(b);
		getContext().startActivity(intent);

	}

	public String getCity() {
		// Returns the empty string once unregisterAll has nulled the model, and showPlaceholder
		// then shows the set-city prompt.
		return weatherManager == null ? "" : weatherManager.getCity();
	}

	@Override
	public void refreshTemperature() {
		if (scene != null && currentWeather != null) {
			// Reads the unit setting at call time, so switching to Fahrenheit redraws the same
			// forecast in °F.
			int temperature = LauncherSettings.getInstance().isTemperatureF() ? currentWeather
					.getTemperatureF() : currentWeather.getTemperatureC();
			scene.setTemperature(temperature);
		}
	}

	public void pauseAnimation() {
		// Does nothing unless an animation was started, so repeated calls are harmless.
		if (animating && scene != null) {
			scene.pause();
			animating = false;
		}
	}

	final void startAnimation() {
		// Calls scene.start whenever all three conditions hold, even if already animating, since
		// looper ticks call this repeatedly.
		if (visible && dataReady && scene != null) {
			scene.start();
			animating = true;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterAll();
	}

	private void unregisterAll() {
		if (weatherManager != null) {
			weatherManager.release();
			weatherManager = null;
		}
		if (timeReceiver != null) {
			// Unregisters through the context field used for registration; nulling the field keeps
			// a second call from unregistering again.
			context.unregisterReceiver(timeReceiver);
			timeReceiver = null;
		}
		PreferenceNotifier.getInstance().removeListener("temperature_unit", this);
		CustomItemLooper.getInstance().removeListener(updateListener);
		WeatherReminderManager.getInstance().release();
		clearNotifications();
		WeatherController.getInstance().removeListener(this);
		if(this.alertReceiver!=null){
			// Registered and unregistered through getContext(), unlike timeReceiver.
			getContext().unregisterReceiver(alertReceiver);
		}
		alertReceiver = null;
		WeatherReminderConfig.getInstance().removeListener(weatherListener);
		WeatherDataCenter.getInstance().removeObserver(WeatherReminderConfig.getInstance());
		weatherListener = null;
	}

	public void updateClock() {
		// Date and time are joined by '&' in one pattern, so one format call yields both parts for
		// the split below.
		if (dayFirst) {
			dateFormat
					.applyPattern(DateFormat.is24HourFormat(getContext()) ? "dd/MM&HH:mm"
							: "dd/MM&hh:mm");
		} else {
			dateFormat
					.applyPattern(DateFormat.is24HourFormat(getContext()) ? "MM/dd&HH:mm"
							: "MM/dd&hh:mm");
		}

		dateFormat.setTimeZone(TimeZone.getDefault());
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.setTimeInMillis(System.currentTimeMillis());
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), giving indexes 0 to 6.
		int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		String weekDay = weekDays[index];
		Date date = calendar.getTime();
		// In 24-hour mode at 14:05 the time part is "14:05"; in 12-hour mode "hh" gives "02:05"
		// with no AM/PM marker.
		String[] dateStrs = dateFormat.format(date).split("&");
		// The scene receives the time first, then the weekday name followed by a space and the
		// date part.
		scene.setTimeAndDate(dateStrs[1], weekDay + " " + dateStrs[0]);
	}

	void openAddressSearch(String src) {
		Intent intent = new Intent(getContext(), SearchAddressActivity.class);
		intent.putExtra("come_source", src);
		getContext().startActivity(intent);
	}

	/**
	 * 打开系统日历
	 */
	final void openCalendar() {
		// Scans the toolbox entries for key "calender". For each match it tries the entry's
		// explicit component, then the package's launch intent. The first launch that succeeds
		// stops the loop and logs the package; if none succeeds, "none" is logged.
		List<AppInfoEntry> items = AssetLoader
				.loadToolbox(getContext());
		boolean done = false;
		for (int i = 0; i < items.size(); i++) {
			AppInfoEntry item = items.get(i);
			if (item == null) {
				continue;
			}
			if (TextUtils.isEmpty(item.key) || item.component == null) {
				continue;
			}
			if ("calender".equals(item.key)) {
				try {
					Intent intent = new Intent();
					intent.setComponent(item.component);
					String packageName = item.component.getPackageName();
					if (isActivityAvailable(intent)) {
						context.startActivity(intent);
						logCalendarClick(packageName);
						done = true;
						break;
					}
					// switch to package
					intent = getContext().getPackageManager()
							.getLaunchIntentForPackage(packageName);
					if (isActivityAvailable(intent)) {
						context.startActivity(intent);
						logCalendarClick(packageName);
						done = true;
						break;

					}
					// try next
				} catch (Exception e) {
				}
			}
		}
		if (!done) {
			logCalendarClick("none");
		}
	}

	private boolean isActivityAvailable(Intent intent) {
		// MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the set that
		// startActivity can resolve implicitly.
		return getContext().getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

	private void logCalendarClick(String name) {
		UserBehaviorReporter.report(false, "launcher_calendar_click",
				"name", name);
	}

	void openWeatherApp(final Context context) {
		weatherLink = LauncherSettings.getInstance().getWeatherLink();
		// A missing link is resolved and opened on a new thread; opening happens from that thread
		// rather than the UI thread.
		if (weatherLink == null) {
			// Resolve the link off the UI thread when none is stored
			new Thread(new Runnable() {

				@Override
				public void run() {
					weatherLink = LinkOpener.resolve(context);
					LinkOpener.open(context, weatherLink);
				}
			}).start();
		} else {
			LinkOpener.open(context, weatherLink);
		}
	}

	/**
	 * Drag events are ignored here; drags reach this widget through the DragHost callbacks
	 * instead.
	 */
	private CustomItemListener updateListener = new CustomItemListener() {

		@Override
		public void onSlowMotion() {
			startAnimation();
		}

		@Override
		public void onDragStart() {
		}

		@Override
		public void onDragEnd() {
		}

		@Override
		public void onClockUpdate() {
			startAnimation();
		}

		@Override
		public void onNormalMotion() {
			startAnimation();
		}

		@Override
		public void onAccelerate() {
			startAnimation();
		}
	};
	/**
	 * Keeps the reminder list so that clearNotifications can cancel these notifications later,
	 * then posts them.
	 */
	private WeatherDataObserver weatherListener=new WeatherDataObserver() {

		@Override
		public void onRemindersChanged(ArrayList<ReminderData> reminders) {
			notifications = reminders;
			showNotifications(reminders);
		}
	};

	public Bitmap getWeatherBitmap(DailyForecast current, boolean isDay) {
		// Falls back to a fixed theme bitmap when there is no forecast.
		return current == null ? ThemeManager2.getInstance().getBitmap(
				"duoyun_upgrade") : current.getBitmap(true, isDay);
	}

	public int getWeatherIconRes(DailyForecast current, boolean isDay) {
		// Used by onWeatherUpdate only when no bitmap is available; a null forecast falls back to
		// a fixed drawable.
		return current == null ? R.drawable.weather_icon_duoyun_upgrade
				: current.getIconRes(true, isDay);
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onWeatherUpdate(final WeatherDataSet data) {
		boolean hasData = false;
		// Null data or an empty forecast map leaves the scene unchanged and shows no placeholder.
		if (data != null) {
			if (data.forecasts != null && data.forecasts.size() >= 1) {
				hasError = false;
				String city = data.city.getName();
				boolean isDay = true;
				ForecastStatus condition = data.status;
				if (condition != null) {
					isDay = condition.isDay();
				}
				// Sorts the forecast keys in natural order and uses the smallest one as the
				// current forecast.
				List list = new ArrayList(data.forecasts.keySet());
				Collections.sort(list);
				DailyForecast forecast = data.forecasts.get(list.get(0));
				currentWeather = forecast;
				// Builds the label from the current unit setting, so a value of 23 becomes "23°".
				String tmp = (LauncherSettings.getInstance()
						.isTemperatureF() ? currentWeather
						.getTemperatureF() : currentWeather
						.getTemperatureC()) + "\u00b0";

				Bitmap weatherBitmap = null;
				int iconRes = 0;
				if (currentWeather != null) {
					weatherBitmap = getWeatherBitmap(currentWeather, isDay);
					if (weatherBitmap == null) {
						iconRes = getWeatherIconRes(currentWeather, isDay);
					}

				}
				WeatherType weatherType = getWeatherType(
						currentWeather.getCondition(), isDay);
				hasData = true;

				if ((currentWeather == null) || hasError) {
					hasData = false;
				}

				// On success the scene gets the city, label, icon and type; dataReady opens the
				// second animation gate.
				if (hasData) {
					scene.setWeather(city, tmp, isDay, iconRes,
							weatherBitmap, weatherType);
					dataReady = true;
					startAnimation();
				} else {
					showPlaceholder();
				}
			}
		}
	}

	@Override
	public void onWeatherError() {
		// dataReady is left unchanged, so a widget that already showed weather keeps its animation
		// state.
		hasError = true;
		showPlaceholder();
	}

	private void showPlaceholder() {
		// Without a city the user is asked to set one; with a city, a refresh prompt is shown next
		// to the city name.
		if (TextUtils.isEmpty(getCity())) {
			scene.setLabelAndIcon("", getContext().getString(
					R.string.weather_widget_set_city),
					R.drawable.ic_weatehr_na);
		} else {
			scene.setLabelAndIcon(getCity(), getContext().getString(
					R.string.weather_widget_refresh),
					R.drawable.ic_weather_refresh);
		}
	}

	/**
	 * The Fog group yields Fog, the two snow groups yield Snow, and every other value, listed or
	 * not, yields Rain. what must not be null, because switching on a null enum throws
	 * NullPointerException.
	 */
	public WeatherType getWeatherType(WeatherCondition what, boolean D) {
		WeatherType weatherType = WeatherType.Rain;
		switch (what) {
		case DDYBB:
		case DBB:
		case ZBB:
		case XBB:
		case DLYBB:
		case ZLYBB:
			if (D) {
				weatherType = WeatherType.Rain;
			} else {
				weatherType = WeatherType.Rain;
			}
			break;
		case TDLY:
		case DLY:
		case ZLY:
		case XLY:
		case XXLY:
		case DLZY:
		case ZLZY:
		case XLZY:
			weatherType = WeatherType.Rain;
			break;
		case WLWY:
		case YYDDY:
		case SY:
		case YXY:
			if (D) {
				weatherType = WeatherType.Rain;
			} else {
				weatherType = WeatherType.Rain;
			}
			break;
		case ZY:
		case DY:
		case HDY:
			weatherType = WeatherType.Rain;
			break;
		case YT:
		case TBYA:
			weatherType = WeatherType.Rain;
			break;
		case DW:
		case ZW:
		case XW:
		case YM:
			weatherType = WeatherType.Fog;
			break;
		case QSCB:
		case SCB:
		case ZDSC:
		case SLSC:
			weatherType = WeatherType.Rain;
			break;
		case LJF:
		case RDFB:
		case JF:
			if (D) {
				weatherType = WeatherType.Rain;
			} else {
				weatherType = WeatherType.Rain;
			}
			break;
		case TDBX:
		case TDBXTODBX:
		case DBX:
		case DBXTOBX:
		case BX:
		case BXTODX:
		case DX:
		case DXTOZX:
		case ZX:
		case XXTOZX:
		case XX:
		case LXXX:
		case DZX:
		case ZZX:
		case XZX:
		case XXZX:
			if (D) {
				weatherType = WeatherType.Snow;
			} else {
				weatherType = WeatherType.Snow;
			}
			break;
		case DYJX:
		case ZYJX:
		case XYJX:
			if (D) {
				weatherType = WeatherType.Snow;
			} else {
				weatherType = WeatherType.Snow;
			}
			break;
		case TORRENTIAL_RAIN:
		case TORRENTIAL_RAIN_TO_DOWNPOUR:
		case DOWNPOUR:
		case DOWNPOUR_TO_RAINSTORM:
		case RAINSTORM:
		case RAINSTORM_TO_HEAVY_RAIN:
		case HEAVY_RAIN:
		case MODERATE_RAIN_TO_HEAVY_RAIN:
		case MODERATE_RAIN:
		case XY_TO_ZY:
		case XY:
		case MMY:
		case DZY:
		case ZZY:
		case XZY:
		case DMMY:
		case ZDY:
		case DDY:
		case DYX:
		default:
			weatherType = WeatherType.Rain;
			break;

		}
		return weatherType;
	}

	final void logWeatherClick(String item) {
		// source is "2" after a weather error and "1" otherwise; mode is always "1".
		UserBehaviorReporter.report(false, "launcher_wea_click",
			"source", hasError ? "2" : "1",
			"area",item,
			"mode", "1");
	}
}
