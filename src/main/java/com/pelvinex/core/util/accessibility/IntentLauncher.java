package com.pelvinex.core.util.accessibility;

import android.content.Context;
import android.content.Intent;

public class IntentLauncher {

    /**
     * Returns false instead of throwing when the activity can't be started.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean isSuccess = true;
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

}
