/*
 * A text view showing the trigger time of the next system alarm clock, refreshed on demand through
 * refresh.
 */
package com.pelvinex.core.ui.cover.widget;

import android.app.AlarmManager;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** The next alarm under the cover's clock, hidden while none is set. */
public class AlarmWidgetLayout extends TextView {

    public AlarmWidgetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager is treated like no alarm, so the view hides instead of failing.
        AlarmManager.AlarmClockInfo next = am == null ? null : am.getNextAlarmClock();
        if (next == null) {
            // GONE rather than INVISIBLE, so the empty line takes no space under the clock.
            setVisibility(View.GONE);
        } else {
            // getTimeFormat follows the user's 12- or 24-hour setting. Only the time is shown, not
            // the day of the alarm.
            setText(DateFormat.getTimeFormat(getContext()).format(next.getTriggerTime()));
            setVisibility(View.VISIBLE);
        }
    }
}
