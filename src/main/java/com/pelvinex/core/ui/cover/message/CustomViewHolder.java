/*
 * Hosts a ready-made ad view from an AdMessageHolder inside the row. The first bind moves that
 * view in; later binds only ask the ad payload to refresh.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;
import android.view.ViewGroup;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.cover.data.manager.message.AdMessageHolder;
import com.pelvinex.core.cover.data.manager.message.AdPayload;
import com.nineoldandroids.view.ViewHelper;

public class CustomViewHolder extends BaseMessageHolder {
    /**
     * Set after the first bind. While it is true, bind treats the ad view as already attached and
     * never re-adds it, even when a different message is bound.
     */
    public boolean flagAdded = false;
    public CustomViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(MutableNotificationInfo info) {
        // super.bind is not called, so the offset reset is repeated here.
        if (ViewHelper.getTranslationX(itemView) != 0) ViewHelper.setTranslationX(itemView, 0);
        AdMessageHolder ad = (AdMessageHolder) info;
        if (!flagAdded) {
            View adView = ad.getView();
            ((ViewGroup) itemView).removeAllViews();
            // Android throws if a view that already has a parent is added somewhere else, so the
            // view is detached from any old parent first.
            ViewGroup parentView = (ViewGroup) adView.getParent();
            if (parentView != null) {
                parentView.removeView(adView);
            }
            ((ViewGroup) itemView).addView(adView);
            flagAdded = true;
        } else {
            AdPayload adPayload = ad.getPayload();
            if (adPayload != null) {
                adPayload.refresh();
            }
        }
    }
}
