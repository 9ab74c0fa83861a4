/*
 * Holds what one list row carries: its root view, that same view again as swipeLayout when it is a
 * SwipeItemLayout, the message it is bound to, and an int of flags. Row adapters create it and use
 * setMessage and getMessage to tie the row to its data.
 */
package com.pelvinex.core.ui.cover.animationlist.widget;

import android.view.View;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeItemLayout;

/**
 * One row of the message list: its view, the swipe layout around it when the row's root is one,
 * the message it shows and its flags.
 */
public class RecyclerHolder {

    public final View itemView;

    /**
     * Null unless the root passed to the constructor is a SwipeItemLayout. Code that uses it must
     * allow for null.
     */
    protected View swipeLayout;

    /**
     * Null until setMessage is called.
     */
    private MutableNotificationInfo message;
    private int flags;

    public RecyclerHolder(View itemView) {
        this.itemView = itemView;
        if (itemView instanceof SwipeItemLayout) {
            swipeLayout = itemView;
        }
    }

    public MutableNotificationInfo getMessage() {
        return message;
    }

    public void setMessage(MutableNotificationInfo message) {
        this.message = message;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
