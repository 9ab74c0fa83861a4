/*
 * The local binder that answers isAllowed: the service's BinderContainer creates it, and clients
 * turn the raw IBinder back into the interface through asInterface.
 */
package com.pelvinex.core.sync.binder.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.util.LockerSettings2;

/**
 * The service's answer whether a package's messages may show on the cover: while the message
 * reminder is on, every app's but this one's.
 */
public class CoverIpcBinderImpl extends Binder implements CoverIpcBinder {

    static final String DESCRIPTOR = "com.pelvinex.core.sync.binder.impl.CoverIpcBinder";

    public CoverIpcBinderImpl() {
        attachInterface(this, DESCRIPTOR);
    }

    public static CoverIpcBinder asInterface(IBinder binder) {
        // Only a binder living in this process returns its local interface here; anything else,
        // including a binder of another type, yields null rather than a proxy.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof CoverIpcBinder ? (CoverIpcBinder) local : null;
    }

    @Override
    public boolean isAllowed(String packageName) {
        // The reminder switch is checked first, so when it is off packageName is never read.
        return LockerSettings2.getInstance().isNotificationEnabled()
                && !packageName.equals(AppContextHolder.getInstance().getContext().getPackageName());
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
