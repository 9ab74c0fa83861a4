/*
 * Abstract holder for large-image message cards built on a MessageCardData. The final bind resets
 * the offset, background and click listener. It then fills the title, description and tips, loads
 * the logo and avatar from local files, and hands the content to bindContent. The final recycle
 * clears the same views and then calls clearExtra. Subclasses supply only those two hooks and may
 * reuse loadImage. loadImage and updateImages pass whatever options setImageLoader stored, so it
 * must be called before bind for those options to apply.
 */
package com.pelvinex.core.ui.cover.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.R;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.cover.data.manager.message.MessageCardData;
import com.pelvinex.core.cover.data.manager.message.MessageContent;
import com.pelvinex.core.ui.cover.RoundedImageView;
import com.pelvinex.core.util.DebugLogger;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

/**
 * 大图样式渲染
 */
public abstract class ImageMessageBaseHolder extends MessageViewHolder {
    protected View rootView;
    protected RoundedImageView avatarView;
    protected RoundedImageView logoView;
    protected TextView tipsView;
    protected TextView descriptionView;
    protected TextView titleView;
    protected DisplayImageOptions displayOptions;

    public ImageMessageBaseHolder(View itemView) {
        super(itemView);
        // Every child view is looked up under the front view with id message_font, not the whole
        // row.
        rootView = itemView.findViewById(R.id.message_font);
        avatarView = (RoundedImageView) rootView.findViewById(R.id.message_avatar);
        logoView = (RoundedImageView) rootView.findViewById(R.id.message_logo);
        tipsView = (TextView) rootView.findViewById(R.id.message_tips);
        descriptionView = (TextView) rootView.findViewById(R.id.content_description);
        titleView = (TextView) rootView.findViewById(R.id.message_title);
    }

    private void updateImages(MessageCardData msg) {
        MessageContent content = msg.getContent();
        // Without content, both images keep what they showed before; only recycle clears them.
        if (content == null) return;
        String logo = content.getLogoPath();
        // An empty or null logo path hides the logo and drops its drawable, so a reused row shows
        // no old logo.
        if (TextUtils.isEmpty(logo)) {
            logoView.setImageDrawable(null);
            logoView.setVisibility(View.GONE);
        } else {
            logoView.setVisibility(View.VISIBLE);
            // Local paths are wrapped in the file scheme that Universal Image Loader expects.
            String uri = ImageDownloader.Scheme.FILE.wrap(logo);
            ImageLoader.getInstance().displayImage(uri, logoView, displayOptions);
        }

        String avatar = content.getAvatarPath();
        // A missing avatar file is only logged; the avatar view keeps its current drawable.
        if (new File(avatar).exists()) {
            String uri = ImageDownloader.Scheme.FILE.wrap(avatar);
            ImageLoader.getInstance().displayImage(uri, avatarView, displayOptions);
        } else {
            DebugLogger.log("devuser", "大头像文件找不到");
        }
    }

    @Override
    public final void bind(MutableNotificationInfo info) {
        if (ViewHelper.getTranslationX(rootView) != 0) ViewHelper.setTranslationX(rootView, 0);

        rootView.setBackgroundResource(R.drawable.lk_message_item_bg);

        rootView.setOnClickListener(new ImageMessageClickListener(this));

        // The cast requires info to be a MessageCardData. Title and text come from the generic
        // notification fields, and the rest comes from its content.
        MessageCardData msg = (MessageCardData) info;
        MessageContent content = msg.getContent();
        titleView.setText(info.getTitle());
        descriptionView.setText(info.getText());
        // With no content, the tips view keeps its old text and bindContent is skipped.
        if (content != null) {
            setTips(content.getTips());
        }
        updateImages(msg);
        if (content != null) bindContent(msg, content);
    }

    protected void setTips(String tips) {
        // Empty or null tips fall back to the slide-right hint string.
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        } else {
            tipsView.setText(R.string.lk_slide_right_detail);
        }
    }

    protected void loadImage(ImageView imageView, String path) {
        String uri = ImageDownloader.Scheme.FILE.wrap(path);
        ImageLoader.getInstance().displayImage(uri, imageView, displayOptions);
    }

    protected abstract void bindContent(MessageCardData msg, MessageContent content);

    /**
     * Final, so every subclass gets the same reset. Views specific to a subclass are cleared in
     * clearExtra, which runs last.
     */
    @Override
    public final void recycle() {
        // Colour 0 is fully transparent and replaces the background set in bind.
        rootView.setBackgroundColor(0);
        rootView.setOnClickListener(null);

        avatarView.setImageDrawable(null);
        logoView.setImageDrawable(null);
        titleView.setText(null);
        descriptionView.setText(null);
        tipsView.setText(null);

        clearExtra();
    }

    protected abstract void clearExtra();

    @Override
    public void setImageLoader(DisplayImageOptions imageLoaderOptions) {
        this.displayOptions = imageLoaderOptions;
    }
}
