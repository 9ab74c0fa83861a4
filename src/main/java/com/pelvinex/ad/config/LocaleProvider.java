/*
 * Keeps a lazily created singleton that turns the saved language settings into a Locale.
 */
package com.pelvinex.ad.config;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.settings.LanguageSettings;
import com.pelvinex.core.util.LanguageSupport;

import java.util.Locale;

public class LocaleProvider {
	private static LocaleProvider instance;
	private BroadcastReceiver receiver = new LocaleReceiver(this);

	
	private LocaleProvider() {
	}
	
	public static synchronized LocaleProvider getInstance() {
		if (instance == null)
			instance = new LocaleProvider();
		return instance;
	}

	private boolean isSettingsValid(LanguageSettings settings) {
		// Null settings, or a language and country pair that LanguageSupport does not list, count
		// as invalid.
		if (settings == null || !LanguageSupport.getInstance().isLanguageSupported(settings.getLanguage(), settings.getCountry()))
			return false;
		return true;
	}
	
	public Locale getLocale(Context context){
		if (context == null) {
			return null;
		}
		else {
			// A null context has already returned null above; here the settings are read with no
			// null or support check, and both parts go straight into the Locale.
			LanguageSettings settings = SettingsProvider.getInstance(context).getLanguage(context);
			Locale locale = new Locale(settings.getLanguage(), settings.getCountry());
			return locale;
		}
	}
	
}
