/*
 * One-shot receiver for the result of a memory clean. On the first broadcast it unregisters itself
 * and stores the new usage percent on the shortcut info and on MemoryMonitor. It then passes the
 * remaining percent to MemoryManager and runs the optional callback after a delay.
 */
package com.telbenex.launcher.customitem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.memory.MemoryMonitor;

class CleanMemoryReceiver extends BroadcastReceiver {
    final CleanMemoryShortcutInfo info;
    Runnable callback;

    public CleanMemoryReceiver(CleanMemoryShortcutInfo info2, Runnable callback2) {
        this.info = info2;
        this.callback = callback2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int percent;
        try {
            // Unregistering first means the receiver acts at most once, whatever the intent holds.
            LauncherApplication.getInstance().getContext().unregisterReceiver(this);
        } catch (Exception e) {
            // receiver may already be unregistered
        }
        if (intent != null) {
            // isCleaning is cleared for any non-null intent, even one with another action or no
            // clean size.
            this.info.isCleaning = false;
            if ("action_cm_one_tap_clean_result".equals(intent.getAction()) && intent.hasExtra("clean_size_mb")) {
                int cleaned = intent.getIntExtra("clean_size_mb", 0);
                if (intent.hasExtra("clean_curr_percent")) {
                    percent = intent.getIntExtra("clean_curr_percent", 0);
                } else {
                    // memory still in use after cleaning, as a percentage of the total
                    percent = (int) ((this.info.usedMemory / 1024L - cleaned) * 100L / (this.info.totalMemory / 1024L));
                }
                // MemoryMonitor keeps its old percent when nothing was freed, though the shortcut
                // info is still updated below.
                if (cleaned > 0) {
                    MemoryMonitor.getInstance().setPercent(percent);
                }
                this.info.updateMemoryPercent(percent);
                final boolean results = this.callback != null;
                // With a callback, the MemoryManager update and the callback wait 2100 ms; without
                // one they are posted with no delay and no animation is flagged.
                ThreadUtils.postDelayed(0, new Runnable() {
                    public void run() {
                        MemoryManager.getInstance().setNeedShowAnim(results);
                        MemoryManager.getInstance().setRemainPercent(MemoryMonitor.getInstance().getPercent());
                        if (results) {
                            CleanMemoryReceiver.this.callback.run();
                        }
                    }
                }, results ? 2100L : 0L);
            }
        }
    }
}
