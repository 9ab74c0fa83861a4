/*
 * Keeps, for each SettingsListener, a list of SettingKey receivers, and delivers a Message to the
 * receivers of one listener. register and unregister edit that map. dispatch either calls each
 * receiver's onMessage at once or queues it for DispatchHandler on the main looper. The single
 * instance is created eagerly, and the map has no locking of its own.
 */
package com.telbenex.launcher.menu.setting;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageDispatcher {
    private static MessageDispatcher instance = new MessageDispatcher();
    private DispatchHandler handler;

    private MessageDispatcher() {
        // The handler is bound to the main looper, so queued deliveries run on the main thread
        // whatever thread calls dispatch.
        handler = new DispatchHandler(this, Looper.getMainLooper());
        listeners = new HashMap<SettingsListener, ArrayList<SettingKey>>();
    }

    @SuppressWarnings("rawtypes")
    private HashMap listeners;

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public boolean register(SettingsListener listener, SettingKey value) {
        boolean isOK = true;
        // Returns false only when an equal key is already registered for this listener; a new key
        // or a new listener gives true.
        if (listeners.containsKey(listener)) {
            ArrayList<SettingKey> items = (ArrayList<SettingKey>) listeners.get(listener);
            if (!items.contains(value)) {
                items.add(value);
            } else {
                isOK = false;
            }
        } else {
            ArrayList<SettingKey> types = new ArrayList<SettingKey>();
            types.add(value);
            listeners.put(listener, types);
            isOK = true;
        }
        return isOK;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public boolean unregister(SettingsListener listener, SettingKey value) {
        if (listeners.containsKey(listener)) {
            ArrayList<SettingKey> items = (ArrayList<SettingKey>) listeners.get(listener);
            items.remove(value);
            // A listener whose last key is removed is dropped from the map. The result is true
            // even when nothing was registered.
            if (items.isEmpty()) {
                listeners.remove(listener);
            }
        }
        return true;
    }

    @SuppressWarnings({ "unchecked" })
    public void dispatch(SettingsListener actionListener, Message msg, int type) {
        ArrayList<SettingKey> keys = (ArrayList<SettingKey>) listeners.get(actionListener);
        if (keys != null) {
            for (int i = 0; i < keys.size(); i++) {
                SettingKey value = keys.get(i);
                if (value != null) {
                    // Type 0 calls onMessage synchronously on the calling thread. Type 1 and every
                    // other value queue a what-0 message whose obj is the array {key, msg}, for
                    // DispatchHandler to handle on the main looper.
                    switch (type) {
                    case 0:
                        value.onMessage(msg);
                        break;
                    case 1:
                    default:
                        // deliver on the main thread
                        Object[] objArray = new Object[] { value, msg };
                        handler.sendMessage(handler.obtainMessage(0, objArray));
                        break;
                    }
                }
            }
        }
    }
}
