package com.telbenex.launcher.theme.weathericons;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;

import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLTextView;

import java.util.Date;

/**
 * The clock widget in a theme's clock style: the time, in the user's 12/24-hour format, kept
 * current each minute while the view is attached. Its tag is the widget item.
 */
public class ThemeClockView extends GLFrameLayout {

    private static final long MINUTE = 60 * 1000L;

    private final GLTextView time;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateTime();
            postDelayed(this, MINUTE - System.currentTimeMillis() % MINUTE);
        }
    };

    public ThemeClockView(Context context, Object item) {
        super(context);
        setTag(item);
        time = new GLTextView(context);
        time.setGravity(Gravity.CENTER);
        time.setTextSize(48);
        time.setTextColor(0xffffffff);
        addView(time, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateTime();
    }

    public void updateTime() {
        time.setText(DateFormat.getTimeFormat(getContext()).format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
