/*
 * Inflates the panel. setModel then binds the model's switches to a four-column grid, binds the
 * two settings entries and the brightness bar, and ends with a first refresh. Each refresh pulls
 * fresh items from the model, redraws the grid, and sets the bar's progress and enabled state. It
 * runs after a tap's background work, when a drag on the bar ends, and when the monitor reports a
 * setting change. The monitor is watched only while the view is attached to a window, and refresh
 * does nothing until a model is set.
 */
package com.telbenex.launcher.switchpanel.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.notification.config.PushConfig;
import com.telbenex.launcher.notification.config.SwitchType;
import com.telbenex.launcher.switchpanel.SwitchPanel;
import com.telbenex.launcher.switchpanel.SwitchStateMonitor;
import com.telbenex.launcher.switchpanel.view.adapter.SwitchGridAdapter;
import com.launcher.Halloween.phone.os.R;

import java.util.Observable;
import java.util.Observer;

/**
 * The switch panel over the screen: the model's switches in a grid, each icon in the colour of its
 * state, the brightness bar, and the entries to the system's and the launcher's settings. A tap
 * runs the switch through the model; the icons follow the model again once the tap's work is done
 * and whenever the system tells of a change (SwitchStateMonitor). A tap outside the panel closes
 * it.
 */
public class SwitchPanelView extends FrameLayout implements Observer {
    /**
     * The column count also fixes how many rows the grid's height must hold.
     */
    private static final int COLUMNS = 4;

    private SwitchPanel model;
    private SwitchGridAdapter adapter;
    private final GridView grid;
    private final SeekBar brightnessBar;
    private final SwitchStateMonitor monitor;

    public SwitchPanelView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.switch_panel, this);
        grid = (GridView) findViewById(R.id.switch_grid);
        grid.setNumColumns(COLUMNS);
        brightnessBar = (SeekBar) findViewById(R.id.switch_brightness);
        monitor = new SwitchStateMonitor(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public void setModel(final SwitchPanel model) {
        this.model = model;
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.switch_item_height);
        SwitchType[] types = model.getSwitchTypes();
        adapter = new SwitchGridAdapter(getContext(), model.refreshItems(), types, itemHeight);
        grid.setAdapter(adapter);
        // Rows are the type count divided by COLUMNS, rounded up: 6 types give (6 + 3) / 4 = 2
        // rows, so the grid is two item heights tall.
        grid.getLayoutParams().height = itemHeight * ((types.length + COLUMNS - 1) / COLUMNS);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PushConfig config = (PushConfig) adapter.getItem(position);
                // Taps on items that aren't visible do nothing.
                if (config.isVisible()) {
                    runSwitch(config.getPayload());
                }
            }
        });
        bindEntry(R.id.switch_system_settings, model.getSystemSettingsItem());
        bindEntry(R.id.switch_launcher_settings, model.getCMSettingsItem());
        // The bar runs from 0 to 255, and its progress goes to the model unchanged as the level.
        brightnessBar.setMax(255);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drags set the level. The progress that refresh sets arrives here
                // with fromUser false and is ignored, so it never feeds back into the model.
                if (fromUser) {
                    model.setBrightnessLevel(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the drag ends, the bar is read back from the model.
                refresh();
            }
        });
        refresh();
    }

    private void bindEntry(int viewId, final PushConfig config) {
        TextView entry = (TextView) findViewById(viewId);
        entry.setText(config.getLabel());
        // The config's type is used as the drawable resource shown above the label.
        entry.setCompoundDrawablesWithIntrinsicBounds(0, config.getType(), 0, 0);
        entry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry's payload goes to the same handleClick as the switches, and then the
                // panel closes.
                model.handleClick(config.getPayload());
                close();
            }
        });
    }

    /**
     * The model runs the switch on its worker; the refresh queued behind it there comes back to
     * this view once the switch is done.
     */
    private void runSwitch(SwitchType type) {
        model.handleClick(type);
        ThreadUtils.postTask(3, new Runnable() {
            @Override
            public void run() {
                // post runs refresh on the view's UI thread, whatever thread the queued task ran
                // on.
                post(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        });
    }

    /** Reads every switch's state again and shows it. */
    public void refresh() {
        if (model == null) {
            return;
        }
        model.refreshItems();
        adapter.notifyDataSetChanged();
        brightnessBar.setProgress(model.getBrightnessLevel());
        // The brightness item must be in the adapter's map; the bar is usable only while that item
        // is visible.
        brightnessBar.setEnabled(((PushConfig) adapter.getItemMap().get(SwitchType.BrightnessLevel)).isVisible());
    }

    /**
     * The view must have been made with an Activity as its context, or this cast fails; closing
     * finishes that Activity.
     */
    public void close() {
        ((Activity) getContext()).finish();
    }

    @Override
    public void update(Observable observable, Object changes) {
        // The list of changed types isn't looked at, since refresh reads every switch anyway; post
        // moves the work onto the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is added before the monitor registers, so the first change after attach
        // already reaches the view.
        monitor.addObserver(this);
        monitor.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        // This reverses the attach order: settings stop being watched, and then this view is
        // dropped as an observer.
        monitor.unregister();
        monitor.deleteObserver(this);
        super.onDetachedFromWindow();
    }
}
