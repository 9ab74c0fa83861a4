/*
 * Shows the Wi-Fi, call and movie usage strings from the BatteryUsage held as the callback of an
 * AdMessageWithCallback. A null info, a null callback and a missing swipe layout are each skipped.
 * The click listener is set only when usage values were written.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;
import android.widget.TextView;

import com.cmcm.R;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.cover.data.provider.AdMessageWithCallback;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeItemLayout;
import com.pelvinex.core.util.BatteryUsage;

public class BatteryUsageHolder extends BaseMessageHolder {
    private TextView wifiUsageView;
    private TextView callUsageView ;
    private TextView moviesUsageView;
    public BatteryUsageHolder(View view) {
        super(view);
        wifiUsageView = (TextView) itemView.findViewById(R.id.tv_msg_wifi_battery_usage);
        callUsageView = (TextView) itemView.findViewById(R.id.tv_msg_call_battery_usage);
        moviesUsageView = (TextView) itemView.findViewById(R.id.tv_msg_movies_battery_usage);
    }

    @Override
    public void bind(MutableNotificationInfo info) {
        super.bind(info);
        // Unlike the other battery cards, this one checks for the swipe layout before resetting
        // it.
        if (swipeLayout != null) ((SwipeItemLayout)swipeLayout).reset();
        if (info != null) {
            AdMessageWithCallback ad = (AdMessageWithCallback) info;
            BatteryUsage batteryUsage = ad.getCallback();
            // With no callback, the three views keep whatever text an earlier bind left, and no
            // new listener is set.
            if (batteryUsage != null) {
                wifiUsageView.setText(batteryUsage.getWifiUsage());
                callUsageView.setText(batteryUsage.getCallUsage());
                moviesUsageView.setText(batteryUsage.getMoviesUsage());
                itemView.setOnClickListener(new BatteryUsageClickListener(this));
            }
        }
    }
}
