/*
 * Renders an ordinary notification card, either single or grouped. bind fills the title and picks
 * avatar and logo images by bitmap and package. It then sets the swipe entry text and fills up to
 * ten sub-rows from the message or from its grouped children. A count badge and an overflow hint
 * appear only for groups larger than one. recycle clears the sub-rows in order and stops at the
 * first hidden one, which works because bind always leaves a run of visible rows starting at index
 * 0.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcm.R;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.cmcm.notificationlib.filter.NotificationInfo;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.func.cache.CacheType;
import com.pelvinex.core.func.cache.ImageCacheManager;
import com.pelvinex.core.ui.border.BorderConfig;
import com.pelvinex.core.ui.cover.RoundedImageView;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeItemLayout;
import com.pelvinex.core.ui.cover.component.BorderTextView;
import com.pelvinex.core.util.AppInfoUtil;
import com.pelvinex.core.util.BatteryTimeUtil;
import com.pelvinex.core.util.InfoCounter;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.StringUtil;

import java.util.List;

/**
 * 普通消息渲染
 * 1. 单一icon
 * 2. 双icon
 * 3. 消息集合
 */
public class MessageNotificationHolder extends BaseMessageHolder {
    protected RoundedImageView avatarView;
    protected RoundedImageView logoView;
    protected TextView        titleView;
    protected TextView        replyView;
    public    TextView        countView;
    public    TextView        tipsView;
    public    View            subLayout;
    public    BorderTextView[] subViews;
    private SwipeItemLayout swipeItemLayout;

    public MessageNotificationHolder(View view) {
        super(view);

        avatarView  = (RoundedImageView) itemView.findViewById(R.id.message_avatar);
        logoView    = (RoundedImageView) itemView.findViewById(R.id.message_logo);
        titleView   = (TextView) itemView.findViewById(R.id.message_title);
        replyView   = (TextView) itemView.findViewById(R.id.message_reply);
        countView   = (TextView) itemView.findViewById(R.id.message_count);
        tipsView    = (TextView) itemView.findViewById(R.id.message_tips);
        subLayout   = itemView.findViewById(R.id.message_sub_layout);
        // One BorderTextView per id in subViewIds, so there are ten sub-rows.
        subViews    = new BorderTextView[subViewIds.length];
        // A border with a translucent dark grey colour is applied to every sub-row except the
        // first.
        BorderConfig config = new BorderConfig(Color.argb(48, 0x15, 0x15, 0x15), 2, 0, DensityUtil.dpToPx(context, 6.0F));
        for (int i = 0, len = subViews.length; i < len; i++) {
            subViews[i] = (BorderTextView) subLayout.findViewById(subViewIds[i]);
            if (i != 0) subViews[i].getBorderHelper().setBorderConfig(config);
        }
        useDarkTheme = LockerSettings2.getInstance().isDarkTheme();
        // Swipe entry text can be set only when the row itself is a SwipeItemLayout. Otherwise the
        // field stays null and updateSwipePermission changes nothing.
        if (view instanceof SwipeItemLayout) {
            swipeItemLayout = (SwipeItemLayout)view;
        }
    }
    /**
     * Read only once, in the constructor, so a later theme change does not reach an existing
     * holder.
     */
    private boolean   useDarkTheme;

    @Override
    public void bind(MutableNotificationInfo info) {
        super.bind(info);

        itemView.setBackgroundResource(R.drawable.lk_message_item_bg);
        int count = 1;
        titleView.setText(info.getTitle());
        bindImages(info);

        updateSwipePermission(swipeItemLayout, info);
        // In the group case, count is the group size and childrenSize caps it at the ten available
        // rows.
        if (info.isGroup()) {
            count = info.getGroupSize();
            List children = info.getChildren();
            int childrenSize = count;
            childrenSize = Math.min(childrenSize, subViews.length);
            for (int i = 0, len = subViews.length; i < len; i++) {

                BorderTextView subTitleView = subViews[i];
                if (i < count) {
                    // Children比较老的消息在前
                    NotificationInfo child = (NotificationInfo) children.get(childrenSize - i - 1);
                    String time = BatteryTimeUtil.formatTime(context, child.getTime());
                    setTitleWithSuffix(subTitleView, child.getText(), time);
                    subTitleView.setVisibility(View.VISIBLE);
                } else {
                    subTitleView.setVisibility(View.GONE);
                }
            }
        } else {
            // 查询时间
            String time = BatteryTimeUtil.formatTime(context, info.getTime());
            // A single message uses only the first row, with its text and formatted time; every
            // other row is hidden.
            subViews[0].setVisibility(View.VISIBLE);
            setTitleWithSuffix(subViews[0], info.getText(), time);
            for (int i = 1, len = subViews.length; i < len; i++) {
                subViews[i].setVisibility(View.GONE);
            }
        }

        // A single message, or a group of one, shows no badge and no hint.
        if (count <= 1) {
            countView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setBackgroundResource(R.drawable.lk_messenger_count_bg);
            // Only ten rows exist, so any entries past ten are announced: a group of 12 gives a
            // hint with the value 2.
            int hiden = count - 10;
            if (hiden > 0) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(context.getString(R.string.lk_slide_left_to_view, hiden));
            } else {
                tipsView.setVisibility(View.GONE);
            }

            // Runs on every bind of a group with more than one entry.
            InfoCounter.getInstance().markFly();
            // The badge is capped at two digits: 150 shows "99+", and 42 shows "42".
            String countText = count > 99 ? "99+" : String.valueOf(count);
            countView.setText(countText);
        }

        // A new listener is made on each bind; all it does is shake the row.
        itemView.setOnClickListener(new MessageItemClickListener(this));
    }

    private void updateSwipePermission(SwipeItemLayout view, MutableNotificationInfo info) {
        String packgae = info.getPackageName();
        // The marker in the package name turns on the swipe entry label. Any other package clears
        // it, so a reused row loses its old label.
        if (!StringUtil.isEmpty(packgae) && packgae.contains("com.cmcm.lockersdk:open_permission")) {
            if (view != null) view.setEntryText(context.getString(R.string.lk_notification_entry));
        } else {
            if (view != null) view.clearEntryText();
        }

    }

    private void bindImages(MutableNotificationInfo info) {
        // 加载头像
        Bitmap avatar = info.getIcon();
        // A recycled bitmap cannot be drawn, so it is treated as no icon.
        if (avatar != null && avatar.isRecycled()) avatar = null;
        boolean useRound = true;
        String packageName = info.getPackageName();
        // With no bitmap, the logo is hidden and the avatar shows an icon. The exact gcm_icon name
        // gives a square GCM_ICON. Other packages with the lockersdk prefix give a round
        // GUIDE_CUSTOM. Every other package, including an empty or null one, gives a square
        // INSTALLED_APK.
        if (avatar == null) {
            logoView.setImageDrawable(null);
            logoView.setVisibility(View.GONE);
            CacheType cacheType = CacheType.GUIDE_CUSTOM;
            if (!StringUtil.isEmpty(packageName) && packageName.equals("com.cmcm.lockersdk:gcm_icon")) {
                useRound = false;
                cacheType = CacheType.GCM_ICON;
            } else if (!StringUtil.isEmpty(packageName) && packageName.startsWith("com.cmcm.lockersdk")) {
                useRound = true;
                cacheType = CacheType.GUIDE_CUSTOM;
            } else {
                useRound = false;
                cacheType = CacheType.INSTALLED_APK;
            }
            avatarView.setRoundEnable(useRound);
           // When getCount is 1, the icon comes from the activity info that AppInfoUtil returns
           // for the context, not from the package name.
           if(info.getCount()==1){
               ActivityInfo activityInfo = AppInfoUtil.getActivityInfo(context);
               ImageCacheManager.getInstance().loadActivityIcon(avatarView,activityInfo);
           }else{
               ImageCacheManager.getInstance().loadIcon(avatarView, packageName, cacheType);
           }
        } else {
            // A bitmap is shown round as the avatar. The logo then gets the activity icon, the
            // installed app icon, or is hidden when there is no package name.
            avatarView.setRoundEnable(true);
            avatarView.setImageBitmap(avatar);

            if(info.getCount()==1){
                logoView.setVisibility(View.VISIBLE);
                ActivityInfo activityInfo = AppInfoUtil.getActivityInfo(context);
                ImageCacheManager.getInstance().loadActivityIcon(logoView,activityInfo);
            }else if(!TextUtils.isEmpty(packageName)){
                logoView.setVisibility(View.VISIBLE);
                ImageCacheManager.getInstance().loadIcon(logoView, packageName, CacheType.INSTALLED_APK);
            }else{
                logoView.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Ids of the ten sub-rows, in display order; the array's length sets the size of subViews.
     */
    private static int[] subViewIds;
    static {
        subViewIds = new int[] {
                R.id.message_sub0,
                R.id.message_sub1,
                R.id.message_sub2,
                R.id.message_sub3,
                R.id.message_sub4,
                R.id.message_sub5,
                R.id.message_sub6,
                R.id.message_sub7,
                R.id.message_sub8,
                R.id.message_sub9
        };
    }

    @Override
    public void recycle() {
        super.recycle();
        // A transparent background and no click listener undo what bind set.
        itemView.setBackgroundColor(0);
        itemView.setOnClickListener(null);
        avatarView.setImageDrawable(null);
        logoView.setImageDrawable(null);
        titleView.setText(null);
        countView.setText(null);
        countView.setBackgroundColor(0);
        tipsView.setText(null);
        // Visible rows always start at index 0, so the first hidden row ends the loop.
        for (BorderTextView subTitleView : subViews) {
            if (subTitleView != null) {
                if (subTitleView.getVisibility() == View.VISIBLE) {
                    subTitleView.setText(null);
                    subTitleView.setVisibility(View.GONE);
                } else {
                    break;
                }
            }
        }
    }

}
