/*
 * Interface only: onBatteryUpdate carries the raw plugged, level and status values and onStatus
 * carries a text, while the other events carry no data.
 */
package com.pelvinex.common.callback;

/** Events of the battery receiver's charging phases, for a listener the host may give. */
public interface TrickleCallback {

    void onChargeStart();

    void onBatteryUpdate(int plugged, int level, int status);

    void onFullCharge();

    void onHighLevel();

    void onChargeEnd();

    void onStateUpdate();

    void onStageDone();

    void onStatus(String status);

    void onTrickleTick();

    void onTrickleComplete();

    void onTrickleNotify();
}
