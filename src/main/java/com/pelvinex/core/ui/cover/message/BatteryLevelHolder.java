/*
 * Fills a battery card. The title picks one of three messages by the current battery percentage,
 * and the subtitle shows a minute count with that number tinted. Each bind also resets the swipe
 * layout and sets a click listener that holds this holder.
 */
package com.pelvinex.core.ui.cover.message;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cmcm.R;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeItemLayout;
import com.pelvinex.screensaver.base.BatteryLevel;

public class BatteryLevelHolder extends BaseMessageHolder {
    private TextView titleView;
    private TextView subtitleView;
    public BatteryLevelHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.card_battery_title);
        subtitleView = (TextView) itemView.findViewById(R.id.card_battery_subtitle);
    }

    @Override
    public void bind(MutableNotificationInfo info) {
        super.bind(info);
        ((SwipeItemLayout)swipeLayout).reset();
        itemView.setOnClickListener(new BatteryLevelClickListener(this));
        int curlevel = BatteryLevel.getLevel();
        // Bands: above 50 uses low3, 21 to 50 uses low2, and 1 to 20 uses low1. At 0 or below the
        // title keeps the text it already had.
        if (curlevel > 50) {
            titleView.setText(itemView.getContext().getString(R.string.charging_battery_disconnect_low3));
        } else if (curlevel > 20) {
            titleView.setText(itemView.getContext().getString(R.string.charging_battery_disconnect_low2));
        } else if (curlevel > 0) {
            titleView.setText(itemView.getContext().getString(R.string.charging_battery_disconnect_low1));
        }
        // The value is 100 - level + 1, capped at 10: level 95 gives 6, level 92 gives 9, and
        // level 91 or lower gives 10.
        int minutes = Math.min(100 - curlevel + 1, 10);
        String text = itemView.getResources().getString(R.string.locker_tag_battery_reduce_charging_time_r1, minutes);
        // The last place the number occurs in the formatted text is taken as its position. If it
        // is not found, start is -1, so no span is made and the subtitle is not set.
        int start = text.lastIndexOf(String.valueOf(minutes));
		int end = start + String.valueOf(minutes).length();
		if (start >= 0 && end >= 0) {
			try {
				Spannable content = new SpannableString(text);
				// Only the minute digits get the opaque colour span.
				content.setSpan(new ForegroundColorSpan(0xFF8AD90E), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				subtitleView.setText(content);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
    }
}
