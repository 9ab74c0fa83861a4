/*
 * Hides a settings spinner row when its cloud flag in ScreenSaverManager is off, through one
 * lazily created shared instance.
 */
package com.telbenex.launcher.menu.setting.item;

import android.view.View;

import com.telbenex.launcher.menu.setting.holder.SpinnerHolder;
import com.telbenex.launcher.screensaver.ScreenSaverManager;

public class SpinnerHelper {
    private static volatile SpinnerHelper instance = null;

    private SpinnerHelper() {
    }

    public static SpinnerHelper getInstance() {
        // Double-checked locking. The volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (SpinnerHelper.class) {
                if (instance == null) {
                    instance = new SpinnerHelper();
                }
            }
        }
        return instance;
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void updateVisibility(SpinnerItem item) {
        SpinnerHolder holder = null;
        if (item != null) {
            holder = item.getHolder();
        }

        // Returns quietly when the item is null or its view has not been created yet.
        if (holder != null) {
            int id = item.id;
            // Ids 14 and 15 hide the spinner when their cloud flag is off. Neither case makes it
            // visible again, and other ids leave it as it is.
            switch (id) {
            case 14:
                if (!ScreenSaverManager.getInstance().isCloudLockerEnabled()) {
                    hideView(holder.spinnerView);
                }
                break;
            case 15:
                if (!ScreenSaverManager.getInstance().isCloudScreenSaverEnabled()) {
                    hideView(holder.spinnerView);
                }
                break;
            default:
                break;
            }
        }
    }
}
