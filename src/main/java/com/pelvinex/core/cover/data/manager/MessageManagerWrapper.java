/*
 * Keeps the ordered list of grouped notifications for display and routes changes from four message
 * sources to the UI observer on top of a stack. Sources call notifyMessageChange, which queues a
 * change in pendingList while no observer is ready and otherwise has sendThrottled pass it to
 * DelayMessageHandler. The handler calls back into the update, refresh, replace, upsert or remove
 * method. Each of these finds the matching entry, adjusts it and reports an insert, move-to-front,
 * in-place change or removal through notifyObserver, which edits the list itself only when no
 * observer is attached. init must precede pushObserver, and release acts only once the observer
 * stack is empty.
 */
package com.pelvinex.core.cover.data.manager;

import android.os.Handler;

import com.cmcm.notificationlib.filter.ActionCallback;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.cmcm.notificationlib.filter.NotificationInfo;
import com.cmcm.notificationlib.observer.MessageChangeListener;
import com.cmcm.notificationlib.observer.MessageObserver;
import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.cover.data.manager.message.DismissableMessage;
import com.pelvinex.core.cover.data.manager.message.MessageWrapper;
import com.pelvinex.core.cover.data.manager.message.ProtectMultiMessage;
import com.pelvinex.core.cover.data.provider.AdManager;
import com.pelvinex.core.cover.data.provider.PermissionAdManager;
import com.pelvinex.core.provider.ProviderManager;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.ui.cover.widget.MessageWidgetHelper;
import com.pelvinex.core.util.DebugLogger;
import com.pelvinex.core.util.InfoCounter;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.Reporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageManagerWrapper implements MessageChangeListener {
    /**
     * Holds MutableNotificationInfo entries, newest at index 0. pushObserver and getMessageList
     * hand out this same list object, and it is only ever cleared, never reassigned.
     */
    private List messageList = Collections.synchronizedList(new ArrayList<MutableNotificationInfo>());
    /**
     * Holds changes as NotificationKey pairs when no observer could take them; clearMessages
     * empties it.
     */
    private List pendingList = Collections.synchronizedList(new ArrayList<NotificationKey>());
    /**
     * DelayMessageHandler also reads this flag, so clearing it in release stops work that is
     * already queued.
     */
    volatile AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Stamp the next throttled dispatch is spaced from; it may lie in the future while a delayed
     * message is waiting.
     */
    private long lastDispatchTime;
    /**
     * Created in init and bound to the Looper of the thread that calls init; release sets it to
     * null.
     */
    private Handler delayHandler;
    /**
     * Stack of UI observers; the last element is the active one that receives changes.
     */
    private LinkedList observerStack;

    MessageManagerWrapper() {
    }

    /**
     * Returns the one shared instance kept by the holder class.
     */
    public static MessageManagerWrapper getInstance() {
        return MessageManagerWrapperHolder.INSTANCE;
    }

    /**
     * Does nothing if already initialized. The list starts empty except for any message
     * PermissionAdManager already holds.
     */
    public synchronized void init() {
        if (!this.initialized.get()) {
            this.pendingList.clear();
            this.messageList.clear();
            this.observerStack = new LinkedList();
            MutableNotificationInfo permissionMessage = PermissionAdManager.getInstance().getMessage();
            if (permissionMessage != null) {
                this.messageList.add(permissionMessage);
            }
            this.delayHandler = new DelayMessageHandler(this);
            // The flag is set after the handler exists, so a caller that sees the manager as ready
            // can always post to it.
            this.initialized.set(true);
        }
    }

    public synchronized void release() {
        // Does nothing while any observer is still pushed, so a UI never loses the list under it.
        if (this.initialized.get() && this.observerStack.size() <= 0) {
            // Cleared first, so queued handler messages are ignored and new notifyMessageChange
            // calls are dismissed during teardown.
            this.initialized.set(false);
            // Must run before clearMessages, because clearMessages empties pendingList.
            dismissPending();
            clearMessages();
            this.delayHandler.removeMessages(1);
            this.delayHandler.removeMessages(-1);
            this.delayHandler.removeMessages(0);
            // Reset to zero so the first dispatch after the next init goes out at once.
            this.lastDispatchTime = 0;
            this.delayHandler = null;
        }
    }

    /**
     * Each entry's source callback gets action 0 before the list is emptied; pending changes are
     * dropped without any callback.
     */
    private void clearMessages() {
        if (this.messageList != null) {
            for (MutableNotificationInfo messageInfo : (List<MutableNotificationInfo>) this.messageList) {
                ActionCallback ac = messageInfo.getSource();
                if (ac != null) {
                    ac.handleAction(0);
                }
            }
            this.messageList.clear();
        }
        this.pendingList.clear();
    }

    private void dismissPending() {
        if (this.pendingList != null && this.pendingList.size() > 0) {
            // Only the first dismissable pending message is notified
            for (NotificationKey pair : (List<NotificationKey>) this.pendingList) {
                NotificationInfo info = pair.getNotification();
                if (info instanceof DismissableMessage) {
                    ((DismissableMessage) info).handleAction(18);
                    return;
                }
            }
        }
    }

    public List getMessageList() {
        if (!this.initialized.get()) {
        }
        return this.messageList;
    }

    public List getPendingList() {
        if (!this.initialized.get()) {
        }
        return this.pendingList;
    }

    /**
     * Counts individual notifications, not entries: entries with group sizes 3 and 1 give 4, and
     * an empty list gives 0.
     */
    public int getMessageCount() {
        int count = 0;
        if (this.messageList != null) {
            for (MutableNotificationInfo info : (List<MutableNotificationInfo>) this.messageList) {
                count += info.getGroupSize();
            }
        }
        return count;
    }

    public boolean isInitialized() {
        return this.initialized.get();
    }

    /**
     * Reports a removal at this index; with no observer attached, notifyObserver removes the entry
     * itself. An index outside the list throws.
     */
    public void removeAt(int index) {
        notifyObserver(-1, (MutableNotificationInfo) this.messageList.get(index), index);
    }

    /**
     * Each flag bit selects one source: 1 MessageManager, 2 PermissionAdManager, 4
     * ProviderManager, 8 AdManager. A set bit registers this wrapper with that source; a clear bit
     * unregisters a source that still has an observer. For example, flags 5 registers
     * MessageManager and ProviderManager and drops the other two, and flags 0 unregisters all
     * four.
     */
    private void updateObservers(int type) {
        if ((type & 1) == 1) {
            MessageManager.getInstance().register(this);
        } else if (MessageManager.getInstance().hasObserver()) {
            MessageManager.getInstance().unregister();
        }
        if ((type & 2) == 2) {
            PermissionAdManager.getInstance().register(this);
        } else if (PermissionAdManager.getInstance().hasObserver()) {
            PermissionAdManager.getInstance().unregister();
        }
        if ((type & 4) == 4) {
            ProviderManager.getInstance().register(this);
        } else if (ProviderManager.getInstance().hasObserver()) {
            ProviderManager.getInstance().unregister();
        }
        if ((type & 8) == 8) {
            AdManager.getInstance().register(this);
        } else if (AdManager.getInstance().hasObserver()) {
            AdManager.getInstance().unregister();
        }
    }

    /**
     * Throws unless init has run. If observers are already stacked, the shared list is cleared and
     * the observer at index 0 gets onActivate. The new observer's flags are then applied and it
     * becomes the top; the returned live list is what it should display.
     */
    public List pushObserver(MessageObserver observer) {
        if (!this.initialized.get()) {
            throw new RuntimeException("the manager not init");
        } else if (this.observerStack != null) {
            if (this.observerStack.size() > 0) {
                clearMessages();
                ((MessageObserver) this.observerStack.get(0)).onActivate();
            }
            updateObservers(observer.getFlags());
            this.observerStack.add(observer);
        }
        return this.messageList;
    }

    /**
     * Popping the top observer clears the list. The observer beneath then becomes top, is
     * reactivated and has its flags applied; with none left, every source is unregistered. A null
     * observer, or one not on the stack, changes nothing.
     */
    public void popObserver(MessageObserver observer) {
        if (observer == null) {
            return;
        }
        if (getTopObserver() == observer) {
            clearMessages();
        }
        if (this.observerStack.remove(observer)) {
            if (this.observerStack.size() > 0) {
                MessageObserver top = getTopObserver();
                top.onActivate();
                updateObservers(top.getFlags());
                return;
            }
            updateObservers(0);
        }
    }

    /**
     * Actions 46 and 8 leave everything in place; any other clear action resets the sources and
     * then tries release, which waits for an empty observer stack.
     */
    public void onClearAction(int action) {
        Reporter.logInfo("devlog", "clear!Wrapper!");
        if (action != 46 && action != 8) {
            resetCovers();
            release();
        }
    }

    @Override
    public synchronized void notifyMessageChange(int type, NotificationInfo info) {
        if (!this.initialized.get()) {
            if (info instanceof DismissableMessage) {
                ((DismissableMessage) info).handleAction(17);
            }
        } else {
            Reporter.logInfo("Notification", "KMessageManagerWrapper -> onChange " + type + " " + info.getPackageName() + " " + info.getType());
            MessageObserver topObserver = getTopObserver();
            if (topObserver == null || topObserver.isBusy() || !this.pendingList.isEmpty()) {
                DebugLogger.log(DebugLogger.TAG, "KMessageManager Wrapper  onChange delay");
                NotificationKey pair = new NotificationKey(info, type);
                this.pendingList.add(pair);
            } else {
                DebugLogger.log(DebugLogger.TAG, "KMessageManager Wrapper dispatch Message");
                sendThrottled(type, info);
            }
            // Runs for queued and dispatched changes alike.
            recordFirstMessageTime(info);
        }
    }

    /**
     * Returns null when the stack is empty or not yet created.
     */
    private MessageObserver getTopObserver() {
        return (this.observerStack == null || this.observerStack.size() <= 0) ? null : (MessageObserver) this.observerStack.get(this.observerStack.size() - 1);
    }

    /**
     * Stores the arrival time of the first valid message; once the stored value is no longer -1,
     * it is left unchanged.
     */
    private void recordFirstMessageTime(NotificationInfo info) {
        LockerSettings2 settings = LockerSettings2.getInstance();
        if (settings.getGuideShownTime() == -1 && isValidMessage(info)) {
            settings.setGuideShownTime(System.currentTimeMillis());
        }
    }

    /**
     * A message is valid when MessageWidgetHelper gives priority 0 and its count is not 10; null
     * is invalid.
     */
    private boolean isValidMessage(NotificationInfo message) {
        if (message != null && MessageWidgetHelper.getPriority(message) == 0 && message.getCount() != 10) {
            return true;
        }
        return false;
    }

    /**
     * Spaces dispatches at least 200 ms apart, and does nothing before init. Example: a dispatch
     * 50 ms ago gives a 150 ms delay and stamps lastDispatchTime 150 ms ahead. A call 10 ms later
     * then measures -140, so its delay is 340 ms and it fires 200 ms after the first.
     */
    public void sendThrottled(int what, NotificationInfo obj) {
        if (this.initialized.get()) {
            long delay = System.currentTimeMillis() - this.lastDispatchTime;
            if (delay < 200) {
                delay = 200 - delay;
                this.delayHandler.sendMessageDelayed(this.delayHandler.obtainMessage(what, obj), delay);
                this.lastDispatchTime = System.currentTimeMillis() + Math.abs(delay);
                return;
            }
            this.delayHandler.obtainMessage(what, obj).sendToTarget();
            this.lastDispatchTime = System.currentTimeMillis();
        }
    }

    /**
     * Codes are -1 removal, 0 in-place change, 1 insert at front and 2 move to front. With a top
     * observer, the observer gets the change, and the notification counter is increased for every
     * code except 2. Without one, the list is edited here while initialized, and code 0 needs no
     * edit.
     */
    private void notifyObserver(int type, MutableNotificationInfo item, int index) {
        MessageObserver observer = getTopObserver();
        DebugLogger.log(DebugLogger.TAG, "KMessageManagerWrapper  notifyObserver type is:" + type + ",observer is:" + observer);
        if (observer != null) {
            observer.onMessageChange(type, item, index);
            if (type != 2) {
                LockerSettings2.getInstance().increaseNotificationCount("lcm_show_tota_1014");
                return;
            }
            return;
        }
        if (this.initialized.get()) {
            Reporter.logInfo("Notification", "KMessageManagerWrapper -> operation message list not in UI");
            switch (type) {
                case -1:
                    this.messageList.remove(index);
                    break;
                case 1:
                    this.messageList.add(0, item);
                    break;
                case 2:
                    MutableNotificationInfo info = (MutableNotificationInfo) this.messageList.remove(index);
                    this.messageList.add(0, info);
                    break;
            }
        }
        Reporter.logInfo("Notification", "KMessageManagerWrapper -> notifyObserver: unregistered");
    }

    /**
     * Counts a camera event for page state 1 and a tools event for any other state; a null item
     * counts nothing, and the other arguments are unused.
     */
    public void onLayoutStateChanged(int pageState, int statusBarState, MutableNotificationInfo item, int y) {
        if (item != null) {
            if (pageState == 1) {
                InfoCounter.getInstance().markCamera();
            } else {
                InfoCounter.getInstance().markTools();
            }
        }
    }

    /**
     * Merges the item into its matching entry with addItem. If no entry matches, the wrapped item
     * is inserted at the front. A match at index 0 is reported as an in-place change, and a match
     * further down is moved to the front.
     */
    public void updateMessage(NotificationInfo item) {
        int index = indexOfMessage(item);
        if (index < 0 || index >= this.messageList.size()) {
            notifyObserver(1, wrapMessage(item), 0);
            return;
        }
        MutableNotificationInfo message = (MutableNotificationInfo) this.messageList.get(index);
        message.addItem(item);
        if (index != 0) {
            notifyObserver(2, message, index);
        } else {
            notifyObserver(0, message, 0);
        }
    }

    /**
     * Uses the same placement rules as updateMessage, but makes the item the entry's primary
     * through setPrimary instead of adding it to the group.
     */
    final void refreshMessage(NotificationInfo item) {
        int index = indexOfMessage(item);
        if (index < 0 || index >= this.messageList.size()) {
            notifyObserver(1, wrapMessage(item), 0);
            return;
        }
        MutableNotificationInfo message = (MutableNotificationInfo) this.messageList.get(index);
        message.setPrimary(item);
        if (index != 0) {
            notifyObserver(2, message, index);
        } else {
            notifyObserver(0, message, 0);
        }
    }

    /**
     * If the matching entry is dismissable and isSameMessage is true, the entry is kept and a
     * dismissable item gets action 16. Otherwise the wrapped item takes the entry's slot, the old
     * entry is dismissed and the slot moves to the front. A non-dismissable entry takes the item
     * through setGroup and moves to the front, and an item with no matching entry is inserted at
     * the front.
     */
    public void replaceMessage(NotificationInfo item) {
        int index = indexOfMessage(item);
        if (index < 0 || index >= this.messageList.size()) {
            notifyObserver(1, wrapMessage(item), 0);
            return;
        }
        MutableNotificationInfo message = (MutableNotificationInfo) this.messageList.get(index);
        if (message instanceof DismissableMessage) {
            if (((DismissableMessage) message).isSameMessage(item)) {
                if (item instanceof DismissableMessage) {
                    ((DismissableMessage) item).handleAction(16);
                    return;
                }
                return;
            }
            MutableNotificationInfo newItem = wrapMessage(item);
            this.messageList.set(index, newItem);
            ((DismissableMessage) message).dismiss();
            notifyObserver(2, newItem, index);
            return;
        }
        message.setGroup(item);
        notifyObserver(2, message, index);
    }

    /**
     * Sets the item as summary on its entry, or on a newly wrapped entry inserted at the front; an
     * existing entry is reported as changed in place at its current index.
     */
    final void upsertMessage(NotificationInfo item) {
        int index = indexOfMessage(item);
        if (index < 0 || index >= this.messageList.size()) {
            MutableNotificationInfo message = wrapMessage(item);
            message.setSummary(item);
            notifyObserver(1, message, 0);
            return;
        }
        MutableNotificationInfo message2 = (MutableNotificationInfo) this.messageList.get(index);
        message2.setSummary(item);
        notifyObserver(0, message2, index);
    }

    /**
     * Items with no matching entry are ignored. After setParent, an entry with no group members
     * left is removed; otherwise it is reported as changed in place.
     */
    public void removeMessage(NotificationInfo item) {
        int index = indexOfMessage(item);
        if (index >= 0 && index < this.messageList.size()) {
            MutableNotificationInfo message = (MutableNotificationInfo) this.messageList.get(index);
            message.setParent(item);
            if (message.getGroupSize() <= 0) {
                notifyObserver(-1, message, index);
            } else {
                notifyObserver(0, message, index);
            }
        }
    }

    /**
     * Reattaches MessageManager and PermissionAdManager and records the clear time in
     * SettingsProvider.
     */
    public void resetCovers() {
        MessageManager.getInstance().onAttach();
        PermissionAdManager.getInstance().onAttach();
        SettingsProvider.getInstance(AppContextHolder.getInstance().getContext()).setLastClearTime(System.currentTimeMillis());
    }

    /**
     * Linear scan using each entry's matches; the first match wins, and -1 means no entry matched.
     */
    private int indexOfMessage(NotificationInfo item) {
        int index = 0;
        for (MutableNotificationInfo existItem : (List<MutableNotificationInfo>) this.messageList) {
            if (existItem.matches(item)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Items that are already MutableNotificationInfo are used as they are. In secret protect mode,
     * ongoing items become ProtectMultiMessage. Everything else becomes MessageWrapper, and a
     * non-zero count is first marked on InfoCounter.
     */
    private MutableNotificationInfo wrapMessage(NotificationInfo item) {
        if (item instanceof MutableNotificationInfo) {
            return (MutableNotificationInfo) item;
        }
        if (LockerSettings2.getInstance().isSecretProtectMode() && item.isOngoing()) {
            Reporter.logWarning("messagewrapper", "is in secret portect mode");
            return new ProtectMultiMessage(item);
        }
        if (item.getCount() != 0) {
            InfoCounter.getInstance().markWifi();
        }
        return new MessageWrapper(item);
    }
}
