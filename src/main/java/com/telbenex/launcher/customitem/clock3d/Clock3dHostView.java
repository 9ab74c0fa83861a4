/*
 * Hosts an AlarmWidget clock scene in a GL view and keeps it supplied with weather. The
 * constructor creates the scene and a Clock3dWeatherListener that turns WeatherModel updates into
 * ClockWeatherData on this host, and registers with the looper, WeatherController and the
 * temperature-unit preference. Clock ticks redraw the time, while motion ticks and
 * refreshTemperature trigger a render through the listener's onResume. release undoes the
 * registrations and drops the scene and model, and onDestroy calls it.
 */
package com.telbenex.launcher.customitem.clock3d;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.gl.widget.GLObject3dView;
import com.telbenex.launcher.ClockView;
import com.telbenex.launcher.customitem.CustomItemListener;
import com.telbenex.launcher.customitem.CustomItemLooper;
import com.telbenex.launcher.customitem.view.WeatherController;
import com.telbenex.launcher.customitem.view.WeatherListener;
import com.telbenex.launcher.menu.setting.PreferenceListener;
import com.telbenex.launcher.menu.setting.PreferenceNotifier;
import com.telbenex.launcher.clock3d.widget.AlarmWidget;
import com.telbenex.launcher.clock3d.widget.weather.ClockWeatherData;
import com.telbenex.launcher.weather.WeatherDetailedActivity;
import com.telbenex.launcher.weather.WeatherModel;

public class Clock3dHostView extends ClockView implements WeatherListener, PreferenceListener {

	String hostName = "Clock3DHostView";

	private Clock3dWeatherListener sceneListener;
	/**
	 * Written by Clock3dWeatherListener; the next update is compared with it so that unchanged
	 * data is not redrawn.
	 */
	ClockWeatherData weatherData;
	WeatherModel weather;
	private AlarmWidget scene;
	private CustomItemListener changeListener = new CustomItemListener() {

		@Override
		public void onSlowMotion() {
			refreshTemperature();
		}

		@Override
		public void onDragStart() {
		}

		@Override
		public void onDragEnd() {
		}

		@Override
		public void onClockUpdate() {
			redrawScene();
		}

		@Override
		public void onNormalMotion() {
			refreshTemperature();
		}

		@Override
		public void onAccelerate() {
			refreshTemperature();
		}
	};

	@Override
	public void refreshTemperature() {
		// Requests a render and schedules the scene's onResume on the GL thread through the
		// listener.
		sceneListener.onResume();
	}

	final void redrawScene() {
		if (scene != null) {
			// Updates the time before invalidating, so the redraw shows the current time.
			scene.updateTime();
			scene.invalidate();
		}
	}

	Runnable refreshTask = new Runnable() {

		@Override
		public void run() {
			refreshTemperature();
		}
	};

	public Clock3dHostView(Context context) {
		super(context);
		GLObject3dView view = new GLObject3dView(context);
		scene = new AlarmWidget();

		scene.setFinishCallback(new Runnable() {

			@Override
			public void run() {
				context.startActivity(new Intent(context, WeatherDetailedActivity.class));
			}
		});
		CustomItemLooper.getInstance().addListener(changeListener);
		view.setContentObject3d(scene);
		setGLView(view);
		// The listener registers itself with the scene and must exist before the model, which
		// reports to it.
		sceneListener = new Clock3dWeatherListener(this, scene);
		weather = new WeatherModel(sceneListener);
		WeatherController.getInstance().addListener(this);
		PreferenceNotifier.getInstance().addListener("temperature_unit", this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}

	@Override
	public void release() {
		super.release();
		if (weather != null) {
			weather.release();
			weather = null;
		}
		scene = null;
		sceneListener = null;
		view = null;
		CustomItemLooper.getInstance().removeListener(changeListener);
		// Removes any pending posts of the task before the field is nulled.
		removeCallbacks(refreshTask);
		refreshTask = null;
		WeatherController.getInstance().removeListener(this);
		PreferenceNotifier.getInstance().removeListener("temperature_unit", this);
	}

	@Override
	public void openWeatherDetails(boolean isError) {
		Intent intent = new Intent(getContext(), WeatherDetailedActivity.class);
		Bundle b = new Bundle();
		b.putString("bundle_city", getCity());
		if (isError) {
			b.putBoolean("load_from_cache", true);
		}
		intent.putExtras(b);
		getContext().startActivity(intent);
	}

	public String getCity() {
		return weather == null ? "" : weather.getCity();
	}
}
