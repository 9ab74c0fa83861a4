/*
 * Static helpers: getContext returns the launcher application's app context, and getTag always
 * returns null.
 */
package com.drarivik.context;

import android.content.Context;

import com.telbenex.launcher.LauncherApplication;

public class ContextProvider {
	public static Context getContext(){
		return LauncherApplication.getInstance().getAppContext();
	}
	public static String getTag(){
		return null;
	}
}
