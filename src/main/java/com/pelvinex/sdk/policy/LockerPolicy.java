/*
 * Interface the host implements. onStateChanged reports one feature's new enabled flag along with
 * lastNumber and which, and onAllDisabled receives a context once no feature is on.
 */
package com.pelvinex.sdk.policy;

import android.content.Context;

/**
 * The host's answer to the locker's switches: a feature (2 the locker, 1 the charging screen) was
 * switched on, or both are off.
 */
public interface LockerPolicy {

    void onStateChanged(boolean enabled, int lastNumber, int which);

    void onAllDisabled(Context context);
}
