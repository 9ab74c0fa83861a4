/*
 * A GLView that draws one line of a bound ReminderData's text, vertically centred with 16dp of
 * left padding, in white over its background. The host binds a reminder, sets the cell and the
 * pixel position, and asks for layout params one cell wide at the fixed 56dp height.
 */
package com.telbenex.launcher.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cmcm.gl.view.GLView;
import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.CellLayoutParams2;

/**
 * The reminder that pops up across the page above the weather widget's cell. The bound reminder
 * is also its R.id.reminder_view_tag_key tag. The page lays it out at the y of setPosition, across
 * its width, getReminderHeight tall, and it draws the reminder's text on its background.
 */
public class WeatherReminderView extends GLView {
    private static final int HEIGHT_DP = 56;
    private static final int TEXT_SP = 14;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Package-visible; while it is null only the background is drawn.
     */
    ReminderData boundReminder;
    private int[] cellPosition = new int[2];
    private int[] position = new int[2];

    public WeatherReminderView(Context context) {
        this(context, null);
    }

    public WeatherReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SP,
                getResources().getDisplayMetrics()));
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
        // A disabled notification reminder leaves the previous binding and tag as they were and
        // returns false; any other reminder, plain ones included, is bound.
        if (reminder instanceof ReminderNotifyData && !((ReminderNotifyData) reminder).enabled) {
            return false;
        }
        bindReminder(reminder);
        return true;
    }

    public void refreshContent() {
        // Only redraws; onDraw reads the text again each time.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (boundReminder == null || boundReminder.text == null) {
            return;
        }
        float pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Centres the text box: ascent is negative, so with height 147px, ascent -38 and descent
        // 10 the baseline is (147 + 38 - 10) / 2 = 87.5.
        float baseline = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f;
        canvas.drawText(boundReminder.text, pad, baseline, textPaint);
    }

    public void setCellPosition(int[] cell) {
        // Copies are stored, so later changes to the caller's array don't move the view.
        cellPosition = new int[] {cell[0], cell[1]};
    }

    public CellLayoutParams2 getCellLayoutParams() {
        // A 1x1 span at the stored cell; its height is then replaced by the reminder's pixel
        // height.
        CellLayoutParams2 lp = new CellLayoutParams2(cellPosition[0], cellPosition[1], 1, 1);
        lp.height = getReminderHeight();
        return lp;
    }

    public int[] getPosition() {
        // Returns the stored array itself, so a caller changing it changes the view's position.
        return position;
    }

    public void setPosition(int[] xy) {
        position = new int[] {xy[0], xy[1]};
    }

    public int getReminderHeight() {
        // 56dp to pixels, truncated: at density 2.625 that is 147.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP,
                getResources().getDisplayMetrics());
    }
}
