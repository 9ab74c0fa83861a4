package com.telbenex.launcher.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLTextView;
import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.CellLayoutParams2;

/**
 * The reminder that pops up across the page above the weather widget's cell. The bound reminder
 * is also its R.id.reminder_view_tag_key tag. The page lays it out at the y of setPosition, across
 * its width, getReminderHeight tall.
 */
public class WeatherReminderView extends GLFrameLayout {
    private static final int HEIGHT_DP = 56;

    ReminderData boundReminder;
    private int[] cellPosition = new int[2];
    private int[] position = new int[2];

    public WeatherReminderView(Context context) {
        super(context);
    }

    public WeatherReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindReminder(ReminderData reminder) {
        boundReminder = reminder;
        setTag(R.id.reminder_view_tag_key, reminder);
        refreshContent();
    }

    /**
     * A notification reminder is bound only while it is enabled.
     */
    public boolean tryBindReminder(Context context, ReminderData reminder) {
        if (reminder instanceof ReminderNotifyData && !((ReminderNotifyData) reminder).enabled) {
            return false;
        }
        bindReminder(reminder);
        return true;
    }

    public void refreshContent() {
        GLTextView text = (GLTextView) findViewById(R.id.reminder_text);
        if (text != null) {
            text.setText(boundReminder == null ? "" : boundReminder.text);
        }
    }

    public void setCellPosition(int[] cell) {
        cellPosition = new int[] {cell[0], cell[1]};
    }

    public CellLayoutParams2 getCellLayoutParams() {
        CellLayoutParams2 lp = new CellLayoutParams2(cellPosition[0], cellPosition[1], 1, 1);
        lp.height = getReminderHeight();
        return lp;
    }

    public int[] getPosition() {
        return position;
    }

    public void setPosition(int[] xy) {
        position = new int[] {xy[0], xy[1]};
    }

    public int getReminderHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP,
                getResources().getDisplayMetrics());
    }
}
