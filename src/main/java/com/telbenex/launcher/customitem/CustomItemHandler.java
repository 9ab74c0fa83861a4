/*
 * Turns each message, whatever its what, into an onTick call on every listener registered with the
 * CustomItemLooper, on the thread of the given looper.
 */
package com.telbenex.launcher.customitem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Set;

class CustomItemHandler extends Handler{
    final CustomItemLooper looper;

    public CustomItemHandler(CustomItemLooper looper, Looper looper2){
        super(looper2);
        this.looper = looper;
    }

    @Override
    public void handleMessage(Message msg) {
        // Holding the set's lock makes addListener and removeListener wait until the loop ends.
        synchronized (looper.listeners){
            for(CustomItemListener l : (Set<CustomItemListener>) looper.listeners){
                l.onTick();
            }
        }
    }
}
