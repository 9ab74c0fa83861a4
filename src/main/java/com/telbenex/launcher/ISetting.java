/*
 * Declares the calls one process makes on SettingService's binder and carries both ends of each. A
 * caller gets an ISetting from Stub.asInterface, which in another process is a Proxy. The Proxy's
 * call writes the interface token and the arguments into a Parcel and transacts with the method's
 * code. Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * implementation and writes a no-exception header plus any result. Both ends must agree on each
 * code and on each argument's order and type, or values are read as the wrong thing.
 */
package com.telbenex.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The interface of SettingService, as the aidl tool would make it from ISetting.aidl: the calls
 * another process makes on the service's binder, the Stub that the service implements, and the
 * Proxy that marshals each call into a transaction.
 */
public interface ISetting extends IInterface {

    /**
     * Booleans travel as an int, 1 for true and 0 for false, and the stub reads any non-zero int
     * as true.
     */
    void setScreenSaverAdEnabled(boolean v) throws RemoteException;

    boolean isScreenSaverCloudEnabled() throws RemoteException;

    void setScreenSaverCloudEnabled(boolean v) throws RemoteException;

    boolean isScreenSaverAdEnabled() throws RemoteException;

    void setScreenSaverThemePercent(int value) throws RemoteException;

    int getScreenSaverThemePercent() throws RemoteException;

    void setScreenSaverAdLoadTime(int value) throws RemoteException;

    int getScreenSaverAdLoadTime() throws RemoteException;

    boolean isPullNotificationEnabled() throws RemoteException;

    /**
     * Sends one string; the stub answers with the header alone.
     */
    void removeKey(String key) throws RemoteException;

    /**
     * The put calls send the key first and then the value, matching the stub's reads: a key
     * string, then an int, long or string.
     */
    void putBoolean2(String key, boolean value) throws RemoteException;

    void putInt2(String key, int value) throws RemoteException;

    void putLong2(String key, long value) throws RemoteException;

    void putString2(String key, String value) throws RemoteException;

    /**
     * The getters send the key and then the default; the stub hands both to the implementation and
     * returns whatever it answers.
     */
    boolean getBoolean(String key, boolean defValue) throws RemoteException;

    int getInt(String key, int defValue) throws RemoteException;

    long getLong(String key, long defValue) throws RemoteException;

    String getString(String key, String defValue) throws RemoteException;

    String getCurrentThemeName() throws RemoteException;

    /**
     * A long, carried with writeLong and readLong on both ends.
     */
    long getTimestamp() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    /** Whether the screen saver shows the home screen's icons. */
    boolean isShowIcons() throws RemoteException;

    /** The home screen grid's columns and rows. */
    int getColumns() throws RemoteException;

    int getRows() throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isLockerCloudEnabled() throws RemoteException;

    void setLockerCloudEnabled(boolean v) throws RemoteException;

    abstract class Stub extends Binder implements ISetting {
        /**
         * Registered by attachInterface, looked up by queryLocalInterface, written as the token by
         * every Proxy call and checked by enforceInterface. Both processes must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.telbenex.launcher.ISetting";

        /**
         * One code per method, in the order of this list rather than the order of the declarations
         * above: isShowIcons, getColumns and getRows come last, at +24 to +26. Changing a number
         * changes which method a caller in another process reaches, so a new call needs a new
         * code.
         */
        static final int TRANSACTION_setScreenSaverAdEnabled = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isScreenSaverCloudEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setScreenSaverCloudEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isScreenSaverAdEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setScreenSaverThemePercent = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getScreenSaverThemePercent = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setScreenSaverAdLoadTime = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getScreenSaverAdLoadTime = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_isPullNotificationEnabled = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_removeKey = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_putBoolean2 = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_putInt2 = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_putLong2 = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_putString2 = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getBoolean = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getInt = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getLong = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getString = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getCurrentThemeName = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getTimestamp = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_isLockerCloudEnabled = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_setLockerCloudEnabled = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_isShowIcons = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_getColumns = IBinder.FIRST_CALL_TRANSACTION + 25;
        /**
         * The highest code. onTransact uses it as the top of the range it handles, so a code above
         * it goes to Binder's own onTransact unless that check changes too.
         */
        static final int TRANSACTION_getRows = IBinder.FIRST_CALL_TRANSACTION + 26;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns this
            // object and asInterface needs no Proxy in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a Proxy that sends each
         * call to it.
         */
        public static ISetting asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same process: the binder is the Stub itself, and calls run directly with no Parcel.
            if (iin instanceof ISetting) {
                return (ISetting) iin;
            }
            // Otherwise each call on the returned object becomes a transaction on obj.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // A query for the interface's name, answered with the descriptor and no token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this interface's range, such as the system's own, are left to Binder's
            // own onTransact.
            if (code < TRANSACTION_setScreenSaverAdEnabled || code > TRANSACTION_getRows) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's token is not this descriptor, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setScreenSaverAdEnabled:
                    // Setters call the implementation and break to the shared reply at the end;
                    // getters write their header and value and return at once.
                    setScreenSaverAdEnabled(data.readInt() != 0);
                    break;
                case TRANSACTION_isScreenSaverCloudEnabled:
                    // The header comes before the value, because the Proxy calls readException
                    // before it reads the result.
                    reply.writeNoException();
                    reply.writeInt(isScreenSaverCloudEnabled() ? 1 : 0);
                    return true;
                case TRANSACTION_setScreenSaverCloudEnabled:
                    setScreenSaverCloudEnabled(data.readInt() != 0);
                    break;
                case TRANSACTION_isScreenSaverAdEnabled:
                    reply.writeNoException();
                    reply.writeInt(isScreenSaverAdEnabled() ? 1 : 0);
                    return true;
                case TRANSACTION_setScreenSaverThemePercent:
                    setScreenSaverThemePercent(data.readInt());
                    break;
                case TRANSACTION_getScreenSaverThemePercent:
                    reply.writeNoException();
                    reply.writeInt(getScreenSaverThemePercent());
                    return true;
                case TRANSACTION_setScreenSaverAdLoadTime:
                    setScreenSaverAdLoadTime(data.readInt());
                    break;
                case TRANSACTION_getScreenSaverAdLoadTime:
                    reply.writeNoException();
                    reply.writeInt(getScreenSaverAdLoadTime());
                    return true;
                case TRANSACTION_isPullNotificationEnabled:
                    reply.writeNoException();
                    reply.writeInt(isPullNotificationEnabled() ? 1 : 0);
                    return true;
                case TRANSACTION_removeKey:
                    removeKey(data.readString());
                    break;
                case TRANSACTION_putBoolean2: {
                    // Reading the key first keeps the order the Proxy wrote: key, then value.
                    String key = data.readString();
                    putBoolean2(key, data.readInt() != 0);
                    break;
                }
                case TRANSACTION_putInt2: {
                    String key = data.readString();
                    putInt2(key, data.readInt());
                    break;
                }
                case TRANSACTION_putLong2: {
                    String key = data.readString();
                    putLong2(key, data.readLong());
                    break;
                }
                case TRANSACTION_putString2: {
                    String key = data.readString();
                    putString2(key, data.readString());
                    break;
                }
                case TRANSACTION_getBoolean: {
                    String key = data.readString();
                    // The second read is the caller's default: getBoolean("k", true) arrives as
                    // the string k followed by the int 1.
                    boolean result = getBoolean(key, data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getInt: {
                    String key = data.readString();
                    int result = getInt(key, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getLong: {
                    String key = data.readString();
                    // The default is read as a long, matching the writeLong the Proxy used for a
                    // Long argument.
                    long result = getLong(key, data.readLong());
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getString: {
                    String key = data.readString();
                    // A null default is carried across, since writeString and readString handle
                    // null.
                    String result = getString(key, data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getCurrentThemeName:
                    reply.writeNoException();
                    reply.writeString(getCurrentThemeName());
                    return true;
                case TRANSACTION_getTimestamp:
                    reply.writeNoException();
                    reply.writeLong(getTimestamp());
                    return true;
                case TRANSACTION_isEnabled:
                    reply.writeNoException();
                    reply.writeInt(isEnabled() ? 1 : 0);
                    return true;
                case TRANSACTION_isShowIcons:
                    reply.writeNoException();
                    reply.writeInt(isShowIcons() ? 1 : 0);
                    return true;
                case TRANSACTION_getColumns:
                    reply.writeNoException();
                    reply.writeInt(getColumns());
                    return true;
                case TRANSACTION_getRows:
                    reply.writeNoException();
                    reply.writeInt(getRows());
                    return true;
                case TRANSACTION_isReady:
                    reply.writeNoException();
                    reply.writeInt(isReady() ? 1 : 0);
                    return true;
                case TRANSACTION_isLockerCloudEnabled:
                    reply.writeNoException();
                    reply.writeInt(isLockerCloudEnabled() ? 1 : 0);
                    return true;
                case TRANSACTION_setLockerCloudEnabled:
                    setLockerCloudEnabled(data.readInt() != 0);
                    break;
                default:
                    break;
            }
            // The setters answer with no value.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ISetting {
            /**
             * Binder of the service in the other process; every call is sent through it.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends one call: write fills in the arguments; the reply comes back read to its end. */
            private Parcel call(int code, Object... args) throws RemoteException {
                // Both parcels come from the pool with obtain and go back with recycle. data is
                // always recycled in finally; reply is recycled here on failure, or by the helper
                // after reading.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Each argument's runtime type picks how it is written: Boolean as 1 or 0,
                    // Integer as int, Long as long, anything else cast to String. Autoboxing of
                    // the declared int and long parameters gives Integer and Long, which keeps
                    // each write matched to the stub's read.
                    for (Object arg : args) {
                        if (arg instanceof Boolean) {
                            data.writeInt((Boolean) arg ? 1 : 0);
                        } else if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else if (arg instanceof Long) {
                            data.writeLong((Long) arg);
                        } else {
                            // A null argument is none of the boxed types and lands here, written
                            // as a null string.
                            data.writeString((String) arg);
                        }
                    }
                    // Flags 0 make this a two-way call that waits until the stub's onTransact has
                    // filled the reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows in this process any exception the service wrote instead of the
                    // no-exception header, before any value is read.
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    // The caller never receives the reply on failure, so it is recycled here and
                    // the exception is rethrown unchanged.
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                // The reply is positioned just after the header, so the caller's next read is the
                // result.
                return reply;
            }

            private void callVoid(int code, Object... args) throws RemoteException {
                // A setter's reply holds only the header, already checked in call, so it is
                // recycled unread.
                call(code, args).recycle();
            }

            private boolean callBoolean(int code, Object... args) throws RemoteException {
                Parcel reply = call(code, args);
                try {
                    // Any non-zero int is true, matching the 1 or 0 the stub writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            private int callInt(int code, Object... args) throws RemoteException {
                Parcel reply = call(code, args);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            private long callLong(int code, Object... args) throws RemoteException {
                Parcel reply = call(code, args);
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }

            private String callString(int code, Object... args) throws RemoteException {
                Parcel reply = call(code, args);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setScreenSaverAdEnabled(boolean v) throws RemoteException {
                // setScreenSaverAdEnabled(true) sends the token and the int 1 under code
                // FIRST_CALL_TRANSACTION.
                callVoid(TRANSACTION_setScreenSaverAdEnabled, v);
            }

            @Override
            public boolean isScreenSaverCloudEnabled() throws RemoteException {
                return callBoolean(TRANSACTION_isScreenSaverCloudEnabled);
            }

            @Override
            public void setScreenSaverCloudEnabled(boolean v) throws RemoteException {
                callVoid(TRANSACTION_setScreenSaverCloudEnabled, v);
            }

            @Override
            public boolean isScreenSaverAdEnabled() throws RemoteException {
                return callBoolean(TRANSACTION_isScreenSaverAdEnabled);
            }

            @Override
            public void setScreenSaverThemePercent(int value) throws RemoteException {
                callVoid(TRANSACTION_setScreenSaverThemePercent, value);
            }

            @Override
            public int getScreenSaverThemePercent() throws RemoteException {
                return callInt(TRANSACTION_getScreenSaverThemePercent);
            }

            @Override
            public void setScreenSaverAdLoadTime(int value) throws RemoteException {
                callVoid(TRANSACTION_setScreenSaverAdLoadTime, value);
            }

            @Override
            public int getScreenSaverAdLoadTime() throws RemoteException {
                return callInt(TRANSACTION_getScreenSaverAdLoadTime);
            }

            @Override
            public boolean isPullNotificationEnabled() throws RemoteException {
                return callBoolean(TRANSACTION_isPullNotificationEnabled);
            }

            @Override
            public void removeKey(String key) throws RemoteException {
                callVoid(TRANSACTION_removeKey, key);
            }

            @Override
            public void putBoolean2(String key, boolean value) throws RemoteException {
                // The argument order, key then value, must match the stub's reads for this code.
                callVoid(TRANSACTION_putBoolean2, key, value);
            }

            @Override
            public void putInt2(String key, int value) throws RemoteException {
                callVoid(TRANSACTION_putInt2, key, value);
            }

            @Override
            public void putLong2(String key, long value) throws RemoteException {
                callVoid(TRANSACTION_putLong2, key, value);
            }

            @Override
            public void putString2(String key, String value) throws RemoteException {
                callVoid(TRANSACTION_putString2, key, value);
            }

            @Override
            public boolean getBoolean(String key, boolean defValue) throws RemoteException {
                // The default goes out as an int and the answer returns as one, so a reply of 1
                // gives true.
                return callBoolean(TRANSACTION_getBoolean, key, defValue);
            }

            @Override
            public int getInt(String key, int defValue) throws RemoteException {
                return callInt(TRANSACTION_getInt, key, defValue);
            }

            @Override
            public long getLong(String key, long defValue) throws RemoteException {
                // defValue boxes to Long, so call writes it with writeLong, as the stub expects.
                return callLong(TRANSACTION_getLong, key, defValue);
            }

            @Override
            public String getString(String key, String defValue) throws RemoteException {
                // Two strings, key then default, either of which may be null.
                return callString(TRANSACTION_getString, key, defValue);
            }

            @Override
            public String getCurrentThemeName() throws RemoteException {
                return callString(TRANSACTION_getCurrentThemeName);
            }

            @Override
            public long getTimestamp() throws RemoteException {
                return callLong(TRANSACTION_getTimestamp);
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                return callBoolean(TRANSACTION_isEnabled);
            }

            @Override
            public boolean isShowIcons() throws RemoteException {
                // Sent under FIRST_CALL_TRANSACTION + 24, its code in the Stub's list.
                return callBoolean(TRANSACTION_isShowIcons);
            }

            @Override
            public int getColumns() throws RemoteException {
                return callInt(TRANSACTION_getColumns);
            }

            @Override
            public int getRows() throws RemoteException {
                return callInt(TRANSACTION_getRows);
            }

            @Override
            public boolean isReady() throws RemoteException {
                return callBoolean(TRANSACTION_isReady);
            }

            @Override
            public boolean isLockerCloudEnabled() throws RemoteException {
                return callBoolean(TRANSACTION_isLockerCloudEnabled);
            }

            @Override
            public void setLockerCloudEnabled(boolean v) throws RemoteException {
                callVoid(TRANSACTION_setLockerCloudEnabled, v);
            }
        }
    }
}
