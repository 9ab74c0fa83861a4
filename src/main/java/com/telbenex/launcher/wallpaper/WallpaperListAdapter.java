/*
 * Adapter whose row data is a private copy of the rows last passed to setData. It builds row views
 * through its owning WallpaperListView. A view is created once, using a spare made ahead of time
 * when one is left, and gets a DropTarget holder filled by initViewHolder. Every getView, new or
 * reused, ends in bindViewHolder with that row's DateItem.
 */
package com.telbenex.launcher.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a wallpaper list; its list makes, fills and reuses their views.
 */
class WallpaperListAdapter extends BaseAdapter {
    private final WallpaperListView owner;
    private List data = new ArrayList();
    /** Row views made ahead of time, used before new ones are made. */
    final List<View> spareViews = new ArrayList<View>();

    WallpaperListAdapter(WallpaperListView owner) {
        this.owner = owner;
    }

    void setData(List data) {
        // Copies the list, so later changes to the caller's list have no effect until the next
        // setData. null becomes an empty list, so getCount is 0.
        this.data = data == null ? new ArrayList() : new ArrayList(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /** The row at position (a DateItem). */
    Object getWallpaperItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a wallpaper across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DropTarget holder;
        if (view == null) {
            // Spares are used first, in the order they were made, and a new view is created only
            // once they run out.
            view = spareViews.isEmpty() ? owner.createItemView(parent) : spareViews.remove(0);
            holder = new DropTarget();
            owner.initViewHolder(holder, view);
            view.setTag(holder);
        } else {
            holder = (DropTarget) view.getTag();
        }
        // Runs for new and recycled views alike. Each element must be a DateItem.
        owner.bindViewHolder(holder, (DateItem) data.get(position), position);
        return view;
    }
}
