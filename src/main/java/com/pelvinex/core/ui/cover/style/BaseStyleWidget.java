/*
 * Base for cover clock widgets that fill in date and time text views and hold back an entrance
 * hook until the view has a size. After inflation it finds the date, time and alarm children and
 * shows the current text. activate repaints the text, refreshes the alarm view, then runs
 * refreshTask at once or hands it to AnimationHelper.runAfterLayout. beginEntrance and onLayout
 * share layoutPending, so an entrance asked for before the view has height is replayed on the next
 * layout. Subclasses supply the visibility, start and enter hooks.
 */
package com.pelvinex.core.ui.cover.style;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cmcm.resources.ViewIds;
import com.pelvinex.core.ui.cover.animationlist.widget.AnimationHelper;
import com.pelvinex.core.ui.cover.callback.CoverStyleView;
import com.pelvinex.core.ui.cover.widget.AlarmWidgetLayout;

public abstract class BaseStyleWidget extends RelativeLayout implements CoverStyleView {
	public StyleAdapter adapter;
	protected AlarmWidgetLayout alarmView;
	protected StyleTextView dateView;
	protected StyleTextView timeView;
	protected Runnable callback;
	protected boolean layoutPending;
	boolean firstLayout = true;
	protected boolean updating = false;
	/**
	 * One instance is reused so that removeCallbacks in activate can cancel a copy already posted
	 * to this view's queue.
	 */
	Runnable refreshTask = new RefreshTask(this);
	
    public BaseStyleWidget(Context context) {
        this(context, null);
    }

    public BaseStyleWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseStyleWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public void refreshDisplay() {
		// Either view may be missing from a subclass layout; a missing one is skipped.
		if (dateView != null) {
			dateView.setText(ClockFormatter.getInstance().getDateText(getContext()));
		}
		if (timeView != null) {
			timeView.setText(ClockFormatter.getInstance().getTimeText(DateFormat.is24HourFormat(getContext())));
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		dateView = (StyleTextView) findViewById(ViewIds.widget_date);
		timeView = (StyleTextView) findViewById(ViewIds.widget_time);
		alarmView = (AlarmWidgetLayout) findViewById(ViewIds.widget_alarm);
		refreshDisplay();
	}
	
	@Override
	public void setRunnable(Runnable runnable) {
		callback = runnable;
        int count = getChildCount();
        // Only children present at this moment get a listener, and each listener is bound to this
        // widget.
        for (int index = 0; index < count; ++index) {
            getChildAt(index).setOnClickListener(new StyleClickListener(this));
        }
	}

	public View[] getWeatherView() {
		return new View[0];
	}

	@Override
	public View getStyleView() {
		return this;
	}

	public final void beginEntrance(boolean animate) {
		if (!updating) {
			updating = true;
	        // A height of 2 pixels or less counts as not yet laid out.
	        if (getHeight() > 2) {
	        	layoutPending = false;
	        	onStyleEnter(animate);
	        } else {
	        	// not laid out yet: retry from onLayout
	        	layoutPending = true;
	        	// Cleared so that the replay from onLayout is not stopped by the re-entry guard.
	        	updating = false;
	        }
		}
		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fires the visible hook once, on the first layout that is wider than 2 pixels.
        if (firstLayout && r - l > 2) {
            firstLayout = false;
            onStyleVisibilityChanged(true);
        }
		if (layoutPending) {
			// Cleared before the call; if the height is still too small, beginEntrance sets it
			// again for the next pass.
			layoutPending = false;
			beginEntrance(false);
		}
    }
	
	protected abstract void onStyleVisibilityChanged(boolean visible);
	
	protected abstract void onStyleStart();
	
	protected abstract void onStyleEnter(boolean animate);

	public int getTopOffset() {
		return 0;
	}

	@Override
	public void handleIntent(Intent intent) {
		
	}

	@Override
	public void activate() {
        refreshDisplay();
        if (alarmView != null) {
            alarmView.refresh();
        }
        // Drops any earlier posting of the task from this view's queue so that it does not run
        // twice.
        removeCallbacks(refreshTask);
        if (getHeight() > 2) {
            refreshTask.run();
            return;
        }
        AnimationHelper.runAfterLayout(this, refreshTask);
	}

	@Override
	public void deactivate() {
		onStyleVisibilityChanged(false);
	}

	@Override
	public void clearCallback(int visibility) {
		callback = null;
	}
	
    @Override
    public void setAdapt(StyleAdapter adapter) {
        this.adapter = adapter;
	}
}
