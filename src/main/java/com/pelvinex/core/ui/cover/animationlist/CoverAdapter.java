/*
 * The base for the message list's adapters: subclasses supply view types and create and bind
 * holders, while this class edits the item list and asks the attached DynamicListView to rebuild
 * every row after each change. Until attach is called, edits change the list but redraw nothing.
 */
package com.pelvinex.core.ui.cover.animationlist;

import android.view.ViewGroup;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.ui.cover.animationlist.widget.RecyclerHolder;

import java.util.List;

/**
 * The rows of the message list over a list of messages: the list's changes (insert, remove, move,
 * refresh) edit that list and show at once in the list view it is set on.
 */
public abstract class CoverAdapter {

    protected final List items;
    private DynamicListView listView;

    public CoverAdapter(List items) {
        // The list is kept by reference, not copied, so the caller's own later edits show up at
        // the next rebuild.
        this.items = items;
    }

    void attach(DynamicListView listView) {
        this.listView = listView;
    }

    public abstract int getItemViewType(int position);

    public abstract RecyclerHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(RecyclerHolder holder, int position);

    public void recycleViewHolder(RecyclerHolder holder) {
    }

    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public List getItems() {
        return items;
    }

    /** The messages in the rows; a row that groups several counts each of them. */
    public int getMessageCount() {
        int count = 0;
        for (Object item : items) {
            // Every item must be a MutableNotificationInfo; rows with group sizes 3 and 1 count 4.
            count += ((MutableNotificationInfo) item).getGroupSize();
        }
        return count;
    }

    public void insertItem(int position, Object item) {
        items.add(position, item);
        notifyDataChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataChanged();
    }

    /** Puts the item on top, unless a row already holds it, which is then shown again. */
    public void updateItem(Object item) {
        // contains uses equals, so an equal item already listed keeps its place and is only
        // redrawn.
        if (!items.contains(item)) {
            items.add(0, item);
        }
        notifyDataChanged();
    }

    public void refreshItem(int position) {
        // position is not read; the whole list is rebuilt.
        notifyDataChanged();
    }

    public void moveItem(int from, int to) {
        // to is applied after the removal: for [A, B, C], moveItem(0, 2) removes A and inserts it
        // at index 2, giving [B, C, A].
        items.add(to, items.remove(from));
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (listView != null) {
            listView.rebuild();
        }
    }
}
