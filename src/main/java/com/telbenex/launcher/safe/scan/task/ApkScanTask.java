/*
 * Reports the given risks when run on its own thread: one launcher_sec_det_show event per item, in
 * list order, with its value and extraInfo as value and value2.
 */
package com.telbenex.launcher.safe.scan.task;

import com.telbenex.launcher.userbehavior.UserBehaviorReporter;

import java.util.List;

/**
 * Reports, in the background, the risks the security dialog showed.
 */
public class ApkScanTask extends Thread {
    private final List<ApkScanItem> items;

    public ApkScanTask(List<ApkScanItem> items) {
        this.items = items;
    }

    @Override
    public void run() {
        for (ApkScanItem item : items) {
            UserBehaviorReporter.report(false, "launcher_sec_det_show", "value", item.value, "value2", item.extraInfo);
        }
    }
}
