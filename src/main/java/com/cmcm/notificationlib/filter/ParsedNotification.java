/*
 * Copies the texts from a posted notification's extras into two ordered maps keyed by the
 * framework's internal view ids, and wraps its action buttons and content intent. The ids are
 * found once by reflection; a view the framework lacks gets -1, and its text is never stored.
 * Parsers read the maps to learn what the collapsed and expanded views show. getTitle and
 * getSubText read the extras directly rather than the maps.
 */
package com.cmcm.notificationlib.filter;

import android.app.Notification;
import android.os.Bundle;

import com.cmcm.notificationlib.notification.NotificationAction;
import com.cmcm.notificationlib.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The texts and actions of one posted notification. Texts are keyed by the framework view id that
 * shows them, in the order the views show them: the main map holds the collapsed view (title,
 * text, and from API 24 the sub text of the header), the line map the expanded view (the main
 * lines, then the big text or the inbox lines). The line map is empty when the notification has
 * no expanded content.
 */
public final class ParsedNotification {

    /**
     * Resolved once, when the class loads; any failure of the reflection lookup gives -1.
     */
    private static final int TITLE = lookupId("title");
    private static final int TEXT = lookupId("text");
    private static final int HEADER_TEXT = lookupId("header_text");
    private static final int BIG_TEXT = lookupId("big_text");
    /**
     * Holds at most seven inbox lines; any further lines in the extras are dropped.
     */
    private static final int[] INBOX_TEXT = new int[7];

    static {
        for (int i = 0; i < INBOX_TEXT.length; i++) {
            INBOX_TEXT[i] = lookupId("inbox_text" + i);
        }
    }

    private final Notification notification;
    /**
     * LinkedHashMap keeps insertion order, which is the order in which the views show the texts.
     */
    private final Map mainMap = new LinkedHashMap();
    private final Map lineMap = new LinkedHashMap();
    private final List actions = new ArrayList();

    public ParsedNotification(Notification notification) {
        this.notification = notification;
        Bundle extras = notification.extras;
        if (extras != null) {
            put(mainMap, TITLE, extras.getCharSequence(Notification.EXTRA_TITLE));
            put(mainMap, TEXT, extras.getCharSequence(Notification.EXTRA_TEXT));
            // The sub text joins the main map only from API 24, where the header shows it.
            if (ParsedResult.extendedLayout) {
                put(mainMap, HEADER_TEXT, extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
            }
            CharSequence bigText = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
            CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            // Only big text or at least one inbox line makes an expanded view; without either, the
            // line map stays empty.
            if (!StringUtils.isEmpty(bigText) || (lines != null && lines.length > 0)) {
                // The expanded view starts as a copy of the collapsed texts. A non-empty big title
                // then replaces the title under the same key and keeps its first position: with
                // title "Ann" and big title "Ann (2)", the line map holds "Ann (2)" first, then
                // the text and the lines.
                lineMap.putAll(mainMap);
                put(lineMap, TITLE, extras.getCharSequence(Notification.EXTRA_TITLE_BIG));
                put(lineMap, BIG_TEXT, bigText);
                for (int i = 0; lines != null && i < lines.length && i < INBOX_TEXT.length; i++) {
                    put(lineMap, INBOX_TEXT[i], lines[i]);
                }
            }
        }
        // Every action button is wrapped, whether or not it takes input; hasInlineActions tells
        // them apart later.
        if (notification.actions != null) {
            for (Notification.Action action : notification.actions) {
                actions.add(new NotificationAction(action));
            }
        }
    }

    /**
     * Reads a static int field of the framework's internal id class; a missing class or field, or
     * any other exception, gives -1.
     */
    private static int lookupId(String name) {
        try {
            Field field = Class.forName("com.android.internal.R$id").getDeclaredField(name);
            return (Integer) field.get(null);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Empty texts and views the framework lacks are left out.
     */
    private static void put(Map map, int id, CharSequence value) {
        // Values are stored as plain Strings, so text styling is dropped; writing the same id
        // twice replaces the text but keeps its first position in the map.
        if (id != -1 && !StringUtils.isEmpty(value)) {
            map.put(id, value.toString());
        }
    }

    public Notification getNotification() {
        return notification;
    }

    public Map getMainMap() {
        return mainMap;
    }

    public Map getLineMap() {
        return lineMap;
    }

    /**
     * Every text of both views, for the ExtraKeys lookups.
     */
    public Map getExtras() {
        // Builds a new map on every call: main texts first, then line texts that override any
        // shared id such as the title. Changing the returned map leaves the stored maps as they
        // are.
        Map all = new LinkedHashMap(mainMap);
        all.putAll(lineMap);
        return all;
    }

    public String getTitle() {
        // Reads the extras, not the maps, so an empty title comes back as "" instead of being left
        // out; the result is null only when the title is absent.
        CharSequence title = notification.extras == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        return title == null ? null : title.toString();
    }

    public String getSubText() {
        CharSequence subText = notification.extras == null ? null : notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
        // Unlike getTitle, a missing sub text gives "", so callers need no null check.
        return subText == null ? "" : subText.toString();
    }

    /**
     * A notification that shows no text at all.
     */
    public boolean isSilent() {
        // Depends on the main map alone, so a notification with only big text or inbox lines still
        // counts as silent.
        return mainMap.isEmpty();
    }

    public boolean hasWearable() {
        return notification.extras != null && notification.extras.containsKey("android.wearable.EXTENSIONS");
    }

    /**
     * True when one of the action buttons takes a typed reply.
     */
    public boolean hasInlineActions() {
        for (NotificationAction action : (List<NotificationAction>) actions) {
            // An action whose remote inputs are null or an empty array does not count.
            if (action.getAction().getRemoteInputs() != null && action.getAction().getRemoteInputs().length > 0) {
                return true;
            }
        }
        return false;
    }

    public List getActions() {
        // A read-only view of the live list: callers cannot add or remove actions.
        return Collections.unmodifiableList(actions);
    }

    /**
     * The content intent, which opens the notification; null when it has none.
     */
    public NotificationAction getAction() {
        // Builds a new wrapper on each call, so two calls never return the same object.
        return notification.contentIntent == null ? null : new NotificationAction(notification.contentIntent);
    }

    /**
     * The content intent, sent as it is (getAction's launch falls back to the app); null when it
     * has none.
     */
    public NotificationAction getContentAction() {
        return getAction();
    }
}
