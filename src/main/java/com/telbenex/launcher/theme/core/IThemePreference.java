/*
 * A Binder interface of five string calls for theme addresses, the current theme and a key-value
 * preference store. On the Stub side each call arrives as a numbered transaction. The Stub checks
 * the interface token, reads the arguments from the parcel in order and calls the matching
 * abstract method. It then writes a no-exception marker and, where there is one, the string
 * result. Implementations subclass Stub and supply the five methods.
 */
package com.telbenex.launcher.theme.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The interface ThemeService gives the theme packages, as the aidl tool would make it from
 * IThemePreference.aidl: the launcher's theme banner and store addresses, its current theme, and
 * preferences kept for them; the Stub that the service implements answers each call's transaction.
 */
public interface IThemePreference extends IInterface {

    String getThemeBanner(String key) throws RemoteException;

    String getThemeGp(String key) throws RemoteException;

    String getCurrentTheme() throws RemoteException;

    void setPreference(String key, String value) throws RemoteException;

    String getPreference(String key, String defValue) throws RemoteException;

    abstract class Stub extends Binder implements IThemePreference {
        private static final String DESCRIPTOR = "com.telbenex.launcher.theme.core.IThemePreference";

        /**
         * The codes run one after another from FIRST_CALL_TRANSACTION, so the range check in
         * onTransact covers exactly these five; a new call needs the next number and a wider
         * range.
         */
        static final int TRANSACTION_getThemeBanner = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getThemeGp = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getCurrentTheme = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setPreference = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getPreference = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registering the descriptor lets a caller in the same process get this object back
            // from queryLocalInterface instead of going through a parcel.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the platform's descriptor query; it carries no interface
            // token, so it is answered before enforceInterface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_getThemeBanner || code > TRANSACTION_getPreference) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the parcel's token isn't this descriptor, so a call
            // meant for another interface reaches none of the methods.
            data.enforceInterface(DESCRIPTOR);
            String result = null;
            switch (code) {
                case TRANSACTION_getThemeBanner:
                    result = getThemeBanner(data.readString());
                    break;
                case TRANSACTION_getThemeGp:
                    result = getThemeGp(data.readString());
                    break;
                case TRANSACTION_getCurrentTheme:
                    result = getCurrentTheme();
                    break;
                case TRANSACTION_setPreference: {
                    // The key is read before the value; parcel strings come out in the order they
                    // were written, so the sender must write them in that order.
                    String key = data.readString();
                    setPreference(key, data.readString());
                    // setPreference has no result, so the reply holds only the no-exception marker
                    // and the method returns before the shared result write.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    String key = data.readString();
                    result = getPreference(key, data.readString());
                    break;
                }
            }
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }
    }
}
