/*
 * Click handler for one app row. Tapping it asks the adapter's store to ignore that row's package
 * name.
 */
package com.telbenex.launcher.externals.battery;

import android.view.View;

class BatteryClickListener implements View.OnClickListener{

    final AppListAdapter owner;
    final AppUsageInfo item;

    BatteryClickListener(AppListAdapter owner, AppUsageInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.store.ignore(item.packageName);
    }
}
