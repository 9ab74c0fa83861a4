/*
 * Receives the ad list produced by a SourceLoader load.
 */
package com.telbenex.business.sdk.cache.loader;

import java.util.List;

public interface ListCallback {
    void onListLoaded(List list);
}
