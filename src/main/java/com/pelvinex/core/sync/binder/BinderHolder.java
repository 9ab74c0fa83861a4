/*
 * Binds to PermanentService with auto-create, keeps the BinderContainer it receives and looks up
 * single binders in it by class. bind must come first; getBinder returns null until the connection
 * arrives, and again after release or a disconnect. release unbinds and drops the container, and a
 * second release does not unbind twice because the context is cleared.
 */
package com.pelvinex.core.sync.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelvinex.core.service.PermanentService;

/**
 * Binds PermanentService and reaches its binders through the container it hands back, telling
 * the callback once they can be had and when they are gone.
 */
public class BinderHolder implements ServiceConnection {

    /** Told when the service's binders can be had, and when they are gone. */
    public interface Callback {
        void onConnected();

        void onDisconnected();
    }

    private final Callback callback;
    private Context context;
    private BinderContainer container;

    public BinderHolder(Callback callback) {
        this.callback = callback;
    }

    public void bind(Context context) {
        this.context = context;
        context.bindService(new Intent(context, PermanentService.class), this, Context.BIND_AUTO_CREATE);
    }

    public IBinder getBinder(Class type) {
        // Container keys are class names, so passing CoverIpcBinderImpl.class finds the binder
        // registered under that class.
        return container == null ? null : container.getBinder(type.getName());
    }

    public void release() {
        if (context != null) {
            context.unbindService(this);
            context = null;
        }
        container = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // queryLocalInterface returns the container only when the service runs in this process;
        // otherwise the container stays null, and onConnected is called in either case.
        container = service == null ? null
                : (BinderContainer) service.queryLocalInterface(BinderContainer.DESCRIPTOR);
        callback.onConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        container = null;
        callback.onDisconnected();
    }
}
