/*
 * Maps each list item to a numeric view type, builds the matching row holder through
 * MessageViewHolderFactory, and hands rows to bind and recycle. CoverAdapter holds the items, and
 * getItem reads them by position. Every item must be a MutableNotificationInfo, or the casts in
 * these methods throw. All holders share one set of image-loading options.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelvinex.core.cover.data.manager.message.AdMessageHolder;
import com.pelvinex.core.cover.data.manager.message.AppGridMessage;
import com.pelvinex.core.cover.data.manager.message.BigAdMessage;
import com.pelvinex.core.cover.data.manager.message.KBigAdMessage;
import com.pelvinex.core.cover.data.manager.message.MessageCardData;
import com.pelvinex.core.cover.data.manager.message.SecondaryViewAdMessage;
import com.pelvinex.core.cover.data.manager.message.ViewAdMessage;
import com.pelvinex.core.cover.data.provider.AdMessageWithCallback;
import com.pelvinex.core.cover.data.provider.SimpleAdMessage;
import com.pelvinex.core.ui.cover.animationlist.CoverAdapter;
import com.pelvinex.core.ui.cover.animationlist.widget.RecyclerHolder;
import com.pelvinex.core.ui.cover.message.MessageViewHolder;
import com.pelvinex.core.ui.cover.message.MessageViewHolderFactory;

import java.util.List;

/**
 * The message list's rows, each made by MessageViewHolderFactory for its kind of message:
 * picture cards (1 to 3), app grids (5), big ads (6), ads (7), battery cards (usage 10, speed-up
 * 11, level 12), custom ad views (16), secondary ads (17), the permission card (18) and
 * notifications (0).
 */
public class CoverListAdapter extends CoverAdapter {

    /**
     * One options object, built once, is shared by every holder the adapter creates. It caches
     * loaded images in memory.
     */
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).build();

    public CoverListAdapter(Context context, List items) {
        super(items);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks below run from top to bottom and the first match wins, so their order decides
        // the type of any item that matches more than one.
        MutableNotificationInfo item = (MutableNotificationInfo) getItem(position);
        if (item instanceof MessageCardData) {
            MessageCardData card = (MessageCardData) item;
            // Three or more image URLs give type 3; fewer, or null content, give 2. For example, 4
            // URLs give 3 and 1 URL gives 2.
            return card.getContent() != null && card.getContent().getImageUrls().length >= 3 ? 3 : 2;
        } else if (item instanceof AppGridMessage) {
            return 5;
        } else if (item instanceof BigAdMessage || item instanceof KBigAdMessage) {
            return 6;
        } else if (item instanceof SecondaryViewAdMessage) {
            return 17;
        } else if (item instanceof ViewAdMessage) {
            return 7;
        } else if (item instanceof AdMessageWithCallback) {
            // The type is the item's own count, so any number can reach the factory for this kind.
            return item.getCount();
        } else if (item instanceof SimpleAdMessage) {
            return 11;
        } else if (item instanceof AdMessageHolder) {
            return 16;
        } else if (item.getPackageName() != null
                && item.getPackageName().contains("com.cmcm.lockersdk:open_permission")) {
            return 18;
        }
        // Everything that matched nothing above is shown as a plain notification row.
        return 0;
    }

    @Override
    public RecyclerHolder createViewHolder(ViewGroup parent, int viewType) {
        // The factory chooses the holder class from the type that getItemViewType returned.
        MessageViewHolder holder = MessageViewHolderFactory.createViewHolder(parent, viewType);
        holder.setImageLoader(imageOptions);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerHolder holder, int position) {
        ((MessageViewHolder) holder).bind((MutableNotificationInfo) getItem(position));
    }

    @Override
    public void recycleViewHolder(RecyclerHolder holder) {
        ((MessageViewHolder) holder).recycle();
    }
}
