/*
 * Refreshes the owning ClockBaseView's time when the screen turns on. Each broadcast is wrapped in
 * a Tracer section named after its action, with a nested section around the refresh.
 */
package com.telbenex.launcher.customitem.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbenex.launcher.trace.Tracer;
import com.telbenex.launcher.util.common.Logger2;

/*
 * Screen on/off receiver - screen on update clock view
 */
class ClockScreenReceiver extends BroadcastReceiver {
	final ClockBaseView view;

	ClockScreenReceiver(ClockBaseView c) {
		super();
		view = c;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			final String action = intent.getAction();
			// Begin and end calls stay paired: the outer section opened here is closed after the
			// action check for every non-null intent.
			Tracer.beginStartupSection(this, action);

			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				Logger2.debug("ClockView","receive ACTION_SCREEN_ON event");
				Tracer.beginStartupSection(this, "setTimeForView");
				view.setTimeForView();
				Tracer.endSection();

			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

			}
			Tracer.endSection();
		}
	}
}
