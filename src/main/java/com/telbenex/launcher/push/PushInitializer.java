/*
 * Connects the push SDK client to the launcher. registerHandlers creates one handler for each of
 * five push types, stores it in a static map keyed by its type code, and registers it with the
 * client under that code. init then starts the client with fixed keys. Nothing is registered or
 * started when the context is null or the SDK returns no client. Calling init again creates new
 * handlers, and each put replaces the map entry for the same code.
 */
package com.telbenex.launcher.push;

import android.content.Context;

import com.cmcm.push.PushSdk;
import com.cmcm.push.client.PushClient;
import com.cmcm.push.client.PushOptions;

import java.util.Map;

/**
 * 推送初始化
 */

public class PushInitializer {
    /**
     * Keys are the integer type codes. Within this class the map is only written.
     */
    private static Map handlerMap = new android.support.v4.util.ArrayMap();
    public static void init(Context context) {
        PushClient pushManager = registerHandlers(context);
        if (pushManager != null) {
            PushOptions config = new PushOptions();
            config.setKeys(
                    "YOUR_GCM_SENDER_ID",
                    "",
                    "cmlauncher",
                    "",
                    ""
            );
            pushManager.start(context, config);
        }
    }

    private static PushClient registerHandlers(Context context) {
        PushClient pushManager = null;
        // The client is fetched inside the condition, so a null context skips the SDK call
        // entirely and the method returns null.
        if (context != null &&
                (pushManager = PushSdk.getInstance().getClient()) != null) {
            // SDK logging is switched off before any listener is registered.
            pushManager.setLogEnabled(false);

            // 注册天气预警推送监听器
            WeatherAlertPushHandler weatherAlertPushHandler = new WeatherAlertPushHandler(context);
            handlerMap.put(PushType.WEATHER_ALERT.getCode(),weatherAlertPushHandler);
            pushManager.registerListener(context, weatherAlertPushHandler,
                    PushType.WEATHER_ALERT.getCode());


            // 注册个性化推送监听器
            ThemePushHandler themePushHandler = new ThemePushHandler(context);
            handlerMap.put(PushType.PERSONALIZATION.getCode(),themePushHandler);
            pushManager.registerListener(context, themePushHandler,
                    PushType.PERSONALIZATION.getCode());


            //注册桌面升级推送监听器
            UpgradePushHandler upgradePushHandler =new UpgradePushHandler(context);
            handlerMap.put(PushType.UPGRADE.getCode(),upgradePushHandler);

            pushManager.registerListener(context, upgradePushHandler, PushType.UPGRADE.getCode());

            // 注册常规数据推送监听器
            CommonPushHandler commoPushHandler = new CommonPushHandler(context);
            handlerMap.put(PushType.COMMON.getCode(),commoPushHandler);
            pushManager.registerListener(context, commoPushHandler, PushType.COMMON.getCode());

            // 注册icon角标推送监听器
            IconCornerPushHandler iconCornerPushHandler =new IconCornerPushHandler(context);
            handlerMap.put(PushType.ICON_CORNER.getCode(),iconCornerPushHandler);

            pushManager.registerListener(context, iconCornerPushHandler, PushType.ICON_CORNER.getCode());
        }

        return pushManager;
    }
}
