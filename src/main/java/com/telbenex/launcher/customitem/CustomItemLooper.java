/*
 * A process-wide singleton that drives ticking items. init builds a filter for time and date
 * change broadcasts, a TimeTickReceiver and a handler on a ThreadUtils thread. start registers the
 * receiver and sends a first tick, which the handler passes on to the listener set. init must run
 * before start, because notifyTick uses the handler that init creates.
 */
package com.telbenex.launcher.customitem;

import android.content.IntentFilter;
import android.os.Handler;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.util.common.Logger2;

import java.util.HashSet;
import java.util.Set;

public class CustomItemLooper{
    private static CustomItemLooper instance = null;
    /**
     * This set is shared with CustomItemHandler, which iterates it under the same lock used here.
     */
    Set listeners = new HashSet();
    int state = 0;
    private Handler handler;
    private IntentFilter filter;
    private TimeTickReceiver receiver;

    private CustomItemLooper(){
    }

    public static synchronized CustomItemLooper getInstance(){
        if(instance == null){
            instance = new CustomItemLooper();
        }
        return instance;
    }

    public void start(){
        // State 0 means not registered. Since pause sets 2 and leaves the receiver registered, a
        // start after pause does not register it again.
        if(state == 0){
            LauncherApplication.getInstance().getContext().registerReceiver(receiver, filter);
        }
        state = 1;
        notifyTick();
    }

    public void pause(){
        state = 2;
    }

    public void stop(){
        try{
            LauncherApplication.getInstance().getContext().unregisterReceiver(receiver);
        }catch (Exception ex){
            Logger2.log("CustomItemLooper", ex.getLocalizedMessage());
        }
        state = 0;
    }

    public void init(){
        // Checking the handler makes repeated init calls keep the first filter, receiver and
        // handler.
        if(handler == null){
            filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_TICK");
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.DATE_CHANGED");
            filter.addAction("android.intent.action.TIMEZONE_CHANGED");
            receiver = new TimeTickReceiver(this);
            handler = new CustomItemHandler(this, ThreadUtils.getHandler(8).getLooper());
        }
    }

    public void addListener(CustomItemListener l){
        synchronized (listeners){
            listeners.add(l);
        }
    }

    public void removeListener(CustomItemListener l){
        synchronized (listeners){
            listeners.remove(l);
        }
    }

    final void notifyTick(){
        handler.sendEmptyMessage(0);
    }
}
