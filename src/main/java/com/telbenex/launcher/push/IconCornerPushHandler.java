/*
 * Handles corner-badge pushes. It drops a message of another type, of an unsupported version, or
 * whose given end time is no longer valid. It reports the rest and writes each one as a JSON push
 * message to a path built from its push id.
 */
package com.telbenex.launcher.push;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.push.client.PushMessage;
import com.telbenex.launcher.push.util.PushFiles;

/**
 * icon角标推送消息接收: keeps the corner badge's message in the subscript folder, where
 * PushFiles lists it for the icon.
 */
public class IconCornerPushHandler extends BasePushHandler {

    public IconCornerPushHandler(Context context) {
        super(context);
    }

    @Override
    public String getPushType() {
        return String.valueOf(PushType.ICON_CORNER.getCode());
    }

    @Override
    public void onMessage(PushMessage extraData) {
        if (extraData == null || extraData.getType() != PushType.ICON_CORNER.getCode()) {
            return;
        }
        if (isUnsupportedVersion(extraData)) {
            return;
        }
        String endTime = extraData.getExtra("endtime");
        // An absent end time means no limit; only an end time that is present is checked.
        if (!TextUtils.isEmpty(endTime) && !isEndTimeValid(endTime)) {
            return;
        }
        // The report is sent before the save, so a message is reported even when writing its file
        // fails.
        reportPush(extraData);
        com.telbenex.launcher.push.util.PushMessage corner =
                com.telbenex.launcher.push.util.PushMessage.fromPush(extraData, "icon_corner");
        // parseLongSafe turns the push id text into the number that the file path is built from,
        // and the save result is not checked.
        corner.save(PushFiles.buildPushFilePath("icon_corner", parseLongSafe(corner.pushId), false));
    }
}
