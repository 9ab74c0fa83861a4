/*
 * Formats the current time and date as text for the cover, in the device's default time zone or in
 * the city zone kept in LockerSettings2. A lazily created singleton holds two reusable
 * SimpleDateFormat objects. timeFormat serves time text and the date text built from the pattern
 * in SettingsProvider. localizedFormat serves locale-aware dates whose pattern comes from a
 * per-language table, and the Chinese weekday prefix in that output is then rewritten to the form
 * used in Taiwan or elsewhere. The type argument passed through the methods picks the zone: 1
 * selects the city zone, and anything else the default.
 */
package com.pelvinex.core.ui.cover.style;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.util.LockerSettings2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class ClockFormatter {
	private static ClockFormatter instance;
	/**
	 * Maps a language code to a date pattern; a language with no entry gets EEE dd/MM.
	 */
	private HashMap languagePatterns;
	private SimpleDateFormat localizedFormat;
	private Locale locale;
	SimpleDateFormat timeFormat;
	
	public static ClockFormatter getInstance() {
        // Double-checked: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (ClockFormatter.class) {
                if (instance == null) {
                	instance = new ClockFormatter();
                }
            }
        }
        return instance;
    }
	
	private ClockFormatter() {
		languagePatterns = new HashMap();
        languagePatterns.put("hu", "MM/dd EEE");
        languagePatterns.put("ja", "MM/dd EEE");
        languagePatterns.put("ko", "MM/dd EEE");
        languagePatterns.put("zh", "MM/dd EEE");
        languagePatterns.put("zh-rCN", "MM/dd EEE");
        languagePatterns.put("zh-rTW", "MM/dd EEE");
        languagePatterns.put("ar", "EEE dd/MM");
        languagePatterns.put("az", "EEE dd/MM");
        languagePatterns.put("iw", "EEE dd/MM");
        languagePatterns.put("cs", "EEE dd/MM");
        languagePatterns.put("da", "EEE dd/MM");
        languagePatterns.put("de", "EEE dd/MM");
        languagePatterns.put("el", "EEE dd/MM");
        languagePatterns.put("es", "EEE dd/MM");
        languagePatterns.put("fa", "EEE dd/MM");
        languagePatterns.put("fi", "EEE dd/MM");
        languagePatterns.put("fr", "EEE dd/MM");
        languagePatterns.put("hr", "EEE dd/MM");
        languagePatterns.put("in", "EEE dd/MM");
        languagePatterns.put("it", "EEE dd/MM");
        languagePatterns.put("ms", "EEE dd/MM");
        languagePatterns.put("nl", "EEE dd/MM");
        languagePatterns.put("pl", "EEE dd/MM");
        languagePatterns.put("pt-rBR", "EEE dd/MM");
        languagePatterns.put("pt-rPT", "EEE dd/MM");
        languagePatterns.put("ro", "EEE dd/MM");
        languagePatterns.put("tr", "EEE dd/MM");
        languagePatterns.put("ru", "EEE dd/MM");
        languagePatterns.put("sk", "EEE dd/MM");
        languagePatterns.put("sr", "EEE dd/MM");
        languagePatterns.put("sv", "EEE dd/MM");
        languagePatterns.put("th", "EEE dd/MM");
        languagePatterns.put("uk", "EEE dd/MM");
        languagePatterns.put("vi", "EEE dd/MM");
        languagePatterns.put("en", "EEE MM/dd");
	}
	
	public String formatWithPattern(int type, String pattern) {
		if (timeFormat == null) {
			timeFormat = new SimpleDateFormat();
		}
		// One formatter is shared by every call, so the pattern and zone are set again each time
		// before formatting.
		timeFormat.applyPattern(pattern);
		timeFormat.setTimeZone(getTimeZone(type));
		return timeFormat.format(new Date());
	}
	
	public String getTimeText(boolean is24HourFormat) {
        return getTimeTextForZone(is24HourFormat, 0);
    }
	
    public String getTimeTextForZone(boolean is24HourFormat, int type) {
        String pattern = "";
        if (is24HourFormat) {
            pattern = "HH:mm";
        } else {
            // 12-hour clock with no AM/PM marker, so 14:05 becomes 02:05.
            pattern = "hh:mm";
        }
        return formatWithPattern(type, pattern);
    }
    
    public String getDatePattern(Locale locale) {
        String patterns;
        if (locale == null) {
            return "EEE dd/MM";
        }
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            patterns = "EEE dd/MM";
        } else if (languagePatterns == null) {
            patterns = "EEE dd/MM";
        } else {
            // For example, Locale.JAPAN gives ja and MM/dd EEE, Locale.US gives en and EEE MM/dd,
            // and a language with no entry falls back to EEE dd/MM.
            if (languagePatterns.containsKey(language)) {
                patterns = (String) languagePatterns.get(language);
            } else {
                patterns = "EEE dd/MM";
            }
        }
        return patterns;
    }
    
    public TimeZone getTimeZone(int type) {
        LockerSettings2 settings = LockerSettings2.getInstance();
        // Type 1 uses the zone ID stored for the chosen city; TimeZone.getTimeZone turns an
        // unknown ID into GMT.
        if (type == 1) {
            return TimeZone.getTimeZone(settings.getCityTimeZone());
        }
        return TimeZone.getDefault();
    }
    
    public String getDateText(Context context) {
        return getDateTextForZone(context, 0);
    }
    
    public String getDateTextForZone(Context context, int type) {
        SettingsProvider manager = SettingsProvider.getInstance(context);
        // The pattern here is the user's date format setting, not the per-language table that
        // getLocalizedDate uses.
        return formatWithPattern(type, manager.getDateFormat());
    }
    
    /**
     * argument: type: 0 uses the default time zone, 1 the configured one
     */
    public String getLocalizedDate(int type, Locale locale) {
        return formatLocalizedDate(type, locale, getDatePattern(locale));
    }
    
    public String formatLocalizedDate(int type, Locale locale, String pattern) {
        String result;
        // The formatter is rebuilt only when the locale changes; for the same locale only the
        // pattern is swapped, and the locale-specific symbols are kept.
        if (localizedFormat != null && this.locale != null && this.locale.equals(locale)) {
            localizedFormat.applyPattern(pattern);
        } else {
            this.locale = locale;
            localizedFormat = new SimpleDateFormat(pattern, this.locale);
        }
        localizedFormat.setTimeZone(getTimeZone(type));
        result = localizedFormat.format(new Date());
        return localizeWeekday(locale, result);
    }
    
    private String localizeWeekday(Locale locale, String date) {
        String prefix = "星期";
        String result = date;
        // Only the first occurrence of the prefix is rewritten, so outside Taiwan 星期一 becomes 周一.
        if (date.contains(prefix)) {
            if (isTaiwan()) {
                result = date.replaceFirst(prefix, "週");
            } else {
                result = date.replaceFirst(prefix, "周");
            }
        }
        // For Chinese locales every remaining 周 or 週 is then changed to the form for the current
        // region, so 周一 becomes 週一 when the country is TW.
        if (locale.getLanguage().equals("zh")) {
            if (isTaiwan() && result.contains("周")) {
                result = result.replace("周", "週");
            } else if (!isTaiwan() && result.contains("週")) {
                result = result.replace("週", "周");
            }
        }

        return result;
    }
    
    static boolean isTaiwan() {
        Context context = AppContextHolder.getInstance().getContext();
        // Reads the country of the language chosen in settings, not the device locale, through the
        // application-wide context.
        return "TW".equals(SettingsProvider.getInstance(context).getLanguage(context).getCountry());
    }
}
