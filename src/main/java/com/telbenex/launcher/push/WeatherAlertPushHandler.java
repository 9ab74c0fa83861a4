/*
 * Handles weather alert pushes. After the type and version checks and a push report, the work
 * moves to a background task posted through ThreadUtils, which parses the message into a
 * WeatherAlert. A valid alert has its resource downloaded, and is then broadcast, shown as a
 * notification, saved to the WeatherAlertStore and logged as received. A null, invalid or failed
 * alert is logged as useless instead. City name and code for the received log come from the
 * launcher_location preferences.
 */
package com.telbenex.launcher.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cmcm.push.client.PushMessage;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.weather.WeatherFileUtils;
import com.telbenex.launcher.weather.alert.WeatherAlert;
import com.telbenex.launcher.weather.alert.WeatherAlertStore;
import com.telbenex.launcher.weather.alert.WeatherNotifacationHelper;

import java.io.IOException;

/**
 * 天气预警推送消息接收
 */

public class WeatherAlertPushHandler extends BasePushHandler {

    private int counter = 0;
    WeatherAlertStore alertStore;
    private SharedPreferences locationPrefs;
    Context context3;
    public WeatherAlertPushHandler(Context context) {
        super(context);
        alertStore = new WeatherAlertStore(context);
        this.context3 = context;
        // MODE_MULTI_PROCESS makes these preferences check for values written by another process.
        locationPrefs = context3.getSharedPreferences("launcher_location", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public String getPushType() {
        return String.valueOf(PushType.WEATHER_ALERT.getCode());
    }

    @Override
    public void onMessage(final PushMessage extraData) {
        if (extraData == null || extraData.getType() != PushType.WEATHER_ALERT.getCode()) {
            return;
        }
        if (isUnsupportedVersion(extraData)) {
            return;
        }

        reportPush(extraData);

        // onMessage returns before the download and notification finish. extraData is final so the
        // runnable can use it.
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                WeatherNotifacationHelper.pushReceiveCount++;
                WeatherAlert weatherAlert = WeatherAlert
                        .fromMessage(context3, extraData);
                if (weatherAlert != null) {
                    if (weatherAlert.isValid()) {
                        // The download runs first. If it throws IOException, no broadcast,
                        // notification, save or received log happens, and the alert is logged with
                        // reason 2.
                        try {
                            WeatherFileUtils.download(
                                    weatherAlert.getResourceUrl(),
                                    weatherAlert.resourcePath);
                            // 显示通知栏提示
                            sendAlertBroadcast(weatherAlert);
                            WeatherNotifacationHelper
                                    .showNotification(context3,
                                            weatherAlert,
                                            extraData);
                            alertStore.save(weatherAlert);
                            logAlertReceived(weatherAlert);
                        } catch (IOException e) {
                            logAlertUseless(weatherAlert, extraData, false);

                        }
                    } else {
                        // Reason 1 marks a parsed alert that failed isValid. Reason 2 covers a
                        // failed parse and a failed download.
                        logAlertUseless(weatherAlert, extraData, true);
                    }
                } else {
                    logAlertUseless(weatherAlert, extraData, false);
                }
            }
        });
    }

    private void logAlertReceived(WeatherAlert alert) {
        long effective = 0;
        long effective2 = 0;
        int weatherType = alert.weatherType;
        // Dividing by 3600 gives whole hours when the times are in seconds: publish 0 and expire
        // 7200 give 2. A negative span leaves effective2 at 0, and spans over 255 are capped, so
        // 300 hours logs 255.
        effective = (alert.expireTime - alert.publishTime) / 60 / 60;
        if (effective >= 0)
            effective2 = effective;
        if (effective2 > 255)
            effective2 = 255;

        UserBehaviorReporter.report(
                false,
                "launcher_wea_alert_receive",
                "class",
                alert.hasClassInfo() ? String.valueOf(alert.alertClass) : (weatherType >= 100 && weatherType <= 118) ? (weatherType + "") : "255",
                "level",
                alert.hasClassInfo() ? String.valueOf(alert.alertLevel) : "255",
                "cityname",
                locationPrefs == null ? "" : locationPrefs.getString("city_name", ""),
                "citycode",
                locationPrefs == null ? "" : locationPrefs.getString(
                        "city_code", ""),
                "pushid", alert.pushId, "delay",
                String.valueOf((short) ((alert.receiveTime - alert.publishTime) / 60)),
                "effective", effective2 + "");
    }

    final void logAlertUseless(WeatherAlert weatherAlert, PushMessage extraData,
                                 boolean effective) {
        // Without a parsed alert, publish and expire come from the pt and et extras through
        // parseLongSafe, which gives 0 for missing or malformed text. Receive is the current time
        // in seconds.
        long publish = weatherAlert != null ? weatherAlert.publishTime : parseLongSafe(extraData.getExtra("pt"));
        long expire = weatherAlert != null ? weatherAlert.expireTime : parseLongSafe(extraData.getExtra("et"));
        long receive = weatherAlert != null ? weatherAlert.receiveTime : System.currentTimeMillis() / 1000;

        String pushId = weatherAlert != null ? weatherAlert.pushId : extraData.getExtra("pushid");
        UserBehaviorReporter.report(
                false,
                "launcher_wea_alert_useless",
                "pushid",
                pushId,
                "publish",
                (int) publish + "",
                "expires",
                (int) expire + "",
                "receive",
                (int) receive + "",
                "reason", effective ? "1" : "2");
    }

    private void sendAlertBroadcast(WeatherAlert weatherAlert) {
        // Sent to any receiver registered for this action, before the notification is shown and
        // the alert is saved.
        Intent intent = new Intent("com.telbenex.launcher.weateralert");
        intent.putExtra("fileName", weatherAlert.fileName);
        context3.sendBroadcast(intent);
    }
}
