/*
 * Actions 1 and 2 launch the stored intent in a new task through DensityUtil.startActivitySafely;
 * every action returns 0.
 */
package com.pelvinex.core.cover.data.manager;

import android.content.Context;
import android.content.Intent;

import com.cmcm.notificationlib.filter.ActionListener;
import com.pelvinex.core.util.DensityUtil;

/**
 * The action of a protected row: opening it (1 or 2) starts the app it came from.
 */
public class ProtectMessageAction implements ActionListener {

    private final Context context;
    private final Intent intent;

    public ProtectMessageAction(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public int onAction(int action) {
        if ((action == 1 || action == 2) && intent != null) {
            // Needed to start from a non-activity context; addFlags ORs the bit in, so repeated
            // actions leave the intent as it was.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DensityUtil.startActivitySafely(context, intent);
        }
        return 0;
    }
}
