/*
 * Parses the extras of a push message into an alert, fixing where its resource is stored under the
 * app's files directory and stamping when it arrived. isValid and hasClassInfo then decide from
 * those fields whether it can show and whether a class and level were given.
 */
package com.telbenex.launcher.weather.alert;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.push.client.PushMessage;

import java.io.File;

/**
 * A weather alert from a push message: its texts, kind (weather type, class and level), times in
 * seconds (published, expires, received) and the resource that comes with it.
 */
public class WeatherAlert {
    public String pushId;
    public String title;
    public String content;
    public int weatherType;
    /**
     * -1 marks a value that wasn't given; both are set only when class and level are both present.
     */
    public int alertClass = -1;
    public int alertLevel = -1;
    public long publishTime;
    public long expireTime;
    public long receiveTime;
    public String fileName;
    public String resourcePath;
    private String resourceUrl;

    /** The alert the message carries, or null when it has no push id or its numbers don't parse. */
    public static WeatherAlert fromMessage(Context context, PushMessage message) {
        String pushId = message.getExtra("pushid");
        if (TextUtils.isEmpty(pushId)) {
            return null;
        }
        try {
            WeatherAlert alert = new WeatherAlert();
            alert.pushId = pushId;
            alert.title = message.getExtra("title");
            alert.content = message.getExtra("content");
            // A missing number defaults to 0; a non-numeric one throws NumberFormatException and
            // makes the whole alert null.
            alert.weatherType = Integer.parseInt(orZero(message.getExtra("type")));
            // Both must be present: a message with a class but no level keeps both at -1.
            if (!TextUtils.isEmpty(message.getExtra("class")) && !TextUtils.isEmpty(message.getExtra("level"))) {
                alert.alertClass = Integer.parseInt(message.getExtra("class"));
                alert.alertLevel = Integer.parseInt(message.getExtra("level"));
            }
            alert.publishTime = Long.parseLong(orZero(message.getExtra("pt")));
            alert.expireTime = Long.parseLong(orZero(message.getExtra("et")));
            // Seconds, the same unit isValid compares the expiry against.
            alert.receiveTime = System.currentTimeMillis() / 1000;
            alert.resourceUrl = message.getExtra("res_url");
            // The push id is also the file name, so each alert's resource has one fixed path,
            // files/weather_alert/<pushId>.
            alert.fileName = pushId;
            alert.resourcePath = new File(new File(context.getFilesDir(), "weather_alert"), pushId).getPath();
            return alert;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String orZero(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    /** An alert shows while it has a title and hasn't expired. */
    public boolean isValid() {
        // Strict comparison: an alert whose expiry equals the current second is already invalid,
        // and a missing et (0) is never valid.
        return !TextUtils.isEmpty(title) && expireTime > System.currentTimeMillis() / 1000;
    }

    public boolean hasClassInfo() {
        // Either field at -1 counts as having no class information.
        return alertClass >= 0 && alertLevel >= 0;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
