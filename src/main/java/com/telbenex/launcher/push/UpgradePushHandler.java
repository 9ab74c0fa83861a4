/*
 * Handles upgrade pushes in a fixed order. First come the type, version and end-time checks, then
 * an arrival report. Next the dialog message is written to the upgrade popup folder and the
 * announced version code to the vercode file. Last, a broadcast limited to this package tells the
 * upgrade notifier. A failure at either write returns before the broadcast, so the notifier only
 * hears of an upgrade whose files were both written.
 */
package com.telbenex.launcher.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcm.push.client.PushMessage;
import com.telbenex.launcher.push.util.PushFiles;

import java.io.File;
import java.io.IOException;

/**
 * 升级推送消息接收: keeps the announced version (the vercode file) and the upgrade dialog's
 * message (in the upgrade popup folder), then tells the launcher's upgrade notifier.
 */
public class UpgradePushHandler extends BasePushHandler {

    public UpgradePushHandler(Context context) {
        super(context);
    }

    @Override
    public String getPushType() {
        return String.valueOf(PushType.UPGRADE.getCode());
    }

    @Override
    public void onMessage(PushMessage extraData) {
        if (extraData == null || extraData.getType() != PushType.UPGRADE.getCode()) {
            return;
        }
        if (isUnsupportedVersion(extraData)) {
            return;
        }
        String endTime = extraData.getExtra("endtime");
        if (!TextUtils.isEmpty(endTime) && !isEndTimeValid(endTime)) {
            return;
        }
        reportPush(extraData);

        com.telbenex.launcher.push.util.PushMessage dialog =
                com.telbenex.launcher.push.util.PushMessage.fromPush(extraData, "upgrade");
        long pushId = parseLongSafe(dialog.pushId);
        // Earlier popups are cleared before this save; if the save then fails, nothing is
        // announced.
        PushFiles.clearUpgradePopups();
        if (!dialog.save(PushFiles.buildPushFilePath("dialog", pushId, true))) {
            return;
        }
        try {
            // A missing or unparsable vercode is written as whatever parseLongSafe returns for it;
            // it is not skipped.
            PushFiles.writeFileUtf(new File(PushFiles.getVercodePath()), String.valueOf(parseLongSafe(extraData.getExtra("vercode"))));
        } catch (IOException e) {
            return;
        }

        Intent intent = new Intent("action_notify_upgrate_version_msg");
        // Limits the broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("inlet", 1);
        context.sendBroadcast(intent);
    }
}
