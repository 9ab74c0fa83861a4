/*
 * The host implements it; getApps supplies the LocalAppItem list that the search matches against.
 */
package com.telbenex.business.sdk.search.model;

import java.util.List;

/**
 * The host's installed apps, for the search's app results.
 */
public interface LocalAppDataSource {
    List<LocalAppItem> getApps();
}
