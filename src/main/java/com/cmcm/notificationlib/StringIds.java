/*
 * Copies generated string resource IDs into int constants, so library code can refer to them
 * through one class. Each field holds the matching R.string value and nothing more.
 */
package com.cmcm.notificationlib;

public final class StringIds {
    public static final int notify_mask_guide_title_from_msg_guide_low_version = R.string.notify_mask_guide_title_from_msg_guide_low_version;
    public static final int swipe_guide_mask_enable = R.string.swipe_guide_mask_enable;
    public static final int notify_mask_guide_title_from_msg_guide = R.string.notify_mask_guide_title_from_msg_guide;
    public static final int locker_screen_notify_guide_mark_first_show_title = R.string.locker_screen_notify_guide_mark_first_show_title;
    public static final int notication_access_guide_off = R.string.notication_access_guide_off;
    public static final int locker_screen_notify_guide_mark_first_show_sunmary_low_version = R.string.locker_screen_notify_guide_mark_first_show_sunmary_low_version;
    public static final int received_new_notice_ex = R.string.received_new_notice_ex;
    public static final int swipe_guide_mask_tips = R.string.swipe_guide_mask_tips;
    public static final int x_received_notice = R.string.x_received_notice;
    /**
     * These are default-case titles for the guide: the low_version one is used below API 18 and
     * the plain one from API 18 on. Both take the app label as their only argument.
     */
    public static final int notify_mask_guide_title_normal_low_version = R.string.notify_mask_guide_title_normal_low_version;
    public static final int notify_mask_guide_title_normal = R.string.notify_mask_guide_title_normal;
    /**
     * This is the pre-API-18 half of the request-code-0 title pair, formatted with the app label
     * and the caller's label.
     */
    public static final int notify_mask_guide_title_from_msg_guide_low_version_new = R.string.notify_mask_guide_title_from_msg_guide_low_version_new;
    /**
     * This summary pair serves codes 1, 1000, 1010, 1011 and 1019, and is formatted with the app
     * label.
     */
    public static final int locker_screen_notify_guide_mark_first_show_sunmary_low_version_new = R.string.locker_screen_notify_guide_mark_first_show_sunmary_low_version_new;
    public static final int locker_screen_notify_guide_mark_first_show_sunmary_new = R.string.locker_screen_notify_guide_mark_first_show_sunmary_new;
    public static final int locker_screen_notify_guide_mark_first_show_sunmary = R.string.locker_screen_notify_guide_mark_first_show_sunmary;
    /**
     * This is the API 18 and later half of the request-code-0 title pair, and it takes the same
     * two arguments.
     */
    public static final int notify_mask_guide_title_from_msg_guide_new = R.string.notify_mask_guide_title_from_msg_guide_new;
    /**
     * This heading is shown above the summary only for codes 1, 1010, 1011 and 1019, and it takes
     * no format arguments.
     */
    public static final int locker_screen_notify_guide_mark_first_show_title_new = R.string.locker_screen_notify_guide_mark_first_show_title_new;
}
