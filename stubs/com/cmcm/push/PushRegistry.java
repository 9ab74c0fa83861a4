package com.cmcm.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push SDK's registration store: the service isn't there to hand out an id, so
 * the first registration makes one and keeps it with its time; later ones keep both.
 */
public final class PushRegistry {
    private final SharedPreferences prefs;

    private PushRegistry(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("push_registry", Context.MODE_PRIVATE);
    }

    /** The registry over this app's store (kept in its preferences, so any instance sees it). */
    public static PushRegistry getInstance(Context context) {
        return new PushRegistry(context);
    }

    /** The registration id, null before the first registration. */
    public String getRegId() {
        return prefs.getString("regid", null);
    }

    /** When this install registered, in milliseconds; 0 before it did. */
    public long getRegTime() {
        return prefs.getLong("regtime", 0);
    }

    public String register() {
        String regId = getRegId();
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regid", regId).putLong("regtime", System.currentTimeMillis()).commit();
        }
        return regId;
    }
}
