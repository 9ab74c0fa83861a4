/*
 * Turns personalization pushes into a request to a service in the launcher's own package. A
 * message needs the right type, version 1000, notifications enabled in AppSettings, and a
 * non-empty title and subtitle. The named extras are copied into an Intent with the THEME_PUSH
 * action. The service is started only when the push names no theme package, or names one that is
 * not installed.
 */
package com.telbenex.launcher.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcm.push.PushConstants;
import com.cmcm.push.client.PushMessage;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.push.util.MarketUtils2;

/**
 * 个性化推送消息接收
 */

public class ThemePushHandler extends BasePushHandler {
    public ThemePushHandler(Context context) {
        super(context);
    }

    @Override
    public String getPushType() {
        return String.valueOf(PushType.PERSONALIZATION.getCode());
    }

    @Override
    public void onMessage(PushMessage extraData) {
        if (extraData == null || extraData.getType() != PushType.PERSONALIZATION.getCode()) {
            return;
        }
        if (isUnsupportedVersion(extraData)) {
            return;
        }
        // 推送通知开关关闭时不处理
        if (!AppSettings.getInstance().isPushShowNotification()) {
            return;
        }
        // Reporting comes before the title check. Pushes lacking a title or subtitle are still
        // reported, but nothing is shown for them.
        reportPush(extraData);

        if (extraData.getExtra("title") == null
                || extraData.getExtra("title").isEmpty()
                || extraData.getExtra("subtitle") == null
                || extraData.getExtra("subtitle").isEmpty()) {
            return;
        }

        final Intent intent = new Intent("com.telbenex.launcher.THEME_PUSH");
        intent.putExtra(PushConstants.MESSAGE_KEY,
                extraData.getExtra(PushConstants.MESSAGE_KEY));
        intent.putExtra("action", extraData.getAction());
        putPushExtra(intent, "icon_url",
                extraData);
        putPushExtra(intent,
                "expand_noti_bg_url",
                extraData);
        putPushExtra(intent, "title", extraData);
        putPushExtra(intent, "subtitle", extraData);
        putPushExtra(
                intent, "id", extraData);
        putPushExtra(intent,
                "channel", extraData);
        putPushExtra(intent,
                "notification_style",
                extraData);
        putPushExtra(intent,
                "goto_gp_url", extraData);
        putPushExtra(intent,
                "notification_priority",
                extraData);
        putPushExtra(intent,
                "show_type", extraData);
        putPushExtra(intent,
                "icon_big_url", extraData);

        if (!isThemeInstalled(extraData)) {
            // setPackage restricts the intent to this app, so only a service in this package can
            // receive it.
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
    }

    /**
     * An absent or empty theme_pkgname gives false, so such pushes always go on to start the
     * service.
     */
    boolean isThemeInstalled(PushMessage extraData) {
        String pkgName = extraData.getExtra("theme_pkgname");
        if (!TextUtils.isEmpty(pkgName)) {
            return MarketUtils2.isPackageInstalled(context,
                    pkgName);
        }

        return false;
    }

    void putPushExtra(Intent intent, String key, PushMessage extraData) {
        // Keys the message lacks are still put, holding whatever getExtra returns for them.
        intent.putExtra(key, extraData.getExtra(key));
    }
}
