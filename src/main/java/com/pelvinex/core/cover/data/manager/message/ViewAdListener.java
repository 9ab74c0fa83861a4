/*
 * Ad-holder callback that keeps a reference to its ViewAdMessage, which registers it on its
 * holder.
 */
package com.pelvinex.core.cover.data.manager.message;

import com.pelvinex.common.ad.AdActionCallback;

class ViewAdListener implements AdActionCallback {
    final ViewAdMessage message;

    ViewAdListener(ViewAdMessage viewAdMessage) {
        this.message = viewAdMessage;
    }
}
