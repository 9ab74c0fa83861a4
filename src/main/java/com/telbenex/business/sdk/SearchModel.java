package com.telbenex.business.sdk;

/**
 * The search's data as BusinessSdk.getSearchModel() hands it out: the trending search words.
 */
public interface SearchModel {
    /** The trending word for the keyword; "" asks for the one to show next. */
    SearchItem getSearchItem(String keyword);
}
