/*
 * Builds one launcher_locker_dismiss event in the constructor from the message's package, count
 * and group size plus the current session id; report sends it, passing false to ReportItem.
 */
package com.pelvinex.core.ui.cover;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.report.data.ReportItem;
import com.pelvinex.core.report.data.ReportUtils;
import com.pelvinex.core.ui.cover.callback.CoverCallback;

/** A message row swiped off to the right: its app, kind and how many messages it held. */
public class DismissReport extends ReportItem {

    public DismissReport(MutableNotificationInfo item, CoverCallback cover) {
        super("launcher_locker_dismiss");
        put("session", ReportUtils.getSessionId());
        put("pkg", item.getPackageName());
        put("kind", item.getCount());
        put("num", item.getGroupSize());
    }

    public void report() {
        report(false);
    }
}
