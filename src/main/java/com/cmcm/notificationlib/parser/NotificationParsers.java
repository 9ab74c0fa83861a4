/*
 * Turns a posted status-bar notification into a list of parsed entries, by choosing a parser class
 * for the posting package and running it. parseNotification never returns null. A null
 * notification, a parser that cannot be created, a RuntimeException from the parser or a null
 * parse result each yield an empty list. A static context slot is also kept here for other code to
 * set and read.
 */
package com.cmcm.notificationlib.parser;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.cmcm.notificationlib.filter.DialerFilter;
import com.cmcm.notificationlib.filter.NotificationParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to get notification parser for each app
 */
public final class NotificationParsers {
    /**
     * This is a process-wide static that holds whatever setContext last stored, and it is null
     * until then.
     */
    private static Context context =null;
    public static Context getContext()
    {
        return context;
    }
    public static void setContext(Context xcontext)
    {
        context =xcontext;
    }

    /**
     * Each call builds a fresh parser instance, so no parser state carries over between
     * notifications.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static List parseNotification(StatusBarNotification sbn,
                                         boolean isCallingAllowed) {
        List parsedNotifications = null;
        if ((sbn != null) && (sbn.getNotification() != null)) {
            NotificationParser parser = null;
            try {
                // A ClassCastException from a class that is not a NotificationParser, or a
                // NullPointerException from a null package name, is caught here and produces an
                // empty list.
                parser = createParser(sbn.getPackageName(), isCallingAllowed);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (parser == null) {
                parsedNotifications = new ArrayList<>();
            } else {
                try {
                    parsedNotifications = parser.parse(sbn);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    parsedNotifications = null;
                }
                if (parsedNotifications == null) {
                    parsedNotifications = new ArrayList<>();
                }
            }
        } else {
            parsedNotifications = new ArrayList<>();
        }
        
        return parsedNotifications;
    }

    private static NotificationParser createParser(String packageName, boolean isCallingAllowed) {
        // When calling is allowed, DialerFilter is used for every package. Otherwise the package
        // lookup runs, and it also falls back to DialerFilter.
        Class<?> parserClass =
                isCallingAllowed ? DialerFilter.class : PackageParserMap.findParserClass(packageName);
        if (parserClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor. Either checked failure
                // is logged and leads to null, which the caller turns into an empty list.
                return (NotificationParser) parserClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
