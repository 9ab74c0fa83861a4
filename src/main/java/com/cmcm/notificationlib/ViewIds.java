/*
 * Copies generated view IDs into int constants, which are used to find views in the guide layout.
 */
package com.cmcm.notificationlib;

public final class ViewIds {
    /**
     * The tv_low_* views and layout_set_layer_low_ver form the layer that SocialMaskGuideActivity
     * reveals below API 18.
     */
    public static final int tv_low_title = R.id.tv_low_title;
    public static final int layout_set_layer_low_ver = R.id.layout_set_layer_low_ver;
    public static final int tv_low_subtitle = R.id.tv_low_subtitle;
    public static final int layout_set_layer_low_ver_card = R.id.layout_set_layer_low_ver_card;
    public static final int img_locker_service_check = R.id.img_locker_service_check;
    public static final int ok = R.id.ok;
    public static final int app_layout = R.id.app_layout;
    public static final int img_icon = R.id.img_icon;
    public static final int system_guide_layer_card = R.id.system_guide_layer_card;
    /**
     * system_guide_layer, together with the tv_first_* views, is the layer shown from API 18 on.
     */
    public static final int system_guide_layer = R.id.system_guide_layer;
    public static final int tv_first_title = R.id.tv_first_title;
    public static final int tv_first_subtitle = R.id.tv_first_subtitle;
    public static final int layout_check_d = R.id.layout_check_d;
    public static final int tv_first_show_title = R.id.tv_first_show_title;
    public static final int layout_set_layer_low_ver_bg = R.id.layout_set_layer_low_ver_bg;
    public static final int tv_low_first_show_title = R.id.tv_low_first_show_title;
}
