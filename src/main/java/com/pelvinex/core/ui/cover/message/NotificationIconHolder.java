/*
 * Renders a compact notification card with just a title, an avatar and an optional logo. bind sets
 * the background, looks up and fills the title, and loads images through ImageCacheManager. It
 * then sets or clears the swipe entry text depending on a marker in the package name.
 */
package com.pelvinex.core.ui.cover.message;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.cmcm.R;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.func.cache.CacheType;
import com.pelvinex.core.func.cache.ImageCacheManager;
import com.pelvinex.core.ui.cover.RoundedImageView;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeItemLayout;
import com.pelvinex.core.util.StringUtil;

/**
 * 普通消息渲染
 */
public class NotificationIconHolder extends BaseMessageHolder {
    protected RoundedImageView  avatarView;
    protected RoundedImageView  logoView;
    private TextView        titleView;
    /**
     * Set only when the row itself is a SwipeItemLayout; otherwise the swipe entry text is never
     * touched.
     */
    private SwipeItemLayout swipeItemLayout;
    public NotificationIconHolder(View view) {
        super(view);
        avatarView  = (RoundedImageView) itemView.findViewById(R.id.message_avatar);
        logoView    = (RoundedImageView) itemView.findViewById(R.id.message_logo);
        if (view instanceof SwipeItemLayout) {
            swipeItemLayout = (SwipeItemLayout)view;
        }
    }



    @Override
    public void bind(MutableNotificationInfo info) {
        super.bind(info);

        itemView.setBackgroundResource(R.drawable.lk_message_item_bg);
        // The title view is looked up again on every bind rather than once in the constructor.
        titleView   = (TextView) itemView.findViewById(R.id.message_title);
        titleView.setText(info.getTitle());
        bindImages(info);
        updateSwipePermission(swipeItemLayout, info);
    }

    private void updateSwipePermission(SwipeItemLayout view, MutableNotificationInfo info) {
        String packageName = info.getPackageName();
        // Any other package clears the entry text, so a reused row shows none.
        if (!StringUtil.isEmpty(packageName) && packageName.contains("com.cmcm.lockersdk:open_permission")) {
            if (view != null) view.setEntryText(context.getString(R.string.lk_notification_entry));
        } else {
            if (view != null) view.clearEntryText();
        }
    }

    /**
     * Without a bitmap the package icon fills the avatar; a present, unrecycled bitmap fills the
     * avatar and the package icon fills the logo.
     */
    private void bindImages(MutableNotificationInfo info) {
        // 加载头像
        Bitmap avatar = info.getIcon();
        // Recycled bitmaps count as missing.
        if (avatar != null && avatar.isRecycled()) avatar = null;
        // Stays null except for lockersdk packages that have no bitmap. In the bitmap branch it is
        // never assigned, so the logo load always passes null as the cache type.
        CacheType cacheType = null;
        String packageName = info.getPackageName();
        if (avatar == null) {
            logoView.setImageDrawable(null);
            logoView.setVisibility(View.GONE);
            // Other packages leave the round setting as an earlier bind left it.
            if (!StringUtil.isEmpty(packageName) && packageName.startsWith("com.cmcm.lockersdk")) {
                avatarView.setRoundEnable(true);
                cacheType = CacheType.GUIDE_CUSTOM;
            }

            ImageCacheManager.getInstance().loadIcon(avatarView, packageName, cacheType);
        } else {
            avatarView.setImageBitmap(avatar);
            logoView.setVisibility(View.VISIBLE);
            ImageCacheManager.getInstance().loadIcon(logoView, packageName, cacheType);
        }
    }
}
