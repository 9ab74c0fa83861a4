/*
 * Base for the per-app filters. parse() copies identifiers, time and flags from a
 * StatusBarNotification and may cancel the result. fillFromMaps() then derives title, text and
 * both line lists from the parsed extras and calls the subclass hook refine(), through
 * refineByMode() on Lollipop and later. Subclasses reshape the result with setTitle, setText,
 * setIcon and setEnabled; an enabled state left unset falls back to hasValidText(). The class also
 * supplies content and sender comparisons for matching and runs click actions through runAction().
 */
package com.cmcm.notificationlib.filter;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import com.cmcm.notificationlib.parser.NotificationParsers;
import com.cmcm.notificationlib.notification.ExtraKeys;
import com.cmcm.notificationlib.notification.NotificationAction;
import com.cmcm.notificationlib.util.StringUtils;

public abstract class NotificationParser extends ParsedResult implements ActionHandler {

    /**
     * Both version flags are fixed once at class load and shared by all subclasses.
     */
    protected static final boolean LEGACY_API = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    protected static final boolean LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Null means no decision yet: isEnabled treats null as enabled, and fillFromMaps replaces null
     * with hasValidText().
     */
    private Boolean enabled = null;
    private int iconLevel = 0;
    private ParsedNotification parsedNotification = null;
    private List messageLines = null;
    private List secondaryLines = null;
    /**
     * Set by the flag checks, the silent check or copyFrom; a cancelled result still comes back
     * from parse but without title or text extraction.
     */
    private boolean cancelled = false;

    protected NotificationParser(int type) {
        super(type);
        setParser(this);
    }

    /**
     * Created on first access, so callers and subclasses never receive null even before parse has
     * run.
     */
    protected final List getMessageLines() {
        if (messageLines == null) {
            messageLines = new ArrayList();
        }
        return messageLines;
    }

    private void setMessageLines(List messageLines) {
        this.messageLines = messageLines;
    }

    protected final List getSecondaryLines() {
        if (secondaryLines == null) {
            secondaryLines = new ArrayList();
        }
        return secondaryLines;
    }

    private void setSecondaryLines(List secondaryLines) {
        this.secondaryLines = secondaryLines;
    }

    protected final int getIconLevel() {
        return iconLevel;
    }

    private void setIconLevel(int iconLevel) {
        this.iconLevel = iconLevel;
    }

    protected final void setEnabled(boolean enabled) {
        this.enabled = Boolean.valueOf(enabled);
    }

    public final boolean isEnabled() {
        // An undecided (null) state counts as enabled.
        return enabled == null || enabled;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final List parse(StatusBarNotification statusBarNotification) {
        List result = new ArrayList();

        if (statusBarNotification != null && statusBarNotification.getNotification() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // getKey exists only from API 21, so older versions leave the key unset.
                setKey(statusBarNotification.getKey());
            }
            setTag(statusBarNotification.getTag());
            setPackageName(statusBarNotification.getPackageName());
            setId(statusBarNotification.getId());

            // Any single bit of the cancel mask is enough: with the default mask an ongoing
            // notification (flag 0x2) gives a non-zero AND and is cancelled.
            if ((statusBarNotification.getNotification().flags & getFlagMask()) != 0) {
                cancel();
            }
            // Unlike the cancel mask, every bit of the ignored mask must be present; the default
            // mask of 0 never cancels, since flags AND 0 always equals 0.
            if ((statusBarNotification.getNotification().flags & getIgnoredFlagMask()) != getIgnoredFlagMask()) {
                cancel();
            }

            // Fall back to the post time, then to the current time, when no timestamp is set
            long when = statusBarNotification.getNotification().when;
            if (when <= 0) {
                when = statusBarNotification.getPostTime();
                if (when <= 0) {
                    when = System.currentTimeMillis();
                }
            }
            setTime(when);
            setIconLevel(statusBarNotification.getNotification().iconLevel);

            ParsedNotification parsedNotification = new ParsedNotification(statusBarNotification.getNotification());
            setParsedNotification(parsedNotification);

            if (parsedNotification.isSilent()) {
                cancel();
            }
            // Cancelled notifications skip icon and text extraction, yet are still returned below
            // with only identifiers and time.
            if (!isCancelled()) {
                setIcon(statusBarNotification.getNotification().largeIcon);
                try {
                    // A runtime failure while reading the extras or inside a subclass hook clears
                    // title and text and disables the result instead of propagating.
                    fillFromMaps(result, parsedNotification.getMainMap(), parsedNotification.getLineMap());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    setTitle(null);
                    setText(null);
                    setEnabled(false);
                }
            }

            if (result.size() == 0) {
                result.add(this);
            }
        }

        return result;
    }

    /**
     * Title comes from ExtraKeys.getTitle, else mainMap's first value; text from
     * ExtraKeys.getText2, else getText, else mainMap's second value. E.g. a map with neither key
     * and values "Ann", "hi" gives title "Ann" and text "hi"; map iteration order decides which
     * value counts as first.
     */
    private void fillFromMaps(List results, Map mainMap, Map lineMap) {
        String title = ExtraKeys.getTitle(mainMap);
        if (StringUtils.isEmpty(title) && mainMap.size() >= 1) {
            title = (String) mainMap.values().toArray()[0];
        }

        String text = ExtraKeys.getText2(mainMap);
        if (StringUtils.isEmpty(text)) {
            text = ExtraKeys.getText(mainMap);
            if (StringUtils.isEmpty(text) && mainMap.size() >= 2) {
                text = (String) mainMap.values().toArray()[1];
            }
        }

        setTitle(title);
        setText(text);
        // Fresh lists of all values are kept so subclasses can inspect every line in refine.
        setMessageLines(new ArrayList(mainMap.values()));
        setSecondaryLines(new ArrayList(lineMap.values()));
        if (LOLLIPOP_OR_LATER) {
            refineByMode(results);
        } else {
            refine(results);
        }
        // A subclass that called setEnabled keeps its decision; otherwise the result is enabled
        // only with a non-empty title and non-null text.
        if (enabled == null) {
            setEnabled(hasValidText());
        }
    }

    /**
     * The default hook does nothing; subclasses override it to reshape the result, and may add
     * results to the list so that parse returns them instead of this parser.
     */
    protected void refine(List results) {
    }

    /**
     * Called instead of refine on Lollipop and later; a subclass that overrides it with an empty
     * body never runs refine on those versions.
     */
    protected void refineByMode(List results) {
        refine(results);
    }

    @Override
    protected void copyFrom(NotificationInfo info) {
        // After the base copy, the parser reference is pointed back at this object, and the
        // other's parsed notification and line lists are shared by reference rather than rebuilt.
        super.copyFrom(info);
        if (info instanceof NotificationParser) {
            NotificationParser other = (NotificationParser) info;
            setParser(this);
            setParsedNotification(other.getParsedNotification());
            setEnabled(other.isEnabled());
            setSecondaryLines(other.getSecondaryLines());
            setMessageLines(other.getMessageLines());
            setIconLevel(other.getIconLevel());
            // Cancellation only spreads one way: a cancelled source cancels this result, but an
            // uncancelled source never clears it.
            if (other.isCancelled()) {
                cancel();
            }
        }
    }

    @Override
    public final String toString() {
        // Joins text, notification title, message lines and secondary lines with a full-width
        // semicolon and a space, rendering both line lists as JSON arrays.
        StringBuilder result = new StringBuilder();
        result.append(getText()).append("；").append(" ");
        if (getNotificationTitle() != null) {
            result.append(getNotificationTitle());
        }
        result.append("；").append(" ");
        if (getMessageLines() != null) {
            JSONArray messageLines = new JSONArray();
            for (String item : (List<String>) getMessageLines()) {
                messageLines.put(item);
            }
            result.append(messageLines.toString());
        }

        result.append("；").append(" ");
        if (getSecondaryLines() != null) {
            JSONArray secondaryLines = new JSONArray();
            for (String item : (List<String>) getSecondaryLines()) {
                secondaryLines.put(item);
            }
            result.append(secondaryLines.toString());
        }

        return result.toString();
    }

    /**
     * By default ongoing, no-clear and foreground-service notifications are cancelled in parse.
     */
    protected int getFlagMask() {
        return Notification.FLAG_ONGOING_EVENT |
                Notification.FLAG_NO_CLEAR |
                Notification.FLAG_FOREGROUND_SERVICE;
    }

    protected int getIgnoredFlagMask() {
        return 0;
    }

    @Override
    public final boolean matchesContent(ParsedResult other) {
        return other instanceof NotificationParser
                && sameAs((NotificationParser) other);
    }

    protected boolean sameAs(NotificationParser other) {
        // The default passes false as the second argument and compares both line lists and the
        // type.
        return matchesFully(other, false, true, true);
    }

    // Compares the base fields first, then optionally both line lists
    protected final boolean matchesFully(NotificationParser other,
                                         boolean includeTitle, boolean comparePreserveLines, boolean compareType) {

        // compareType is inverted on its way into matchesBasic, so that third argument carries the
        // opposite sense.
        boolean result = matchesBasic(other, includeTitle, !compareType);
        // List.equals compares in order, so the same lines in a different order do not match.
        if (result && comparePreserveLines && other != null) {
            result = getMessageLines().equals(other.getMessageLines())
                    && getSecondaryLines().equals(other.getSecondaryLines());
        }
        return result;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Nothing in this class ever clears the flag once set.
     */
    private void cancel() {
        cancelled = true;
    }

    public final ParsedNotification getParsedNotification() {
        return parsedNotification;
    }

    private void setParsedNotification(
            ParsedNotification parsedNotification) {
        this.parsedNotification = parsedNotification;
    }

    /**
     * Reads the raw title from the parsed notification, which can differ from getTitle() after a
     * subclass calls setTitle; parse must have run first.
     */
    protected final String getNotificationTitle() {
        return parsedNotification.getTitle();
    }

    @Override
    public final int runAction(int actionType) {
        switch (actionType) {
            case 1:
                try {
                    firePendingIntent();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                    return -1;
                }
                break;
            case 2:
                try {
                    dispatchContent();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                    return -1;
                }
                break;
        }
        return 0;
    }

    protected void dispatchContent() {
        // Launches the action's fallback with the shared context; without an action nothing
        // happens, and a runtime failure is logged and swallowed.
        NotificationAction action = parsedNotification.getAction();

        if (action != null) {
            try {
                action.launchFallback(NotificationParsers.getContext(),
                        getPackageName());
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

    protected void firePendingIntent() {
        // A cancelled PendingIntent is logged and swallowed, so runAction still reports 0.
        NotificationAction action = parsedNotification.getContentAction();
        if (action != null) {
            try {
                action.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean hasValidText() {
        // An empty text still passes; only a null text fails, while the title must be non-empty.
        return !StringUtils.isEmpty(getTitle()) && getText() != null;
    }

    @Override
    protected final boolean matchesSender(ParsedResult other) {
        return other instanceof NotificationParser
                && sameSender((NotificationParser) other);
    }

    protected boolean sameSender(NotificationParser other) {
        // Sender identity defaults to title equality; this title must be non-null.
        return getTitle().equals(other.getTitle());
    }

    public int getSortOrder() {
        // ActionFilter, ProtectedPackageFilter and SenderPrefixFilter return 0 in some cases
        // instead of this default.
        return 1;
    }
}
