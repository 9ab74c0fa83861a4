/*
 * Turns a language code and an optional country code into a localized display name and a locale
 * tag, read from string resources through the given Context. Both constructors store their
 * arguments and then call resolveLanguage, which may also rewrite the code itself: "he" becomes
 * "iw", "id" becomes "in", and any code whose name resolves to the English string collapses to
 * "en" with an empty country. The getters and setters expose only the code pair, and the setters
 * do not re-resolve. The name and tag therefore keep the values from the last resolveLanguage call
 * until it runs again.
 */
package com.pelvinex.core.settings;

import android.content.Context;

import com.cmcm.resources.StringResIds;

public class LanguageSettings {

	/**
	 * Every branch of resolveLanguage calls equalsIgnoreCase on this value, so it must be non-null
	 * by then. A null code passed to a constructor throws NullPointerException there.
	 */
	private String language = "";
	private String country = "";
	private String languageName = "";
	/**
	 * Stays empty for most recognized languages. resolveLanguage sets it only for "id", "pt" with
	 * "BR", "zh" with "CN" or "TW", unrecognized codes and the English fallback.
	 */
	private String localeTag = "";
	private boolean enabled = false;

	private Context context = null;

	/**
	 * Leaves country as the empty string, so the "pt" and "zh" branches see no country, and "zh"
	 * alone resolves to English.
	 */
	public LanguageSettings(Context context, String language) {
		this.language = language;
		this.context = context;
		this.resolveLanguage();
	}

	public LanguageSettings(Context context, String language, String country) {
		this.language = language;
		// The "pt" and "zh" branches call country.equalsIgnoreCase, so a null country is replaced
		// with the empty string before resolving.
		if (country == null) {
			country = "";
		}
		this.country = country;

		this.context = context;
		this.resolveLanguage();
	}

	/**
	 * Both constructors call this, and it is public so it can be rerun after the setters. Each
	 * call first resets the name to English, then at most one case-insensitive branch overwrites
	 * it.
	 */
	public void resolveLanguage() {

		// default to English
		this.languageName = context.getString(StringResIds.lk_settings_language_en);

		// resolve the display name from the language code
		if (language.equalsIgnoreCase("de")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_de);
		} else if (language.equalsIgnoreCase("el")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_el);
		} else if (language.equalsIgnoreCase("es")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_es);
		} else if (language.equalsIgnoreCase("fr")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_fr);
		} else if (language.equalsIgnoreCase("iw")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_he);
		} else if (language.equalsIgnoreCase("he")) {
			// Both "iw" and "he" give the Hebrew name, but the stored code is always "iw", so
			// getLanguage returns "iw" for either input.
			this.language = "iw";
			this.languageName = context.getString(StringResIds.lk_settings_language_he);
		} else if (language.equalsIgnoreCase("hu")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_hu);
		} else if (language.equalsIgnoreCase("in")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_id);
		} else if (language.equalsIgnoreCase("id")) {
			// Likewise "id" is stored as "in", and unlike the plain "in" branch it also sets the
			// tag to "in".
			this.language = "in";
			this.localeTag = "in";
			this.languageName = context.getString(StringResIds.lk_settings_language_id);
		} else if (language.equalsIgnoreCase("it")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_it);
		} else if (language.equalsIgnoreCase("ja")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_ja);
		} else if (language.equalsIgnoreCase("ko")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_ko);
		} else if (language.equalsIgnoreCase("pt")) {
			// Any country other than "BR", including the empty one, gives the generic Portuguese
			// name and no tag.
			if (country.equalsIgnoreCase("BR")) {
				this.localeTag = "pt-BR";
				this.languageName = context.getString(StringResIds.lk_settings_language_pt_br);
			} else {
				this.languageName = context.getString(StringResIds.lk_settings_language_pt);
			}
		} else if (language.equalsIgnoreCase("ro")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_ro);
		} else if (language.equalsIgnoreCase("ru")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_ru);
		} else if (language.equalsIgnoreCase("sk")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_sk);
		} else if (language.equalsIgnoreCase("th")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_th);
		} else if (language.equalsIgnoreCase("tr")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_tr);
		} else if (language.equalsIgnoreCase("uk")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_uk);
		} else if (language.equalsIgnoreCase("vi")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_vi);
		} else if (language.equalsIgnoreCase("zh")) {
			// With a country other than "CN" or "TW", neither name nor tag is set here, so the
			// English default survives. The check below then turns, for example, "zh" with "HK"
			// into "en" with an empty country.
			if (country.equalsIgnoreCase("CN")) {
				this.localeTag = "zh-CN";
				this.languageName = context.getString(StringResIds.lk_settings_language_zh_cn);
			} else if (country.equalsIgnoreCase("TW")) {
				this.localeTag = "zh-TW";
				this.languageName = context.getString(StringResIds.lk_settings_language_zh_tw);
			}
		} else if (language.equalsIgnoreCase("ar")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_ar);
		} else if (language.equalsIgnoreCase("nl")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_nl);
		} else if (language.equalsIgnoreCase("nb")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_nb);
		} else if (language.equalsIgnoreCase("pl")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_pl);
		} else if (language.equalsIgnoreCase("hr")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_hr);
		} else if (language.equalsIgnoreCase("cs")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_cs);
		} else if (language.equalsIgnoreCase("hi")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_hi);
		} else if (language.equalsIgnoreCase("ms")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_ms);
		} else if (language.equalsIgnoreCase("sr")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_sr);
		} else if (language.equalsIgnoreCase("bg")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_bg);
		} else if (language.equalsIgnoreCase("da")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_da);
		} else if (language.equalsIgnoreCase("sv")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_sv);
		} else if (language.equalsIgnoreCase("fa")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_fa);
		} else if (language.equalsIgnoreCase("fi")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_fi);
		} else if (language.equalsIgnoreCase("fi")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_fi);
		} else if (language.equalsIgnoreCase("az")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_az);
		} else if (language.equalsIgnoreCase("mk")) {
			this.languageName = context.getString(StringResIds.lk_settings_language_mk);
		} else {
			// An unrecognized code such as "xx" gets itself as tag here, but its name is still the
			// English default, so the check below replaces it with "en". The code "en" itself also
			// lands in this branch.
			this.localeTag = language;
		}

		// normalize to plain English when the resolved name is the English one
		if (this.languageName.equalsIgnoreCase(context.getString(StringResIds.lk_settings_language_en))) {
			this.language = "en";
			this.localeTag = "en";
			this.country = "";
		}
	}

	public String getLanguage() {
		return language;
	}

	public String getCountry() {
		return country;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Joins code and country with "@", for example "pt@BR", or "en@" after the English fallback
	 * has cleared the country.
	 */
	@Override
	public String toString() {
		return this.language + "@" + this.country;
	}
}
