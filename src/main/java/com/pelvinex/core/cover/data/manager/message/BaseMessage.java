/*
 * Keeps a live list of children and a copy of one NotificationInfo's fields. addItem, setPrimary,
 * setGroup and setParent change the list and fire onMessageChange or onMessageRemove, while
 * updateBase, setSummary and setDisplayItem only copy fields. Each update sets the action listener
 * from the info's source, and setCallback replaces it until the next update.
 */
package com.pelvinex.core.cover.data.manager.message;

import android.graphics.Bitmap;

import com.cmcm.notificationlib.filter.ActionCallback;
import com.cmcm.notificationlib.filter.ActionListener;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.cmcm.notificationlib.filter.NotificationInfo;
import com.cmcm.notificationlib.filter.NotificationSource;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the cover's message list. It groups the messages that match it (its children, the
 * oldest first) and shows the fields of the one it last took in. The count is the kind of
 * message (setId and setCount), the type its own number. Subclasses are told each child that
 * comes (onMessageAdd, through onMessageChange) and goes (onMessageRemove).
 */
public abstract class BaseMessage implements MutableNotificationInfo {

    /**
     * A raw list in insertion order; nothing stops the same info from being added twice.
     */
    private final List children = new ArrayList();
    private int count;
    private int type;
    private String key;
    private String packageName;
    private long time;
    private Bitmap icon;
    private String title;
    private String text;
    private boolean clearable = true;
    private boolean sticky;
    private boolean ongoing;
    private ActionListener listener;

    protected abstract void onMessageAdd(NotificationInfo info);

    protected abstract void onMessageRemove(NotificationInfo info);

    /**
     * addItem calls this after the child is already in the list; by default a change is handled as
     * an add, so a subclass that overrides only onMessageAdd sees every new child.
     */
    protected void onMessageChange(NotificationInfo info) {
        onMessageAdd(info);
    }

    /** Takes the shown fields (kind, number, package, texts, icon, time, flags, actions) of info. */
    protected void updateBase(NotificationInfo info) {
        count = info.getCount();
        type = info.getType();
        key = info.getKey();
        packageName = info.getPackageName();
        time = info.getTime();
        icon = info.getIcon();
        title = info.getTitle();
        text = info.getText();
        clearable = info.isClearable();
        sticky = info.isSticky();
        ongoing = info.isOngoing();
        // The listener is replaced on every update, so a callback set earlier through setCallback
        // is lost once another info is taken in.
        setListener(info.getSource());
    }

    protected void setDisplayItem(NotificationInfo info) {
        updateBase(info);
    }

    /** Takes info's fields and info as the first child. */
    protected void setInfo(NotificationInfo info) {
        // Fields are copied before the child is added, so onMessageAdd already sees the row
        // showing info.
        updateBase(info);
        addItem(info);
    }

    @Override
    public void addItem(NotificationInfo info) {
        children.add(info);
        onMessageChange(info);
    }

    /** info replaces the newest child. */
    @Override
    public void setPrimary(NotificationInfo info) {
        if (!children.isEmpty()) {
            // With children [a, b], setPrimary(c) reports b removed and leaves [a, c]; with no
            // children it only adds.
            onMessageRemove((NotificationInfo) children.remove(children.size() - 1));
        }
        addItem(info);
    }

    /** info stands for the whole row, without becoming a child. */
    @Override
    public void setSummary(NotificationInfo info) {
        updateBase(info);
    }

    /** info becomes the row's only child. */
    @Override
    public void setGroup(NotificationInfo info) {
        // The copy is taken and the list cleared before any onMessageRemove runs, so the callbacks
        // see an empty row and can't disturb the loop.
        List removed = new ArrayList(children);
        children.clear();
        for (Object child : removed) {
            onMessageRemove((NotificationInfo) child);
        }
        addItem(info);
    }

    /** info leaves the row. */
    @Override
    public void setParent(NotificationInfo info) {
        // List.remove matches by equals and drops only the first match; onMessageRemove fires only
        // if something was removed.
        if (children.remove(info)) {
            onMessageRemove(info);
        }
    }

    @Override
    public boolean isGroup() {
        // A single child counts as one message; a group needs two or more.
        return children.size() > 1;
    }

    @Override
    public int getGroupSize() {
        return children.size();
    }

    @Override
    public List getChildren() {
        // Returns the live list, so changes made through it skip the add and remove callbacks.
        return children;
    }

    public boolean isPinned() {
        return true;
    }

    public boolean isDismissable() {
        return true;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        setCount(id);
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public Bitmap getIcon() {
        return icon;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setContent(String text) {
        this.text = text;
    }

    @Override
    public String getSubText() {
        return "";
    }

    @Override
    public String getSender() {
        // Sender and app name have no fields of their own; both follow the title set by the last
        // update or by setTitle.
        return getTitle();
    }

    @Override
    public String getAppName() {
        return getTitle();
    }

    @Override
    public boolean isClearable() {
        return clearable;
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
    }

    @Override
    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    @Override
    public boolean isOngoing() {
        return ongoing;
    }

    @Override
    public ActionListener getSource() {
        return listener;
    }

    public void setListener(final NotificationSource source) {
        // A null source clears the listener, because casting null succeeds. A source that is
        // already an ActionListener is used as it is; any other source is wrapped so that its
        // onAction answers.
        if (source == null || source instanceof ActionListener) {
            listener = (ActionListener) source;
        } else {
            listener = new ActionListener() {
                @Override
                public int onAction(int action) {
                    return source.onAction(action);
                }
            };
        }
    }

    /** The callback gets the row's actions. */
    public void setCallback(final ActionCallback callback) {
        // Replaces any listener; each action goes to callback.handleAction and its result is
        // returned.
        listener = new ActionListener() {
            @Override
            public int onAction(int action) {
                return callback.handleAction(action);
            }
        };
    }
}
