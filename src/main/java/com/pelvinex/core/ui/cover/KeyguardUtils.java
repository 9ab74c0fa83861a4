/*
 * Returns false when the keyguard service is unavailable, otherwise whatever
 * KeyguardManager.isKeyguardSecure reports for the device.
 */
package com.pelvinex.core.ui.cover;

import android.app.KeyguardManager;
import android.content.Context;

/** Whether the system lock screen asks for a PIN, pattern or password. */
public class KeyguardUtils {

    public static boolean isKeyguardSecure(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardSecure();
    }
}
