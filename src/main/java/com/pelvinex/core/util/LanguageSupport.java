/*
 * Holds a fixed table of supported languages, built once from the application context when the
 * singleton is first requested, and answers whether a language and country pair is in it. Matching
 * ignores case; an entry whose country is empty accepts every country for its language, while an
 * entry with a country accepts only that country. The context is taken from AppContextHolder at
 * that first request, so it must already be available then.
 */
package com.pelvinex.core.util;

import android.content.Context;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.settings.LanguageSettings;

import java.util.ArrayList;

/**
 * 语言支持.
 */

public class LanguageSupport {
    // ------------------------------------------------------------------------
    // Field
    // ------------------------------------------------------------------------
    private static LanguageSupport instance = null;
    //保存 支持的语言
    private ArrayList languages = null;

    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------

    private LanguageSupport () {
        // The list is filled before getInstance hands the object out, so isLanguageSupported never
        // sees a null list.
        loadLanguages();
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    public static LanguageSupport getInstance() {
        // Built on the first call only; later calls reuse the same list, so the table is never
        // reloaded.
        if (instance == null) {
            instance = new LanguageSupport();
        }
        return instance;
    }

    /**
     * A pair is supported when some entry's getLanguage equals language and its getCountry equals
     * country or is empty, both ignoring case. Example: with entries zh/CN and zh/TW, ("zh", "tw")
     * returns true and ("zh", "HK") returns false. A null language or country never equals an
     * entry, though an empty-country entry still accepts a null country.
     */
    public boolean isLanguageSupported(String language, String country) {
        for (int i = 0; i < languages.size(); i++) {
                // The list is a raw ArrayList, so each element is cast here; anything other than a
                // LanguageSettings in it would throw ClassCastException.
                LanguageSettings data = (LanguageSettings) languages.get(i);
                if (data.getLanguage().equalsIgnoreCase(language)) {
                    if (data.getCountry().equalsIgnoreCase(country) ||
                        "".equals(data.getCountry())) {
                        return true;
                    }
                }
            }

        return false;
    }

    // ------------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------------

    private void loadLanguages() {
        // The context is read once; the entries keep whatever context was current when the list
        // was built.
        Context context = AppContextHolder.getInstance().getContext();
        languages = new ArrayList();
        languages.add(new LanguageSettings(context, "ar"));
        languages.add(new LanguageSettings(context, "az"));
        // Java's Locale has long reported Hebrew as "iw" and Indonesian as "in", which is why
        // those codes appear instead of "he" and "id".
        languages.add(new LanguageSettings(context, "iw"));
        languages.add(new LanguageSettings(context, "bg"));
        languages.add(new LanguageSettings(context, "cs"));
        languages.add(new LanguageSettings(context, "da"));
        languages.add(new LanguageSettings(context, "de"));
        languages.add(new LanguageSettings(context, "el"));
        languages.add(new LanguageSettings(context, "en"));
        languages.add(new LanguageSettings(context, "es"));
        languages.add(new LanguageSettings(context, "fa"));
        languages.add(new LanguageSettings(context, "fi"));
        languages.add(new LanguageSettings(context, "fr"));
        languages.add(new LanguageSettings(context, "hr"));
        languages.add(new LanguageSettings(context, "hu"));
        languages.add(new LanguageSettings(context, "in"));
        languages.add(new LanguageSettings(context, "it"));
        languages.add(new LanguageSettings(context, "ja"));
        languages.add(new LanguageSettings(context, "ko"));
        languages.add(new LanguageSettings(context, "mk"));
        languages.add(new LanguageSettings(context, "ms"));
        languages.add(new LanguageSettings(context, "nl"));
        languages.add(new LanguageSettings(context, "pl"));
        // Only pt and zh are given a country, so Portuguese matches only with BR and Chinese only
        // with CN or TW.
        languages.add(new LanguageSettings(context, "pt", "BR"));
        languages.add(new LanguageSettings(context, "ro"));
        languages.add(new LanguageSettings(context, "tr"));
        languages.add(new LanguageSettings(context, "ru"));
        languages.add(new LanguageSettings(context, "sk"));
        languages.add(new LanguageSettings(context, "sr"));
        languages.add(new LanguageSettings(context, "sv"));
        languages.add(new LanguageSettings(context, "th"));
        languages.add(new LanguageSettings(context, "uk"));
        languages.add(new LanguageSettings(context, "vi"));
        languages.add(new LanguageSettings(context, "zh", "CN"));
        languages.add(new LanguageSettings(context, "zh", "TW"));
    }
}
