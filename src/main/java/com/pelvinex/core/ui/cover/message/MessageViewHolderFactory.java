/*
 * Maps a list view-type number to an inflated layout and the holder class that binds it. Each
 * create method inflates against the parent without attaching it, as list adapters require. Type 6
 * reads a cloud config value to choose between two ad layouts. Any unknown type falls back to the
 * plain notification holder.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.resources.LayoutIds;
import com.pelvinex.cloud.config.ConfigManager;

public class MessageViewHolderFactory
{
	/**
	 * Types 1–7 and 10–18 have their own case. Any other value, such as 0, 8 or 9, reaches the
	 * default holder after the switch.
	 */
	public static MessageViewHolder createViewHolder(ViewGroup parent, int viewType)
	{
		switch (viewType)
		{
			case 1:
				return createStyle1ViewHolder(parent);
			case 2:
				return createStyle2ViewHolder(parent);
			case 3:
				return createStyle3ViewHolder(parent);
			case 4:
				return createStyle4ViewHolder(parent);
			case 5:
				return createPowerStyleViewHolder(parent);
			case 6:
                        // The config is read each time a type-6 holder is created. A missing value
                        // defaults to 0.
                        int adStyle = ConfigManager.getInstance().getConfig().getInt(
                                1001, "section_ad_style_S", "key_ad_style_classify_S", 0);
                // Only the value 1 selects the second big-ad layout. The value 0 and any other
                // value select the first. Both layouts use BigAdViewHolder.
                if (1==adStyle) {

                    return createBigAdStyle2ViewHolder(parent);
                }
                else {
                    return createBigAdViewHolder(parent);
                }
            // Each case returns directly, so no case falls through to the next.
            case 7:
                return createSmallAdViewHolder(parent);
			case 10:
				return createBatteryUsageViewHolder(parent);
			case 11:
				return createBatterySpeedUpViewHolder(parent);
			case 12:
				return createBatteryChargeViewHolder(parent);
			case 13:
				return createNotifyGuideViewHolder(parent);
            case 14:
                return createViewItemViewHolder(parent);
            case 15:
                return createViewVideoItemViewHolder(parent);
            case 16:
				return createCardViewHolder(parent);
			case 17:
				return createLauncherMessageViewHolder(parent);
            case 18:
                return createPermissionGuideViewHolder(parent);
        }
        // Reached for every viewType without a case, including negative values.
        return createDefaultViewHolder(parent);
    }

    /**
     * This is type 18. The permission-guide layout is bound by NotificationIconHolder.
     */
    public static MessageViewHolder createPermissionGuideViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_message_prmission_guide_item, parent, false);
        return new NotificationIconHolder((view));
    }
    /**
     * This is type 6 with the default config. It must match the view IDs that BigAdViewHolder
     * expects.
     */
    public static MessageViewHolder createBigAdViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_message_big_ad_item, parent, false);
        return new BigAdViewHolder(view);
    }
    /**
     * This is type 6 when the config value is 1. The second layout uses the same BigAdViewHolder,
     * so it must provide the same view IDs.
     */
    public static MessageViewHolder createBigAdStyle2ViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_message_big_ad_item_2, parent, false);
        return new BigAdViewHolder(view);
    }
    /**
     * This is type 7, the compact ad card.
     */
    public static MessageViewHolder createSmallAdViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_message_ad_small_item, parent, false);
        return new SmallAdViewHolder(view);
    }
	/**
	 * This is type 10, the battery-usage card.
	 */
	public static MessageViewHolder createBatteryUsageViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_messagecard_battery_usage_item, parent, false);
		return new BatteryUsageHolder(view);
	}
	
	/**
	 * This is type 11, the battery speed-up card.
	 */
	public static MessageViewHolder createBatterySpeedUpViewHolder(ViewGroup parent)
	{		
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_messagecard_battery_speed_up_item, parent, false);
		return new BatterySpeedUpHolder(view);
	}
	
	/**
	 * This is type 12. The battery-charge layout is bound by BatteryLevelHolder.
	 */
	public static MessageViewHolder createBatteryChargeViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_messagecard_battery_charge_item, parent, false);
		return new BatteryLevelHolder(view);
	}
	
	/**
	 * This is type 13. The notification-guide layout is bound by MessengerHolder.
	 */
	public static MessageViewHolder createNotifyGuideViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_notify_guide_msg_item, parent, false);
		return new MessengerHolder(view);
	}
	
	/**
	 * This covers unknown types, using the standard notification item layout.
	 */
	public static MessageViewHolder createDefaultViewHolder(ViewGroup parent)
	{		
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_layout_message_item, parent, false);
		return new MessageNotificationHolder(view);
	}
	
	/**
	 * This is type 1, a single image with a tinted description.
	 */
	public static MessageViewHolder createStyle1ViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_layout_message_style1, parent, false);
		return new ContentImageMessageViewHolder(view);
	}

    /**
     * This is type 14. It shares WebContentHolder with type 15, and only the layout differs.
     */
    public static MessageViewHolder createViewItemViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_layout_message_view_item, parent, false);
        return new WebContentHolder(view);
    }

    /**
     * This is type 15, the video variant of the type-14 layout.
     */
    public static MessageViewHolder createViewVideoItemViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_layout_message_view_video_item, parent, false);
        return new WebContentHolder(view);
    }
	
	/**
	 * This is type 2, a text-focused card whose description line count is fixed in its
	 * constructor.
	 */
	public static MessageViewHolder createStyle2ViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_layout_message_style2, parent, false);
		return new SingleTextMessageViewHolder(view);
	}
	
	/**
	 * This is type 3, the card with three images.
	 */
	public static MessageViewHolder createStyle3ViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_layout_message_style3, parent, false);
		return new ThreeImageMessageViewHolder(view);
	}
	
	/**
	 * This is type 4, a single image without the tint.
	 */
	public static MessageViewHolder createStyle4ViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_layout_message_style4, parent, false);
		return new ContentImageStyle4ViewHolder(view);
	}
	
	/**
	 * This is type 5, the power-saving app grid.
	 */
	public static MessageViewHolder createPowerStyleViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_layout_message_power_style, parent, false);
		return new AppGridMessageViewHolder(view);
	}
	
	/**
	 * This is type 16. The card layout is bound by CustomViewHolder.
	 */
	public static MessageViewHolder createCardViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.locker_message_view_card_item, parent, false);
		return new CustomViewHolder(view);
	}
	
	/**
	 * This is type 17, the container for a prebuilt ad view.
	 */
	public static MessageViewHolder createLauncherMessageViewHolder(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lk_layout_launcher_message, parent, false);
		return new LauncherMessageViewHolder(view);
	}
}
