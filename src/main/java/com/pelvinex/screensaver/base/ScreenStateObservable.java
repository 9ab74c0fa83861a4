/*
 * Publishes screen on/off state to java.util.Observer instances through one process-wide instance
 * bound to the application context. ObserverManager is started when observers are present and
 * stopped when the last one is removed, and it is given this instance to report changes through
 * notifyState. Each new observer is sent the current state from PowerManager at once.
 */
package com.pelvinex.screensaver.base;

import android.content.Context;
import android.os.PowerManager;

import java.util.Observable;
import java.util.Observer;

public class ScreenStateObservable extends Observable {
    private static ScreenStateObservable instance = null;
    private Context appContext;
    private ObserverManager observerManager;
    /**
     * These Integer values are passed as the notification argument to observers.
     */
    public static final Integer STATE_ON = 1;
    public static final Integer STATE_OFF = 2;

    public static synchronized ScreenStateObservable getInstance(Context context) {
        if(instance == null) {
            instance = new ScreenStateObservable(context);
        }

        return instance;
    }

    private ScreenStateObservable(Context context) {
        this.observerManager = new ObserverManager(this);
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // The isRunning check keeps later additions from starting the manager a second time.
        if(this.countObservers() > 0 && !this.observerManager.isRunning()) {
            this.observerManager.start(this.appContext);
        }

        PowerManager powerManager = (PowerManager)this.appContext.getSystemService("power");

        try {
            observer.update(this, powerManager.isScreenOn()?STATE_ON:STATE_OFF);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        if(this.countObservers() == 0 && this.observerManager.isRunning()) {
            this.observerManager.stop(this.appContext);
        }

    }

    void notifyState(Integer state) {
        // setChanged is required, because Observable.notifyObservers sends nothing unless the
        // changed flag is set.
        setChanged();
        notifyObservers(state);
    }
}
