package com.cmcm.push.client;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cmcm.push.PushConstants;
import com.cmcm.push.PushRegistry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the push client (the push service can't be had). start() registers this install
 * (PushRegistry makes and keeps its id), tells the app through the registration broadcast, and
 * hands the listener registered for each type the messages this run was given: the system
 * property "push.messages", a JSON array of {"type":N, "action":"...", "extras":{...}}. deliver()
 * hands a message on the same way. Listeners are called on the main thread, as the service's
 * receiver would.
 */
public class PushClient {
    private static final String TAG = "PushClient";

    private final Map<Integer, PushListener> listeners = new HashMap<Integer, PushListener>();
    private boolean logEnabled;

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** The listener owns the type's messages; a later one for the same type takes its place. */
    public synchronized void registerListener(Context context, PushListener listener, int type) {
        listeners.put(type, listener);
    }

    public void start(Context context, PushOptions options) {
        PushRegistry registry = PushRegistry.getInstance(context);
        String oldRegId = registry.getRegId();
        String regId = registry.register();
        Intent registered = new Intent(PushConstants.ACTION_REGISTERED);
        registered.setPackage(context.getPackageName());
        registered.putExtra(PushConstants.EXTRA_REG_ID, regId);
        registered.putExtra(PushConstants.EXTRA_OLD_REG_ID, oldRegId);
        context.sendBroadcast(registered);
        for (PushMessage message : parse(System.getProperty("push.messages"))) {
            deliver(message);
        }
    }

    /** Hands the message to the listener of its type on the main thread; none drops it. */
    public void deliver(final PushMessage message) {
        final PushListener listener;
        synchronized (this) {
            listener = listeners.get(message.getType());
        }
        if (logEnabled) {
            Log.d(TAG, "message of type " + message.getType() + (listener == null ? " dropped" : " delivered"));
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onMessage(message);
            }
        });
    }

    static List<PushMessage> parse(String json) {
        List<PushMessage> messages = new ArrayList<PushMessage>();
        if (json == null || json.trim().isEmpty()) {
            return messages;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Map<String, String> extras = new HashMap<String, String>();
                JSONObject extrasJson = item.optJSONObject("extras");
                if (extrasJson != null) {
                    for (Iterator<String> keys = extrasJson.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        extras.put(key, extrasJson.getString(key));
                    }
                }
                messages.add(new PushMessage(item.getInt("type"), item.optString("action", null), extras));
            }
        } catch (Exception e) {
            Log.w(TAG, "push.messages is not a JSON array of messages", e);
        }
        return messages;
    }
}
