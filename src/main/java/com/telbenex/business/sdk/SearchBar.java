/*
 * Adds to BalloonClient a way to launch activities for a result, so the SDK can start pages
 * through the host.
 */
package com.telbenex.business.sdk;

import android.content.Intent;

/**
 * The host's search bar. It starts the pages the search opens; their results come back through
 * BusinessSdk.handleActivityResult.
 */
public interface SearchBar extends BalloonClient {
    void startActivityForResult(Intent intent, int requestCode);
}
