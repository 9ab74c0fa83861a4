package com.telbenex.business.sdk.utils;

/**
 * The cards a search widget lists under its bar.
 */
public interface SearchListAdapter {
}
