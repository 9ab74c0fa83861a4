/*
 * Reacts only to screen-off broadcasts: after reading call and music state, it starts
 * LockerService when the cover or locker setting is enabled. It also receives screen-on and
 * connectivity broadcasts but ignores them.
 */
package com.pelvinex.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.DeviceUtil;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.Reporter;

class ScreenOffReceiver extends BroadcastReceiver{
    final PermanentService service;

    ScreenOffReceiver(PermanentService a) {
        service = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            boolean isInCall = DeviceUtil.isInCall();
            boolean isMusicPlaying = DeviceUtil.isMusicPlaying();
            boolean isUseCover = LockerSettings2.getInstance().isCoverEnabled();
            boolean isUseLocker = LockerSettings2.getInstance().isLockerEnabled();
            Reporter.logInfo("PermanentService", "ACTION_SCREEN_OFF onReceive" + isInCall + isMusicPlaying);
            // With no call and no music playing, startLocker runs once if either setting is on.
            if (!isInCall && !isMusicPlaying) {
                if (isUseLocker || isUseCover) {
                    LockerService.startLocker(context);
                }
            } else {
                // During a call or while music plays, startLocker runs once for each enabled
                // setting, so twice when both are on.
                if (isUseCover) {
                    LockerService.startLocker(context);
                }
                if (isUseLocker) {
                    LockerService.startLocker(context);
                }

                Reporter.logInfo("PermanentService", "ACTION_SCREEN_OFF onReceive stopService");
            }
        }
    }
}
