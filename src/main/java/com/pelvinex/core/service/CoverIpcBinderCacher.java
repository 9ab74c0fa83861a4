/*
 * Decides whether a message string may be shown by asking a remote binder and caching each answer
 * with its timestamp. A cached allowed answer is reused for two minutes and a denied one for 30
 * seconds. After that, or when there is no cache entry, isPackageAllowed connects through
 * BinderHolder if needed and queries ipcBinder. If the binder is missing or the call fails, the
 * last cached answer is returned, or false when there is none. releaseBinder drops the connection
 * and is called from the notification manager's onRelease.
 */
package com.pelvinex.core.service;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.pelvinex.core.sync.binder.BinderHolder;
import com.pelvinex.core.sync.binder.impl.CoverIpcBinder;
import com.pelvinex.core.sync.binder.impl.CoverIpcBinderImpl;
import com.pelvinex.core.util.DebugLogger;
import com.pelvinex.core.util.StringUtil;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

//checking if a message is able to display or not
public final class CoverIpcBinderCacher {
    /**
     * Maps each message string to a SimpleEntry holding the query time in milliseconds and the
     * Boolean answer.
     */
    private final Map cache= new HashMap();
    private Context context = null;
    private BinderHolder binderHolder = null;
    private CoverIpcBinder ipcBinder = null;
    /**
     * Together with the binderHolder check, this stops connectIpcIfNeeded from starting a second
     * bind while one is pending. This class resets it only when bind throws.
     */
    boolean connecting = false;//if binder is connecting to cover.

    CoverIpcBinderCacher() {
    }

    public static CoverIpcBinderCacher getInstance() {
        return CacherHolder.INSTANCE;
    }

    public final void attach(Context context) {
        this.context = context;
        DebugLogger.log(DebugLogger.tag,"NotificationListenerCoverIpcBinderCacher onCreate");
    }

    public final void releaseBinder() {
        if (binderHolder != null) {
            try {
                binderHolder.release();
            } catch (RuntimeException e) {
            }
        }

        binderHolder = null;
        ipcBinder = null;
    }

    /**
     * return true if the msg is able to display
     */
    public final boolean isPackageAllowed(String msg) {
        // Empty input is never cached or queried.
        if(StringUtil.isEmpty(msg)){
            return false;
        }else {
            boolean allowed = false;
            long now = System.currentTimeMillis();
            boolean hasCache = false;
            if(!cache.containsKey(msg)){
                hasCache = false;
            }else {
                boolean needBind = false;
                AbstractMap.SimpleEntry entry = (AbstractMap.SimpleEntry)cache.get(msg);
                long time = -1L;
                try {
                    time = ((Long)entry.getKey());
                    allowed = (Boolean)entry.getValue();
                    needBind = false;
                }catch (NullPointerException e){
                    allowed = false;
                    needBind = true;
                }
                if(!needBind){
                    hasCache = true;
                }

                if(!needBind){
                    // an allowed result is kept for 2 minutes, a denied one for 30 seconds
                    if(allowed){
                        // Example: an allowed answer cached at 0 is still reused at 120000 ms and
                        // is re-queried at 120001 ms.
                        if(now - time > 2 * 60 * 1000){
                            needBind = true;
                        }
                    }else {
                        if(now - time > 30 * 1000){
                            needBind = true;
                        }
                    }
                }
                if(!needBind){
                    return allowed;
                }
            }
          try {
              // This only starts binding. ipcBinder is set only when bindIpcBinder runs, so early
              // calls can fall through to the cached answer or false.
              connectIpcIfNeeded();
          }catch (RuntimeException e){
              e.printStackTrace();
          }

            Boolean ret = null;
            if(ipcBinder != null){
                try {
                    ret = ipcBinder.isAllowed(msg);
                }catch (DeadObjectException e){
                    DebugLogger.log(DebugLogger.tag,"notificationListenerCoverIPCBinderCacher dead obj exception");
                    if (binderHolder != null) {
                        try {
                            binderHolder.release();
                        } catch (RuntimeException e2) {
                        }
                    }

                    binderHolder = null;
                    ipcBinder = null;

                    try {
                        connectIpcIfNeeded();
                    } catch (RuntimeException e2) {
                        e.printStackTrace();
                    }
                    ret = null;
                }catch (RemoteException e){
                }

                if(ret == null){
                    //Be consistent with the opinions before
                    if(!hasCache){
                        allowed = false;
                    }
                }else {
                    // Only a successful answer refreshes the timestamp, so failed queries leave
                    // the old entry in place until it expires.
                    AbstractMap.SimpleEntry entry = new AbstractMap.SimpleEntry(now,ret);
                    cache.put(msg,entry);
                    allowed = ret;
                }
            }else {
                if(!hasCache){
                    allowed = false;
                }
            }
            return allowed;
        }
    }

    /**
     * Leaves ipcBinder unchanged when there is no holder or the holder returns no binder.
     */
    final void bindIpcBinder() {
        if (binderHolder != null) {
            IBinder b = binderHolder.getBinder(CoverIpcBinderImpl.class);
            if (b != null) {
                ipcBinder = CoverIpcBinderImpl.asInterface(b);
            }
        }
    }

    private void connectIpcIfNeeded() {
        if (!this.connecting && binderHolder == null) {
            this.connecting = true;
            try {
                binderHolder = new BinderHolder(new BinderCallback(this));
                binderHolder.bind(context);
            } catch (RuntimeException e) {
                this.connecting = false;
                throw e;
            }
        }
    }
}
