/*
 * Passed with each startSearch call to tell the controller which action started the search.
 */
package com.telbenex.business.sdk.search.views;

/**
 * What started a web search: a suggestion, the box's word at once, a trending word, the search
 * button, the search bar's guide, the voice, the history.
 */
public enum SearchTrigger {
    search_web,
    search_web_immediately,
    search_trending,
    search_btn,
    search_bar_guide,
    search_voice,
    search_history
}
