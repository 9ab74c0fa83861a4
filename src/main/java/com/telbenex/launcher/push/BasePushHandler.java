/*
 * Shared base for the push handlers. A PushMessage passes isUnsupportedVersion only when its
 * gcm_push_version extra equals 1000, and isEndTimeValid accepts an end time given in seconds only
 * if it is in the future. Accepted pushes are reported on a background thread. Subclasses override
 * getPushType and onMessage; the defaults here return null and ignore every message.
 */
package com.telbenex.launcher.push;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.push.client.PushListener;
import com.cmcm.push.client.PushMessage;
import com.telbenex.launcher.LauncherApplication;

/**
 * 推送消息接收基类
 */
class BasePushHandler extends ContextHolder implements PushListener {

    public BasePushHandler(Context context) {
        super(context);
    }

    @Override
    public String getPushType() {
        return null;       // 需要子类重载指明渠道
    }

    @Override
    public void onMessage(PushMessage extraData) {
        // do nothing
    }

    public void reportPush(PushMessage extraData) {
        String pushId = extraData.getExtra("pushid");

        // A new thread is started for each report, so the caller returns without waiting for it.
        new Thread(new ReportPushTask(this,LauncherApplication.getInstance().getApplicationContext(),pushId)).start();
    }
    /**
     * 判断推送协议与客户端解析协议是否一致
     */
    protected boolean isUnsupportedVersion(PushMessage e) {
        String data = e.getExtra("gcm_push_version");
        // An absent or empty version counts as unsupported. A non-numeric value makes parseInt
        // throw instead of returning.
        if (TextUtils.isEmpty(data) || 1000 != Integer.parseInt(data)) {
            return true;
        }
        return false;
    }
    /**
     * 结束时间（秒）是否晚于当前时间
     */
    protected boolean isEndTimeValid(String endTime) {
        // Now is truncated to whole seconds before the difference is taken. For endtime "1700" at
        // 1699.5 s the difference is 1 s, or 1000 ms, so the end time is valid. At exactly 1700 it
        // gives 0, which is invalid.
        long differenceInMilliseconds = (Long.parseLong(endTime) - System.currentTimeMillis() / 1000) * 1000;
        boolean valid = differenceInMilliseconds > 0;

        return valid;
    }

    protected long parseLongSafe(String s) {
        long s2 = 0;
        try {
            s2 = Long.parseLong(s);
        } catch (Exception e) {
            // eat exception
        }

        return s2;
    }
}
