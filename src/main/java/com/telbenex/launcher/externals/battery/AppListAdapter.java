/*
 * The constructor copies the running apps, minus those BatteryStatsStore ignores, once; later
 * changes to the store do not reach this list by themselves. getView binds one row per app and
 * gives the row's ignore button a BatteryClickListener that holds this adapter and that row's app.
 */
package com.telbenex.launcher.externals.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery saver's rows: each running app with its icon, label and share of the drain, and a
 * button that ignores it from then on (BatteryClickListener). Ignored apps are left out.
 */
class AppListAdapter extends BaseAdapter {
    /**
     * Package-visible, so other code in this package can reach the store through the adapter.
     */
    final BatteryStatsStore store = BatteryStatsStore.getInstance();
    private final Context context;
    private final List<AppUsageInfo> apps = new ArrayList<AppUsageInfo>();

    AppListAdapter(Context context, List<AppUsageInfo> running) {
        this.context = context;
        for (AppUsageInfo app : running) {
            if (!store.isIgnored(app.packageName)) {
                apps.add(app);
            }
        }
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppUsageInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an app's id changes whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.battery_app_item, parent, false);
        // Each bind sets every field and a new listener, so a reused row shows and acts on the app
        // now at this position, not the one it held before. The percent is cut to a whole number:
        // 12.7 shows as 12%.
        AppUsageInfo app = apps.get(position);
        ((ImageView) row.findViewById(R.id.battery_app_icon)).setImageDrawable(app.icon);
        ((TextView) row.findViewById(R.id.battery_app_label)).setText(app.label);
        ((TextView) row.findViewById(R.id.battery_app_percent)).setText((int) app.percent + "%");
        row.findViewById(R.id.battery_app_ignore).setOnClickListener(new BatteryClickListener(this, app));
        return row;
    }
}
