/*
 * A single-method contract: the handler reads the call from data, writes any result into reply and
 * returns whether it handled code.
 */
package com.pelvinex.core.socketbinder;

import android.os.Parcel;

/** Carries out a call that reached SocketBinderServer, as a binder's onTransact would. */
public interface SocketBinderHandler {

    boolean onTransact(int code, Parcel data, Parcel reply, int flags);
}
