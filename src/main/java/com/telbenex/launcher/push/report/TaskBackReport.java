/*
 * Builds a chained report of what happened to a push task, adding the push id and action to params
 * and naming its own endpoint.
 */
package com.telbenex.launcher.push.report;

import android.content.Context;
import android.text.TextUtils;

public class TaskBackReport extends ReportRequest {
    protected TaskBackReport (Context context) {
        super(context);
    }

    public static TaskBackReport create(Context context) {
        return new TaskBackReport(context);
    }

    public TaskBackReport withPushId(String pushId) {
        if (!TextUtils.isEmpty(pushId)) {
            params.put("pushid", pushId);
        }
        return this;
    }

    public TaskBackReport withAction(int action) {
        // Values outside 1 to 3 are dropped silently, e.g. 0 or 4 add no action key, and the chain
        // still continues.
        if (action >= 1 && action <= 3) {
            params.put("action", String.valueOf(action));
        }
        return this;
    }

    @Override
    protected String getUrl() {
        return "http://push.report.example/rpc/taskback/gcm";
    }

    @Override public boolean isRegIdMissing() {
        return !params.containsKey("regid");
    }
}
