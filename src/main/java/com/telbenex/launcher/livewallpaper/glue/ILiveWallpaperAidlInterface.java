/*
 * A binder interface with one call. Stub is the receiving side: a service subclasses it and
 * implements applyWallpaper, and onTransact unpacks incoming calls into it. asInterface gives
 * callers the Stub itself when the binder lives in their process. Otherwise it gives a Proxy that
 * packs the arguments into a parcel and sends them over the binder.
 */
package com.telbenex.launcher.livewallpaper.glue;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the launcher's plugin service offers a live wallpaper plugin: apply the wallpaper that
 * the JSON describes (PACKAGE_NAME, CONFIG_XML_PATH), answering through the callback. As aidl
 * would make it.
 */
public interface ILiveWallpaperAidlInterface extends IInterface {

    void applyWallpaper(String confgInfo, ILiveWallpaperCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ILiveWallpaperAidlInterface {
        private static final String DESCRIPTOR = "com.telbenex.launcher.livewallpaper.glue.ILiveWallpaperAidlInterface";
        /**
         * The descriptor and call code must match on both sides, because Proxy writes them and
         * Stub checks them.
         */
        static final int TRANSACTION_applyWallpaper = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILiveWallpaperAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from the same process is returned as it is, so its calls skip parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILiveWallpaperAidlInterface) {
                return (ILiveWallpaperAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_applyWallpaper) {
                // enforceInterface rejects parcels whose token isn't this descriptor. The string
                // and then the callback binder are read in the order Proxy writes them.
                data.enforceInterface(DESCRIPTOR);
                applyWallpaper(data.readString(), ILiveWallpaperCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILiveWallpaperAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void applyWallpaper(String confgInfo, ILiveWallpaperCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(confgInfo);
                    // A null callback travels as a null binder, which asInterface on the receiving
                    // side turns back into null.
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    remote.transact(TRANSACTION_applyWallpaper, data, reply, 0);
                    // readException rethrows here an exception that the remote Stub reported; the
                    // finally block recycles both parcels on every path.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
