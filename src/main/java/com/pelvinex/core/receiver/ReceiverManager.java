/*
 * Creates a single BatteryChargeReceiver and registers it with the application context on the
 * first start; later calls do nothing.
 */
package com.pelvinex.core.receiver;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.screensaver.base.BatteryChargeReceiver;

/** Starts the cover's battery receiver once for the process. */
public class ReceiverManager {

    private static final ReceiverManager instance = new ReceiverManager();

    private BatteryChargeReceiver batteryReceiver;

    public static ReceiverManager getInstance() {
        return instance;
    }

    /**
     * synchronized, so two threads calling start at once still register only one receiver.
     */
    public synchronized void start() {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryChargeReceiver();
            batteryReceiver.register(AppContextHolder.getInstance().getContext());
        }
    }
}
