/*
 * Base for the message card holders: it keeps the row's front view, found by id, and the image
 * options given to setImageLoader. bind only moves the front view back to zero horizontal offset,
 * and recycle does nothing.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

import com.cmcm.R;
import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Base Message bg view;
 */
public class BaseMessageHolder extends MessageViewHolder {

    protected View itemView;
    protected DisplayImageOptions imageOptions;

    public BaseMessageHolder(View itemView) {
        super(itemView);
        // From here on itemView is the front child with id message_font, not the row passed in;
        // subclass constructors look up their views inside it.
        this.itemView = itemView.findViewById(R.id.message_font);
    }

    @Override
    public void bind(MutableNotificationInfo info) {
        // A reused row may still be shifted from an earlier swipe, so it is put back in place
        // before any content is shown.
        if (ViewHelper.getTranslationX(itemView) != 0) ViewHelper.setTranslationX(itemView, 0);
    }

    @Override
    public void setImageLoader(DisplayImageOptions imageLoaderOptions) {
        this.imageOptions = imageLoaderOptions;
    }

    @Override
    public void recycle() {
    }

}
