/*
 * Binds a large ad message into a reusable list row. It fills the logo, main image, title and
 * optional action button, picks which of two flag images to show from an app-wide config switch,
 * and wires up click handling. The more button opens a popup through MoreMenuClickListener. The
 * holder creates that popup lazily and reuses it, and recycle dismisses it so it does not stay on
 * screen for a row that is being reused. Images load through the universal image loader, and each
 * load gets a retry listener that carries the ad's backup URL.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.cmcm.resources.DrawableResources;
import com.cmcm.resources.LayoutIds;
import com.cmcm.resources.ViewIds;
import com.pelvinex.core.cover.data.manager.message.BigAdActionListener;
import com.pelvinex.core.cover.data.manager.message.BigAdMessage;
import com.pelvinex.common.ad.AdInfo;
import com.pelvinex.common.app.AppContextHolder;

public class BigAdViewHolder extends BaseMessageHolder {

    public ImageView logoImage;
    public ImageView adImage;

    public TextView actionButton;
    public TextView titleText;

    public ImageView moreImage;

    public ImageView cornerTag;

    public ImageView flagImage;

    public ImageView chinaFlag;

    /**
     * Stays null until the more button is first tapped. After that the same window is reused.
     * MoreMenuClickListener reads and assigns this field directly.
     */
    PopupWindow popup;

    public BigAdViewHolder(View itemView) {
        super(itemView);
        logoImage = (ImageView) this.itemView.findViewById(ViewIds.big_ad_logo);
        adImage = (ImageView) this.itemView.findViewById(ViewIds.big_ad_image);
        flagImage = (ImageView) this.itemView.findViewById(ViewIds.big_ad_flag);
        moreImage = (ImageView) itemView.findViewById(ViewIds.ad_more);
        actionButton = (TextView) this.itemView.findViewById(ViewIds.big_ad_button);
        titleText = (TextView) this.itemView.findViewById(ViewIds.big_ad_title);
        cornerTag = (ImageView) itemView.findViewById(ViewIds.cmcm_ad_right_tag);
        chinaFlag = (ImageView) this.itemView.findViewById(ViewIds.china_ad_flag);

        // The constructor adds the layout change listener once per holder, so repeated binds do
        // not stack more of them.
        itemView.addOnLayoutChangeListener(new LayoutChangeListener(this));
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private void bindMoreClick(View more) {
        more.setOnClickListener(new MoreMenuClickListener(this, more));
    }

    /**
     * The cast needs the inflated layout's root view to be the TextView itself. The window is
     * focusable, has a non-null background and accepts outside touches, so a tap outside it closes
     * it.
     */
    final PopupWindow createPopup() {
        Context context = itemView.getContext();

        View contentView = View.inflate(context, LayoutIds.lk_ad_ignore_text, null);
        TextView textView = (TextView) contentView;

        textView.setOnClickListener(new IgnoreToastClickListener(this, context));

        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    @Override
    public void bind(MutableNotificationInfo info) {
        super.bind(info);

        setFlags(256);

        BigAdMessage bigAdMessage = (BigAdMessage) info;
        // Each bind attaches a fresh action listener tied to this row's item view.
        bigAdMessage.attachListener(new BigAdActionListener(itemView));

        bigAdMessage.markExposed();

        String logo_url = bigAdMessage.getAdData().getLogoUrl();
        String image_url = bigAdMessage.getAdData().getImageUrl();

        AdInfo adData = bigAdMessage.getAdData();

        // When the switch is on, the extra flag shows (if this layout has it), the regular flag
        // becomes INVISIBLE but keeps its space, and the corner tag is bound. When the switch is
        // off, the flags are reversed and the corner tag is not touched.
        if (AppContextHolder.getInstance().getConfig().isEnabled()) {
            if (chinaFlag != null) {
                chinaFlag.setVisibility(View.VISIBLE);
            }
            flagImage.setVisibility(View.INVISIBLE);
            bindCornerTag(adData);
        } else {
            if (chinaFlag != null) {
                chinaFlag.setVisibility(View.INVISIBLE);
            }
            flagImage.setVisibility(View.VISIBLE);
        }

        String actionButtonText = adData.getButtonText();
        // A null or empty button text removes the button from the layout entirely with GONE, so
        // the title can use that space.
        if (TextUtils.isEmpty(actionButtonText)) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(actionButtonText);
        }

        titleText.setText(adData.getTitle());

        bigAdMessage.handleAdClick(itemView, new AdClickListener(this, bigAdMessage));

        // If a URL is empty, the load is skipped and the ImageView keeps whatever a previous bind
        // put in it.
        if (!TextUtils.isEmpty(logo_url))
            loadImage(logoImage, logo_url, new RetryImageLoadListener(this, adData.getLogoBackupUrl()));

        if (!TextUtils.isEmpty(image_url))
            loadImage(adImage, image_url, new RetryImageLoadListener(this, adData.getImageBackupUrl()));
        // Rebinding replaces the click listener on the more button, so only the latest bind's
        // listener handles a tap.
        bindMoreClick(moreImage);
    }

    @Override
    public void recycle() {
        // dismiss
        dismissPopup();
    }

    /**
     * Wrapping with the file scheme makes the loader treat the string as a local path;
     * imageOptions comes from the base holder.
     */
    private void loadImage(ImageView targetImage, String imageUrl, RetryImageLoadListener listener) {
        String finalUri = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(imageUrl);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(finalUri, targetImage, imageOptions, listener);
    }

    /**
     * Maps the ad type to a corner icon and a link for the click listener. Types 4, 3 and 5 each
     * choose their own icon. Any other type keeps the previous icon and passes an empty link. The
     * tag is made visible in every case.
     */
    private void bindCornerTag(AdInfo ad) {
        int type = ad.getType();
        String adUrl = "";
        if (type == 4) {
            cornerTag.setImageResource(DrawableResources.right_corner_baidu);
            adUrl = "http://madv.baidu.com/";
        } else if (type == 3) {
            cornerTag.setImageResource(DrawableResources.right_corner_cm);
            adUrl = "http://ads.example";
        } else if (type == 5) {
            cornerTag.setImageResource(DrawableResources.right_corner_gdt);
            adUrl = "http://e.qq.com";
        }
        cornerTag.setOnClickListener(new ActionClickListener(this, adUrl));
        cornerTag.setVisibility(View.VISIBLE);
    }
}
