/*
 * One query, declared to throw RemoteException as binder calls may; the local implementation
 * returns without throwing.
 */
package com.pelvinex.core.sync.binder.impl;

import android.os.IInterface;
import android.os.RemoteException;

/** Asks the service whether the messages of a package may show on the cover. */
public interface CoverIpcBinder extends IInterface {

    boolean isAllowed(String packageName) throws RemoteException;
}
