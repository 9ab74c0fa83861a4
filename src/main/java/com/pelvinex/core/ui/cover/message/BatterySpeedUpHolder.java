/*
 * Fills the speed-up card from a SimpleAdMessage. The title shows a minute figure taken from the
 * remaining battery time and is parsed as HTML. The item line puts the ad's type into a formatted
 * string. Binding also resets the swipe layout and sets the click listener.
 */
package com.pelvinex.core.ui.cover.message;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cmcm.R;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.cover.data.provider.SimpleAdMessage;
import com.pelvinex.core.provider.BatteryProvider;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeItemLayout;

public class BatterySpeedUpHolder extends BaseMessageHolder {
    private TextView titleView;
    private TextView speedUpView;

    public BatterySpeedUpHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.card_battery_title);
        speedUpView = (TextView) itemView.findViewById(R.id.card_battery_speedUp_item);
    }

    @Override
    public void bind(MutableNotificationInfo info) {
        super.bind(info);
        ((SwipeItemLayout)swipeLayout).reset();
        // The cast throws ClassCastException if any other message type reaches this holder.
        SimpleAdMessage ad = (SimpleAdMessage) info;
        // A fifth of the remaining minutes, truncated and at least 1: 120 gives 24, while 3 gives
        // 0, which is raised to 1.
        int minutes = Math.max(1, (int) (BatteryProvider.getInstance().getRemainingMinutes() * 0.2));
        String content = itemView.getResources().getString(R.string.locker_tag_card_speed_up_title_saved, minutes);
        titleView.setText(Html.fromHtml(content));
        String itemText = itemView.getContext().getString(R.string.locker_tag_card_speed_up_text_saved, ad.getType());
        speedUpView.setText(itemText);
        itemView.setOnClickListener(new BatterySpeedUpClickListener(this));
    }
}
