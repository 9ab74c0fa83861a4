/*
 * Handles an upgrade push broadcast. It refreshes the stored version code and asks the notifier to
 * check again. It reads the first saved upgrade message, clears the saved popups and shows the
 * push dialog when an upgrade exists. Last of all it passes the intent on to the notifier.
 */
package com.telbenex.launcher.upgradepush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbenex.launcher.badge.UpdateManager;
import com.telbenex.launcher.push.util.PushFiles;
import com.telbenex.launcher.push.util.PushMessage;

import java.io.File;
import java.util.ArrayList;

/**
 * An upgrade push arrived (action_notify_upgrate_version_msg): the version it announces is read
 * (the vercode file); when it is newer than the one installed, the upgrade dialog kept with it
 * shows, once (its file is taken away), and the notifier hears of the message.
 */
class UpgradeReceiver extends BroadcastReceiver {
    final UpgradeNotifier notifier;

    UpgradeReceiver(UpgradeNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an "inlet" extra the entry point counts as 1.
        int inlet = intent.getIntExtra("inlet", 1);
        try {
            // A missing or non-numeric code throws NumberFormatException, which leaves
            // storedVersionCode as it was.
            UpgradeNotifier.storedVersionCode = Integer.parseInt(String.valueOf(PushFiles.readVersionCode()));
        } catch (NumberFormatException e) {
            // no version announced
        }
        notifier.checkUpgradeNeeded();
        ArrayList files = PushFiles.appendUpgradeFiles(new ArrayList());
        PushMessage message = files.isEmpty() ? null : PushMessage.read(new File((String) files.get(0)));
        // The saved popups are cleared whether or not the dialog shows, so each message is offered
        // at most once.
        PushFiles.clearUpgradePopups();
        if (message != null && UpdateManager.getInstance().hasUpgrade()) {
            PushDialogManager.getInstance().showPushDialog(message, true, inlet);
        }
        notifier.onUpgradeMessage(intent, true, inlet);
    }
}
