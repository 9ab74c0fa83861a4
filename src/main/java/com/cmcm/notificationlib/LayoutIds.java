/*
 * Re-exposes two generated layout resource IDs as constants, so library code can refer to them
 * through this class.
 */
package com.cmcm.notificationlib;

public final class LayoutIds {
    public static final int notification_enable_guide = R.layout.notification_enable_guide;
    public static final int social_mask_guide_activity = R.layout.social_mask_guide_activity;
}
