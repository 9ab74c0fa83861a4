/*
 * A local Binder used as a directory: the constructor registers each binder under its implementing
 * class's full name, and getBinder looks one up by that name, giving null for any name not
 * registered.
 */
package com.pelvinex.core.sync.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.pelvinex.core.sync.binder.impl.CoverIpcBinderImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * What PermanentService hands to those who bind it: its binders by the name of their class
 * (the cover's message check, CoverIpcBinderImpl).
 */
public class BinderContainer extends Binder implements IInterface {

    public static final String DESCRIPTOR = "com.pelvinex.core.sync.binder.BinderContainer";

    private final Map<String, IBinder> binders = new HashMap<String, IBinder>();

    public BinderContainer() {
        // Attaching itself under DESCRIPTOR lets queryLocalInterface(DESCRIPTOR) return this same
        // object to clients in this process, which is how BinderHolder recovers it.
        attachInterface(this, DESCRIPTOR);
        binders.put(CoverIpcBinderImpl.class.getName(), new CoverIpcBinderImpl());
    }

    public IBinder getBinder(String name) {
        return binders.get(name);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
