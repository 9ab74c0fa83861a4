/*
 * Maps each search origin to the code the reports use, "1" to "10" in declaration order;
 * getSourceCode answers that code, or an empty string for a null origin.
 */
package com.telbenex.business.sdk.utils;

/**
 * Where a search was opened from, as the reports name it.
 */
public enum SearchFrom implements DataListener {
    from_click("1"),
    from_intent("2"),
    from_pull("3"),
    from_fling("4"),
    from_pull_without_bar("5"),
    from_seach_btn_click("6"),
    from_all_apps("7"),
    from_balloon("8"),
    from_balloon_with_trending_word("9"),
    from_cm_result_page("10");

    private final String code;

    SearchFrom(String code) {
        this.code = code;
    }

    public static String getSourceCode(SearchFrom from) {
        return from == null ? "" : from.code;
    }
}
