/*
 * View ad fixed at position 1 that counts as the same message only as another secondary ad holding
 * the identical view object.
 */
package com.pelvinex.core.cover.data.manager.message;

import com.cmcm.notificationlib.filter.NotificationInfo;
import com.pelvinex.common.ad.AdHolder;

public class SecondaryViewAdMessage extends ViewAdMessage {
    public SecondaryViewAdMessage(AdHolder holder) {
        super(holder);
        setAdPosition(1);
    }

    @Override
    public boolean isSameMessage(NotificationInfo other) {
        // Both getAdView calls may send a page event while the cover is showing.
        if ((other instanceof SecondaryViewAdMessage) && ((ViewAdMessage) other).getAdView() == getAdView()) {
            return true;
        }
        return false;
    }
}
