/*
 * Host callbacks for item actions, item clicks and refresh; BusinessSdk uses DefaultSdkCallback
 * unless this is replaced.
 */
package com.telbenex.business.sdk;

public interface SdkCallback {

    void onItemAction(AdType action, AdItem item);

    void onItemClick(AdType item);

    void onRefresh();

}
