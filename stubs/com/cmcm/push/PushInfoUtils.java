package com.cmcm.push;

import android.content.Context;

import com.cm.kinfoc.ChannelInfo;

import java.util.Locale;

/**
 * Stand-in for the push SDK's device facts: the country code, the client language ("cl",
 * language_country), the phone's language and the app's channel.
 */
public final class PushInfoUtils {

    private PushInfoUtils() {
    }

    public static String getMcc(Context context) {
        return ChannelInfo.getMcc(context);
    }

    public static String getCl(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getChannel(Context context) {
        return ChannelInfo.getChannel(context);
    }
}
