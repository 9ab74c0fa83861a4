/*
 * Holds one message's identity, texts, icon and action targets behind the NotificationInfo
 * interface. Subclasses fill it through the protected setters and decide sameness by overriding
 * matchesSender, matchesContent and sameEntry, with matchesBasic as a shared helper. Actions sent
 * through getSource go to the callback when one is set, and otherwise to the parser stored by
 * setParser, which also supplies the sub text.
 */
package com.cmcm.notificationlib.filter;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

/**
 * One message read from a notification, or made by the app itself. Title and sender are one
 * field, and so are text and body: the parsers use either name. The count is the kind of message
 * (the number given to the constructor); the type is the notification's own id (setId or setType).
 */
public abstract class ParsedResult implements NotificationInfo {

    /**
     * From API 24 the notification header carries the app name and the sub text, so the title
     * area holds more lines.
     */
    protected static final boolean extendedLayout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    /**
     * While set, the list parsers skip their rules, match any sender and sort first. Nothing in
     * the library sets it.
     */
    protected boolean suppressed = false;

    /**
     * Written only by the constructor and copyFrom; it has no setter.
     */
    private int count;
    /**
     * Written by both setId and setType, so whichever runs last decides what getType returns.
     */
    private int type = 0;
    private String key = null;
    private String tag = null;
    private String packageName = null;
    private long time = 0;
    private Bitmap icon = null;
    private String title = null;
    private String text = null;
    private String sourceName = null;
    /**
     * Set by setParser. While it is null, getSubText returns "" and actions without a callback
     * return 0.
     */
    private NotificationParser parser = null;
    private ActionCallback callback = null;
    /**
     * Created by the first getSource call and reused after that, so every caller gets the same
     * object.
     */
    private NotificationSource source = null;

    protected ParsedResult(int count) {
        this.count = count;
    }

    @Override
    public String getKey() {
        return key;
    }

    protected final void setKey(String key) {
        this.key = key;
    }

    public final String getTag() {
        return tag;
    }

    protected final void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    protected void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Sets the notification's id, which getType reports.
     */
    protected void setId(int id) {
        this.type = id;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getType() {
        return type;
    }

    protected void setType(int type) {
        this.type = type;
    }

    @Override
    public long getTime() {
        return time;
    }

    protected void setTime(long time) {
        this.time = time;
    }

    @Override
    public Bitmap getIcon() {
        return icon;
    }

    protected final void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * The sender's picture takes the place of the icon; null clears it.
     */
    protected final void setAvatar(Bitmap avatar) {
        setIcon(avatar);
    }

    @Override
    public String getTitle() {
        return title;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final String getSender() {
        return getTitle();
    }

    protected final void setSender(String sender) {
        setTitle(sender);
    }

    /**
     * The name the message is shown under, which is its current title.
     */
    @Override
    public final String getAppName() {
        // Changes whenever setTitle or setSender runs, because both write the same field as the
        // title.
        return getTitle();
    }

    @Override
    public String getText() {
        return text;
    }

    protected void setText(String text) {
        this.text = text;
    }

    public final String getBody() {
        return getText();
    }

    protected final void setBody(String body) {
        setText(body);
    }

    /**
     * The notification's sub text, or "" when it has none or this result was not parsed.
     */
    @Override
    public String getSubText() {
        // Needs both the parser and its parsed notification; a result built through setSource with
        // no parser gives "".
        if (parser == null || parser.getParsedNotification() == null) {
            return "";
        }
        return parser.getParsedNotification().getSubText();
    }

    /**
     * Names where a message that the app makes itself comes from.
     */
    protected final void setSource(String sourceName) {
        this.sourceName = sourceName;
    }

    public final String getSourceName() {
        return sourceName;
    }

    protected final void setParser(NotificationParser parser) {
        this.parser = parser;
    }

    protected final void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Actions go to the callback when one is set, otherwise to the parser that read the
     * notification.
     */
    @Override
    public NotificationSource getSource() {
        if (source == null) {
            // The inner object reads callback and parser on each action, so setting either after
            // getSource still takes effect.
            source = new ResultSource();
        }
        return source;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean isClearable() {
        return true;
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    /**
     * Same package and same sender, as the subclass judges it.
     */
    @Override
    public boolean matches(NotificationInfo other) {
        // Other NotificationInfo kinds never match, and the sender test uses this object's
        // matchesSender, not the other's.
        return other instanceof ParsedResult
                && TextUtils.equals(getPackageName(), other.getPackageName())
                && matchesSender((ParsedResult) other);
    }

    /**
     * Same content as an earlier result, as the subclass judges it.
     */
    public final boolean isDuplicate(ParsedResult other) {
        // A null earlier result is never a duplicate.
        return other != null && matchesContent(other);
    }

    public boolean matchesContent(ParsedResult other) {
        // By default only the same object counts, so two results parsed from one notification
        // differ until a subclass overrides this.
        return sameEntry(other);
    }

    protected boolean matchesSender(ParsedResult other) {
        // Two null senders count as equal, because TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(getSender(), other.getSender());
    }

    /**
     * Package and title always take part; text unless told otherwise, and type unless ignored.
     */
    protected final boolean matchesBasic(ParsedResult other, boolean compareText, boolean ignoreType) {
        // For example, with compareText false and ignoreType true, the test reduces to package and
        // title.
        return other != null
                && TextUtils.equals(getPackageName(), other.getPackageName())
                && TextUtils.equals(getTitle(), other.getTitle())
                && (!compareText || TextUtils.equals(getText(), other.getText()))
                && (ignoreType || getType() == other.getType());
    }

    /**
     * Entry equality, which equals uses. Only the same object by default.
     */
    protected boolean sameEntry(ParsedResult result) {
        return result == this;
    }

    @Override
    public boolean equals(Object other) {
        // Uses this object's sameEntry, so a subclass that widens sameEntry changes equals too.
        return other instanceof ParsedResult && sameEntry((ParsedResult) other);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Copies the identity, content and action targets of another message.
     */
    protected void copyFrom(NotificationInfo info) {
        setKey(info.getKey());
        setPackageName(info.getPackageName());
        // The count is assigned directly because it has no setter; the type, time, title and text
        // go through setters that a subclass may override.
        count = info.getCount();
        setType(info.getType());
        setTime(info.getTime());
        setIcon(info.getIcon());
        setTitle(info.getTitle());
        setText(info.getText());
        // Tag, source name, parser and callback are not exposed by NotificationInfo. They are
        // copied only from another ParsedResult; from any other kind they keep their current
        // values.
        if (info instanceof ParsedResult) {
            ParsedResult other = (ParsedResult) info;
            setTag(other.getTag());
            // The fields are read directly, so the copy shares the same parser and callback
            // objects as the original.
            sourceName = other.sourceName;
            parser = other.parser;
            callback = other.callback;
        }
    }

    /**
     * A non-static inner class: it reads the outer result's callback and parser on each call.
     */
    private final class ResultSource implements NotificationSource {
        @Override
        public int onAction(int action) {
            // onAction and handleAction take exactly the same route.
            return handleAction(action);
        }

        @Override
        public int handleAction(int action) {
            if (callback != null) {
                // When a callback is set, it takes every action and the parser is never asked.
                return callback.handleAction(action);
            }
            // With neither a callback nor a parser set, the action returns 0.
            return parser == null ? 0 : parser.runAction(action);
        }
    }
}
