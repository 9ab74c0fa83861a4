/*
 * Broadcast receiver, registered by DeviceLogger, that watches package installs. It turns logging
 * off when a package name contains com.android.cts or equals android.tests.devicesetup. It writes
 * straight into the owner's package-private disabled and logger fields, closing each of the
 * logger's handlers first.
 */
package com.telbenex.launcher.menu.setting.feedback.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.logging.FileHandler;
import java.util.logging.Handler;

public class PackageAddedReceiver extends BroadcastReceiver {

    final DeviceLogger owner;

    public PackageAddedReceiver(final DeviceLogger owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // For package broadcasts, the scheme-specific part of the data URI is the package
            // name.
            String data = intent.getData().getSchemeSpecificPart();
            // Logging is shut down for good once a compatibility test package is installed
            if (data != null
                    && (data.contains("com.android.cts") ||
                            data.equals("android.tests.devicesetup"))) {
                owner.disabled = true;
                if (owner.logger != null) {
                    Handler[] handlers = owner.logger.getHandlers();
                    for (Handler handler : handlers) {
                        ((FileHandler) handler).close();
                    }
                }
                owner.logger = null;
            }
        }
    }
}
