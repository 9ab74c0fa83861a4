/*
 * Handles pushes of the common type. Once the type, version and end-time checks pass, it reports
 * the push and passes it to a PushDispatcher built from the same context.
 */
package com.telbenex.launcher.push;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.push.client.PushMessage;
import com.telbenex.launcher.push.util.PushDispatcher;

/**
 * 通用推送通知
 */

public class CommonPushHandler extends BasePushHandler {

    private PushDispatcher dispatcher;

    public CommonPushHandler(Context context) {
        super(context);
        dispatcher = new PushDispatcher(context);
    }

    @Override
    public String getPushType() {
        return String.valueOf(PushType.COMMON.getCode());
    }

    @Override
    public void onMessage(PushMessage extraData) {
        if (extraData == null || extraData.getType() != PushType.COMMON.getCode()) {
            return;
        }
        if (isUnsupportedVersion(extraData)) {
            return;
        }
        String endTime = extraData.getExtra("endtime");
        // A missing or empty endtime means the push never expires. Only a value that is present
        // and already past drops the message.
        if (!TextUtils.isEmpty(endTime) && !isEndTimeValid(endTime)) {
            return;
        }

        reportPush(extraData);

        dispatcher.dispatch(extraData);
    }
}
