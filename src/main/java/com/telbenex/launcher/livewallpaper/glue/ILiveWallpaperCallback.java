/*
 * The same binder pattern in the reverse direction. The caller of applyWallpaper passes a Stub
 * subclass, and the service reports back by calling onResult on what asInterface returns, which is
 * a Proxy across processes. One int is the whole payload.
 */
package com.telbenex.launcher.livewallpaper.glue;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The plugin's callback for the outcome of an apply (0 applied, 1 no config, 2 host too old,
 * 3 blocked by the theme), as aidl would make it.
 */
public interface ILiveWallpaperCallback extends IInterface {

    void onResult(int result) throws RemoteException;

    abstract class Stub extends Binder implements ILiveWallpaperCallback {
        private static final String DESCRIPTOR = "com.telbenex.launcher.livewallpaper.glue.ILiveWallpaperCallback";
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILiveWallpaperCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILiveWallpaperCallback) {
                return (ILiveWallpaperCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onResult) {
                data.enforceInterface(DESCRIPTOR);
                // The token is checked before the int is read, so a mismatched parcel never
                // reaches onResult.
                onResult(data.readInt());
                reply.writeNoException();
                return true;
            }
            // INTERFACE_TRANSACTION answers with the descriptor, so a peer can ask which interface
            // the binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILiveWallpaperCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(int result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    // Flags 0 makes this a two-way call, so it waits for the reply, and
                    // readException can raise a failure from the other side.
                    remote.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
